// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** An edit text; raises TextChanged(old, new), FocusChanged(hasFocus) and EnterPressed. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void wireMoreEvents(final BA ba, final String ev) {
        EditText edit = getObject();
        if (ba.subExists(ev + "_textchanged")) {
            edit.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(edit, ev + "_textchanged", old, s.toString());
                }
            });
        }
        if (ba.subExists(ev + "_focuschanged"))
            edit.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(v, ev + "_focuschanged", hasFocus));
        if (ba.subExists(ev + "_enterpressed")) {
            edit.setOnEditorActionListener((v, actionId, event) -> {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    ba.raiseEvent(v, ev + "_enterpressed");
                return false;
            });
        }
    }
}
