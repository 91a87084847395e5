// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

/** A button. */
public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }
}
