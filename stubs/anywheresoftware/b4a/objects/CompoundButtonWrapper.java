// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

/** Radio buttons; raise CheckedChange(checked). */
public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    @Override
    protected void wireMoreEvents(BA ba, String ev) {
        if (ba.subExists(ev + "_checkedchange"))
            listen(getObject(), ba, ev);
    }

    /**
     * A checked radio button unchecks the other radio buttons of its parent (they form one group);
     * with ba set, the change is raised as ev_checkedchange.
     */
    static void listen(CompoundButton button, BA ba, String ev) {
        button.setOnCheckedChangeListener((b, checked) -> {
            if (checked && b instanceof RadioButton)
                uncheckSiblings(b);
            if (ba != null)
                ba.raiseEvent(b, ev + "_checkedchange", checked);
        });
    }

    private static void uncheckSiblings(CompoundButton button) {
        ViewParent parent = button.getParent();
        if (!(parent instanceof ViewGroup))
            return;
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != button && child instanceof RadioButton)
                ((RadioButton) child).setChecked(false);
        }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton createView(Context context) {
            RadioButton button = new RadioButton(context);
            listen(button, null, null);
            return button;
        }
    }
}
