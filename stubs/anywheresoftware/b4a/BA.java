// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the state of one module (activity, service, class instance) and raises events
 * into its subs: an event "x_y" calls the method "_x_y" (names in lower case).
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public HashMap<String, Method> htSubs;
    public final SharedProcessBA sharedProcessBA;
    public final Context context;
    public Activity activity;
    public BA processBA;
    public Service service;
    /** The object whose instance subs handle the events; null for modules with static subs. */
    public final Object eventsTarget;
    private Exception lastException;

    /** State shared by a module's process BA and its activity BA. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A sub that can wait (Sleep, WaitFor): the compiled code is a state machine run by resume. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.eventsTarget = null;
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = pkg;
        if (context instanceof Activity)
            activity = (Activity) context;
        this.processBA = processBA;
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    /** The BA of a class instance: its events go to the instance subs of owner. */
    public BA(BA parent, Object owner, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.service = parent.service;
        this.eventsTarget = owner;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    /** The activity this BA belongs to, also for a process BA whose activity is showing; may be null. */
    public Activity findActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /** Events are delivered also while the activity is paused. */
    public void setActivityPaused(boolean paused) {
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /**
     * Empty: a result from a started activity is dropped, whereas B4A hands it to the object that
     * started that activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Kept on the process BA, so that the activity and class BAs of the module share it. */
    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
    }

    public Exception getLastException() {
        return (processBA != null ? processBA : this).lastException;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is never read and every event runs at once, whereas B4A drops an event
     * raised while the activity is paused unless that flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        event = event.toLowerCase(cul);
        if (Common.resumeWaiting(event, sender, params))
            return null;
        Object oldSender = senderHolder.get();
        try {
            senderHolder.set(sender);
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
                senderHolder.set(sender);
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(oldSender);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissing, params);
            }
        });
    }

    /** Calls a sub with the arguments converted to its parameter types. */
    public static Object invoke(Method m, Object target, Object[] params) throws Exception {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            args[i] = convert(params != null && i < params.length ? params[i] : null, types[i]);
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception)
                throw (Exception) c;
            throw (Error) c;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(Object v, Class<?> t) throws Exception {
        if (t.isPrimitive()) {
            if (t == boolean.class)
                return v == null ? false : ObjectToBoolean(v);
            if (t == char.class)
                return v == null ? (char) 0 : ObjectToString(v).charAt(0);
            double d = v == null ? 0 : ObjectToNumber(v);
            if (t == int.class)
                return (int) d;
            if (t == long.class)
                return v instanceof Long ? (Long) v : (long) d;
            if (t == float.class)
                return (float) d;
            if (t == short.class)
                return (short) d;
            if (t == byte.class)
                return (byte) d;
            return d;
        }
        if (v == null || t.isInstance(v))
            return v;
        if (t == String.class)
            return ObjectToString(v);
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
            w.setObject(v instanceof AbsObjectWrapper ? ((AbsObjectWrapper) v).getObjectOrNull() : v);
            return w;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == Integer.class)
                return n.intValue();
            if (t == Long.class)
                return n.longValue();
            if (t == Double.class)
                return n.doubleValue();
            if (t == Float.class)
                return n.floatValue();
        }
        return v;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        if (o instanceof Throwable)
            return o.toString();
        return String.valueOf(o);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number: " + o);
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number && !(o instanceof Double) && !(o instanceof Float))
            return ((Number) o).longValue();
        if (o instanceof String && !((String) o).contains(".") && !((String) o).contains("E"))
            return Long.parseLong(((String) o).trim());
        return (long) ObjectToNumber(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    /**
     * Gives only the simple class name in brackets and ignores isClass, whereas B4A lists a type's
     * fields with their values.
     */
    public static String TypeToString(Object o, boolean isClass) {
        return "[" + o.getClass().getSimpleName() + "]";
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue())
                    return i;
            } else if (test == null ? values[i] == null : test.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }
}
