// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

/** Key codes passed to activity_keypress. */
public class KeyCodes {
    /**
     * B4A's KeyCodes defines many more keys, but only back exists here.
     */
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
