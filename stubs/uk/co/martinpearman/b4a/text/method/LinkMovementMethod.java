// Small replacement of the LinkMovementMethod library, written for this project.
package uk.co.martinpearman.b4a.text.method;

public class LinkMovementMethod {
    /** Android's movement method that makes clickable spans react to taps. */
    public Object GetInstance() {
        return android.text.method.LinkMovementMethod.getInstance();
    }
}
