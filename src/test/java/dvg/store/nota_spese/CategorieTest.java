/*
 * Tests the category screens reached from principale's arc menu: gestionecategorie lists the
 * categories and gestionecategorieins adds, edits or deletes one. The list is read from the row
 * views and also checked against the Categoria table through queryString. Every screen change goes
 * through next (which pauses the caller) and back (which asserts the top screen finished and
 * resumes the one below), in the same order Android would use.
 */
package dvg.store.nota_spese;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: categories listed, added, edited and deleted, reached from principale's arc menu. */
public class CategorieTest extends AppTestBase {

    private static void arcItem(principale p, int index) throws Exception {
        // Opens the arc menu and taps the item at the zero-based index: 0 opens the inserimento
        // form and 2 opens the category list.
        click(p._arcmenu._button);
        click(p._arcmenu._getitem(index));
    }

    /** The descriptions shown by the list's rows, in order. */
    private static List<String> listed(gestionecategorie list) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list._clvelenco._getsize(); i++) {
            ViewGroup row = (ViewGroup) list._clvelenco._getpanel(i).getObject();
            // Assumes the second child of each row is the TextView holding the description; any
            // other layout makes the cast fail.
            names.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return names;
    }

    private static int rowOf(gestionecategorie list, String name) throws Exception {
        // indexOf returns the first match, so with duplicate descriptions the first row is used.
        int index = listed(list).indexOf(name);
        assertTrue(name + " not listed", index >= 0);
        return index;
    }

    /** The texts that an imgcombo shows when the user opens its drop-down. */
    private static List<String> offered(imgcombo combo) throws Exception {
        // The click opens the drop-down, which fills _clvricerca; the list is read only after
        // that.
        click(combo._absicon);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < combo._clvricerca._getsize(); i++) {
            texts.add(((imgcombo._itemcombo) combo._clvricerca._getvalue(i)).Testo.getText());
        }
        return texts;
    }

    @Test
    public void categoryIsAddedRenamedOfferedAndDeleted() throws Exception {
        principale p = enterApp("Anna");
        arcItem(p, 2);
        gestionecategorie list = next(p, gestionecategorie.class);
        // A fresh database holds the ten default categories that MainTest lists.
        assertEquals(10, list._clvelenco._getsize());

        click(list._aggiungi);
        gestionecategorieins ins = next(list, gestionecategorieins.class);
        type(ins._txtdescrizione, "Viaggi");
        click(ins._edicolore._clearpanel);
        click(ins._edicolore._panel3);
        click(ins._cmbicona._absicon);
        // Drop-down row 11 comes back as selected index 12 and is stored as Icona 12, so the row
        // position and the stored icon index differ by one.
        click(ins._cmbicona._clvricerca._getpanel(11));
        click(ins._btnsalvatabelle);
        back(ins, list);
        int row = rowOf(list, "Viaggi");
        assertEquals(11, listed(list).size());

        click(list._clvelenco._getpanel(row));
        ins = next(list, gestionecategorieins.class);
        assertEquals("Viaggi", ins._txtdescrizione.getText());
        assertEquals(ins._edicolore._getcolors().Get(3), ins._edicolore._getselectedcolor());
        assertEquals(12, ins._cmbicona._getselectedindex());
        type(ins._txtdescrizione, "Vacanze");
        click(ins._edicolore._clearpanel);
        click(ins._edicolore._panel5);
        // The colour value is read before saving, so it can be compared with the Colore column
        // below, which is expected to read colour followed by ",12".
        int colour = (Integer) ins._edicolore._getcolors().Get(5);
        click(ins._btnsalvatabelle);
        back(ins, list);
        assertFalse(listed(list).contains("Viaggi"));
        rowOf(list, "Vacanze");
        assertEquals(colour + ",12", queryString("select Colore||','||Icona from Categoria where Descrizione='Vacanze'"));

        click(list._btnchiudi);
        back(list, p);
        arcItem(p, 0);
        inserimento form = next(p, inserimento.class);
        assertTrue(offered(form._cmbcategoria).contains("Vacanze"));
        click(form._btnchiudi);
        back(form, p);

        arcItem(p, 2);
        list = next(p, gestionecategorie.class);
        click(list._clvelenco._getpanel(rowOf(list, "Vacanze")));
        ins = next(list, gestionecategorieins.class);
        // The positive answer is registered before the delete click, because the confirmation
        // dialog opens during that click's idle.
        answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        click(ins._btncancellatabelle);
        assertEquals("Vuoi eliminare la categoria?", latestDialogMessage());
        back(ins, list);
        assertFalse(listed(list).contains("Vacanze"));
        assertEquals("0", queryString("select count(*) from Categoria where Descrizione='Vacanze'"));
    }

    @Test
    public void emptyDescriptionIsRefusedAndNoKeepsTheCategory() throws Exception {
        principale p = enterApp("Anna");
        arcItem(p, 2);
        gestionecategorie list = next(p, gestionecategorie.class);

        click(list._aggiungi);
        gestionecategorieins ins = next(list, gestionecategorieins.class);
        // A new category is still unsaved, so its delete button is hidden.
        assertEquals("a new category has nothing to delete", View.GONE,
                ((View) ins._btncancellatabelle.getObject()).getVisibility());
        // Blank spaces count as an empty description: a toast appears, the screen stays open and
        // the table keeps its 10 rows.
        type(ins._txtdescrizione, "   ");
        click(ins._btnsalvatabelle);
        assertEquals("Inserire la descrizione della categoria", ShadowToast.getTextOfLatestToast());
        assertFalse(ins.isFinishing());
        assertEquals("10", queryString("select count(*) from Categoria"));
        // Back closes the form without saving; back() then checks that it finished.
        ins.onBackPressed();
        back(ins, list);

        click(list._clvelenco._getpanel(rowOf(list, "Salute")));
        ins = next(list, gestionecategorieins.class);
        // A negative answer keeps the category: the screen stays open and the row is still there.
        answerNextDialog(AlertDialog.BUTTON_NEGATIVE);
        click(ins._btncancellatabelle);
        assertEquals("Vuoi eliminare la categoria?", latestDialogMessage());
        assertFalse(ins.isFinishing());
        assertEquals("1", queryString("select count(*) from Categoria where Descrizione='Salute'"));
    }
}
