// Small replacement of the LabelExtras library, written for this project.
package uk.co.martinpearman.b4a.objects.labelextras;

import android.text.method.MovementMethod;
import android.widget.TextView;

public class LabelExtras {
    /** Sets how the label handles touches on its text, for example a LinkMovementMethod for links. */
    public void SetMovementMethod(TextView label, Object movementMethod) {
        label.setMovementMethod((MovementMethod) movementMethod);
    }
}
