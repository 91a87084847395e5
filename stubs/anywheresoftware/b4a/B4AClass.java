// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

/** Holder of the base class of the class modules. */
public class B4AClass {
    /** Base of the class modules: ba is the instance's own BA, set by innerInitialize. */
    public static class ImplB4AClass {
        public BA ba;
    }
}
