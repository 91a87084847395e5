/*
 * Activity that lists the categories of table Categoria in a CustomListView and opens
 * gestionecategorieins to edit one or add a new one. onCreate builds the layout and polls with
 * WaitForLayout until it has a size; afterFirstLayout then builds the activity BA, runs the
 * globals and raises activity_create and activity_resume. The list is rebuilt on every resume, so
 * changes made in the edit screen show on return. The static subs reach the views through
 * mostCurrent, and the static selected-id field of gestionecategorieins carries the choice to that
 * screen.
 */
package dvg.store.nota_spese;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class gestionecategorie extends Activity implements B4AActivity {
    /**
     * The instance in the foreground: set in onCreate and onResume, cleared in onPause unless
     * dontPause; static subs use it to reach views, so they work only while it is set.
     */
    public static gestionecategorie mostCurrent;
    /**
     * Set once WaitForLayout sees a measured layout, reset by each onCreate.
     */
    static boolean afterFirstLayout;
    /**
     * True until activity_create is first raised in this process; passed as its FirstTime
     * argument.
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
     * Instance paused without finishing; a newer instance finishes it in onCreate so only one
     * stays alive. Cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Whether activity_keypress exists, looked up once at the first key press; null until then.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public PanelWrapper _pansfondo = null;
    public customlistview _clvelenco = null;
    public ButtonWrapper _aggiungi = null;
    public ButtonWrapper _btnchiudi = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public principale _principale = null;
    public database _database = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA lives for the whole process; only the first creation builds it and loads the
        // subs.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "dvg.store.nota_spese",
                    "dvg.store.nota_spese.gestionecategorie");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gestionecategorie).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout, so no events reach subs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android needs requestFeature before the content view is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms polling starts here only when startFromActivity returns true; wl is passed to
        // it as well.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // Width 0 means the layout is not yet measured; try again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout parameters to the measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while polling.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "dvg.store.nota_spese", "dvg.store.nota_spese.gestionecategorie");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.gestionecategorie", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main through initializeProcessGlobals, then this activity's
        // globals create the view wrappers that the layout loaded in activity_create fills.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (gestionecategorie) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have started another activity, so resume is raised only if this is
        // still the current one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestionecategorie) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt, so items added during activity_create show.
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
        // Items are only collected here and become real menu entries in onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely.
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
                    // Items flagged addToBar are shown in the action bar.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased, so a click raises <name>_click.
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
        return gestionecategorie.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before the keypress sub is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the back key is handled in a posted runnable, after onKeyDown
            // has returned true.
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
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or True result consumes the key; False on the back key finishes the activity
            // instead of passing it on.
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
            // Same rule for key up: null or True consumes it.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is ignored before the first layout or for an instance that is no longer current.
        if (_activity == null || this != mostCurrent)
            return;
        // Open message boxes are dismissed so none outlives the paused screen.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (gestionecategorie) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gestionecategorie) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when not finishing, so that a recreated instance can finish this one.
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
        // activityBA is null before the first layout; that first resume is raised by
        // afterFirstLayout instead.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            gestionecategorie mc = mostCurrent;
            // Skips the resume if another instance took over before this message ran.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestionecategorie) Resume **");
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
            // A grant result of 0 means granted, so each permission arrives as a name and a
            // boolean.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Loads main by package name and runs its initializeProcessGlobals; any failure is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The layout fills the view fields created in _globals, such as the list and the
        // background panel.
        mostCurrent._activity.LoadLayout("ElencoCategorie", mostCurrent.activityBA);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Runs on every resume, including the first, so the list always matches the table.
        _caricaelenco();
        return "";
    }

    // Fills the list with the categories, each row showing icon, description and colour
    public static String _caricaelenco() throws Exception {
        // Cleared first so reloading does not duplicate rows.
        mostCurrent._clvelenco._clear();
        SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select id,Descrizione,Colore,Icona from Categoria order by Ordine,id"));
        // An empty table gives -1 and an empty list.
        final int _limite = _rs.getRowCount() - 1;
        for (int _i = 0; _i <= _limite; _i++) {
            _rs.setPosition(_i);
            mostCurrent._clvelenco._add(_creariga(_rs.GetInt("Icona"), _rs.GetString("Descrizione"),
                    _rs.GetInt("Colore")), _rs.GetInt("id"));
        }
        _rs.Close();
        return "";
    }

    public static B4XViewWrapper _creariga(int _icona, String _descrizione, int _colore) throws Exception {
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Row width follows the background panel minus 20 dip; each row is 60 dip high.
        int _larghezza = mostCurrent._pansfondo.getWidth() - Common.DipToCurrent(20);
        _p.SetLayoutAnimated(0, 0, 0, _larghezza, Common.DipToCurrent(60));
        // Icon 0 is the star, as in the main screen's icon list
        String _nomeicona = "000" + BA.NumberToString(_icona);
        ImageViewWrapper _iv = new ImageViewWrapper();
        _iv.Initialize(mostCurrent.activityBA, "");
        _iv.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),
                _icona == 0 ? "Stella.png" : _nomeicona.substring(_nomeicona.length() - 3) + ".png",
                Common.DipToCurrent(40), Common.DipToCurrent(40), true).getObject());
        _p.AddView((View) _iv.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(10), Common.DipToCurrent(40),
                Common.DipToCurrent(40));
        LabelWrapper _lb = new LabelWrapper();
        _lb.Initialize(mostCurrent.activityBA, "");
        _lb.setText(BA.ObjectToCharSequence(_descrizione));
        _lb.setTextColor(Colors.Black);
        _lb.setTextSize(16);
        _lb.setGravity(Common.Gravity.CENTER_VERTICAL);
        // The label starts after the 40 dip icon and stops short of the colour square, which sits
        // 30 dip from the right edge.
        _p.AddView((View) _lb.getObject(), Common.DipToCurrent(60), Common.DipToCurrent(10),
                _larghezza - Common.DipToCurrent(100), Common.DipToCurrent(40));
        PanelWrapper _pc = new PanelWrapper();
        _pc.Initialize(mostCurrent.activityBA, "");
        _pc.setColor(_colore);
        // A 20 dip square 20 dip from the top, so centred in the 60 dip row.
        _p.AddView((View) _pc.getObject(), _larghezza - Common.DipToCurrent(30), Common.DipToCurrent(20),
                Common.DipToCurrent(20), Common.DipToCurrent(20));
        return _p;
    }

    public static String _clvelenco_itemclick(int _index, Object _value) throws Exception {
        // The row's value is the category id; gestionecategorieins reads it from this static
        // field.
        gestionecategorieins._selectedid = (int) BA.ObjectToNumber(_value);
        Common.StartActivity(processBA, gestionecategorieins.getObject());
        return "";
    }

    public static String _aggiungi_click() throws Exception {
        // 0 instead of a row id marks that no existing category was chosen.
        gestionecategorieins._selectedid = 0;
        Common.StartActivity(processBA, gestionecategorieins.getObject());
        return "";
    }

    public static String _btnchiudi_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * New wrappers on each creation, ready for LoadLayout to bind.
     */
    public static String _globals() throws Exception {
        mostCurrent._pansfondo = new PanelWrapper();
        mostCurrent._clvelenco = new customlistview();
        mostCurrent._aggiungi = new ButtonWrapper();
        mostCurrent._btnchiudi = new ButtonWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
