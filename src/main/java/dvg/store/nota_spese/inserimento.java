/*
 * Screen that creates or edits one row of the PrimaNota table, either an income or an expense
 * depending on principale._inserttype; principale._selectedid 0 means a new entry and any other
 * value is the id to edit. The Activity lifecycle methods forward everything to processBA, which
 * raises the lower-case events handled by the static _activity_create, _btn..._click and helper
 * subs. The form is built only after WaitForLayout sees a measured layout. Static _data holds the
 * chosen day in ticks and static _categorie holds the category list, whose order must match the
 * category combo because saving maps the combo index back into it.
 */
package dvg.store.nota_spese;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Per-instance state is reached through mostCurrent, the instance currently shown, so the static
 * subs below use views only while an instance is current.
 */
public class inserimento extends Activity implements B4AActivity {
    public static inserimento mostCurrent;
    /**
     * Set once WaitForLayout has handed off to afterFirstLayout, and reset in every onCreate so
     * each new instance waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create in this process has been raised, and passed to it as
     * the firsttime flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it,
     * so only one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks processBA paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Day shown and saved, in ticks. It starts from principale._currentdate for a new entry or
     * from the stored Data for an edit, and the minus and plus buttons move it by one day.
     */
    public static long _data;
    /**
     * Category maps in the order handed to _cmbcategoria; combo index i (one-based) refers to
     * element i-1.
     */
    public static List _categorie;
    /**
     * Looked up on the first key event so subExists is asked only once per instance; null means
     * not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public LabelWrapper _labtitolo = null;
    public ButtonWrapper _btnchiudi = null;
    public ButtonWrapper _btnmenof = null;
    public ButtonWrapper _btnpiuf = null;
    public ButtonWrapper _btnsalva = null;
    public LabelWrapper _labdata = null;
    public EditTextWrapper _txtimporto = null;
    public EditTextWrapper _txtannotazione = null;
    public imgcombo _cmbcategoria = null;
    public imgcombo _cmbutente = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public principale _principale = null;
    public database _database = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide BA is made only by the first instance in the process. Later instances
        // reuse it and instead finish the instance kept in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "dvg.store.nota_spese",
                    "dvg.store.nota_spese.inserimento");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (inserimento).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Cleared so that no BA from an earlier instance is used until afterFirstLayout sets the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; the first 5 ms poll is posted here only when
        // that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then fixes its layout params to
     * the measured size and calls afterFirstLayout exactly once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Guards against a second run after the hand-off, and against an instance that has
            // already paused and cleared mostCurrent.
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
     * Builds the activity BA and wrapper, runs the process and activity globals, then raises
     * activity_create and activity_resume; the mostCurrent checks keep a replaced instance from
     * going on.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "dvg.store.nota_spese", "dvg.store.nota_spese.inserimento");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.inserimento", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (inserimento) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can finish or replace this instance, in which case the resume step is
        // skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (inserimento) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt from any items activity_create added through
        // addMenuItem; invalidateOptionsMenu exists from API 11.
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
        // Items are collected before the menu exists and only turned into real MenuItems in
        // onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for it exists; reflection is used for
            // the ActionBar calls, and any failure is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu completely, so the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul before _click is appended, so an item with
            // event name MnuAdd raises mnuadd_click.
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
        return inserimento.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order of handling: a hook may consume the key first, then activity_keypress if that sub
        // exists, and otherwise the default handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is reported as handled at once, and the event, with a
            // possible finish, runs on the next handler turn outside the key dispatch.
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

        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. With false, back closes the screen and any
            // other key falls through to the default handling.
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
            // As with keypress, a null or true result consumes the key-up.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // An instance that never completed its first layout, or that has already been replaced,
        // raises no pause event.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (inserimento) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (inserimento) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so that, if a new instance is created while this one is only paused, its onCreate
        // can finish this one.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance no longer needs to be finished by the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null before the first layout; in that case afterFirstLayout raises
        // activity_resume itself, so no message is posted.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume on the next handler turn, and only if the same instance is still
     * current when it runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            inserimento mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (inserimento) Resume **");
            // A second check keeps the event from reaching an instance that was replaced in the
            // meantime.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // processBA handles the result first; hooks get only the request and result codes, not the
        // data.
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
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission raises
            // its own event with true when granted.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Process globals are initialized by reflection on the class <package>.main; any failure, such
     * as a missing class, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs activity_create as a resumable sub so it can Sleep. parent is null, and the body
     * reaches the activity only through mostCurrent.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * State machine: state 0 loads the layout and the entry, then sleeps; the later resume runs
     * state 1, which fills the combos; -1 ends the loop.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        inserimento parent;
        boolean _firsttime;
        /**
         * Category of the edited entry. It stays 0 for a new entry, which leaves the first
         * category selected below.
         */
        int _codcategoria = 0;
        /**
         * User of the edited entry; if empty, the first item of the user combo stays selected.
         */
        String _utente = "";

        public ResumableSub_Activity_Create(inserimento parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        mostCurrent._activity.LoadLayout("FrmInserimento", mostCurrent.activityBA);
                        DateTime.setDateFormat("dd-MM-yyyy");
                        // _inserttype 1 means income (entrata) and any other value means expense
                        // (uscita). The same test picks the column read here and the one written
                        // on save.
                        String _titolo = principale._inserttype == 1 ? "entrata" : "uscita";
                        if (principale._selectedid == 0) {
                            mostCurrent._labtitolo.setText(BA.ObjectToCharSequence("Nuova " + _titolo));
                            _data = principale._currentdate;
                        } else {
                            mostCurrent._labtitolo.setText(BA.ObjectToCharSequence("Modifica " + _titolo));
                            // The entry's own values fill the form
                            SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(), main._database.ExecQuery2(
                                    "select * from PrimaNota where id=?",
                                    new String[] {BA.NumberToString(principale._selectedid)}));
                            // If no row has this id, the form stays empty and _data keeps whatever
                            // value it had before.
                            if (_rs.getRowCount() > 0) {
                                _rs.setPosition(0);
                                _data = _rs.GetLong("Data");
                                double _importo = principale._inserttype == 1 ? _rs.GetDouble("entrata")
                                        : _rs.GetDouble("uscita");
                                // No grouping and at most two decimals, e.g. 1234.5 shows as
                                // 1234.5 and 10 shows as 10.
                                mostCurrent._txtimporto.setText(BA.ObjectToCharSequence(
                                        Common.NumberFormat2(_importo, 1, 2, 0, false)));
                                mostCurrent._txtannotazione.setText(BA.ObjectToCharSequence(
                                        funz._nulltoempty(mostCurrent.activityBA, _rs.GetString("Annotazione"))));
                                _codcategoria = _rs.GetInt("CodCategoria");
                                _utente = funz._nulltoempty(mostCurrent.activityBA, _rs.GetString("Utente"));
                            }
                            _rs.Close();
                        }
                        _showdate();
                        // The combos finish building themselves after a layout pass, so they are filled after it
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        // Execution continues at case 1 when resume is called after the sleep.
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _loadcategories();
                        int _indice = 1;
                        // Combo indexes are one-based: the category at position i is index i+1.
                        // With ids 3, 5, 9 and _codcategoria 5, _indice becomes 2; with no match
                        // the first category (index 1) stays chosen.
                        for (int _i = 0; _i <= _categorie.getSize() - 1; _i++) {
                            Map _cat = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _categorie.Get(_i));
                            if ((int) BA.ObjectToNumber(_cat.Get("id")) == _codcategoria) {
                                _indice = _i + 1;
                            }
                        }
                        mostCurrent._cmbcategoria._setselectedindex(_indice);
                        _loadusers();
                        // The owner is chosen unless the entry names another user
                        mostCurrent._cmbutente._setselectedindex(1);
                        if (_utente.length() > 0) {
                            mostCurrent._cmbutente._setselectedtext(_utente);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnchiudi_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _btnmenof_click() throws Exception {
        // DateTime.Add takes years, months and days, so this moves back one day, and month and
        // year changes follow from the date arithmetic.
        _data = DateTime.Add(_data, 0, 0, -1);
        _showdate();
        return "";
    }

    public static String _btnpiuf_click() throws Exception {
        _data = DateTime.Add(_data, 0, 0, 1);
        _showdate();
        return "";
    }

    public static String _btnsalva_click() throws Exception {
        // Commas become dots before parsing, so 12,50 and 12.50 give the same amount. Input that
        // parses to 0 is refused, and the screen stays open.
        double _importo = funz._parseamount(mostCurrent.activityBA,
                mostCurrent._txtimporto.getText().trim().replace(",", "."));
        if (_importo == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Inserire un importo valido"), false);
            return "";
        }
        // Without a chosen category the entry gets category id 1 and colour 0.
        int _codcategoria = 1;
        int _colore = 0;
        if (mostCurrent._cmbcategoria._getselectedindex() > 0) {
            // Subtracting one from the combo index gives the position in _categorie, the same list
            // _loadcategories handed to the combo.
            Map _cat = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _categorie.Get(mostCurrent._cmbcategoria._getselectedindex() - 1));
            _codcategoria = (int) BA.ObjectToNumber(_cat.Get("id"));
            // The category's colour is copied into the entry row along with its id.
            _colore = (int) BA.ObjectToNumber(_cat.Get("Colore"));
        }
        String _utente = "";
        // Index 0 means no user is chosen, and Utente is saved as an empty string.
        if (mostCurrent._cmbutente._getselectedindex() > 0) {
            _utente = mostCurrent._cmbutente._gettext();
        }
        double _entrata = 0;
        double _uscita = 0;
        // Only one of the two amount columns is non-zero: income goes to entrata, expense to
        // uscita.
        if (principale._inserttype == 1) {
            _entrata = _importo;
        } else {
            _uscita = _importo;
        }
        if (principale._selectedid == 0) {
            Map _mp = new Map();
            _mp.Initialize();
            _mp.Put("Data", _data);
            _mp.Put("CodCategoria", _codcategoria);
            _mp.Put("Annotazione", mostCurrent._txtannotazione.getText());
            _mp.Put("Colore", _colore);
            _mp.Put("entrata", _entrata);
            _mp.Put("uscita", _uscita);
            _mp.Put("Utente", _utente);
            List _l = new List();
            _l.Initialize();
            _l.Add(_mp.getObject());
            // _insertmaps takes a list of column maps, so a list with one map writes one new row.
            dbutils._insertmaps(mostCurrent.activityBA, main._database, "PrimaNota", _l);
        } else {
            // The parameter list must follow the placeholders: the seven columns, then the id of
            // the edited row.
            main._database.ExecNonQuery2("update PrimaNota set Data=?,CodCategoria=?,Annotazione=?,Colore=?,"
                    + "entrata=?,uscita=?,Utente=? where id=?", Common.ArrayToList(new Object[] {_data,
                    _codcategoria, mostCurrent._txtannotazione.getText(), _colore, _entrata, _uscita, _utente,
                    principale._selectedid}));
        }
        // Reached only after the write, so a refused amount above leaves the form open for
        // correction.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _globals() throws Exception {
        // Run through initializeGlobals on every creation, so each new instance gets fresh
        // wrappers before its layout is loaded.
        mostCurrent._labtitolo = new LabelWrapper();
        mostCurrent._btnchiudi = new ButtonWrapper();
        mostCurrent._btnmenof = new ButtonWrapper();
        mostCurrent._btnpiuf = new ButtonWrapper();
        mostCurrent._btnsalva = new ButtonWrapper();
        mostCurrent._labdata = new LabelWrapper();
        mostCurrent._txtimporto = new EditTextWrapper();
        mostCurrent._txtannotazione = new EditTextWrapper();
        mostCurrent._cmbcategoria = new imgcombo();
        mostCurrent._cmbutente = new imgcombo();
        return "";
    }

    // Fills the category combo from Categoria; each item also keeps the category's id and colour
    public static String _loadcategories() throws Exception {
        // Cleared first because _categorie is static and shared; calling this twice does not
        // duplicate categories.
        _categorie.Initialize();
        SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select id,Descrizione,Colore,Icona from Categoria order by Ordine,id"));
        for (int _i = 0; _i <= _rs.getRowCount() - 1; _i++) {
            _rs.setPosition(_i);
            Map _mp = new Map();
            _mp.Initialize();
            _mp.Put("id", _rs.GetInt("id"));
            _mp.Put("Colore", _rs.GetInt("Colore"));
            _mp.Put("text", _rs.GetString("Descrizione"));
            // Icon names are padded to three digits: Icona 7 gives 0007, cut to 007.png, and 42
            // gives 042.png.
            String _nomeicona = "000" + BA.NumberToString(_rs.GetInt("Icona"));
            _mp.Put("Icona", _nomeicona.substring(_nomeicona.length() - 3) + ".png");
            _categorie.Add(_mp.getObject());
        }
        _rs.Close();
        mostCurrent._cmbcategoria._setitems(_categorie);
        return "";
    }

    // Fills the user combo: the owner named in Impostazioni first, then the other names of Utenti
    public static String _loadusers() throws Exception {
        List _utenti = new List();
        _utenti.Initialize();
        String _proprietario = "";
        SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select Utente from Impostazioni"));
        if (_rs.getRowCount() > 0) {
            _rs.setPosition(0);
            _proprietario = funz._nulltoempty(mostCurrent.activityBA, _rs.GetString("Utente"));
        }
        _rs.Close();
        if (_proprietario.length() > 0) {
            // The owner goes in first, so index 1 selects the owner once the list is set.
            _utenti.Add(_useritem(_proprietario).getObject());
        }
        _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select denominazione from Utenti order by denominazione"));
        for (int _i = 0; _i <= _rs.getRowCount() - 1; _i++) {
            _rs.setPosition(_i);
            String _nome = funz._nulltoempty(mostCurrent.activityBA, _rs.GetString("denominazione"));
            // Empty names and repeats of the owner's name are skipped, so the owner appears only
            // once.
            if (_nome.length() > 0 && !_nome.equals(_proprietario)) {
                _utenti.Add(_useritem(_nome).getObject());
            }
        }
        _rs.Close();
        mostCurrent._cmbutente._setitems(_utenti);
        return "";
    }

    public static Map _useritem(String _nome) throws Exception {
        Map _mp = new Map();
        _mp.Initialize();
        _mp.Put("text", _nome);
        _mp.Put("Icona", "Ico_vuoto.png");
        return _mp;
    }

    public static String _process_globals() throws Exception {
        // Run once per process. _categorie then starts empty and is filled only by
        // _loadcategories.
        _data = 0L;
        _categorie = new List();
        return "";
    }

    public static String _showdate() throws Exception {
        // The format is set on every call because the DateTime format is process-wide, so the
        // label always reads dd-MM-yyyy.
        DateTime.setDateFormat("dd-MM-yyyy");
        mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_data)));
        return "";
    }
}
