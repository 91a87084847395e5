// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** An options menu item added by an activity module. */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
