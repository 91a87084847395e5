// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords;

/** Passed to the designer scripts; the scripts of this project do not read it. */
public class LayoutValues {
}
