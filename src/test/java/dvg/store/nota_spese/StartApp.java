/*
 * A smoke run, not a check: it asserts nothing and passes unless starting main throws, leaving the
 * log and the visible texts of main's window on standard output.
 */
package dvg.store.nota_spese;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app in its host, Robolectric: builds the launcher activity, lets the splash timer fire, prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Sends android.util.Log output to the console, so the app's log lines appear among the
        // printed texts.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(main.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("--- screen of main ---");
        print(main.mostCurrent.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so only what the user would see is
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
