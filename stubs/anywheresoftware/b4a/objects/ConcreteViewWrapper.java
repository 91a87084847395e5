// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/** Wraps any view. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
