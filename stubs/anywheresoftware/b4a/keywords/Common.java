// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/** The language keywords: all members are static. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /** Set by BALayout.setDeviceScale. */
    public static float Density = 1;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = new anywheresoftware.b4a.keywords.constants.DialogResponse();
    public static final GravityConstants Gravity = new GravityConstants();
    public static final TypefaceConstants Typeface = new TypefaceConstants();
    private static final Random random = new Random();
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    public static class GravityConstants {
        public final int FILL = android.view.Gravity.FILL;
        public final int LEFT = android.view.Gravity.LEFT;
        public final int CENTER = android.view.Gravity.CENTER;
        public final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
        public final int TOP = android.view.Gravity.TOP;
    }

    public static class TypefaceConstants {
        public final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
        public final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;

        public android.graphics.Typeface LoadFromAssets(String fileName) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
        }
    }

    /** The value of a sub that can wait, returned to its caller (which may wait for its "complete" event). */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    /** Percent of the width of the activity's content. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * contentSize(ba, true));
    }

    /** Percent of the height of the activity's content. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * contentSize(ba, false));
    }

    private static int contentSize(BA ba, boolean width) {
        Activity a = ba.findActivity();
        if (a != null) {
            View content = a.findViewById(android.R.id.content);
            int size = content == null ? 0 : width ? content.getWidth() : content.getHeight();
            if (size > 0)
                return size;
        }
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Modal: returns DialogResponse.POSITIVE, CANCEL or NEGATIVE once a button is pressed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        return Msgbox.show(ba.findActivity(), message, title, positive, cancel, negative, icon);
    }

    public static void StartActivity(BA ba, Object activity) {
        Class<?> cls = activity instanceof Class ? (Class<?>) activity : activity.getClass();
        Activity current = ba.findActivity();
        Context context = current != null ? current : BA.applicationContext;
        Intent intent = new Intent(context, cls);
        if (current == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static boolean SubExists(BA ba, Object target, String sub) {
        BA targetBA = targetBA(target);
        if (targetBA != null)
            return targetBA.subExists(sub);
        return target instanceof Class && findStaticSub((Class<?>) target, sub) != null;
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(target, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callSub(target, sub, new Object[] { arg });
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, new Object[] { arg });
    }

    /** The BA whose subs a CallSub target reaches: a module class (its processBA), an activity or a class instance. */
    private static BA targetBA(Object target) {
        if (target instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) target).ba;
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            return (BA) cls.getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method findStaticSub(Class<?> cls, String sub) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + sub))
                return m;
        return null;
    }

    private static Object callSub(Object target, String sub, Object[] args) {
        BA targetBA = targetBA(target);
        if (targetBA != null)
            return targetBA.raiseEvent(null, sub, args);
        if (target instanceof Class) {
            Method m = findStaticSub((Class<?>) target, sub);
            if (m != null) {
                try {
                    m.setAccessible(true);
                    return BA.invoke(m, null, args);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

    /**
     * Calls the sub from the main looper. A service that is not running is started first; an activity
     * that is not showing is started and the sub is called once its layout is created.
     */
    private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object[] args) {
        final Class<?> cls = target instanceof Class ? (Class<?>) target : null;
        if (cls != null && Service.class.isAssignableFrom(cls))
            ServiceHelper.StarterHelper.startService(cls);
        if (cls != null && Activity.class.isAssignableFrom(cls) && !activityReady(cls)) {
            StartActivity(ba, cls);
            BA.handler.post(new Runnable() {
                int tries;

                public void run() {
                    if (activityReady(cls))
                        callSub(cls, sub, args);
                    else if (++tries < 500)
                        BA.handler.postDelayed(this, 20);
                }
            });
            return;
        }
        BA.handler.post(new Runnable() {
            public void run() {
                callSub(target, sub, args);
            }
        });
    }

    /** True when the activity module has a current instance whose layout and activity BA are created. */
    private static boolean activityReady(Class<?> cls) {
        try {
            Object current = cls.getField("mostCurrent").get(null);
            if (current == null)
                return false;
            Field f = cls.getDeclaredField("activityBA");
            f.setAccessible(true);
            return f.get(current) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                resume(rsub, ba, null);
            }
        }, milliseconds);
    }

    private static void resume(BA.ResumableSub rsub, BA ba, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static class Waiter {
        String event;
        BA ba;
        BA.ResumableSub rsub;
        Object sender;
    }

    /** The sub waits until any BA raises the event with this sender (null: any sender). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        Waiter w = new Waiter();
        w.event = event.toLowerCase(BA.cul);
        w.ba = ba;
        w.rsub = rsub;
        w.sender = unwrap(sender);
        waiters.add(w);
    }

    /** Called by BA for every event: resumes the subs waiting for it. Returns true if there were any. */
    public static boolean resumeWaiting(String event, Object sender, Object[] params) {
        if (waiters.isEmpty())
            return false;
        Object raw = unwrap(sender);
        ArrayList<Waiter> matched = new ArrayList<Waiter>();
        for (Waiter w : waiters)
            if (w.event.equals(event) && (w.sender == null || w.sender == raw))
                matched.add(w);
        waiters.removeAll(matched);
        for (Waiter w : matched)
            resume(w.rsub, w.ba, params);
        return !matched.isEmpty();
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    /** Ends a sub that can wait: its caller, waiting for "complete" with this sub as sender, resumes. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                resumeWaiting("complete", rsub, new Object[] { value });
            }
        });
    }

    private static Bitmap decode(String dir, String fileName, BitmapFactory.Options options) {
        try {
            InputStream in = dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())
                    ? BA.applicationContext.getAssets().open(fileName)
                    : new java.io.FileInputStream(new java.io.File(dir, fileName));
            try {
                Bitmap b = BitmapFactory.decodeStream(in, null, options);
                if (b == null)
                    throw new RuntimeException("Error loading bitmap: " + fileName);
                return b;
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(b);
        return bw;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        return wrap(decode(dir, fileName, null));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) {
        Bitmap b = decode(dir, fileName, null);
        int w = width, h = height;
        if (keepAspectRatio) {
            float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
            w = Math.max(1, Math.round(b.getWidth() * scale));
            h = Math.max(1, Math.round(b.getHeight() * scale));
        }
        return wrap(Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true));
    }

    /** Loads the bitmap subsampled by a power of two while it stays at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            decode(dir, fileName, bounds);
        } catch (RuntimeException e) {
            // inJustDecodeBounds returns no bitmap: only the sizes in bounds count
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight)
            options.inSampleSize *= 2;
        return wrap(decode(dir, fileName, options));
    }

    /** Formats with '.' as the decimal point and ',' grouping thousands. */
    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        return f.format(number);
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored in this stub, so the value always goes through
        // BA.ObjectToString. In B4A the format changes the text: a number format such as 1.2 from
        // a smart string like $1.2{x}$ sets the digits, and the Date, Time, DateTime and xml
        // formats produce a date, a time or XML-escaped text.
        return BA.ObjectToString(value);
    }

    /** A random integer from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int Len(String s) {
        return s.length();
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return list;
    }
}
