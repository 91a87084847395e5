// Small replacement of the B4A XUI library, written for this project.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/** Wraps any view; the members hand on to the view's own wrapper or to Android. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private View view() {
        return (View) getObject();
    }

    private ConcreteViewWrapper concrete() {
        ConcreteViewWrapper wrapper = new ConcreteViewWrapper();
        wrapper.setObject(view());
        return wrapper;
    }

    private PanelWrapper panel() {
        PanelWrapper wrapper = new PanelWrapper();
        wrapper.setObject((ViewGroup) getObject());
        return wrapper;
    }

    private TextView textView() {
        return (TextView) getObject();
    }

    private static B4XViewWrapper wrap(Object view) {
        B4XViewWrapper wrapper = new B4XViewWrapper();
        wrapper.setObject(view);
        return wrapper;
    }

    public int getWidth() {
        return concrete().getWidth();
    }

    public int getHeight() {
        return concrete().getHeight();
    }

    public void setWidth(int width) {
        concrete().setWidth(width);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored and the view jumps to its new layout at once, while B4A animates
        // the change over that many milliseconds.
        concrete().SetLayout(left, top, width, height);
    }

    public void setVisible(boolean visible) {
        concrete().setVisible(visible);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        // The duration is ignored and visibility changes at once, while B4A fades the view in or
        // out over that time.
        concrete().setVisible(visible);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void BringToFront() {
        concrete().BringToFront();
    }

    public B4XViewWrapper getParent() {
        return wrap(view().getParent());
    }

    /** Background colour; a rounded or bordered background keeps its shape. */
    public void setColor(int color) {
        Drawable background = view().getBackground();
        if (background instanceof GradientDrawable)
            ((GradientDrawable) background).setColor(color);
        else
            view().setBackgroundColor(color);
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setStroke(borderWidth, borderColor);
        background.setCornerRadius(cornerRadius);
        view().setBackground(background);
    }

    /** An ImageView shows the bitmap, other views take it as their background. */
    public void SetBitmap(Bitmap bitmap) {
        if (view() instanceof ImageView)
            ((ImageView) view()).setImageBitmap(bitmap);
        else
            view().setBackground(new BitmapDrawable(view().getResources(), bitmap));
    }

    // Panels

    public void AddView(View child, int left, int top, int width, int height) {
        panel().AddView(child, left, top, width, height);
    }

    public void RemoveAllViews() {
        panel().RemoveAllViews();
    }

    public int getNumberOfViews() {
        return panel().getNumberOfViews();
    }

    public B4XViewWrapper GetView(int index) {
        return wrap(((ViewGroup) getObject()).getChildAt(index));
    }

    public void LoadLayout(String layoutName, BA ba) throws Exception {
        panel().LoadLayout(layoutName, ba);
    }

    /** Every view inside this one, at any depth, parents before their children. */
    public BA.IterableList GetAllViewsRecursive() {
        List views = new List();
        views.Initialize();
        addViews((ViewGroup) getObject(), views);
        return views;
    }

    private static void addViews(ViewGroup group, List views) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.Add(child);
            if (child instanceof ViewGroup)
                addViews((ViewGroup) child, views);
        }
    }

    // Text

    public String getText() {
        return textView().getText().toString();
    }

    public void setText(CharSequence text) {
        textView().setText(text);
    }

    public int getTextColor() {
        return textView().getCurrentTextColor();
    }

    public void setTextColor(int color) {
        textView().setTextColor(color);
    }

    public float getTextSize() {
        return textView().getTextSize() / textView().getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        textView().setTextSize(size);
    }

    public void setFont(B4XFont font) {
        textView().setTypeface(font.typeface);
        textView().setTextSize(font.size);
    }

    /** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int gravity;
        switch (vertical.toUpperCase()) {
            case "TOP": gravity = Gravity.TOP; break;
            case "BOTTOM": gravity = Gravity.BOTTOM; break;
            default: gravity = Gravity.CENTER_VERTICAL; break;
        }
        switch (horizontal.toUpperCase()) {
            case "LEFT": gravity |= Gravity.LEFT; break;
            case "RIGHT": gravity |= Gravity.RIGHT; break;
            default: gravity |= Gravity.CENTER_HORIZONTAL; break;
        }
        textView().setGravity(gravity);
    }

    /** Draws the view, at its size, into a new bitmap. A view not laid out yet is laid out first. */
    public B4XBitmapWrapper Snapshot() {
        View view = view();
        int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
        if (!view.isLaidOut() || view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        B4XBitmapWrapper result = new B4XBitmapWrapper();
        result.setObject(bitmap);
        return result;
    }

    /** Cross-platform helpers. */
    public static class XUI {
        public static final int Color_Transparent = Color.TRANSPARENT;
        private static Typeface fontAwesome;

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, eventName);
            return wrap(panel.getObject());
        }

        /** The icon font, from the asset fontawesome-webfont.ttf. */
        public static B4XFont CreateFontAwesome(float size) {
            if (fontAwesome == null)
                fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome-webfont.ttf");
            return new B4XFont(fontAwesome, size);
        }

        public B4XFont CreateDefaultBoldFont(float size) {
            return new B4XFont(Typeface.DEFAULT_BOLD, size);
        }

        /** A colour is a number; anything else (a paint) counts as transparent. */
        public int PaintOrColorToColor(Object color) {
            return color instanceof Number ? ((Number) color).intValue() : Color.TRANSPARENT;
        }

        public boolean SubExists(BA ba, Object target, String sub, int numberOfArguments) {
            return Common.SubExists(ba, target, sub);
        }

        public boolean getIsB4i() {
            return false;
        }
    }

    /** A typeface and a text size. */
    public static class B4XFont {
        final Typeface typeface;
        final float size;

        B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    /** A bitmap; its scale is 1 (sizes are in pixels). */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        public float getScale() {
            return 1f;
        }
    }
}
