// Small replacement of the AnimationPlus library, written for this project.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.BA;

import java.util.Locale;

/**
 * A view animation (translate, alpha or scale around the centre) that raises <event>_AnimationEnd
 * on BA.handler when it is over. The view itself does not move: the end handler commits the change.
 */
public class AnimationPlusWrapper {
    private BA ba;
    private String eventName;
    private Animation animation;

    public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
        init(ba, eventName, new TranslateAnimation(fromDX, toDX, fromDY, toDY));
    }

    public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
        init(ba, eventName, new AlphaAnimation(fromAlpha, toAlpha));
    }

    /** Scales from (fromX, fromY) to (toX, toY) around the centre of the view. */
    public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY,
            View view) {
        init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
    }

    private void init(BA ba, String eventName, Animation animation) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        this.animation = animation;
    }

    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    /** 0 runs at a constant speed; any other value speeds up at the start and slows down at the end. */
    public void SetInterpolator(int interpolator) {
        animation.setInterpolator(interpolator == 0 ? new LinearInterpolator() : new AccelerateDecelerateInterpolator());
    }

    public void Start(View view) {
        final BA endBA = ba;
        final String endEvent = eventName + "_animationend";
        final boolean[] ended = {false};
        final Runnable end = () -> {
            if (!ended[0]) {
                ended[0] = true;
                endBA.raiseEvent(this, endEvent);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                BA.handler.post(end);
            }
        });
        view.startAnimation(animation);
        // A view that is not drawn never runs its animation: the end is raised anyway, a little late.
        BA.handler.postDelayed(end, animation.getDuration() + 100);
    }
}
