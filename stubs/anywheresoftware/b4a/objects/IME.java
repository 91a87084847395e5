// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

/** The soft keyboard. */
public class IME {
    /**
     * eventName is ignored: unlike B4A's IME, this stub raises no HeightChanged event.
     */
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity activity = ba.activity;
        if (activity == null)
            return;
        View focus = activity.getCurrentFocus();
        if (focus == null)
            focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
