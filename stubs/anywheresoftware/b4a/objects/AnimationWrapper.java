// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.view.animation.Animation;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A view animation (the project only creates the wrapper). */
public class AnimationWrapper extends AbsObjectWrapper<Animation> {
}
