// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

/** Implemented by the activity modules. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
