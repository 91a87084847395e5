// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

/** The answers of Msgbox2: the dialog button that was pressed. */
public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
