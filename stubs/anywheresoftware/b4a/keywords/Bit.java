// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.keywords;

/** Bitwise operations. */
public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int ShiftLeft(int n, int shift) {
        return n << shift;
    }
}
