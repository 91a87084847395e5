/*
 * Tests the inserimento form for adding an income or an expense from principale and for editing an
 * entry picked in the register. Unlike the base helpers, this class keeps principale's
 * ActivityController, so it can pause principale when the form opens and resume it after saving;
 * toPrincipale must run first to set it. Results are checked both in the PrimaNota table and in
 * the texts shown by the register rows.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.DateTime;

/** Issue 6: adding and editing an entry in the form inserimento, from principale. */
public class InserimentoTest extends AppTestBase {
    /**
     * Set by toPrincipale and used by form and save, so those two fail with a null controller if
     * toPrincipale did not run first.
     */
    private ActivityController<principale> principaleScreen;

    /** Runs the activity that the given one started and keeps its controller (pause/resume as Android does). */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // There is no null check on the intent: if nothing was started, this line throws a
        // NullPointerException rather than failing an assertion.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle(600);
        return controller;
    }

    /** A first start: the user types a name, skips the wizard and lands on principale. */
    private principale toPrincipale() {
        main m = startApp();
        type(m._txtnome, "Mario");
        click(m._startwizard._btnskip);
        principaleScreen = open(m, principale.class);
        return principaleScreen.get();
    }

    /** Opens the arc menu and taps its item (1 income, 2 expense): the form opens while principale pauses. */
    private inserimento arcItem(principale p, int item) throws Exception {
        click(p._arcmenu._button);
        ((View) p._arcmenu._getitem(item - 1).getObject()).performClick();
        idle(600);
        return form(p);
    }

    private inserimento form(principale p) {
        // principale pauses before the form is built, as it would when the form covers it.
        principaleScreen.pause();
        ActivityController<inserimento> form = open(p, inserimento.class);
        idle(600);
        return form.get();
    }

    /** Saves the form; it closes and principale comes back. */
    private void save(inserimento form) {
        click(form._btnsalva);
        // Saving must finish the form; principale is then resumed on the same controller and the
        // idle lets its resume work run.
        assertTrue(form.isFinishing());
        principaleScreen.resume();
        idle(600);
    }

    private static ArrayList<String> texts(View view, ArrayList<String> into) {
        // Only TextViews that are shown are collected, so the texts match what the user can see.
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The register row that shows the given note. */
    private static View registerRow(principale p, String note) {
        for (int i = 0; i < p._clvelencospese._getsize(); i++) {
            View row = (View) p._clvelencospese._getpanel(i).getObject();
            if (texts(row, new ArrayList<>()).contains(note)) return row;
        }
        // Throws instead of returning null, so a missing note fails with a clear message.
        throw new AssertionError("no register row shows " + note);
    }

    @Test
    public void addExpenseAndIncomeThenEditFromRegister() throws Exception {
        principale p = toPrincipale();
        page(p, 1);
        assertEquals("Registro spese", p._labinfo.getText());
        // The expected date of a new entry: principale's current date, formatted by DateTime.Date.
        String today = DateTime.Date(principale._currentdate);

        inserimento form = arcItem(p, 2);
        assertEquals("Nuova uscita", form._labtitolo.getText());
        assertEquals(today, form._labdata.getText());
        assertEquals("Mario", form._cmbutente._gettext());
        // The amount is typed with a decimal comma, "12,50", and is expected to be stored as 12.5.
        type(form._txtimporto, "12,50");
        type(form._txtannotazione, "pane");
        form._cmbcategoria._setselectedtext("Spesa");
        save(form);

        form = arcItem(p, 1);
        assertEquals("Nuova entrata", form._labtitolo.getText());
        type(form._txtimporto, "100");
        type(form._txtannotazione, "stipendio");
        save(form);

        assertEquals("2", queryString("select count(*) from PrimaNota"));
        // The expense lands in uscita with entrata at 0, dated principale._currentdate and tagged
        // with the user name typed at start.
        assertEquals("12.5|0.0|Mario|" + principale._currentdate, queryString(
                "select uscita||'|'||entrata||'|'||Utente||'|'||Data from PrimaNota where Annotazione='pane'"));
        assertEquals("Spesa", queryString("select c.Descrizione from PrimaNota p join Categoria c on c.id=p.CodCategoria"
                + " where p.Annotazione='pane'"));
        assertEquals("100.0|0.0", queryString("select entrata||'|'||uscita from PrimaNota where Annotazione='stipendio'"));
        assertEquals(2, p._clvelencospese._getsize());
        // The register shows the income as "100", not as the stored 100.0.
        assertTrue(texts(registerRow(p, "stipendio"), new ArrayList<>()).contains("100"));

        registerRow(p, "pane").performClick();
        idle(600);
        form = form(p);
        assertEquals("Modifica uscita", form._labtitolo.getText());
        assertEquals("12.5", form._txtimporto.getText());
        assertEquals("pane", form._txtannotazione.getText());
        assertEquals("Spesa", form._cmbcategoria._gettext());
        type(form._txtimporto, "15");
        save(form);

        assertEquals("2", queryString("select count(*) from PrimaNota"));
        // The SQL comparison yields 1 when both values match, so the check does not depend on how
        // the numbers would be formatted as text.
        assertEquals("1", queryString("select uscita = 15 and entrata = 0 from PrimaNota where Annotazione='pane'"));
        assertTrue(texts(registerRow(p, "pane"), new ArrayList<>()).contains("15"));
    }

    @Test
    public void anEmptyOrNonNumberAmountIsNotSaved() throws Exception {
        principale p = toPrincipale();
        inserimento form = arcItem(p, 2);
        // Both the empty amount and the non-number give the same toast; resetting the toasts
        // before each click makes sure the assertion sees this click's toast.
        for (String amount : new String[] {"", "abc"}) {
            type(form._txtimporto, amount);
            ShadowToast.reset();
            click(form._btnsalva);
            assertEquals("Inserire un importo valido", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        assertEquals("0", queryString("select count(*) from PrimaNota"));
    }

    /** The day buttons move the entry by calendar days, also across the change to summer time (Italy, 30-03-2025). */
    @Test
    public void theDateMovesByWholeDays() throws Exception {
        // The default time zone is saved here and restored in finally, so the zone change does not
        // leak into other tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        try {
            principale p = toPrincipale();
            // The format is set before DateParse so the string parses; it is set again before the
            // final parse so that parse does not depend on the format the app left in place.
            DateTime.setDateFormat("dd-MM-yyyy");
            // The calendar click sets principale's current date, which the new form shows as its
            // default date.
            principale._edicalendarioeventi_click(DateTime.DateParse("31-03-2025"));
            inserimento form = arcItem(p, 2);
            assertEquals("31-03-2025", form._labdata.getText());
            // Two steps back cross the summer-time change, where a day lasts 23 hours; stepping by
            // a fixed 86400000 ms would be off by an hour there, which the label checks would
            // catch.
            click(form._btnmenof);
            assertEquals("30-03-2025", form._labdata.getText());
            click(form._btnmenof);
            assertEquals("29-03-2025", form._labdata.getText());
            click(form._btnpiuf);
            click(form._btnpiuf);
            click(form._btnpiuf);
            // Two days back and three days forward leave the date one day after the starting date.
            assertEquals("01-04-2025", form._labdata.getText());
            type(form._txtimporto, "3");
            save(form);
            DateTime.setDateFormat("dd-MM-yyyy");
            // Data is expected to hold the millisecond value that DateParse gives for the label's
            // date.
            assertEquals(String.valueOf(DateTime.DateParse("01-04-2025")), queryString("select Data from PrimaNota"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
