// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Base of the view wrappers: creates the view, wires its events and places it in a BALayout. */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates this wrapper's kind of view. */
    protected abstract T createView(Context context);

    /** Creates the view and wires the events named eventName_click, eventName_longclick, ... */
    public void Initialize(BA ba, String eventName) {
        setObject(createView(contextOf(ba)));
        wireEvents(ba, eventName);
    }

    /** Raises the events of the view to ba, when the subs exist. The layout loader calls it after the initial state. */
    public void wireEvents(final BA ba, String eventName) {
        if (eventName == null || eventName.length() == 0)
            return;
        final String ev = eventName.toLowerCase(BA.cul);
        View view = getObject();
        if (ba.subExists(ev + "_click"))
            view.setOnClickListener(v -> ba.raiseEvent(v, ev + "_click"));
        if (ba.subExists(ev + "_longclick"))
            view.setOnLongClickListener(v -> {
                ba.raiseEvent(v, ev + "_longclick");
                return true;
            });
        wireMoreEvents(ba, ev);
    }

    /** Events of a particular kind of view (text changed, checked change, touch...). */
    protected void wireMoreEvents(BA ba, String ev) {
    }

    static Context contextOf(BA ba) {
        return ba != null && ba.activity != null ? ba.activity : BA.applicationContext;
    }

    // Position and size, in pixels, kept in the view's layout params.

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).left;
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).top;
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return getObject().getTop();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = layoutParams();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).left = left;
        else if (lp instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
        getObject().setLayoutParams(lp);
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = layoutParams();
        if (lp instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) lp).top = top;
        else if (lp instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        getObject().setLayoutParams(lp);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    private ViewGroup.LayoutParams layoutParams() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp : new BALayout.LayoutParams(0, 0, 0, 0);
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    /** Background colour. */
    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void BringToFront() {
        getObject().bringToFront();
        ViewParent parent = getObject().getParent();
        if (parent instanceof View)
            ((View) parent).invalidate();
    }

    public void SendToBack() {
        View view = getObject();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            group.removeView(view);
            group.addView(view, 0, lp);
        }
    }

    public void RemoveView() {
        View view = getObject();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(view);
    }
}
