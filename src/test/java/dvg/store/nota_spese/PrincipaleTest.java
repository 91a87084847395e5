/*
 * Runs principale under Robolectric and checks its calendar, register, trends, statistics and
 * settings pages, its arc menu and its back key. Every test begins with open, which starts main,
 * skips its wizard and builds principale from the intent main started. Entries reach PrimaNota
 * either through the arc menu and the insert form (add) or by direct SQL (sql). The pages are then
 * read back by flattening each list row's texts into one string. Many checks read static fields of
 * principale and main, such as _currentdate, _inserttype, _selectedid and _pendingaction.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import b4a.example3.customlistview;

/** Issue 5: principale's pages, arc menu and back key, with the rules they rest on. */
public class PrincipaleTest extends AppTestBase {
    /**
     * ARGB colours compared with getCurrentTextColor: GREEN for a positive balance and for income
     * amounts, RED for a zero or negative balance, EXPENSE for expense amounts in the register.
     */
    private static final int GREEN = -14299633, RED = 0xFFFF0000, EXPENSE = -39088;
    private ActivityController<main> mc;
    private ActivityController<principale> pc;
    private principale p;

    /** Starts the app, types a name in the wizard and skips it: main starts principale. */
    private void open() {
        mc = Robolectric.buildActivity(main.class).setup();
        idle(2500);
        main m = main.mostCurrent;
        type(m._txtnome, "Mario");
        click(m._startwizard._btnskip);
        Intent intent = Shadows.shadowOf(m).getNextStartedActivity();
        // The skip button must have started principale; building it from that same intent keeps
        // any extras main put in it.
        assertEquals(principale.class.getName(), intent.getComponent().getClassName());
        pc = Robolectric.buildActivity(principale.class, intent).setup();
        p = pc.get();
        idle(600);
    }

    /**
     * Index 1 is the register, 2 the trends, 3 the statistics and 4 the settings, as the titles
     * checked below show; open leaves the calendar showing.
     */
    private void page(int index) {
        page(p, index);
    }

    /** Opens the arc menu and clicks its item (1 income, 2 expense, 3 categories). */
    private void arcItem(int position) throws Exception {
        ((View) p._arcmenu._button.getObject()).performClick();
        idle(400);
        ((View) p._arcmenu._getitem(position - 1).getObject()).performClick();
        idle(400);
    }

    /** Adds an entry through the arc menu and the insert page, on principale's current date. */
    private void add(int position, String amount, String note, String category) throws Exception {
        arcItem(position);
        // Pauses principale while the insert page covers it, so the resume at the end goes through
        // principale's resume path before the pages are read again.
        pc.pause();
        inserimento ins = follow(p, inserimento.class);
        idle(1000);
        type(inserimento.mostCurrent._txtimporto, amount);
        type(inserimento.mostCurrent._txtannotazione, note);
        if (category != null) inserimento.mostCurrent._cmbcategoria._setselectedtext(category);
        click(inserimento.mostCurrent._btnsalva);
        assertTrue(ins.isFinishing());
        pc.resume();
        idle(1000);
    }

    private void clickDay(int day) {
        // Only children tagged with a Long count as day cells, so other labels in the panel are
        // skipped even when their text is a number; the first cell with the day's number wins, and
        // no match fails the test.
        ViewGroup cal = p._edicalendarioeventi._calepanel.getObject();
        for (int i = 0; i < cal.getChildCount(); i++) {
            View v = cal.getChildAt(i);
            if (v.getTag() instanceof Long && String.valueOf(day).equals(String.valueOf(((TextView) v).getText()))) {
                v.performClick();
                idle(300);
                return;
            }
        }
        fail("no day " + day);
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Depth first, each non-empty text is followed by '|', so a trends row reads
        // "Entrate|100.00|100 ( >500% )|" and empty labels add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static List<String> rows(customlistview clv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < clv._getsize(); i++) out.add(texts((View) clv._getpanel(i).getObject()));
        return out;
    }

    /** The first view of the class in the row, depth first. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // With a text given, type must be a TextView class, since the view is cast to read its
        // text; returns null when nothing matches.
        if (type.isInstance(v) && (text == null || text.equals(String.valueOf(((TextView) v).getText())))) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    private static View row(customlistview clv, int i) {
        return (View) clv._getpanel(i).getObject();
    }

    private static void sql(String sql, Object... args) {
        // Writes to main's database without the insert form; the callers pass Data as DateTime
        // ticks, such as principale._currentdate plus multiples of TicksPerDay.
        main._database.ExecNonQuery2(sql, Common.ArrayToList(args));
    }

    @Test
    public void calendarDayClickShowsTheBalanceAtThatDay() throws Exception {
        open();
        assertEquals("Calendario spese", p._labinfo.getText());
        assertEquals("0,00", p._labvaloresaldo.getText());
        assertEquals(RED, p._labvaloresaldo.getObject().getCurrentTextColor());
        // Clicking a day makes it principale's current date, which add uses: the expense lands on
        // day 1 and the income on day 2 of the shown month.
        clickDay(1);
        add(2, "40", "Pane", "Spesa");
        clickDay(2);
        add(1, "100", "Stipendio", null);

        // The balance is cumulative up to the chosen day: day 1 shows -40, day 2 shows 100 - 40 =
        // 60 and turns green, while zero stayed red.
        clickDay(1);
        assertEquals("-40,00", p._labvaloresaldo.getText());
        assertEquals(RED, p._labvaloresaldo.getObject().getCurrentTextColor());
        clickDay(2);
        assertEquals("60,00", p._labvaloresaldo.getText());
        assertEquals(GREEN, p._labvaloresaldo.getObject().getCurrentTextColor());
    }

    /**
     * In Europe/Rome the target month has the 25-hour day of the return to winter time. A day cell
     * computed as the month's start plus whole 24-hour steps would land at 23:00 of the day
     * before, so the date would read 29 and the midnight entry would be left out of the balance;
     * both assertions catch that.
     */
    @Test
    public void calendarDayAfterSummerTimeEndsIsThatDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        try {
            open();
            // back to October 2026 with the calendar's month button; summer time ended on Sunday 25
            View prevMonth = find(p._edicalendarioeventi._headerpanel.getObject(), android.widget.Button.class, null);
            // year * 12 + month orders months across years in one comparison; the loop clicks
            // until the current date reaches the target month, at most 120 times, and not at all
            // if it is already there or earlier.
            for (int i = 0; i < 120 && DateTime.GetYear(principale._currentdate) * 12 + DateTime.GetMonth(principale._currentdate) > 2026 * 12 + 10; i++) {
                prevMonth.performClick();
                idle(100);
            }
            DateTime.setDateFormat("dd-MM-yyyy");
            // The entry sits at midnight of day 30 in the default zone, so it only counts if the
            // selected day's moment is that midnight or later.
            sql("insert into PrimaNota (Data, entrata) values (?, 100)", DateTime.DateParse("30-10-2026"));
            clickDay(30);
            assertEquals("30-10-2026", DateTime.Date(principale._currentdate));
            assertEquals("100,00", p._labvaloresaldo.getText());
        } finally {
            // The default zone is JVM-wide; restoring it keeps the other tests in the zone they
            // started with.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void registerShowsEntriesUpToTheDayOpensAndDeletesThem() throws Exception {
        open();
        page(1);
        assertEquals("Registro spese", p._labinfo.getText());
        String today = String.valueOf(p._labdatatestata.getText());
        // _btnmenof moves the register back a day, so the income is saved on yesterday; _btnpiuf
        // returns to today, as the next assertion checks.
        click(p._btnmenof);
        add(1, "1000", "Stipendio", null);
        click(p._btnpiuf);
        assertEquals(today, p._labdatatestata.getText());
        add(2, "2.5", "Pane", "Spesa");

        List<String> rows = rows(p._clvelencospese);
        assertEquals(2, rows.size());
        // Newest first: today's expense is row 0 and yesterday's income row 1; each row holds the
        // note, the wizard's user and the amount as typed, "2.5" or "1000".
        assertTrue(rows.get(0), rows.get(0).startsWith("Pane|") && rows.get(0).contains("|Mario|2.5|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Stipendio|") && rows.get(1).contains("|Mario|1000|"));
        assertEquals(EXPENSE, find(row(p._clvelencospese, 0), TextView.class, "2.5").getCurrentTextColor());
        assertEquals(GREEN, find(row(p._clvelencospese, 1), TextView.class, "1000").getCurrentTextColor());
        assertEquals("997,50", p._labsaldo2.getText());

        // The previous-day label shows yesterday, where only the income exists, so the balance is
        // 1.000,00, with a dot for thousands and a comma for decimals.
        click(p._labprecedente);
        assertEquals(today, p._labsuccessivo.getText());
        assertEquals(1, p._clvelencospese._getsize());
        assertTrue(rows(p._clvelencospese).get(0).startsWith("Stipendio|"));
        assertEquals("1.000,00", p._labsaldo2.getText());
        click(p._labsuccessivo);
        assertEquals(today, p._labdatatestata.getText());
        assertEquals(2, p._clvelencospese._getsize());

        int pane = Integer.parseInt(queryString("select id from PrimaNota where Annotazione='Pane'"));
        // Row 0 is the expense, so a click opens the insert page to edit it: _selectedid is its id
        // and _inserttype is 2, the expense type.
        row(p._clvelencospese, 0).performClick();
        idle(300);
        assertEquals(inserimento.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(pane, principale._selectedid);
        assertEquals(2, principale._inserttype);

        // The answer is registered before the long click that shows the delete question; No leaves
        // both the table rows and the list rows.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        row(p._clvelencospese, 0).performLongClick();
        idle(300);
        assertEquals("Vuoi eliminare la spesa?", latestDialogMessage());
        assertEquals("2", queryString("select count(*) from PrimaNota"));
        assertEquals(2, p._clvelencospese._getsize());
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        row(p._clvelencospese, 0).performLongClick();
        idle(300);
        assertEquals("Stipendio", queryString("select group_concat(Annotazione) from PrimaNota"));
        assertEquals(1, p._clvelencospese._getsize());
        assertTrue(rows(p._clvelencospese).get(0).startsWith("Stipendio|"));
    }

    @Test
    public void trendsShowIncomeExpenseAndCategoriesAgainstThePreviousPeriod() throws Exception {
        open();
        add(1, "100", "Stipendio", null);
        add(2, "30", "Pane", "Spesa");
        // Both entries are on today and nothing falls in the window before, so each change is the
        // full amount and the percentage shows as >500%.
        page(2);
        assertEquals("Andamenti", p._labinfo.getText());
        List<String> rows = rows(p._clvandamenti);
        assertEquals(4, rows.size());
        // Trends print totals with a dot and two decimals (100.00) and changes without decimals,
        // unlike the comma-formatted balances.
        assertEquals("Entrate|100.00|100 ( >500% )|", rows.get(0));
        assertEquals("Uscite|30.00|30 ( >500% )|", rows.get(1));
        assertEquals("Categorie|", rows.get(2));
        assertEquals("Spesa|30|30 ( >500% )|", rows.get(3));
        // income up: green arrow up (suVerde); expense up: red arrow up (suRosso)
        assertSame(principale._trendicons.Get(3), icon(row(p._clvandamenti, 0)));
        assertSame(principale._trendicons.Get(2), icon(row(p._clvandamenti, 1)));
    }

    private static Bitmap icon(View row) {
        // assertSame needs the very Bitmap held in _trendicons, so the row must show that bitmap
        // through a BitmapDrawable.
        return ((BitmapDrawable) find(row, ImageView.class, null).getDrawable()).getBitmap();
    }

    @Test
    public void trendWindowsAre7And30DaysBeforeTheCurrentDay() throws Exception {
        open();
        long today = principale._currentdate;
        sql("insert into PrimaNota (Data, CodCategoria, uscita) values (?, 8, 50)", today - 10 * DateTime.TicksPerDay);
        sql("insert into PrimaNota (Data, CodCategoria, uscita) values (?, 8, 5)", today - 7 * DateTime.TicksPerDay);
        sql("insert into PrimaNota (Data, CodCategoria, uscita) values (?, 8, 20)", today - 3 * DateTime.TicksPerDay);
        // Tomorrow's 1000 lies after the current day and appears in neither window below.
        sql("insert into PrimaNota (Data, CodCategoria, uscita) values (?, 8, 1000)", today + DateTime.TicksPerDay);
        // The 7-day change is 20 - (50 + 5) = -35, and -35 / 55 rounds to -63.64%.
        page(2);
        // 7 days: (today-7d, today] holds 20; the previous 7 days (today-14d, today-7d] hold 50 + 5
        assertEquals("Uscite|20.00|-35 ( -63.64% )|", rows(p._clvandamenti).get(1));
        click(p._r30gg);
        // 30 days: 20 + 5 + 50, nothing in the 30 days before
        assertEquals("Uscite|75.00|75 ( >500% )|", rows(p._clvandamenti).get(1));
    }

    @Test
    public void statisticsShowThePieRowsAndTheBarChart() throws Exception {
        open();
        add(1, "100", "Stipendio", null);
        add(2, "30", "Pane", "Spesa");
        page(3);
        DateTime.setDateFormat("dd-MM-yyyy");
        assertEquals("Statistiche al " + DateTime.Date(principale._currentdate), p._labtitgraf1.getText());
        List<String> rows = rows(p._clvgrafici);
        assertEquals(5, rows.size());
        assertEquals("Rapporto entrate uscite 30gg|", rows.get(0));
        assertEquals("Spese a 60 gg|30,00|", rows.get(2));
        assertEquals("Entrate a 60 gg|100,00|", rows.get(3));
        assertEquals("Spese per utente 30gg|30,00|", rows.get(4));
        // The first pie slice is the wizard's user with only the 30 of expenses; the 100 of income
        // does not enter it.
        piechart._slice user = (piechart._slice) p._graficotorta._slices.Get(0);
        assertEquals("Mario", user.Name);
        assertEquals(30.0, user.Value, 0.001);
        assertNotNull(p._pangrafico.getObject().getBackground());
    }

    @Test
    public void settingsListTheirRowsAndOpenTheirPages() throws Exception {
        open();
        page(4);
        assertEquals("Impostazioni", p._labinfo.getText());
        List<String> rows = rows(p._clvimpostazioni);
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).startsWith("Versione App|"));
        assertTrue(rows.get(1).startsWith("Impostazione utenti|"));
        assertTrue(rows.get(2).startsWith("Categorie|"));
        assertTrue(rows.get(3).startsWith("Wizard parametri iniziali|"));
        assertTrue(rows.get(4).startsWith("Acquista versione full|"));
        row(p._clvimpostazioni, 1).performClick();
        assertEquals(gestioneutenti.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        row(p._clvimpostazioni, 2).performClick();
        assertEquals(gestionecategorie.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        row(p._clvimpostazioni, 3).performClick();
        // The wizard row is checked through main's pending action, 2, and principale finishing,
        // not through a started intent.
        assertEquals(2, main._pendingaction);
        assertTrue(p.isFinishing());
    }

    @Test
    public void arcMenuStartsInsertWithTheTypeAndCategories() throws Exception {
        open();
        ((View) p._arcmenu._button.getObject()).performClick();
        idle(400);
        assertTrue(p._arcmenu.IsOpen());
        assertEquals(View.VISIBLE, ((View) p._arcmenu._getitem(0).getObject()).getVisibility());
        ((View) p._arcmenu._button.getObject()).performClick();
        idle(400);
        assertFalse(p._arcmenu.IsOpen());
        // Expected insert type for positions 1 and 2: 1 income, 2 expense; _selectedid 0 marks a
        // new entry rather than an edit of a stored id.
        int[] types = {1, 2};
        for (int position = 1; position <= 2; position++) {
            arcItem(position);
            assertFalse(p._arcmenu.IsOpen());
            assertEquals(inserimento.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
            assertEquals(types[position - 1], principale._inserttype);
            assertEquals(0, principale._selectedid);
        }
        arcItem(3);
        assertEquals(gestionecategorie.class.getName(), Shadows.shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyClosesTheArcThenAsksAndYesLeavesTheApp() throws Exception {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((View) p._arcmenu._button.getObject()).performClick();
        idle(400);
        // With the menu open, back only closes it and no dialog has been shown in this test.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(400);
        assertFalse(p._arcmenu.IsOpen());
        assertNull(ShadowDialog.getLatestDialog());

        p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        idle(300);
        assertEquals("Esco dal programma?", latestDialogMessage());
        assertFalse(p.isFinishing());

        // Yes finishes principale and leaves action 1 in main._pendingaction; main acts on it when
        // resumed, finishing itself, which pausing and resuming mc brings about.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        idle(300);
        assertTrue(p.isFinishing());
        assertEquals(1, main._pendingaction);
        mc.pause().resume();
        idle(300);
        assertTrue(mc.get().isFinishing());
    }

    @Test
    public void balanceByDateCountsEntriesUpToThatMoment() throws Exception {
        open();
        long d = principale._currentdate - 5 * DateTime.TicksPerDay;
        sql("insert into PrimaNota (Data, entrata) values (?, 100)", d);
        sql("insert into PrimaNota (Data, uscita) values (?, 30)", d + DateTime.TicksPerDay);
        sql("insert into PrimaNota (Data, uscita) values (?, 100)", d + 2 * DateTime.TicksPerDay);
        // Entries count when their Data is at or before the given tick: one tick before d gives 0,
        // d gives 100, the last tick of that day still 100, the next day 100 - 30 = 70 and the
        // third 70 - 100 = -30.
        assertEquals(0, funz._getbalancebydate(p.activityBA, d - 1), 0.001);
        assertEquals(100, funz._getbalancebydate(p.activityBA, d), 0.001);
        assertEquals(100, funz._getbalancebydate(p.activityBA, d + DateTime.TicksPerDay - 1), 0.001);
        assertEquals(70, funz._getbalancebydate(p.activityBA, d + DateTime.TicksPerDay), 0.001);
        assertEquals(-30, funz._getbalancebydate(p.activityBA, d + 2 * DateTime.TicksPerDay), 0.001);
    }

    /** Grid lines above the X axis in a column right of the bars (the rows hold January's values). */
    private int gridLines() {
        // Reads the x column 8 dip plus 2 px from the bitmap's right edge, for y from 36 dip down
        // to 34 dip above the bottom, both less 2 px; each run of consecutive pixels other than -1
        // counts as one line, so a line several pixels thick counts once.
        Bitmap b = ((BitmapDrawable) p._pangrafico.getObject().getBackground()).getBitmap();
        int x = b.getWidth() - Common.DipToCurrent(8) - 2, lines = 0;
        boolean in = false;
        for (int y = Common.DipToCurrent(36) - 2; y < b.getHeight() - Common.DipToCurrent(34) - 2; y++) {
            boolean line = b.getPixel(x, y) != -1;
            if (line && !in) lines++;
            in = line;
        }
        return lines;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barChartScaleStepsFollowTheYearsHighestMonth() throws Exception {
        open();
        page(3);
        DateTime.setDateFormat("yyyy");
        String year = DateTime.Date(DateTime.getNow());
        DateTime.setDateFormat("dd-MM-yyyy");
        long january = DateTime.DateParse("10-01-" + year);
        // highest month total -> Y interval: a sixth of it below 100 gives 50, up to 1000 its hundreds,
        // above 1000 the thousand below it, at most 5000
        double[][] cases = {{0, 50}, {594, 50}, {600, 100}, {6000, 1000}, {12000, 1000}, {12006, 2000},
                {18000, 2000}, {24000, 3000}, {24006, 4000}, {30000, 4000}, {30006, 5000}, {60000, 5000}};
        for (double[] c : cases) {
            sql("delete from PrimaNota");
            sql("insert into PrimaNota (Data, entrata) values (?, ?)", january, c[0]);
            principale._loadbarchart();
            // Expected lines are floor((max + 10) / interval): 600 gives floor(610 / 100) = 6, 594
            // gives floor(604 / 50) = 12, 0 gives 0, and 60000, at the 5000 cap, gives 12.
            assertEquals("max " + c[0], (int) Math.floor((c[0] + 10) / c[1]), gridLines());
        }
    }
}
