/*
 * Provides the shared steps that let Robolectric tests drive the app's activities the way a user
 * and the platform would. The @Before hook resets the modules' static fields, so each test runs as
 * a freshly started process. startApp and enterApp then build main, run the splash timer and
 * follow the started activity to principale. The action helpers (click, type, page,
 * answerNextDialog) act on a view or dialog and then idle the main looper, so the work the app
 * posts in reply gets to run. next and back pair pause and resume calls with follow, so the
 * lifecycle matches a real activity stack.
 */
package dvg.store.nota_spese;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Each test starts a new process of the app: the modules' static state is cleared as a new process would have it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Only these classes are reset; a module missing from this array keeps static state left over
     * from the previous test.
     */
    private static final Class<?>[] MODULES = {main.class, principale.class, inserimento.class, gestionecategorie.class,
            gestionecategorieins.class, gestioneutenti.class, gestioneutenteins.class, starter.class};

    @Before
    public void newProcess() throws Exception {
        for (Class<?> module : MODULES) {
            for (Field field : module.getDeclaredFields()) {
                String name = field.getName();
                // Final fields are skipped because reflection cannot set a static final field;
                // other fields are skipped unless their names match below.
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) || java.lang.reflect.Modifier.isFinal(field.getModifiers())) continue;
                field.setAccessible(true);
                // isFirst goes back to true, the process and activity references go to null, and
                // the first-layout flags go to false; every other static keeps its value.
                if (name.equals("isFirst")) field.set(null, true);
                else if (name.equals("processBA") || name.equals("mostCurrent") || name.equals("previousOne")) field.set(null, null);
                else if (name.equals("processGlobalsRun") || name.equals("afterFirstLayout")) field.set(null, false);
            }
        }
    }

    static void idle(long ms) {
        // Advances the Robolectric main looper clock by ms, running every posted or delayed task
        // that falls due within that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Starts the app as its launcher does and lets the splash timer fire. */
    static main startApp() {
        Robolectric.buildActivity(main.class).setup();
        // MainTest shows the splash still in place at 1900 ms and gone by 2100 ms, so 2500 ms is
        // enough to get past it.
        idle(2500);
        // mostCurrent was cleared by newProcess, so a non-null value here is the instance that
        // this start created.
        return main.mostCurrent;
    }

    /** A first start: the user types a name, skips the wizard and lands on principale. */
    static principale enterApp(String name) {
        main m = startApp();
        type(m._txtnome, name);
        click(m._startwizard._btnskip);
        return follow(m, principale.class);
    }

    /** Taps the bottom menu's icon of the page. */
    static void page(principale p, int index) {
        // Each child of the bar carries its page index as an Integer tag; every child whose tag
        // matches is clicked, and no match means no click and no error.
        ViewGroup bar = (ViewGroup) p._bottomenu1.barPanel.getObject();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(bar.getChildAt(i).getTag())) bar.getChildAt(i).performClick();
        }
        idle(1000);
    }

    /** Android pauses an activity when the one it starts comes up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The pause comes before the new activity is built, which is the order Android uses.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(from);
        return follow(from, expected);
    }

    /** The activity on top has closed: Android resumes the one below it. */
    static void back(Activity finished, Activity below) {
        // Fails here if the top activity never called finish, instead of resuming a screen that
        // would still be covered.
        org.junit.Assert.assertTrue("the screen did not close", finished.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(below);
        idle(600);
    }

    static void click(AbsObjectWrapper<?> view) {
        ((View) view.getObject()).performClick();
        idle(600);
    }

    static void type(AbsObjectWrapper<?> view, String text) {
        EditText edit = (EditText) view.getObject();
        // Focus moves to the field first, as a tap would; setText then replaces the whole contents
        // without any key events.
        edit.requestFocus();
        edit.setText(text);
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the next dialog that the app opens. */
    static void answerNextDialog(int button) {
        // Posting defers the press until the looper next idles, which is after the click that
        // opens the dialog; so call this before that click, and it will act on whichever dialog is
        // latest at that moment.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
        });
    }

    static String latestDialogMessage() {
        // String.valueOf turns a dialog that has no message into the text "null" rather than
        // throwing.
        return String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Runs the activity that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity can be followed only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup carries the new activity through create, start and resume, so it is ready to be
        // used when returned.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(600);
        return activity;
    }

    static String queryString(String sql) {
        // Returns the first column of the first row only; the query must produce at least one row.
        android.database.Cursor cursor = (android.database.Cursor) main._database.ExecQuery(sql);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
