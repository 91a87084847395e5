/*
 * Tests main, the launcher activity: the splash, creation of the database schema at version 4, the
 * first-run wizard that stores the user name, starting balance and optional password, and the
 * password check at login. The rows and exec helpers read and write main._database directly, so
 * the tests can set up settings and check the stored rows. nextStarted reports which activity main
 * opened, if any.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Start, first-run wizard and login of the launcher activity main (issue 4). */
public class MainTest extends AppTestBase {

    /** Taps the day with the given number on the wizard's calendar. */
    private static void tapDay(main m, int day) {
        // Searches the calendar grid for a TextView that has a click listener and shows the day
        // number; the first match is tapped.
        ViewGroup grid = (ViewGroup) m._iniziospese._caleandroid_panel.getObject();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell instanceof TextView && cell.hasOnClickListeners()
                    && String.valueOf(day).equals(((TextView) cell).getText().toString())) {
                cell.performClick();
                idle(600);
                return;
            }
        }
        throw new AssertionError("no day " + day + " on the calendar");
    }

    /**
     * Joins columns with "|" and ends each row with ";", so two rows of two columns read
     * "a|b;c|d;"; a null column appears as "null".
     */
    private static String rows(String sql) {
        Cursor cursor = (Cursor) main._database.ExecQuery(sql);
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int c = 0; c < cursor.getColumnCount(); c++) sb.append(c == 0 ? "" : "|").append(cursor.getString(c));
            sb.append(";");
        }
        cursor.close();
        return sb.toString();
    }

    private static void exec(String sql, Object... args) {
        // Arguments go to ExecNonQuery2 as bound parameters, so values containing quotes need no
        // escaping.
        anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
        list.Initialize();
        for (Object arg : args) list.Add(arg);
        main._database.ExecNonQuery2(sql, list);
    }

    private static String nextStarted(main m) {
        android.content.Intent intent;
        // Intents without a component are skipped; the method returns null once the queue is
        // empty.
        do intent = Shadows.shadowOf(m).getNextStartedActivity(); // skips the permission request
        while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean shown(anywheresoftware.b4a.AbsObjectWrapper<?> view) {
        return ((View) view.getObject()).isShown();
    }

    @Test
    public void startShowsTheSplashThenCreatesSchemaV4AndOpensTheWizard() throws Exception {
        main m = Robolectric.buildActivity(main.class).setup().get();
        // At 1900 ms the splash is still at the top and the name field is not yet initialized; 200
        // ms later the splash has moved below the screen.
        idle(1900);
        assertEquals(0, m._splash.getTop());
        assertFalse(m._txtnome.IsInitialized());
        idle(200);
        assertTrue(m._splash.getTop() >= m._activity.getHeight());
        assertTrue(shown(m._txtnome));
        assertEquals("Iniziamo!", m._startwizard._btnnext.getText());

        // A new install ends at database version 4 with these six tables and the ten default
        // categories.
        assertEquals(4, dbutils._getdbversion(null, main._database));
        assertEquals("Allegati|Categoria|DBVersion|Impostazioni|PrimaNota|Utenti;", rows(
                "select group_concat(name, '|') from (select name from sqlite_master where type='table'"
                + " and name not in ('sqlite_sequence', 'android_metadata') order by name)"));
        assertEquals("1|Varie;2|Istruzione;3|Benessere;4|Informatica;5|Incassi;6|Salute;7|Hobby;8|Spesa;9|Trasporto;"
                + "10|Famiglia;", rows("select id, Descrizione from Categoria order by id"));
        assertEquals("0", queryString("select count(*) from Impostazioni"));
    }

    @Test
    public void wizardStoresNameBalanceAtThePickedDateAndPassword() throws Exception {
        main m = startApp();
        type(m._txtnome, "Mario");
        click(m._startwizard._btnnext);
        assertEquals("Mario, iniziamo!", m._labbenvenuto.getText());
        assertTrue(shown(m._iniziospese._caleandroid_panel));
        tapDay(m, 1);
        // The picked day is read back from the calendar, because it becomes the Data of the
        // balance row.
        long day = m._iniziospese._getdisplayeddate();
        click(m._startwizard._btnnext);
        assertTrue(shown(m._txtsaldo));
        type(m._txtsaldo, "150.5");
        click(m._startwizard._btnnext);
        click(m._optsipassword);
        assertTrue(shown(m._txtpasswordwiz));
        type(m._txtpasswordwiz, "l'ora");
        click(m._startwizard._btnnext);
        assertEquals("Fatto", m._startwizard._btnnext.getText());
        click(m._startwizard._btnnext);

        // Choosing a password stores Autologin 0 together with the password.
        assertEquals("Mario|0|l'ora;", rows("select Utente, Autologin, PWDAccesso from Impostazioni"));
        // The starting balance becomes an income row in category 1 with the note Saldo, dated on
        // the picked day.
        assertEquals(day + "|1|Saldo|150.50|0.00;",
                rows("select Data, CodCategoria, Annotazione, printf('%.2f', entrata), printf('%.2f', uscita) from PrimaNota"));
        assertFalse(shown(m._startwizard._pncontainer));
        assertTrue(shown(m._cmdlogin));
        // With a password set, nothing is started: the wizard hides and the login button waits.
        assertNull(nextStarted(m));
    }

    @Test
    public void loginChecksThePasswordAfterIgnoraLeavesTheWizard() throws Exception {
        main m = startApp();
        // The settings are written directly, then the wizard is skipped, so login runs against
        // this stored password.
        exec("insert into Impostazioni (Autologin, Utente, PWDAccesso) values (?, ?, ?)", 0, "Mario", "segreta");
        click(m._startwizard._btnskip);
        assertTrue(shown(m._cmdlogin));

        type(m._txtpassword, "sbagliata");
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(m._cmdlogin);
        assertEquals("La password inserita non è corretta.", latestDialogMessage());
        assertNull(nextStarted(m));

        type(m._txtpassword, "segreta");
        click(m._cmdlogin);
        follow(m, principale.class);
    }

    @Test
    public void withoutPasswordTheAppOpensPrincipaleAndTheSetupIconReopensTheWizard() throws Exception {
        main m = startApp();
        type(m._txtnome, "Anna");
        click(m._startwizard._btnnext);
        click(m._startwizard._btnskip);
        // Without a password, Autologin is 1, the password is empty and principale opens straight
        // away.
        assertEquals("Anna|1|;", rows("select Utente, Autologin, PWDAccesso from Impostazioni"));
        assertEquals(principale.class.getName(), nextStarted(m));

        // The setup icon reopens the wizard filled with the stored name and with the no-password
        // option checked.
        click(m._icosetup);
        assertTrue(shown(m._txtnome));
        assertEquals("Anna", m._txtnome.getText());
        assertTrue(m._optnopassword.getChecked());
        type(m._txtnome, "D'Angelo");
        click(m._startwizard._btnnext);
        assertEquals("D'Angelo|1;", rows("select Utente, Autologin from Impostazioni"));
    }

    @Test
    public void adjustBalanceInsertsOnlyTheDifferenceUpToTheDate() throws Exception {
        main m = startApp();
        tapDay(m, 2);
        long day2 = m._iniziospese._getdisplayeddate();
        main._adjustbalance(100);
        // The second call with the same balance inserts nothing, because the balance is already
        // 100.
        main._adjustbalance(100);
        assertEquals("100.00|0.00;", rows("select printf('%.2f', entrata), printf('%.2f', uscita) from PrimaNota"));
        // An income of 500 is dated one day (86400000 ms) after the picked day.
        exec("insert into PrimaNota (Data, entrata) values (?, ?)", day2 + 86400000L, 500);
        // Only rows up to the picked day count: that balance is 100, the target is 60, so one
        // expense of 40 is added on the picked day and the later 500 is left out.
        main._adjustbalance(60);
        assertEquals(day2 + "|100.00|0.00;" + (day2 + 86400000L) + "|500.00|0.00;" + day2 + "|0.00|40.00;",
                rows("select Data, printf('%.2f', entrata), printf('%.2f', uscita) from PrimaNota order by id"));
    }
}
