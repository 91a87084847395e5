// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The intent that started a service. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
