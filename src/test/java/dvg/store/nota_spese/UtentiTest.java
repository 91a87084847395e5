/*
 * Follows users from principale's settings page into the user list (gestioneutenti) and its edit
 * form (gestioneutenteins), checking what the list shows against the Utenti table read with
 * queryString. The first test takes one user through insert, edit, the insert form's user choice
 * and delete; the second covers a blank name and a declined delete.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import b4a.example3.customlistview;

/** Issue 8: users listed, added, edited and deleted, reached from principale's settings page. */
public class UtentiTest extends AppTestBase {

    private static String texts(View view) {
        // A TextView gives its text plus a space without looking further, empty texts included;
        // other leaf views give nothing. rows trims the trailing space, so a one-label row equals
        // just the name.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts shown by each row of a list. */
    private static List<String> rows(customlistview list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list._getsize(); i++) shown.add(texts((View) list._getpanel(i).getObject()).trim());
        return shown;
    }

    private static void clickRow(customlistview list, String text) {
        for (int i = 0; i < list._getsize(); i++) {
            // Matches by contains, so the first row holding the text wins; "Mario" would also pick
            // "Mario Rossi".
            if (rows(list).get(i).contains(text)) {
                click(list._getpanel(i));
                return;
            }
        }
        fail(text + " not listed in " + rows(list));
    }

    /** From the bottom menu's last icon (the settings page), the row "Impostazione utenti". */
    private static gestioneutenti openUsers(principale p) {
        page(p, 4);
        clickRow(p._clvimpostazioni, "Impostazione utenti");
        return next(p, gestioneutenti.class);
    }

    @Test
    public void userIsAddedEditedOfferedAndDeleted() throws Exception {
        principale p = enterApp("Anna");
        gestioneutenti list = openUsers(p);
        // The name typed at entry, Anna, is not a row of Utenti: the list starts empty and the
        // count is 0 after the one delete, yet the insert form still offers her ahead of the saved
        // users.
        assertEquals(0, list._clvelenco._getsize());

        click(list._aggiungi);
        gestioneutenteins ins = next(list, gestioneutenteins.class);
        type(ins._txtnome, "Mario Rossi");
        type(ins._txtcodicefiscale, "RSSMRA80A01H501U");
        type(ins._txtindirizzo, "Via Roma 1");
        type(ins._txtcitta, "Torino");
        type(ins._txtcellulare, "3331234567");
        type(ins._txtmail, "mario@example.it");
        // Clearing the picker, then choosing panel6, gives the colour stored in colore and shown
        // again when the user is reopened.
        click(ins._edicolore._clearpanel);
        click(ins._edicolore._panel6);
        int colour = ins._edicolore._getselectedcolor();
        click(ins._btnsalvatabelle);
        back(ins, list);
        assertEquals(Arrays.asList("Mario Rossi"), rows(list._clvelenco));

        clickRow(list._clvelenco, "Mario Rossi");
        ins = next(list, gestioneutenteins.class);
        assertEquals("Torino", ins._txtcitta.getText());
        assertEquals("mario@example.it", ins._txtmail.getText());
        assertEquals(colour, ins._edicolore._getselectedcolor());
        type(ins._txtnome, "Maria Rossi");
        type(ins._txtcellulare, "3337654321");
        click(ins._btnsalvatabelle);
        back(ins, list);
        assertEquals(Arrays.asList("Maria Rossi"), rows(list._clvelenco));
        // The edit changed only name and mobile; the other fields keep what was first saved, and
        // isattivo is 1.
        assertEquals("Maria Rossi|RSSMRA80A01H501U|Via Roma 1|Torino|3337654321|mario@example.it|" + colour + "|1",
                queryString("select denominazione||'|'||cf||'|'||indirizzo||'|'||citta||'|'||telefono_cellulare||'|'"
                        + "||email||'|'||colore||'|'||isattivo from Utenti"));

        click(list._btnchiudi);
        back(list, p);
        click(p._arcmenu._button);
        click(p._arcmenu._getitem(0));
        inserimento form = next(p, inserimento.class);
        // The combo's icon opens its search list, whose rows are the offered users.
        click(form._cmbutente._absicon);
        List<String> offered = rows(form._cmbutente._clvricerca);
        assertEquals(Arrays.asList("Anna", "Maria Rossi"), offered);
        click(form._btnchiudi);
        back(form, p);

        list = openUsers(p);
        clickRow(list._clvelenco, "Maria Rossi");
        ins = next(list, gestioneutenteins.class);
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(ins._btncancellatabelle);
        assertEquals("Vuoi eliminare l'utente?", latestDialogMessage());
        back(ins, list);
        assertEquals(0, list._clvelenco._getsize());
        assertEquals("0", queryString("select count(*) from Utenti"));
    }

    @Test
    public void emptyNameIsRefusedAndNoKeepsTheUser() throws Exception {
        principale p = enterApp("Anna");
        gestioneutenti list = openUsers(p);

        click(list._aggiungi);
        gestioneutenteins ins = next(list, gestioneutenteins.class);
        assertEquals("a new user has nothing to delete", View.GONE,
                ((View) ins._btncancellatabelle.getObject()).getVisibility());
        type(ins._txtnome, "  ");
        type(ins._txtcitta, "Torino");
        click(ins._btnsalvatabelle);
        // A name of only spaces is refused with a toast; the form stays open and no row is
        // written.
        assertEquals("Inserire il nome dell'utente", ShadowToast.getTextOfLatestToast());
        assertFalse(ins.isFinishing());
        assertEquals("0", queryString("select count(*) from Utenti"));
        type(ins._txtnome, "Luca");
        click(ins._btnsalvatabelle);
        back(ins, list);

        clickRow(list._clvelenco, "Luca");
        ins = next(list, gestioneutenteins.class);
        // No to the delete question keeps the form open and Luca in the table.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        click(ins._btncancellatabelle);
        assertEquals("Vuoi eliminare l'utente?", latestDialogMessage());
        assertFalse(ins.isFinishing());
        assertEquals("1", queryString("select count(*) from Utenti where denominazione='Luca'"));
    }
}
