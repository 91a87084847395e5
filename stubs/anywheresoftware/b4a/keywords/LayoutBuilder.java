// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Loads a layout: the file assets/<name in lower case>.json (a list "views", parents first, sizes in dip of a
 * 320x480 base), then the designer script designerscripts.LS_<name in lower case>.
 */
public class LayoutBuilder {
    private static double scaleRate;

    /** A view of the layout as the designer scripts see it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales the position and size of every view by 1 + rate * (s - 1), where s is the shorter side of
     * the screen in dip divided by 320, the designer's base.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double screenScale = Math.min(dm.widthPixels, dm.heightPixels) / dm.density / 320.0;
        // Unlike B4A's AutoScaleAll, which also scales text sizes, this changes only the position
        // and size of each view.
        double factor = 1 + scaleRate * (screenScale - 1);
        if (factor == 1)
            return;
        for (ViewWrapperAndAnchor entry : views.values()) {
            ViewWrapper<?> vw = entry.vw;
            vw.SetLayout((int) Math.round(vw.getLeft() * factor), (int) Math.round(vw.getTop() * factor),
                    (int) Math.round(vw.getWidth() * factor), (int) Math.round(vw.getHeight() * factor));
        }
    }

    /** Creates the views of the layout in root, binds them to the module's fields, wires their events. */
    public static void loadLayout(String layoutName, BA ba, ViewGroup root) throws Exception {
        String name = layoutName.toLowerCase(BA.cul);
        // B4A loads the compiled .bal layout files from the assets, whereas this stub reads a JSON
        // asset with the keys read below.
        JSONArray views = new JSONObject(readAsset(name + ".json")).getJSONArray("views");
        float density = root.getResources().getDisplayMetrics().density;
        int width = size(root, ba, true), height = size(root, ba, false);
        // Class modules own their views; activities bind them to the activity instance.
        Object owner = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : ba.activity == null ? null : ba.activity.getClass();

        Map<String, ViewWrapperAndAnchor> viewsByName = new LinkedHashMap<>();
        Map<String, ViewGroup> parents = new HashMap<>();
        List<Object[]> toWire = new ArrayList<>();
        List<Object[]> customViews = new ArrayList<>();
        for (int i = 0; i < views.length(); i++) {
            JSONObject v = views.getJSONObject(i);
            String viewName = v.getString("name").toLowerCase(BA.cul);
            String type = v.getString("type");
            String parentName = v.optString("parent", "").toLowerCase(BA.cul);
            ViewGroup parent = parentName.length() == 0 ? root : parents.get(parentName);
            if (parent == null)
                throw new RuntimeException(name + ".json: " + viewName + " comes before its parent " + parentName);
            BALayout.LayoutParams lp = new BALayout.LayoutParams(dip(v, "left", density), dip(v, "top", density),
                    dip(v, "width", density), dip(v, "height", density));

            if (type.equals("CustomView")) {
                Object custom = Class.forName(v.getString("class")).getDeclaredConstructor().newInstance();
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                parent.addView(base.getObject(), lp);
                LabelWrapper label = new LabelWrapper();
                label.Initialize(ba, "");
                setText(label, v);
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.Initialize();
                JSONObject jsonProps = v.optJSONObject("props");
                if (jsonProps != null) {
                    for (Iterator<String> keys = jsonProps.keys(); keys.hasNext();) {
                        String key = keys.next();
                        props.Put(key, jsonValue(jsonProps.get(key)));
                    }
                }
                props.Put("activity", root);
                call(custom, "_initialize", ba, callback, viewName);
                call(custom, "_designercreateview", base, label, props);
                viewsByName.put(viewName, new ViewWrapperAndAnchor(base));
                setField(owner, viewName, custom);
                customViews.add(new Object[] {custom, base, base.getWidth(), base.getHeight()});
                continue;
            }

            ViewWrapper<?> wrapper = newWrapper(type);
            wrapper.Initialize(ba, "");
            parent.addView(wrapper.getObject(), lp);
            if (wrapper instanceof PanelWrapper)
                parents.put(viewName, (ViewGroup) wrapper.getObject());
            else if (wrapper instanceof ScrollViewWrapper) {
                PanelWrapper inner = ((ScrollViewWrapper) wrapper).getPanel();
                inner.setHeight(lp.height);
                parents.put(viewName, inner.getObject());
            }
            setProperties(wrapper, v);
            viewsByName.put(viewName, new ViewWrapperAndAnchor(wrapper));
            setField(owner, viewName, wrapper);
            toWire.add(new Object[] {wrapper, viewName});
        }
        // Events come after every initial state, so that setting it raises nothing.
        for (Object[] w : toWire)
            ((ViewWrapper<?>) w[0]).wireEvents(ba, (String) w[1]);

        runScript(name, ba, root, viewsByName, width, height, density);
        // A custom view whose base the script resized is told so.
        for (Object[] c : customViews) {
            PanelWrapper base = (PanelWrapper) c[1];
            if (base.getWidth() != (Integer) c[2] || base.getHeight() != (Integer) c[3]) {
                Method resize = findMethod(c[0].getClass(), "_base_resize");
                if (resize != null)
                    invoke(resize, c[0], (double) base.getWidth(), (double) base.getHeight());
            }
        }
    }

    private static void runScript(String name, BA ba, ViewGroup root, Map<String, ViewWrapperAndAnchor> viewsByName,
            int width, int height, float scale) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method general = findMethod(script, "LS_general");
        invoke(general, null, ba, root, new LayoutValues(), new HashMap<String, Object>(), viewsByName, width, height, scale);
    }

    /** The size of root in pixels; a root not sized yet takes the size of the activity's content (or the screen). */
    private static int size(ViewGroup root, BA ba, boolean width) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        int size = lp != null && (width ? lp.width : lp.height) >= 0 ? (width ? lp.width : lp.height)
                : (width ? root.getWidth() : root.getHeight());
        if (size > 0)
            return size;
        Activity activity = ba.activity;
        if (activity != null) {
            View content = activity.findViewById(android.R.id.content);
            size = width ? content.getWidth() : content.getHeight();
            if (size > 0)
                return size;
        }
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    private static int dip(JSONObject v, String key, float density) {
        return Math.round((float) v.optDouble(key, 0) * density);
    }

    private static ViewWrapper<?> newWrapper(String type) {
        switch (type) {
            case "Panel": return new PanelWrapper();
            case "Label": return new LabelWrapper();
            case "Button": return new ButtonWrapper();
            case "EditText": return new EditTextWrapper();
            case "ImageView": return new ImageViewWrapper();
            case "RadioButton": return new CompoundButtonWrapper.RadioButtonWrapper();
            case "ScrollView": return new ScrollViewWrapper();
            // Only these seven types are known here, while B4A layouts support many more view
            // types.
            default: throw new RuntimeException("Unknown view type in layout: " + type);
        }
    }

    private static void setProperties(ViewWrapper<?> wrapper, JSONObject v) throws Exception {
        View view = wrapper.getObject();
        if (v.has("color"))
            wrapper.setColor(color(v.get("color")));
        if (v.has("image")) {
            InputStream in = BA.applicationContext.getAssets().open(v.getString("image"));
            try {
                if (wrapper instanceof ImageViewWrapper)
                    ((ImageViewWrapper) wrapper).setBitmap(BitmapFactory.decodeStream(in));
                else
                    view.setBackground(new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in)));
            } finally {
                in.close();
            }
        }
        if (wrapper instanceof TextViewWrapper)
            setText((TextViewWrapper<?>) wrapper, v);
        if (view instanceof EditText)
            setInput((EditText) view, v);
        if (wrapper instanceof CompoundButtonWrapper && v.has("checked"))
            ((CompoundButtonWrapper<?>) wrapper).setChecked(v.getBoolean("checked"));
        if (!v.optBoolean("visible", true))
            wrapper.setVisible(false);
        if (!v.optBoolean("enabled", true))
            wrapper.setEnabled(false);
    }

    private static void setText(TextViewWrapper<?> wrapper, JSONObject v) throws Exception {
        if (v.has("text"))
            wrapper.setText(v.getString("text"));
        if (v.has("textColor"))
            wrapper.setTextColor(color(v.get("textColor")));
        if (v.has("textSize"))
            wrapper.setTextSize((float) v.getDouble("textSize"));
        if (v.has("gravity")) {
            int gravity = 0;
            for (String part : v.getString("gravity").split("\\|"))
                gravity |= Gravity.class.getField(part.trim().toUpperCase()).getInt(null);
            wrapper.setGravity(gravity);
        }
        Typeface typeface = null;
        String face = v.optString("typeface", "");
        if (face.equalsIgnoreCase("FontAwesome"))
            typeface = Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome-webfont.ttf");
        else if (face.endsWith(".ttf"))
            typeface = Typeface.createFromAsset(BA.applicationContext.getAssets(), face);
        if (v.optBoolean("bold", false))
            typeface = Typeface.create(typeface, Typeface.BOLD);
        if (typeface != null)
            wrapper.setTypeface(typeface);
    }

    private static void setInput(EditText edit, JSONObject v) {
        if (v.has("hint"))
            edit.setHint(v.optString("hint"));
        if (!v.has("inputType") && !v.has("password") && !v.has("singleLine"))
            return;
        int type;
        switch (v.optString("inputType", "text")) {
            case "number": type = InputType.TYPE_CLASS_NUMBER; break;
            case "decimal": type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED; break;
            case "phone": type = InputType.TYPE_CLASS_PHONE; break;
            case "email": type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS; break;
            default: type = InputType.TYPE_CLASS_TEXT; break;
        }
        if (v.optBoolean("password", false))
            type = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                    ? type | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && !v.optBoolean("singleLine", true))
            type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        edit.setInputType(type);
    }

    /** "#AARRGGBB" / "#RRGGBB" or a number. */
    private static int color(Object value) {
        if (value instanceof Number)
            return ((Number) value).intValue();
        return Color.parseColor(value.toString());
    }

    /** Integral JSON numbers become Integer (Long if too big), others Double; booleans and strings stay. */
    private static Object jsonValue(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d != Math.rint(d))
                return d;
            long l = ((Number) value).longValue();
            return l == (int) l ? Integer.valueOf((int) l) : Long.valueOf(l);
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Sets owner's field _name when it exists and the value fits its type (a B4XViewWrapper field gets the view wrapped). */
    private static void setField(Object owner, String name, Object value) throws Exception {
        if (owner == null)
            return;
        Field field = null;
        for (Class<?> c = owner.getClass(); c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField("_" + name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (field == null)
            return;
        if (field.getType() == B4XViewWrapper.class && value instanceof ViewWrapper) {
            B4XViewWrapper b4x = new B4XViewWrapper();
            b4x.setObject(((ViewWrapper<?>) value).getObject());
            value = b4x;
        }
        if (!field.getType().isInstance(value))
            return;
        field.setAccessible(true);
        field.set(Modifier.isStatic(field.getModifiers()) ? null : owner, value);
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    private static void call(Object target, String method, Object... args) throws Exception {
        Method m = findMethod(target.getClass(), method);
        if (m == null)
            throw new RuntimeException(target.getClass().getName() + " has no " + method);
        invoke(m, target, args);
    }

    private static void invoke(Method m, Object target, Object... args) throws Exception {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception)
                throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    private static String readAsset(String file) throws java.io.IOException {
        InputStream in = BA.applicationContext.getAssets().open(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
