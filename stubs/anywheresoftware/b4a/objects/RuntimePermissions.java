// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Runtime permissions and the app's own external folder. */
public class RuntimePermissions {
    /** The app's folder on the external storage (no permission needed), or the internal one when there is none. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null)
            dir = BA.applicationContext.getFilesDir();
        if (subFolder.length() > 0)
            dir = new java.io.File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Raises activity_permissionresult(permission, result), asking the user first when needed. */
    public void CheckAndRequest(final BA ba, final String permission) {
        final boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        Activity activity = ba.findActivity();
        if (!granted && activity != null) {
            activity.requestPermissions(new String[] { permission }, 1);
            return;
        }
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(null, "activity_permissionresult", permission, granted);
            }
        });
    }
}
