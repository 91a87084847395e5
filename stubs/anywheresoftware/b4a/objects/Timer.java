// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises "<name>_tick" on its BA every interval while enabled (through the main looper). */
public class Timer {
    private BA ba;
    private String tickEvent;
    private long interval;
    private boolean enabled;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.tickEvent = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
        setEnabled(false);
    }

    public void setEnabled(boolean enabled) {
        if (tick != null)
            BA.handler.removeCallbacks(tick);
        tick = null;
        this.enabled = enabled;
        if (enabled) {
            tick = new Runnable() {
                public void run() {
                    if (tick != this)
                        return;
                    BA.handler.postDelayed(this, interval);
                    ba.raiseEvent(Timer.this, tickEvent);
                }
            };
            BA.handler.postDelayed(tick, interval);
        }
    }
}
