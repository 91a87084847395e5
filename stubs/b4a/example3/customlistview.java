// Small replacement of the CustomListView library, written for this project.
package b4a.example3;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A vertical list of item panels, each with a value, in a ScrollView that fills the designer's base
 * panel. Raises <event>_ItemClick(index, value) and <event>_ItemLongClick(index, value) when an item
 * is clicked, and <event>_VisibleRangeChanged(first, last) once after items are added or the list is
 * resized, and whenever scrolling shows other items.
 */
public class customlistview {
    private BA ba;
    private String eventName = "";
    private PanelWrapper base;
    private TextView designerLabel;
    private ScrollView scroll;
    private FrameLayout holder;
    private final PanelWrapper itemsPanel = new PanelWrapper();
    private final ArrayList<B4XViewWrapper> panels = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();
    private final ArrayList<Integer> heights = new ArrayList<>();
    private int totalHeight;
    private boolean rangePosted, rangeForced;
    private int lastFirst = -1, lastLast = -1;

    public customlistview() {
    }

    /**
     * The callback argument is ignored in this stub, and events go through ba.raiseEvent with this
     * list as sender, unlike xCustomListView, which calls the event subs on the callback object.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        return "";
    }

    /** Called by the layout loader: base is the PanelWrapper placed where the designer put the list. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        this.base = (PanelWrapper) base;
        ViewGroup baseView = this.base.getObject();
        designerLabel = lbl == null ? null : lbl.getObjectOrNull();
        scroll = new ScrollView(baseView.getContext());
        holder = new FrameLayout(baseView.getContext());
        itemsPanel.Initialize(ba, "");
        holder.addView(itemsPanel.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        scroll.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.base.AddView(scroll, 0, 0, this.base.getWidth(), this.base.getHeight());
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> postVisibleRange(false));
        // The designer script may resize the base after this: the scroll view follows it.
        baseView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != scroll.getLayoutParams().width || b - t != scroll.getLayoutParams().height)
                BA.handler.post(() -> _base_resize(r - l, b - t));
        });
        return "";
    }

    public void _base_resize(double width, double height) {
        ViewGroup.LayoutParams lp = scroll.getLayoutParams();
        lp.width = (int) width;
        lp.height = (int) height;
        scroll.setLayoutParams(lp);
        postVisibleRange(false);
    }

    /** Adds an item: the panel keeps its height (and its width, when it has one). */
    public void _add(B4XViewWrapper panel, Object value) {
        View view = (View) panel.getObject();
        int width = panel.getWidth() > 0 ? panel.getWidth() : base.getWidth();
        int height = Math.max(0, panel.getHeight());
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        itemsPanel.AddView(view, 0, totalHeight, width, height);
        view.setOnClickListener(v -> raiseItemEvent("_itemclick", v));
        view.setOnLongClickListener(v -> {
            raiseItemEvent("_itemlongclick", v);
            return true;
        });
        panels.add(panel);
        values.add(value);
        heights.add(height);
        setTotalHeight(totalHeight + height);
        postVisibleRange(true);
    }

    /** Adds an item that shows one text, in the designer label's colour, size and font. */
    public void _addtextitem(String text, Object value) {
        TextView label = new TextView(base.getObject().getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER_VERTICAL);
        if (designerLabel != null) {
            label.setTextColor(designerLabel.getCurrentTextColor());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, designerLabel.getTextSize());
            label.setTypeface(designerLabel.getTypeface());
        }
        int width = base.getWidth(), padding = Common.DipToCurrent(10);
        label.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * padding), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(Common.DipToCurrent(50), label.getMeasuredHeight() + 2 * padding);
        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        panel.SetLayoutAnimated(0, 0, 0, width, height);
        panel.AddView(label, padding, 0, width - 2 * padding, height);
        _add(panel, value);
    }

    public void _clear() {
        itemsPanel.RemoveAllViews();
        panels.clear();
        values.clear();
        heights.clear();
        setTotalHeight(0);
        scroll.scrollTo(0, 0);
        lastFirst = lastLast = -1;
    }

    public int _getsize() {
        return panels.size();
    }

    public B4XViewWrapper _getpanel(int index) {
        return panels.get(index);
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base.getObject());
    }

    public B4XViewWrapper _getbase() {
        return _asview();
    }

    private void setTotalHeight(int height) {
        totalHeight = height;
        View items = itemsPanel.getObject();
        ViewGroup.LayoutParams lp = items.getLayoutParams();
        lp.height = height;
        items.setLayoutParams(lp);
    }

    private void raiseItemEvent(String event, View item) {
        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i).getObject() == item) {
                ba.raiseEvent(this, eventName + event, i, values.get(i));
                return;
            }
        }
    }

    /** Raises VisibleRangeChanged once after the current changes; forced: even if the range is the same. */
    private void postVisibleRange(boolean force) {
        rangeForced |= force;
        if (rangePosted)
            return;
        rangePosted = true;
        BA.handler.post(this::raiseVisibleRange);
    }

    private void raiseVisibleRange() {
        rangePosted = false;
        if (panels.isEmpty())
            return;
        int top = scroll.getScrollY();
        int viewport = base.getHeight();
        int bottom = viewport > 0 ? top + viewport : Integer.MAX_VALUE;
        int first = 0, last = 0, y = 0;
        for (int i = 0; i < heights.size(); i++) {
            if (y + heights.get(i) <= top)
                first = i + 1;
            if (y < bottom)
                last = i;
            y += heights.get(i);
        }
        first = Math.min(first, last);
        if (!rangeForced && first == lastFirst && last == lastLast)
            return;
        rangeForced = false;
        lastFirst = first;
        lastLast = last;
        ba.raiseEvent(this, eventName + "_visiblerangechanged", first, last);
    }
}
