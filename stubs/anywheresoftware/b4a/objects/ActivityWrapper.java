// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The activity: wraps the BALayout that the activity set as its content view. */
public class ActivityWrapper extends ViewWrapper<ViewGroup> {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        ViewGroup content = ba.activity.findViewById(android.R.id.content);
        setObject((ViewGroup) content.getChildAt(0));
    }

    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void LoadLayout(String layoutName, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutName, ba, getObject());
    }

    public void Finish() {
        ba.activity.finish();
    }
}
