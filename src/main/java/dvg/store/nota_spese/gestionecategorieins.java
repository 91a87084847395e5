/*
 * Shows and saves one expense category: the form for Descrizione, Colore and Icona sits as the
 * single item of a custom list view. When _selectedid is nonzero the form is loaded from the
 * Categoria table, and the buttons insert, update or delete that row. The Android lifecycle
 * callbacks forward to the BA runtime, which raises activity_create, activity_resume and the other
 * handlers below by name. Creation waits for the first layout pass before the globals and
 * activity_create run. The static mostCurrent instance, processBA and _selectedid are shared by
 * every handler, so the handlers only work while an instance is current.
 */
package dvg.store.nota_spese;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gestionecategorieins extends Activity implements B4AActivity {
    /**
     * Instance that the static handlers act on. It is set on create and resume, cleared on a real
     * pause, and compared against this in several callbacks so that stale instances stop early.
     */
    public static gestionecategorieins mostCurrent;
    /**
     * Set once WaitForLayout has seen a measured layout, so later polls and duplicate posts return
     * without creating the form twice.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has run, then passed to that handler as
     * its first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA, created by the first onCreate and reused by later instances; the static
     * handlers use it to raise events and to sleep.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it, so
     * only one copy of the form stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps this instance current and the
     * runtime unpaused.
     */
    public static boolean dontPause;
    /**
     * Id of the Categoria row shown. 0 means a new category, which hides the delete button, skips
     * loading and makes save insert instead of update.
     */
    public static int _selectedid;
    /**
     * Filled on the first key event, so the runtime is asked only once whether activity_keypress
     * exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public PanelWrapper _paninput = null;
    public customlistview _clvlista = null;
    public ButtonWrapper _btnsalvatabelle = null;
    public ButtonWrapper _btncancellatabelle = null;
    public EditTextWrapper _txtdescrizione = null;
    public ediselectcolor _edicolore = null;
    public imgcombo _cmbicona = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public principale _principale = null;
    public database _database = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its handler table; a later
        // one reuses it and finishes any instance left open by a pause.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "dvg.store.nota_spese",
                    "dvg.store.nota_spese.gestionecategorieins");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gestionecategorieins).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout has created the form, so handlers are not driven
        // before then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature is requested before setContentView adds content, as Android requires
        // for window features.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that the WaitForLayout poll runs afterFirstLayout again for this new instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins its layout params to
     * the measured size and runs afterFirstLayout once. A null mostCurrent, meaning the instance
     * paused in the meantime, ends the poll.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Ignores a stale instance. Otherwise it builds the activity BA and registers it weakly on the
     * shared process BA, then initialises the process globals and creates the view wrappers in
     * _globals. Only after that does it raise activity_create and activity_resume.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "dvg.store.nota_spese", "dvg.store.nota_spese.gestionecategorieins");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity, and the wrapper is
        // reinitialised before the globals run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.gestionecategorieins", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (gestionecategorieins) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler may run long enough for another instance to become current; in that
        // case resume is skipped for this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestionecategorieins) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Redraws the options menu on API 11 and up, so items added through addMenuItem during
        // activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists; any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        // Each stored item becomes a menu entry. Items marked addToBar ask for action-bar
        // placement through setShowAsAction(1), and a click raises the lower-cased event name plus
        // "_click".
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return gestionecategorieins.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and up, Back is consumed at once and handled on the next message, so the
            // handler runs outside this key callback. Other keys are handled synchronously and
            // fall through to Android when not consumed.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A handler result of null or true means the key was handled. A false result on Back
         * finishes the activity, while other keys return false to the caller.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null or true result from activity_keyup consumes the key; otherwise Android's
            // default handling runs.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current, fully created instance raises activity_pause; a stale one gets only
        // the Android pause.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (gestionecategorieins) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gestionecategorieins) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // A real pause marks the runtime paused and clears mostCurrent. This makes the static
        // handlers, a pending layout poll and a pending ResumeMessage stop touching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance going to the background without finishing is remembered, so that a new
        // onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume, where afterFirstLayout raises activity_resume
        // itself; later resumes post ResumeMessage instead.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume on the next message, but only if the instance it was made for is
     * still current, checked both before and after unpausing the runtime.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            gestionecategorieins mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestionecategorieins) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 is PERMISSION_GRANTED, so each permission is reported with a
            // true or false flag in its own activity_permissionresult event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Calls initializeProcessGlobals on the main class of the application package by reflection.
     * Any failure there becomes a RuntimeException, which stops the form from being created.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // "Anagrafica" is loaded first, so paninput and clvlista are bound and paninput has a size
        // before the inner panel is sized from it.
        mostCurrent._activity.LoadLayout("Anagrafica", mostCurrent.activityBA);
        // The form is one item of clvlista
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // The inner panel is 20 dip narrower and 20 dip lower than paninput. At density 2, with
        // paninput at 400 by 600 px, it comes out at 360 by 560 px.
        _p.SetLayoutAnimated(0, 0, 0, mostCurrent._paninput.getWidth() - Common.DipToCurrent(20),
                mostCurrent._paninput.getHeight() - Common.DipToCurrent(20));
        _p.LoadLayout("InsCategoria", mostCurrent.activityBA);
        mostCurrent._clvlista._add(_p, "");
        // Icons 001.png..100.png: the 1-based index in the combo is the Icona value
        List _icone = new List();
        _icone.Initialize();
        for (int _i = 1; _i <= 100; _i++) {
            // Zero-pads to three digits by keeping the last three characters: i = 7 gives "0007",
            // then "007.png"; i = 100 gives "000100", then "100.png".
            String _nomeicona = "000" + BA.NumberToString(_i);
            Map _voce = new Map();
            _voce.Initialize();
            _voce.Put("text", "Icona " + BA.NumberToString(_i));
            _voce.Put("Icona", _nomeicona.substring(_nomeicona.length() - 3) + ".png");
            _icone.Add(_voce.getObject());
        }
        mostCurrent._cmbicona._setitems(_icone);
        // Delete is offered only when an existing category is open.
        mostCurrent._btncancellatabelle.setVisible(_selectedid != 0);
        // Runs after setitems, so the combo already holds its 100 entries when a stored Icona
        // index is selected.
        _caricacategoria();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static void _caricacategoria() throws Exception {
        new ResumableSub_CaricaCategoria(null).resume(processBA, null);
    }

    /**
     * Two-state coroutine. State 0 sleeps for 0 ms and returns, and the runtime resumes it with
     * state 1 on a later message. State 1 loads the row and leaves state -1, which ends the loop
     * on the next pass.
     */
    public static class ResumableSub_CaricaCategoria extends BA.ResumableSub {
        gestionecategorieins parent;

        public ResumableSub_CaricaCategoria(gestionecategorieins parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // Waits until the icon combo has built its views, then shows the category
                        this.state = -1;
                        Common.Sleep(gestionecategorieins.mostCurrent.activityBA, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // Nothing is loaded for a new category. For an existing one, the id is
                        // passed as a string parameter and the first row fills the form.
                        if (_selectedid != 0) {
                            SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(), main._database.ExecQuery2(
                                    "select Descrizione,Colore,Icona from Categoria where id=?",
                                    new String[]{BA.NumberToString(_selectedid)}));
                            // When no row has this id, the form keeps its empty values; the cursor
                            // is closed in both cases.
                            if (_rs.getRowCount() > 0) {
                                _rs.setPosition(0);
                                gestionecategorieins.mostCurrent._txtdescrizione.setText(BA.ObjectToCharSequence(
                                        funz._nulltoempty(gestionecategorieins.mostCurrent.activityBA,
                                        _rs.GetString("Descrizione"))));
                                gestionecategorieins.mostCurrent._edicolore._setcolor(_rs.GetInt("Colore"));
                                // The stored Icona value becomes the combo's selected index, the
                                // same index that _btnsalvatabelle_click saves.
                                gestionecategorieins.mostCurrent._cmbicona._setselectedindex(_rs.GetInt("Icona"));
                            }
                            _rs.Close();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * An empty description after trimming shows a toast and saves nothing. Otherwise the current
     * description, color and combo index are written and the form closes.
     */
    public static String _btnsalvatabelle_click() throws Exception {
        String _descrizione = mostCurrent._txtdescrizione.getText().trim();
        if (_descrizione.length() == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Inserire la descrizione della categoria"), false);
            return "";
        }
        int _colore = mostCurrent._edicolore._getselectedcolor();
        int _icona = mostCurrent._cmbicona._getselectedindex();
        // _selectedid picks the statement: 0 inserts a new row, and any other value updates that
        // row. The parameter list follows the placeholder order.
        if (_selectedid == 0) {
            main._database.ExecNonQuery2("insert into Categoria (Descrizione,Colore,Icona) values (?,?,?)",
                    Common.ArrayToList(new Object[]{_descrizione, _colore, _icona}));
        } else {
            main._database.ExecNonQuery2("update Categoria set Descrizione=?,Colore=?,Icona=? where id=?",
                    Common.ArrayToList(new Object[]{_descrizione, _colore, _icona, _selectedid}));
        }
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btncancellatabelle_click() throws Exception {
        // Msgbox2 waits for the answer. Only the positive "Si" button deletes the row and closes
        // the form; "No" leaves everything unchanged.
        int _res = Common.Msgbox2(BA.ObjectToCharSequence("Vuoi eliminare la categoria?"),
                BA.ObjectToCharSequence("Eliminazione"), "Si", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_res == DialogResponse.POSITIVE) {
            main._database.ExecNonQuery2("delete from Categoria where id=?",
                    Common.ArrayToList(new Object[]{_selectedid}));
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Runs through initializeGlobals before activity_create, so every new instance starts with
     * fresh view wrappers.
     */
    public static String _globals() throws Exception {
        mostCurrent._paninput = new PanelWrapper();
        mostCurrent._clvlista = new customlistview();
        mostCurrent._btnsalvatabelle = new ButtonWrapper();
        mostCurrent._btncancellatabelle = new ButtonWrapper();
        mostCurrent._txtdescrizione = new EditTextWrapper();
        mostCurrent._edicolore = new ediselectcolor();
        mostCurrent._cmbicona = new imgcombo();
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process globals start at 0, the new-category case.
        _selectedid = 0;
        return "";
    }
}
