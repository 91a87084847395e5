// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A drawable that changes with the view's state; the first matching state wins. */
public class StateListDrawable extends AbsObjectWrapper<Drawable> {
    public void Initialize() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }

    /** state is an android.R.attr.state_* value; a negative value means "not in that state". */
    public void AddState(int state, Drawable drawable) {
        ((android.graphics.drawable.StateListDrawable) getObject()).addState(new int[] {state}, drawable);
    }

    public void AddCatchAllState(Drawable drawable) {
        ((android.graphics.drawable.StateListDrawable) getObject()).addState(new int[0], drawable);
    }
}
