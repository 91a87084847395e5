/*
 * Tests buying the full version from principale's settings page and restoring a purchase when the
 * app starts, using the test hooks of BillingClientWrapper. The purchase state is checked through
 * ad.txt in the app's files directory and through main's _adfileexists and _adenabled flags. An
 * @After step consumes the purchase recorded under this class's token, so later tests do not find
 * it.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BillingClientWrapper;

/** Issue 9: buying the full version and restoring purchases on the billing stand-in, which answers unpaid. */
public class BillingTest extends AppTestBase {
    /**
     * A token unique to this class, so consuming it removes only this class's recorded purchase.
     */
    private static final String TOKEN = "token-of-BillingTest";

    /** The stand-in keeps recorded purchases in a static list: consume the one this class records. */
    @After
    public void consumeRecordedPurchase() {
        // A BA built on the application context exists only so Consume can be called outside any
        // activity; the idle lets its callbacks run.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "dvg.store.nota_spese", "BillingTest");
        new BillingClientWrapper().Consume(ba, TOKEN, "");
        idle(100);
    }

    private static File adMarker() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad.txt");
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View settingsRow(principale p, String text) {
        for (int i = 0; i < p._clvimpostazioni._getsize(); i++) {
            View row = (View) p._clvimpostazioni._getpanel(i).getObject();
            if (shows(row, text)) return row;
        }
        // Returns null when no settings row shows the text; a caller that clicks the result then
        // fails with a NullPointerException.
        return null;
    }

    /** A first start: the user types a name, skips the wizard, lands on principale and taps the settings page. */
    private static principale toSettings() {
        principale p = enterApp("Mario");
        // Page 4 of the bottom menu is the settings page, which the header label confirms.
        page(p, 4);
        assertEquals("Impostazioni", p._labinfo.getText());
        return p;
    }

    @Test
    public void buyingFromTheSettingsRowEndsUnpaid() throws Exception {
        principale p = toSettings();
        settingsRow(p, "Acquista versione full").performClick();
        idle(1000);
        assertFalse(adMarker().exists());
        assertFalse(main._adfileexists);
        assertFalse(main._adenabled);
        // The row is still offered because the purchase never completed.
        assertNotNull(settingsRow(p, "Acquista versione full"));

        // The same buy, as the row runs it: it reaches its end (state -1) instead of waiting for ever
        BA.ResumableSub buy = principale._query_buy("inapp", main._ads_sdk_id).getObject();
        idle(1000);
        assertEquals(-1, buy.state);
        assertFalse(adMarker().exists());
    }

    @Test
    public void aRecordedPurchaseIsRestoredAtStartAndALaterStartFindsIt() throws Exception {
        // The no-ads product id main._ads_sdk_id is a hidden string that stays empty
        BillingClientWrapper.recordPurchaseForTest("", TOKEN);
        // The first start restores the recorded purchase and writes the ad.txt marker.
        startApp();
        assertTrue(adMarker().exists());
        assertTrue(main._adfileexists);

        // The purchase is consumed and the statics are reset, so the second start can find the
        // purchase only through the ad.txt file.
        consumeRecordedPurchase();
        newProcess();
        startApp();
        assertTrue(main._adfileexists);
        assertTrue(main._adenabled);
    }
}
