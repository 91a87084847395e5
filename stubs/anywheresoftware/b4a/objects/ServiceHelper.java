// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** Helper of the service modules. */
public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
    }

    /**
     * Starts the starter service in this process: the service module is created and its
     * service_create and service_start run at once, before the activity's create.
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitingForLayout = new ArrayList<Runnable>();

        /** Starts the starter service if needed; true: the activity goes on (posts its layout runnable). */
        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable afterStart,
                boolean unused) {
            try {
                // The starter is created and started synchronously here and afterStart never runs;
                // the real helper starts it through Android and can return false, resuming the
                // activity later through afterStart.
                startService(Class.forName(BA.packageName + ".starter"));
            } catch (ClassNotFoundException e) {
                // no starter service
            }
            return true;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean unused, Class<?> baClass) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                // The service module is built in this process by reflection, where B4A hands the
                // intent to Android's service start.
                if (!startService(cls))
                    currentInstance(cls).onStartCommand(intent, 0, 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /** Creates and starts the service module when it is not running; returns true if it did. */
        public static boolean startService(Class<?> cls) {
            try {
                if (cls.getField("processBA").get(null) != null)
                    return false;
                Service service = (Service) cls.getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, BA.applicationContext);
                service.onCreate();
                service.onStartCommand(new Intent(BA.applicationContext, cls), 0, 1);
                return true;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private static Service currentInstance(Class<?> cls) throws Exception {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return (Service) f.get(null);
        }

        /** Called at the end of the service's create: runs what waited for it. */
        public static boolean runWaitForLayouts() {
            for (Runnable r : new ArrayList<Runnable>(waitingForLayout))
                r.run();
            return true;
        }

        /** The service is created, so the start runs now. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitingForLayout.add(r);
        }

        public static void removeWaitForLayout() {
            if (!waitingForLayout.isEmpty())
                waitingForLayout.remove(0);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }
    }
}
