// Small replacement of the ClickableSpan library, written for this project.
package uk.co.martinpearman.b4a.text.style;

import android.text.TextPaint;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Locale;

/** A span drawn in a colour (underlined or not) that raises <event>_Click when its text is tapped. */
public class ClickableSpan {
    private android.text.style.ClickableSpan span;

    public void Initialize(final BA ba, String eventName, final int color, final boolean underline) {
        final String event = eventName.toLowerCase(Locale.ROOT) + "_click";
        span = new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ba.raiseEvent(widget, event);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(underline);
            }
        };
    }
}
