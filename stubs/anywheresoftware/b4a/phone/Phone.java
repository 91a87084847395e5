// Small replacement of the B4A Phone library, written for this project.
package anywheresoftware.b4a.phone;

import android.os.Build;

/** Facts about the device. */
public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
