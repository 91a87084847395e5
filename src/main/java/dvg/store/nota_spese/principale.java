/*
 * Runs the app's main screen for recording incomes and expenses. It is an Android activity bridged
 * to the BA event runtime, which forwards lifecycle, menu, key and permission callbacks to the
 * static underscore-prefixed handlers. Creation waits for the first layout pass, then runs the
 * process globals, the per-activity globals and _activity_create, which loads the main layout, the
 * icon lists, the arc menu and the bottom menu. _loadselectedpage loads one of five pages into
 * _pandati according to _selectedindex, and each page reads PrimaNota through main._database
 * relative to the shared static _currentdate. Row builders load a row layout and then write into
 * the view fields that layout binds, so each row must be filled before the next layout is loaded.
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
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.android.billingclient.api.BillingResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time. mostCurrent tracks it, while processBA, the
 * page statics and the icon lists are static so they outlive any single instance of the activity.
 */
public class principale extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
     * handler reaches the views through it, so the handlers assume a live, laid-out instance.
     */
    public static principale mostCurrent;
    /**
     * Set once WaitForLayout has seen a nonzero width. It is reset on every onCreate, so each new
     * instance waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has run. It is passed as FirstTime, so
     * one-time work such as loading the category icons happens once per process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA, built by the first onCreate and reused by later instances; every event and
     * hook goes through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is a
     * different object, so two copies are not left running.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui;
    /**
     * Selected day in DateTime ticks. It is set to today at midnight on the first create and moved
     * by the calendar and the previous/next controls; every query window on the pages is measured
     * from it.
     */
    public static long _currentdate;
    /**
     * _inserttype and _selectedid hold the mode and record id for the activities started from
     * here, since StartActivity is called without extras.
     */
    public static int _inserttype;
    public static int _selectedid;
    /**
     * Index 0 holds the star icon and indices 1 to 100 hold the numbered assets, so a category's
     * Icona value indexes this list directly.
     */
    public static List _iconbitmaps;
    /**
     * Five trend icons kept in a fixed order; _loadandamenti picks them by index: 3 and 2 for
     * rises, 0 and 1 for falls, 4 for no change.
     */
    public static List _trendicons;
    /**
     * Page shown in _pandati, from 0 to 4; any other value leaves the panel empty and the title
     * blank.
     */
    public static int _selectedindex;
    /**
     * Caches subExists for activity_keypress after the first key press; onKeyUpSubExist does the
     * same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public arcmenu _arcmenu = null;
    public bottomenu _bottomenu1 = null;
    public LabelWrapper _labinfo = null;
    public PanelWrapper _pandati = null;
    public PanelWrapper _sfondoapp = null;
    public customlistview _clvcronologia = null;
    public PanelWrapper _pancrono = null;
    public ButtonWrapper _cmdmodifica = null;
    public LabelWrapper _labanno = null;
    public LabelWrapper _labdescr1 = null;
    public LabelWrapper _labdescr2 = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _labgiorno = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _pansep = null;
    public PanelWrapper _pansfondo1 = null;
    public LabelWrapper _labmese = null;
    public edicalendario _edicalendarioeventi = null;
    public LabelWrapper _labsaldo = null;
    public LabelWrapper _labvaloresaldo = null;
    public ButtonWrapper _btnmenof = null;
    public ButtonWrapper _btnpiuf = null;
    public customlistview _clvelencospese = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _labdata = null;
    public LabelWrapper _labprecedente = null;
    public LabelWrapper _labsuccessivo = null;
    public PanelWrapper _panfondo = null;
    public PanelWrapper _panriga = null;
    public PanelWrapper _pansfondo = null;
    public PanelWrapper _pantestata = null;
    public LabelWrapper _labimporto = null;
    public LabelWrapper _lbltitle = null;
    public PanelWrapper _pancolore1 = null;
    public PanelWrapper _pancolore2 = null;
    public PanelWrapper _pnltitle = null;
    public LabelWrapper _labdatatestata = null;
    public customlistview _clvimpostazioni = null;
    public LabelWrapper _labver = null;
    public LabelWrapper _labsaldo1 = null;
    public LabelWrapper _labsaldo2 = null;
    public LabelWrapper _labinforiga = null;
    public customlistview _clvgrafici = null;
    public LabelWrapper _labtitgraf1 = null;
    public PanelWrapper _pansfondog = null;
    public piechart _graficotorta = null;
    public PanelWrapper _pangrafico = null;
    public LabelWrapper _labnome = null;
    public ImageViewWrapper _iconatipo = null;
    public customlistview _clvandamenti = null;
    public LabelWrapper _labtitoloandamento = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r7gg = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radioother = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r30gg = null;
    public ImageViewWrapper _imageandamento = null;
    public ImageViewWrapper _imageand = null;
    public ImageViewWrapper _iconacat = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public database _database = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance first, so WaitForLayout and the static handlers see it as
        // current.
        mostCurrent = this;
        // The process BA is built only once. A later onCreate instead finishes a previous instance
        // that was left paused, if it is not this object.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "dvg.store.nota_spese",
                    "dvg.store.nota_spese.principale");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (principale).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout finishes creation and raises resume, so events do not
        // reach a half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Clears the shared activity BA until afterFirstLayout installs the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true; otherwise wl
        // stays with the helper, which received it as an argument.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
     * measured size and completes creation. It stops silently if creation already completed or no
     * instance is current.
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
            // Copies the measured height and width into the layout params, so the root size stays
            // fixed from this point on.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout; only the current
        // instance carries on.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "dvg.store.nota_spese", "dvg.store.nota_spese.principale");
        // Shared through a weak reference, so the process BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter, so views created for this instance are numbered from zero
        // again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.principale", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must run before the per-activity globals, and both before
        // activity_create, which uses the lists and view fields they create.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (principale) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may finish this instance or start another; resume is raised only if this
        // instance is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (principale) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection only from API 11 on; a failure is
        // printed and ignored.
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
        // Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that reports it handled the call replaces the default menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when no items were added tells Android not to show a menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items flagged addToBar ask to be shown in the action bar; this step is
                    // skipped below API 11.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the runtime culture to match the lowercase handler
            // names; an item named Save raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home item raises activity_actionbarhomeclick and is consumed; other items
        // go to the default handling.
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
        // The focus change is forwarded only when a handler for it exists.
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
            // The item title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return principale.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that handles the key takes precedence. Otherwise activity_keypress decides, and
        // the key reaches the default handling only when the handler does not consume it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 on, Back is consumed at once and its handler, which may show the modal
            // exit prompt, runs later from the message queue rather than inside this callback.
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
         * A null or true result counts as consumed. A false result for Back finishes the activity,
         * which is how a confirmed exit in _activity_keypress closes the screen. Any other false
         * result lets the key through.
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
            // A null or true result from activity_keyup consumes the key; false falls through to
            // the default handling.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls return it rather than the launching
        // intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // No pause event is raised for an instance that never finished creation or is no longer
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        // Any open message box is dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (principale) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (principale) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent makes any pending ResumeMessage or WaitForLayout for this instance
        // return without acting.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not finishing records this instance, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance no longer needs finishing, so the reference is dropped.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null on the first resume after onCreate, and that resume is raised
        // by afterFirstLayout instead. A message is therefore posted only for later resumes.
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
            // Acts only if the instance it was built for is still current; it may have paused
            // again before the message ran.
            principale mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (principale) Resume **");
            // Checks again after the runtime has been marked unpaused, before raising
            // activity_resume.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // The process BA dispatches the result first; the hook then receives only the request and
        // result codes, not the returned data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with true when its grant result is
        // 0, the PERMISSION_GRANTED value.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are started through the main class, looked up by reflection on the
            // package name. Any failure is rethrown unchecked and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Always starts on the calendar page. The page load below relies on this, because
        // _trendicons is filled only after it and the calendar page does not read it.
        _selectedindex = 0;
        mostCurrent._activity.LoadLayout("Principale", mostCurrent.activityBA);
        if (_firsttime) {
            // The dd-MM-yyyy format is process-wide and other code parses dates with it, so it is
            // set before any date work.
            DateTime.setDateFormat("dd-MM-yyyy");
            // Formats now as a date and parses it back, which drops the time of day: today at
            // 15:30 becomes today at 00:00 in ticks.
            _currentdate = DateTime.DateParse(DateTime.Date(DateTime.getNow()));
            // The icons are process-wide and loaded only on the first create. Index 0 is added
            // before the numbered files, so each file number equals its list index.
            _iconbitmaps.Initialize();
            _iconbitmaps.Add(Common.LoadBitmapResize(File.getDirAssets(), "Stella.png", Common.DipToCurrent(40),
                    Common.DipToCurrent(40), true).getObject());
            for (int _i = 1; _i <= 100; _i++) {
                // Pads to three digits by keeping the last three characters: 7 gives 0007, then
                // 007.png; 100 gives 000100, then 100.png.
                String _nomeicona = "000" + BA.NumberToString(_i);
                _iconbitmaps.Add(Common.LoadBitmapResize(File.getDirAssets(),
                        _nomeicona.substring(_nomeicona.length() - 3) + ".png", Common.DipToCurrent(40),
                        Common.DipToCurrent(40), true).getObject());
            }
        }
        _initmenu();
        _loadselectedpage();
        // Trend icons are rebuilt on every create, in the index order 0 to 4 that _loadandamenti
        // relies on.
        _trendicons.Initialize();
        _trendicons.Add(Common.LoadBitmapResize(File.getDirAssets(), "GiuRosso.png", Common.DipToCurrent(40),
                Common.DipToCurrent(40), true).getObject());
        _trendicons.Add(Common.LoadBitmapResize(File.getDirAssets(), "giuVerde.png", Common.DipToCurrent(40),
                Common.DipToCurrent(40), true).getObject());
        _trendicons.Add(Common.LoadBitmapResize(File.getDirAssets(), "suRosso.png", Common.DipToCurrent(40),
                Common.DipToCurrent(40), true).getObject());
        _trendicons.Add(Common.LoadBitmapResize(File.getDirAssets(), "suVerde.png", Common.DipToCurrent(40),
                Common.DipToCurrent(40), true).getObject());
        _trendicons.Add(Common.LoadBitmapResize(File.getDirAssets(), "Uguale.png", Common.DipToCurrent(40),
                Common.DipToCurrent(40), true).getObject());
        // Places the arc menu button at 90% of the width and 86% of the height, with start angle
        // -90 and a radius of 30% of the width. The three icons added next are the positions
        // handled in _arcmenu_click.
        mostCurrent._arcmenu._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "ArcMenu",
                Common.LoadBitmap(File.getDirAssets(), "menu_button_anim.png"),
                Common.LoadBitmap(File.getDirAssets(), "menu_button_bg.png"),
                Common.PerXToCurrent(90.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(86.0F, mostCurrent.activityBA));
        mostCurrent._arcmenu.setStartAngle(-90);
        mostCurrent._arcmenu.setRadius(Common.PerXToCurrent(30.0F, mostCurrent.activityBA));
        mostCurrent._arcmenu.addItemIcon(Common.LoadBitmap(File.getDirAssets(), "aggiungi.png"));
        mostCurrent._arcmenu.addItemIcon(Common.LoadBitmap(File.getDirAssets(), "meno.png"));
        mostCurrent._arcmenu.addItemIcon(Common.LoadBitmap(File.getDirAssets(), "sett.png"));
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            // Back first closes an open arc menu and stops there.
            if (mostCurrent._arcmenu.IsOpen()) {
                mostCurrent._arcmenu.Close();
                return true;
            }
            // Shows a modal prompt. A positive answer sets main._pendingaction to 1 and returns
            // false, so HandleKeyDelayed finishes the activity; any other answer consumes Back.
            int _risp = Common.Msgbox2(BA.ObjectToCharSequence("Esco dal programma?"), BA.ObjectToCharSequence(""),
                    "yes", "", "no", (Bitmap) Common.Null, mostCurrent.activityBA);
            if (_risp == DialogResponse.POSITIVE) {
                main._pendingaction = 1;
                return false;
            }
            return true;
        }
        // Keys other than Back are not consumed.
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Re-selects _currentdate in the calendar and reloads the current page, so the page
        // rereads the database when the user comes back to this screen.
        mostCurrent._edicalendarioeventi._setselecteddate(_currentdate);
        _loadselectedpage();
        return "";
    }

    public static String _loadandamenti() throws Exception {
        // Every row shares the single _valore object, so item clicks on this list carry no per-row
        // data.
        mostCurrent._clvandamenti._clear();
        Object _valore = new Object();
        SQL.CursorWrapper _rsattuale;
        // Totals of the current period (7 or 30 days)
        if (mostCurrent._r7gg.getChecked()) {
            // The current window is (currentdate minus 7 days, currentdate] when 7 days is
            // checked, otherwise 30 days. With midnight ticks and _currentdate on day 100, the
            // 7-day window covers days 94 through 100.
            _rsattuale = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery("select sum(uscita) as vout,sum(entrata) as vin  from PrimaNota where PrimaNota.data>"
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 7) + " and PrimaNota.data<= "
                    + BA.NumberToString(_currentdate)));
        } else {
            _rsattuale = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery("select sum(uscita) as vout,sum(entrata) as vin  from PrimaNota where PrimaNota.data>"
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30) + " and PrimaNota.data<= "
                    + BA.NumberToString(_currentdate)));
        }
        SQL.CursorWrapper _rsprecedente;
        // Totals of the previous period of the same length
        if (mostCurrent._r7gg.getChecked()) {
            // The previous window ends where the current one starts: (cd-14d, cd-7d] for 7 days
            // and (cd-60d, cd-30d] for 30 days, so no entry is counted in both windows.
            _rsprecedente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery("select sum(uscita) as vout,sum(entrata) as vin  from PrimaNota where PrimaNota.data>"
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 14) + " and PrimaNota.data<= "
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 7)));
        } else {
            _rsprecedente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery("select sum(uscita) as vout,sum(entrata) as vin  from PrimaNota where PrimaNota.data>"
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 60) + " and PrimaNota.data<= "
                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30)));
        }
        // An aggregate query without grouping returns one row, so this branch is the normal path;
        // the else branch fills neutral rows.
        if (_rsattuale.getRowCount() > 0) {
            _rsattuale.setPosition(0);
            _rsprecedente.setPosition(0);
            // Income difference is current minus previous. For example, 150 now against 100 before
            // gives 50, shown as 50 ( 50% ) with icon 3.
            double _differenza = _rsattuale.GetDouble("vin") - _rsprecedente.GetDouble("vin");
            String _testoperc;
            int _itemicona;
            if (_differenza > 0) {
                _itemicona = 3;
                // A previous total of 0 cannot be divided by, so a rise from zero is shown as >500
                // instead of a percentage.
                _testoperc = _rsprecedente.GetDouble("vin") == 0 ? ">500"
                        : Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vin") * 100, 1, 2, 0, false);
            } else {
                _testoperc = "";
                _itemicona = 0;
            }
            // A fall gets icon 0 and a negative percentage; 80 now against 100 before gives -20 (
            // -20% ).
            if (_differenza < 0) {
                _testoperc = _rsprecedente.GetDouble("vin") == 0 ? "<-500"
                        : Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vin") * 100, 1, 2, 0, false);
                _itemicona = 0;
            }
            // No change shows 000 as the percentage, with the equal icon 4.
            if (_differenza == 0) {
                _testoperc = "000";
                _itemicona = 4;
            }
            // _createtrendrow loads the row layout, so the _labnome and _labimporto writes that
            // follow land in this Entrate row.
            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) _trendicons.Get(_itemicona)), "Entrate"), _valore);
            // Falling income is shown in red and no change in light gray; a rise keeps the colour
            // the layout sets.
            if (_differenza < 0) {
                mostCurrent._labnome.setTextColor(Colors.Red);
            }
            if (_differenza == 0) {
                mostCurrent._labnome.setTextColor(Colors.LightGray);
            }
            // The headline total always shows 2 fraction digits with grouping; the difference in
            // _labnome shows up to 2.
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_rsattuale.GetDouble("vin"), 1, 2, 2, true)));
            mostCurrent._labnome.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_differenza, 1, 2, 0, true) + " ( "
                    + _testoperc + "% )"));

            // Expenses use the same comparison with the meaning reversed: a rise gets icon 2 and
            // red text, a fall gets icon 1 and keeps the layout colour.
            _differenza = _rsattuale.GetDouble("vout") - _rsprecedente.GetDouble("vout");
            if (_differenza > 0) {
                if (_rsprecedente.GetDouble("vout") == 0) {
                    _testoperc = ">500";
                } else {
                    _testoperc = Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vout") * 100, 1, 2, 0, false);
                }
                _itemicona = 2;
            }
            if (_differenza < 0) {
                if (_rsprecedente.GetDouble("vout") == 0) {
                    _testoperc = ">500";
                } else {
                    _testoperc = Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vout") * 100, 1, 2, 0, false);
                }
                _itemicona = 1;
            }
            if (_differenza == 0) {
                _testoperc = "0";
                _itemicona = 4;
            }
            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) _trendicons.Get(_itemicona)), "Uscite"), _valore);
            if (_differenza > 0) {
                mostCurrent._labnome.setTextColor(Colors.Red);
            }
            if (_differenza == 0) {
                mostCurrent._labnome.setTextColor(Colors.LightGray);
            }
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_rsattuale.GetDouble("vout"), 1, 2, 2, true)));
            mostCurrent._labnome.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_differenza, 1, 2, 0, true) + " ( "
                    + _testoperc + "% )"));

            // Both summary cursors are closed before the per-category pass reuses the variables.
            _rsattuale.Close();
            _rsprecedente.Close();
            SQL.CursorWrapper _rsc = new SQL.CursorWrapper();
            SQL.CursorWrapper _rs3;
            // Categories with expenses over both periods
            if (mostCurrent._r7gg.getChecked()) {
                // This query spans both windows (14 or 60 days), so a category with expenses in
                // either period gets a row.
                _rs3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._database.ExecQuery("select sum(uscita) as vou,CodCategoria from PrimaNota where PrimaNota.data>"
                        + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 14) + " and PrimaNota.data<= "
                        + BA.NumberToString(_currentdate) + " and uscita>0 group by CodCategoria"));
            } else {
                _rs3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._database.ExecQuery("select sum(uscita) as vout,CodCategoria from PrimaNota where PrimaNota.data>"
                        + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 60) + " and PrimaNota.data<= "
                        + BA.NumberToString(_currentdate) + " and uscita>0 group by CodCategoria"));
            }
            // A plain text header separates the two totals from the per-category rows.
            mostCurrent._clvandamenti._addtextitem("Categorie", _valore);
            if (_rs3.getRowCount() > 0) {
                final int _limite = _rs3.getRowCount() - 1;
                for (int _i = 0; _i <= _limite; _i++) {
                    _rs3.setPosition(_i);
                    // Looks up the category record and its expense totals in the current and
                    // previous windows. Errors are stored as the runtime's last exception, logged,
                    // and the category is still processed.
                    try {
                        _rsc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main._database.ExecQuery("select * from Categoria where id="
                                + BA.NumberToString(_rs3.GetInt("CodCategoria"))));
                        if (mostCurrent._r7gg.getChecked()) {
                            _rsattuale = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._database.ExecQuery("select sum(uscita) as vout  from PrimaNota where PrimaNota.data>"
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 7) + " and PrimaNota.data<= "
                                    + BA.NumberToString(_currentdate) + " and CodCategoria="
                                    + BA.NumberToString(_rs3.GetInt("CodCategoria"))));
                        } else {
                            _rsattuale = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._database.ExecQuery("select sum(uscita) as vout  from PrimaNota where PrimaNota.data>"
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30) + " and PrimaNota.data<= "
                                    + BA.NumberToString(_currentdate) + " and CodCategoria="
                                    + BA.NumberToString(_rs3.GetInt("CodCategoria"))));
                        }
                        if (mostCurrent._r7gg.getChecked()) {
                            _rsprecedente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._database.ExecQuery("select sum(uscita) as vout  from PrimaNota where PrimaNota.data>"
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 14) + " and PrimaNota.data<= "
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 7) + " and CodCategoria="
                                    + BA.NumberToString(_rs3.GetInt("CodCategoria"))));
                        } else {
                            _rsprecedente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._database.ExecQuery("select sum(uscita) as vout  from PrimaNota where PrimaNota.data>"
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 60) + " and PrimaNota.data<= "
                                    + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30) + " and CodCategoria="
                                    + BA.NumberToString(_rs3.GetInt("CodCategoria"))));
                        }
                        _rsattuale.setPosition(0);
                        _rsprecedente.setPosition(0);
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.LogImpl("45242998", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    }
                    // Same rules as the overall expense row: a rise gets icon 2 and red text, a
                    // fall icon 1, and no change icon 4 with 0%.
                    _differenza = _rsattuale.GetDouble("vout") - _rsprecedente.GetDouble("vout");
                    if (_differenza > 0) {
                        _itemicona = 2;
                        _testoperc = _rsprecedente.GetDouble("vout") == 0 ? ">500"
                                : Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vout") * 100, 1, 2, 0, false);
                    }
                    if (_differenza < 0) {
                        _testoperc = _rsprecedente.GetDouble("vout") == 0 ? ">500"
                                : Common.NumberFormat2(_differenza / _rsprecedente.GetDouble("vout") * 100, 1, 2, 0, false);
                        _itemicona = 1;
                    }
                    if (_differenza == 0) {
                        _testoperc = "0";
                        _itemicona = 4;
                    }
                    try {
                        // The category's Descrizione is the row title when the category record
                        // exists; otherwise the raw CodCategoria value is shown.
                        if (_rsc.getRowCount() > 0) {
                            _rsc.setPosition(0);
                            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) _trendicons.Get(_itemicona)), _rsc.GetString("Descrizione")), _valore);
                        } else {
                            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) _trendicons.Get(_itemicona)), _rs3.GetString("CodCategoria")), _valore);
                        }
                        if (_differenza > 0) {
                            mostCurrent._labnome.setTextColor(Colors.Red);
                        }
                        if (_differenza == 0) {
                            mostCurrent._labnome.setTextColor(Colors.LightGray);
                        }
                        // The category amount may show no fraction digits, unlike the headline
                        // totals, which always show two.
                        mostCurrent._labimporto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_rsattuale.GetDouble("vout"), 1, 2, 0, true)));
                        mostCurrent._labnome.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_differenza, 1, 2, 0, true)
                                + " ( " + _testoperc + "% )"));
                        // The category's Icona indexes _iconbitmaps, whose valid range is 0 to
                        // 100. Errors while filling the row are logged and the loop moves on.
                        mostCurrent._iconacat.setBitmap((Bitmap) _iconbitmaps.Get(_rsc.GetInt("Icona")));
                    } catch (Exception e) {
                        processBA.setLastException(e);
                        Common.LogImpl("45243042", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                    }
                    // All three per-category cursors are closed before the next category reassigns
                    // them.
                    _rsc.Close();
                    _rsattuale.Close();
                    _rsprecedente.Close();
                }
            }
            _rs3.Close();
        } else {
            // When the totals query returns no row, the Entrate and Uscite rows show the equal
            // icon and no amounts.
            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) _trendicons.Get(4)), "Entrate"), _valore);
            mostCurrent._clvandamenti._add(_createtrendrow((CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) _trendicons.Get(4)), "Uscite"), _valore);
        }
        return "";
    }

    public static String _clearcronologia() throws Exception {
        try {
            // Clearing failures are stored as the last exception and logged, not thrown.
            mostCurrent._clvcronologia._clear();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("43473456", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _updatedatelabels() throws Exception {
        dateutils._getdaysnames(mostCurrent.activityBA);
        dateutils._getmonthsnames(mostCurrent.activityBA);
        // The header shows the weekday and the day and month of _currentdate; the neighbouring
        // labels show the previous and next day. On 31 January they read 30 and 1, with the
        // January and February month names.
        mostCurrent._labgiorno.setText(BA.ObjectToCharSequence(dateutils._getdayofweekname(mostCurrent.activityBA, _currentdate)));
        mostCurrent._labdatatestata.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_currentdate))
                + " " + dateutils._getmonthname(mostCurrent.activityBA, _currentdate)));
        mostCurrent._labprecedente.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(DateTime.Add(_currentdate, 0, 0, -1)))
                + " " + dateutils._getmonthname(mostCurrent.activityBA, DateTime.Add(_currentdate, 0, 0, -1))));
        mostCurrent._labsuccessivo.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(DateTime.Add(_currentdate, 0, 0, 1)))
                + " " + dateutils._getmonthname(mostCurrent.activityBA, DateTime.Add(_currentdate, 0, 0, 1))));
        // Reloads the register for the new date before the balance is read.
        _loadexpenselist();
        double _saldo = funz._getbalancebydate(mostCurrent.activityBA, _currentdate);
        // Swaps the separators through a ';' placeholder: a formatter output of 1,234.50 becomes
        // 1,234;50, then 1.234;50, then 1.234,50.
        mostCurrent._labsaldo2.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_saldo, 1, 2, 2, true)
                .replace(".", ";").replace(",", ".").replace(";", ",")));
        // A zero or negative balance is shown in red; only a positive balance gets the other fixed
        // colour.
        if (_saldo > 0) {
            mostCurrent._labsaldo2.setTextColor(-14299633);
        } else {
            mostCurrent._labsaldo2.setTextColor(Colors.Red);
        }
        return "";
    }

    public static String _loadbarchart() throws Exception {
        charts._bardata _bd = new charts._bardata();
        _bd.Initialize();
        // Draws into _pangrafico, which must already be bound by the RigaGraficoBarre row that
        // _loadstatistics adds just before calling this method.
        _bd.Target = mostCurrent._pangrafico;
        // Bars are a fortieth of the panel width, for example 20 pixels for an 800-pixel panel.
        _bd.BarsWidth = (int) (mostCurrent._pangrafico.getWidth() / 40.0);
        _bd.Stacked = false;
        // Two colours at alpha 230. The first pairs with the first value of each point (incomes),
        // the second with expenses.
        charts._addbarcolor(mostCurrent.activityBA, _bd, _setalpha(Colors.RGB(123, 174, 11), 230));
        charts._addbarcolor(mostCurrent.activityBA, _bd, _setalpha(Colors.RGB(249, 175, 24), 230));
        // Reads the year by switching the process-wide format to yyyy, then restores dd-MM-yyyy,
        // which the DateParse calls below and the other pages expect.
        DateTime.setDateFormat("yyyy");
        String _anno = DateTime.Date(DateTime.getNow());
        DateTime.setDateFormat("dd-MM-yyyy");
        String[] _nmesi = new String[]{"Gen", "Feb", "Mar", "Apr", "Mag", "Giu", "Lug", "Ago", "Set", "Ott", "Nov", "Dic"};
        double _accmax = 0;
        for (int _i = 1; _i <= 12; _i++) {
            // Each month covers [01-MM-year, first day of the next month); March runs from
            // 01-03-year to 01-04-year, with the end excluded.
            String _meseinizio = "00" + BA.NumberToString(_i);
            _meseinizio = _meseinizio.substring(_meseinizio.length() - 2);
            String _mesefine = "00" + BA.NumberToString(_i + 1);
            String _annofine;
            // December ends on the first day of next year
            if (_i == 12) {
                // December ends on the first day of the following year, with the month written as
                // 1.
                _mesefine = BA.NumberToString(1);
                _annofine = BA.NumberToString(Double.parseDouble(_anno) + 1.0);
            } else {
                _mesefine = _mesefine.substring(_mesefine.length() - 2);
                _annofine = _anno;
            }
            String _csqstringa = "select sum(uscita) as TotaleImp from Primanota  where  Data>="
                    + BA.NumberToString(DateTime.DateParse("01-" + _meseinizio + "-" + _anno)) + " and data<"
                    + BA.NumberToString(DateTime.DateParse("01-" + _mesefine + "-" + _annofine));
            SQL.CursorWrapper _rs4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery(_csqstringa));
            double _uscite;
            // A missing row counts as 0. _accmax keeps the largest monthly total of either kind,
            // for the axis scale.
            if (_rs4.getRowCount() > 0) {
                _rs4.setPosition(0);
                _uscite = _rs4.GetDouble("TotaleImp");
            } else {
                _uscite = 0;
            }
            _rs4.Close();
            if (_uscite > _accmax) {
                _accmax = _uscite;
            }
            _rs4.Close();
            _csqstringa = "select sum(entrata) as TotaleImp from Primanota  where   Data>="
                    + BA.NumberToString(DateTime.DateParse("01-" + _meseinizio + "-" + _anno)) + " and data<"
                    + BA.NumberToString(DateTime.DateParse("01-" + _mesefine + "-" + _annofine));
            _rs4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery(_csqstringa));
            double _entrate;
            if (_rs4.getRowCount() > 0) {
                _rs4.setPosition(0);
                _entrate = _rs4.GetDouble("TotaleImp");
            } else {
                _entrate = 0;
            }
            _rs4.Close();
            if (_entrate > _accmax) {
                _accmax = _entrate;
            }
            _rs4.Close();
            // Adds each month's point as incomes then expenses, labelled from _nmesi with indices
            // 0 to 11.
            charts._addbarpoint(mostCurrent.activityBA, _bd, _nmesi[_i - 1],
                    new float[]{(float) _entrate, (float) _uscite});
        }
        // The axis step comes from a sixth of the largest month. Above 1000 it falls into bands of
        // 1000, 2000, 3000, 4000 or 5000: a maximum of 15000 gives 2500 and a step of 2000, while
        // 27000 gives 4500 and a step of 4000.
        int _maxdivisione = (int) (_accmax / 6.0);
        int _intervallo = 1000;
        if (_maxdivisione > 1000) {
            if (_maxdivisione > 2000) {
                _intervallo = 3000;
                if (_maxdivisione > 3000) {
                    if (_maxdivisione > 4000) {
                        _intervallo = 5000;
                        if (_maxdivisione <= 5000) {
                            _intervallo = 4000;
                        }
                    }
                } else {
                    _intervallo = 2000;
                }
            }
        } else {
            Common.LogImpl("45177442", "Verifica " + BA.NumberToString(_maxdivisione), 0);
            // At 1000 or below, the sixth is rounded down to whole hundreds: 4200 gives 700, and
            // 500 gives 83, which rounds to 0.
            _intervallo = (int) (_maxdivisione / 100.0) * 100;
        }
        // A zero step, which happens when every month is under 600, becomes 50.
        if (_intervallo == 0) {
            _intervallo = 50;
        }
        charts._graph _dm = new charts._graph();
        _dm.Initialize();
        _dm.Title = "Andamento entrate/uscite " + _anno;
        _dm.XAxis = "Mese";
        _dm.YAxis = "Euro";
        _dm.YStart = 0.0F;
        // The axis runs from 0 to 10 above the largest monthly total.
        _dm.YEnd = (float) (_accmax + 10.0);
        _dm.YInterval = _intervallo;
        _dm.AxisColor = Colors.Black;
        charts._drawbarschart(mostCurrent.activityBA, _dm, _bd, Colors.White);
        return "";
    }

    public static String _loadsettings() throws Exception {
        mostCurrent._clvimpostazioni._clear();
        Object _voce = new Object();
        // The version row carries a plain object, which _clvimpostazioni_itemclick ignores.
        mostCurrent._clvimpostazioni._add(_createinfo("Versione App", main._appversion), _voce);
        // Each setting row carries a _menuimpostazioni whose ico selects both its icon in
        // _createsettingrow and its click action: 1 gestioneutenti, 2 gestionecategorie, 3 finish
        // with pending action 2, 4 _query_buy.
        _menuimpostazioni _mi = new _menuimpostazioni();
        _mi.ico = 1;
        mostCurrent._clvimpostazioni._add(_createsettingrow("Impostazione utenti", _mi), _mi);
        _menuimpostazioni _mi1 = new _menuimpostazioni();
        _mi1.ico = 2;
        mostCurrent._clvimpostazioni._add(_createsettingrow("Categorie", _mi1), _mi1);
        _menuimpostazioni _mi2 = new _menuimpostazioni();
        _mi2.ico = 3;
        mostCurrent._clvimpostazioni._add(_createsettingrow("Wizard parametri iniziali", _mi2), _mi2);
        // The purchase row is listed only while main._versionefull is false.
        if (!main._versionefull) {
            _menuimpostazioni _mi3 = new _menuimpostazioni();
            _mi3.ico = 4;
            mostCurrent._clvimpostazioni._add(_createsettingrow("Acquista versione full", _mi3), _mi3);
        }
        return "";
    }

    public static String _loadexpenselist() throws Exception {
        // Resets the date format, because the rows display dates through DateTime.Date when they
        // are filled.
        DateTime.setDateFormat("dd-MM-yyyy");
        mostCurrent._clvelencospese._clear();
        // Returns every entry dated on or before _currentdate, newest first, with the linked
        // category's Icona joined in.
        SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select PrimaNota.*,Categoria.Icona from PrimaNota left join Categoria on categoria.id=PrimaNota.CodCategoria where PrimaNota.data<="
                + BA.NumberToString(_currentdate) + " order by PrimaNota.data desc"));
        if (_rs.getRowCount() > 0) {
            final int _limite = _rs.getRowCount() - 1;
            for (int _i = 0; _i <= _limite; _i++) {
                _itemspesa _it = new _itemspesa();
                _it.Initialize();
                _rs.setPosition(_i);
                _it.Id = _rs.GetInt("id");
                _it.Titolo = _rs.GetString("Annotazione");
                double _entrata = _rs.GetDouble("entrata");
                // Tipo is 1 for income. A positive uscita then sets Tipo 2 and overrides it, and a
                // row with both at 0 keeps Tipo 0 and an empty amount.
                if (_entrata > 0) {
                    _it.Tipo = 1;
                    _it.importo = Common.NumberFormat2(_entrata, 1, 2, 0, false);
                }
                double _uscita = _rs.GetDouble("uscita");
                if (_uscita > 0) {
                    _it.Tipo = 2;
                    _it.importo = Common.NumberFormat2(_uscita, 1, 2, 0, false);
                }
                _it.Data = _rs.GetLong("Data");
                _it.Nome = _rs.GetString("Utente");
                _it.colore = _rs.GetInt("Colore");
                _it.Icona = _rs.GetInt("Icona");
                // The row layout is loaded lazily in VisibleRangeChanged
                B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                // Placeholder panel 60 dip high and 20 dip narrower than _panfondo;
                // _clvelencospese_visiblerangechanged loads its layout when it comes into view.
                _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._panfondo.getWidth() - Common.DipToCurrent(20),
                        Common.DipToCurrent(60));
                mostCurrent._clvelencospese._add(_xlblitem, _it);
            }
        } else {
            // An empty result only shows a short toast; the list stays cleared.
            Common.ToastMessageShow(BA.ObjectToCharSequence("Nessuna spesa inserita"), false);
        }
        _rs.Close();
        return "";
    }

    public static String _loadstatistics() throws Exception {
        mostCurrent._clvgrafici._clear();
        // This 30-day window includes both ends (>=), unlike the trends page, which excludes the
        // start.
        SQL.CursorWrapper _rstt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select sum(uscita) as vout,sum(entrata) as vin  from PrimaNota where PrimaNota.data<="
                + BA.NumberToString(_currentdate) + " and PrimaNota.data>= "
                + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30)));
        if (_rstt.getRowCount() > 0) {
            Object _ddm = new Object();
            // A pie row is added only when its query returns rows; the attached object is a
            // placeholder with no data.
            mostCurrent._clvgrafici._add(_createinoutpierow("Rapporto entrate uscite 30gg", _rstt), _ddm);
        }
        _rstt.Close();
        Object _dm = new Object();
        // The bar row is added before _loadbarchart runs, because that row's layout binds
        // _pangrafico.
        mostCurrent._clvgrafici._add(_createbarrow(_dm), _dm);
        _loadbarchart();
        SQL.CursorWrapper _rst = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select sum(uscita) as vout,primanota.CodCategoria  from PrimaNota where PrimaNota.data>="
                + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 60) + " and  PrimaNota.data<="
                + BA.NumberToString(_currentdate) + " and  primanota.uscita>0 group by primanota.CodCategoria"));
        if (_rst.getRowCount() > 0) {
            Object _dm1 = new Object();
            mostCurrent._clvgrafici._add(_createcategorypierow("Spese a 60 gg", _rst), _dm1);
        }
        _rst.Close();
        // Incomes are aliased vout, so _createcategorypierow reads the same column for both
        // category charts.
        _rst = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select sum(entrata) as vout,primanota.CodCategoria  from PrimaNota where PrimaNota.data>="
                + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 60) + " and  PrimaNota.data<="
                + BA.NumberToString(_currentdate) + "  and primanota.entrata>0 group by primanota.CodCategoria"));
        if (_rst.getRowCount() > 0) {
            Object _dm1 = new Object();
            mostCurrent._clvgrafici._add(_createcategorypierow("Entrate a 60 gg", _rst), _dm1);
        }
        _rst.Close();
        // Groups the last 30 days of expenses by Utente for the per-user pie.
        _rst = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._database.ExecQuery("select sum(uscita) as vout,primanota.Utente  from PrimaNota where PrimaNota.data<="
                + BA.NumberToString(_currentdate) + " and PrimaNota.data>= "
                + BA.NumberToString(_currentdate - DateTime.TicksPerDay * 30) + " group by primanota.Utente"));
        if (_rst.getRowCount() > 0) {
            Object _dm1 = new Object();
            mostCurrent._clvgrafici._add(_createuserpierow("Spese per utente 30gg", _rst), _dm1);
        }
        _rst.Close();
        return "";
    }

    public static String _arcmenu_animationend(boolean _removing) throws Exception {
        return "";
    }

    public static String _arcmenu_click(int _pos) throws Exception {
        // Runs _checkspecialuser first, so the flags it may set in main are up to date before any
        // screen opens.
        _checkspecialuser();
        // main._contatoreclick counts every arc menu tap, including positions that open nothing.
        main._contatoreclick++;
        if (_pos == 1) {
            // Position 1 opens inserimento with type 1 and id 0, and position 2 with type 2;
            // position 3 sets type 0 and opens gestionecategorie.
            _inserttype = 1;
            _selectedid = 0;
            Common.StartActivity(processBA, inserimento.getObject());
        }
        if (_pos == 2) {
            _inserttype = 2;
            Common.StartActivity(processBA, inserimento.getObject());
            _selectedid = 0;
        }
        if (_pos == 3) {
            _inserttype = 0;
            Common.StartActivity(processBA, gestionecategorie.getObject());
            _selectedid = 0;
        }
        return "";
    }

    public static String _arcmenu_longclick(int _pos) throws Exception {
        return "";
    }

    public static String _bottomenu1_selected(int _index) throws Exception {
        // The index from the bottom menu follows the order of the icons added in
        // ResumableSub_InizializzaMenu.
        _selectedindex = _index;
        _loadselectedpage();
        return "";
    }

    public static String _btnmenof_click() throws Exception {
        // Same as tapping the previous-day label.
        _labprecedente_click();
        return "";
    }

    public static String _btnpiuf_click() throws Exception {
        // Moves one calendar day forward with DateTime.Add, then refreshes the labels, the list
        // and the balance.
        _currentdate = DateTime.Add(_currentdate, 0, 0, 1);
        _updatedatelabels();
        return "";
    }

    public static String _loadselectedpage() throws Exception {
        // An open arc menu is closed so it does not cover the new page.
        if (mostCurrent._arcmenu.IsOpen()) {
            mostCurrent._arcmenu.Close();
        }
        // The previous page's views are removed first; the new page layout then rebinds the view
        // fields.
        mostCurrent._pandati.RemoveAllViews();
        ColorDrawable _cd = new ColorDrawable();
        // White background with a 5 dip corner radius and a light gray border of width 1.
        _cd.Initialize2(Colors.White, Common.DipToCurrent(5), 1, Colors.LightGray);
        mostCurrent._pandati.setBackground(_cd.getObject());
        String _titolo;
        switch (_selectedindex) {
            case 0:
                mostCurrent._pandati.LoadLayout("Calendario", mostCurrent.activityBA);
                // The calendar page selects _currentdate and runs the click handler, so the
                // balance label is filled at once.
                mostCurrent._edicalendarioeventi._setselecteddate(_currentdate);
                _edicalendarioeventi_click(_currentdate);
                _titolo = "Calendario spese";
                break;
            case 1:
                mostCurrent._pandati.LoadLayout("ElencoSpese", mostCurrent.activityBA);
                _updatedatelabels();
                _titolo = "Registro spese";
                break;
            case 2:
                mostCurrent._pandati.LoadLayout("Andamenti", mostCurrent.activityBA);
                _loadandamenti();
                _titolo = "Andamenti";
                break;
            case 3:
                mostCurrent._pandati.LoadLayout("FtmStatistiche", mostCurrent.activityBA);
                DateTime.setDateFormat("dd-MM-yyyy");
                // The statistics title shows _currentdate formatted as dd-MM-yyyy.
                mostCurrent._labtitgraf1.setText(BA.ObjectToCharSequence("Statistiche al " + DateTime.Date(_currentdate)));
                _loadstatistics();
                _titolo = "Statistiche";
                break;
            case 4:
                mostCurrent._pandati.LoadLayout("FrmImpostazioni", mostCurrent.activityBA);
                _loadsettings();
                _titolo = "Impostazioni";
                break;
            default:
                _titolo = "";
                break;
        }
        mostCurrent._labinfo.setText(BA.ObjectToCharSequence(_titolo));
        return "";
    }

    public static String _clvcronologia_itemclick(int _index, Object _value) throws Exception {
        return "";
    }

    public static String _clvcronologia_visiblerangechanged(int _firstindex, int _lastindex) throws Exception {
        // Fills only the visible items plus 5 on each side, clamped to the list; items 10 to 14
        // visible in a 20-item list fill 5 to 19. Panels that already have views are skipped, so
        // each row layout loads once.
        final int _limite = (int) Common.Min(_lastindex + 5, mostCurrent._clvcronologia._getsize() - 1);
        for (int _i = (int) Common.Max(0, _firstindex - 5); _i <= _limite; _i++) {
            B4XViewWrapper _p = mostCurrent._clvcronologia._getpanel(_i);
            if (_p.getNumberOfViews() == 0) {
                _itemvalueciclo _vi = (_itemvalueciclo) mostCurrent._clvcronologia._getvalue(_i);
                _p.LoadLayout("VoceDiCronologia", mostCurrent.activityBA);
                mostCurrent._labanno.setText(BA.ObjectToCharSequence(_vi.Anno));
                mostCurrent._labgiorno.setText(BA.ObjectToCharSequence(_vi.Giorno));
                mostCurrent._labmese.setText(BA.ObjectToCharSequence(_vi.Mese));
                mostCurrent._labdescr1.setText(BA.ObjectToCharSequence(_vi.Descrizione1));
                mostCurrent._labdescr2.setText(BA.ObjectToCharSequence(_vi.Descrizione2));
                // The edit button carries the cycle's IdCiclo in its tag.
                mostCurrent._cmdmodifica.setTag(_vi.IdCiclo);
            }
        }
        return "";
    }

    public static String _clvelencospese_itemclick(int _index, Object _value) throws Exception {
        _itemspesa _lastitemclicked = (_itemspesa) _value;
        // Hands the clicked entry's id and type to inserimento through the statics, then opens it.
        _selectedid = _lastitemclicked.Id;
        _inserttype = _lastitemclicked.Tipo;
        Common.StartActivity(processBA, inserimento.getObject());
        return "";
    }

    public static String _clvelencospese_itemlongclick(int _index, Object _value) throws Exception {
        _itemspesa _lastitemclicked = (_itemspesa) _value;
        // The entry is deleted by id only on a positive answer, and the list is then rebuilt from
        // the database.
        int _res = Common.Msgbox2(BA.ObjectToCharSequence("Vuoi eliminare la spesa?"),
                BA.ObjectToCharSequence("Eliminazione"), "Si", "", "No", (Bitmap) Common.Null, mostCurrent.activityBA);
        if (_res == DialogResponse.POSITIVE) {
            main._database.ExecNonQuery("delete from primanota where id=" + BA.NumberToString(_lastitemclicked.Id));
            _loadexpenselist();
        }
        return "";
    }

    public static String _clvelencospese_visiblerangechanged(int _firstindex, int _lastindex) throws Exception {
        // Same lazy fill with a margin of 2: items 0 to 6 visible in a 50-item list fill 0 to 8.
        final int _limite = (int) Common.Min(_lastindex + 2, mostCurrent._clvelencospese._getsize() - 1);
        for (int _i = (int) Common.Max(0, _firstindex - 2); _i <= _limite; _i++) {
            B4XViewWrapper _p = mostCurrent._clvelencospese._getpanel(_i);
            if (_p.getNumberOfViews() == 0) {
                _itemspesa _it = (_itemspesa) mostCurrent._clvelencospese._getvalue(_i);
                _p.LoadLayout("RigaSpese", mostCurrent.activityBA);
                mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_it.Titolo));
                // Incomes and expenses use different fixed text colours; Tipo 0 leaves the amount
                // text from the layout.
                if (_it.Tipo == 1) {
                    mostCurrent._labimporto.setText(BA.ObjectToCharSequence(_it.importo));
                    mostCurrent._labimporto.setTextColor(-14299633);
                }
                if (_it.Tipo == 2) {
                    mostCurrent._labimporto.setText(BA.ObjectToCharSequence(_it.importo));
                    mostCurrent._labimporto.setTextColor(-39088);
                }
                // A Colore of 0 leaves the layout's colour strip unchanged.
                if (_it.colore != 0) {
                    mostCurrent._pancolore1.setColor(_it.colore);
                }
                mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_it.Data)));
                mostCurrent._labnome.setText(BA.ObjectToCharSequence(_it.Nome));
                // Icona indexes _iconbitmaps, so it must lie between 0 and 100.
                mostCurrent._imageview1.setBitmap((Bitmap) _iconbitmaps.Get(_it.Icona));
            }
        }
        return "";
    }

    public static String _clvimpostazioni_itemclick(int _index, Object _value) throws Exception {
        try {
            // Only rows carrying a _menuimpostazioni act, so the version row is skipped. Errors
            // are stored as the last exception and logged.
            if (_value instanceof _menuimpostazioni) {
                _menuimpostazioni _voce = (_menuimpostazioni) _value;
                if (_voce.ico == 1) {
                    Common.StartActivity(processBA, gestioneutenti.getObject());
                } else if (_voce.ico == 2) {
                    Common.StartActivity(processBA, gestionecategorie.getObject());
                } else if (_voce.ico == 3) {
                    // Option 3 sets main._pendingaction to 2 and closes this activity.
                    main._pendingaction = 2;
                    mostCurrent._activity.Finish();
                } else if (_voce.ico == 4) {
                    // The purchase flow runs asynchronously, and its result is not awaited here.
                    _query_buy("inapp", main._ads_sdk_id);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("44653075", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static B4XViewWrapper _createtrendrow(CanvasWrapper.BitmapWrapper _myicon, String _mytext) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // The width leaves a margin equal to _imageand's left offset on each side: a 400-wide
        // panel with offset 10 gives 380. Height is 110 dip. The row's labels stay bound after
        // return, so the caller fills in the amounts.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondo.getWidth() - mostCurrent._imageand.getLeft() * 2,
                Common.DipToCurrent(110));
        _xlblitem.LoadLayout("RigaAndamenti", mostCurrent.activityBA);
        mostCurrent._imageandamento.setBitmap(_myicon.getObject());
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mytext));
        return _xlblitem;
    }

    public static B4XViewWrapper _createinfo(String _mytext, String _versione) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Info row 22 dip narrower than _pansfondo; it shows a caption and the given version text.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondo.getWidth() - Common.DipToCurrent(22),
                Common.DipToCurrent(60));
        _xlblitem.LoadLayout("RigaInfo", mostCurrent.activityBA);
        mostCurrent._labinforiga.setText(BA.ObjectToCharSequence(_mytext));
        mostCurrent._labver.setText(BA.ObjectToCharSequence(_versione));
        return _xlblitem;
    }

    public static B4XViewWrapper _createsettingrow(String _mytext, _menuimpostazioni _mimpo) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondo.getWidth() - Common.DipToCurrent(22),
                Common.DipToCurrent(60));
        _xlblitem.LoadLayout("RigaInfo2", mostCurrent.activityBA);
        mostCurrent._labinforiga.setText(BA.ObjectToCharSequence(_mytext));
        // ico 1 keeps the icon set by the layout; ico 2, 3 and 4 load an asset sampled to the size
        // of the icon view.
        if (_mimpo.ico == 2) {
            CanvasWrapper.BitmapWrapper _ic = Common.LoadBitmapSample(File.getDirAssets(), "icoCategorie.png",
                    mostCurrent._iconatipo.getWidth(), mostCurrent._iconatipo.getHeight());
            mostCurrent._iconatipo.setBitmap(_ic.getObject());
        }
        if (_mimpo.ico == 3) {
            CanvasWrapper.BitmapWrapper _ic = Common.LoadBitmapSample(File.getDirAssets(), "Stella.png",
                    mostCurrent._iconatipo.getWidth(), mostCurrent._iconatipo.getHeight());
            mostCurrent._iconatipo.setBitmap(_ic.getObject());
        }
        if (_mimpo.ico == 4) {
            CanvasWrapper.BitmapWrapper _carrello = Common.LoadBitmapSample(File.getDirAssets(), "Carrello.png",
                    mostCurrent._iconatipo.getWidth(), mostCurrent._iconatipo.getHeight());
            mostCurrent._iconatipo.setBitmap(_carrello.getObject());
        }
        return _xlblitem;
    }

    public static B4XViewWrapper _createcategorypierow(String _mytext, SQL.CursorWrapper _mrs) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Rows are 300 dip high. A grouped row becomes a slice only when its category record
        // exists, coloured by the category's Colore, and only those slices count toward the total
        // in _labimporto.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondog.getWidth() - Common.DipToCurrent(22),
                Common.DipToCurrent(300));
        _xlblitem.LoadLayout("RigaGrafico", mostCurrent.activityBA);
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mytext));
        mostCurrent._labimporto.setText(BA.ObjectToCharSequence(""));
        List _slices = new List();
        _slices.Initialize();
        if (_mrs.getRowCount() > 0) {
            SQL.CursorWrapper _rscat = new SQL.CursorWrapper();
            final int _limite = _mrs.getRowCount() - 1;
            double _totale = 0;
            for (int _i = 0; _i <= _limite; _i++) {
                _mrs.setPosition(_i);
                _rscat = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._database.ExecQuery("Select * from Categoria where id="
                        + BA.NumberToString(_mrs.GetInt("CodCategoria"))));
                if (_rscat.getRowCount() > 0) {
                    _rscat.setPosition(0);
                    Common.LogImpl("44980753",
                            _rscat.GetString("Descrizione") + " " + BA.NumberToString(_rscat.GetInt("Colore")), 0);
                    _slices.Add(mostCurrent._graficotorta.addSlice(_rscat.GetString("Descrizione"),
                            _mrs.GetDouble("vout"), _rscat.GetInt("Colore")));
                    _totale += _mrs.GetDouble("vout");
                }
                _rscat.Close();
            }
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_totale, 1, 2, 2, true)
                    .replace(".", ";").replace(",", ".").replace(";", ",")));
        }
        // The slices are set even when the list is empty, so a chart with no data still replaces
        // what the view showed before.
        mostCurrent._graficotorta.setSlices(_slices);
        return _xlblitem;
    }

    public static B4XViewWrapper _createinoutpierow(String _mytext, SQL.CursorWrapper _mrs) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Rows are 200 dip high. The one aggregate row gives two slices, vin and vout, each with a
        // fixed colour.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondog.getWidth() - Common.DipToCurrent(22),
                Common.DipToCurrent(200));
        _xlblitem.LoadLayout("RigaGrafico", mostCurrent.activityBA);
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mytext));
        mostCurrent._labimporto.setText(BA.ObjectToCharSequence(""));
        List _slices = new List();
        _slices.Initialize();
        if (_mrs.getRowCount() > 0) {
            _mrs.setPosition(0);
            _slices.Add(mostCurrent._graficotorta.addSlice("Ingresso", _mrs.GetDouble("vin"), -14299633));
            _slices.Add(mostCurrent._graficotorta.addSlice("Uscita", _mrs.GetDouble("vout"), -1372115));
        }
        mostCurrent._graficotorta.setSlices(_slices);
        return _xlblitem;
    }

    public static B4XViewWrapper _createuserpierow(String _mytext, SQL.CursorWrapper _mrs) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // One slice per Utente, named through funz._nomeutente and passed colour 0. The total uses
        // the same separator swap as the balance.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondog.getWidth() - Common.DipToCurrent(22),
                Common.DipToCurrent(300));
        _xlblitem.LoadLayout("RigaGrafico", mostCurrent.activityBA);
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mytext));
        mostCurrent._labimporto.setText(BA.ObjectToCharSequence(""));
        List _slices = new List();
        _slices.Initialize();
        if (_mrs.getRowCount() > 0) {
            final int _limite = _mrs.getRowCount() - 1;
            double _totale = 0;
            for (int _i = 0; _i <= _limite; _i++) {
                _mrs.setPosition(_i);
                _slices.Add(mostCurrent._graficotorta.addSlice(funz._nomeutente(mostCurrent.activityBA,
                        _mrs.GetString("Utente")), _mrs.GetDouble("vout"), 0));
                _totale += _mrs.GetDouble("vout");
            }
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_totale, 1, 2, 2, true)
                    .replace(".", ";").replace(",", ".").replace(";", ",")));
        }
        mostCurrent._graficotorta.setSlices(_slices);
        return _xlblitem;
    }

    public static B4XViewWrapper _createexpenserow(SQL.CursorWrapper _mrs, _itemspesa _it) throws Exception {
        B4XViewWrapper _xlblitem = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Builds a filled row at once from the cursor's current position and writes Tipo and Id
        // into _it, with the same Tipo rules as _loadexpenselist.
        _xlblitem.SetLayoutAnimated(0, 0, 0, mostCurrent._panfondo.getWidth() - Common.DipToCurrent(20),
                Common.DipToCurrent(60));
        _xlblitem.LoadLayout("RigaSpese", mostCurrent.activityBA);
        mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_mrs.GetString("Annotazione")));
        Double _importo = _mrs.GetDouble("entrata");
        if (_importo > 0) {
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(_importo));
            mostCurrent._labimporto.setTextColor(-14299633);
            _it.Tipo = 1;
        }
        _importo = _mrs.GetDouble("uscita");
        if (_importo > 0) {
            mostCurrent._labimporto.setText(BA.ObjectToCharSequence(_importo));
            mostCurrent._labimporto.setTextColor(-39088);
            _it.Tipo = 2;
        }
        if (_mrs.GetInt("Colore") != 0) {
            mostCurrent._pancolore1.setColor(_mrs.GetInt("Colore"));
        }
        mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_mrs.GetLong("Data").longValue())));
        mostCurrent._labnome.setText(BA.ObjectToCharSequence(_mrs.GetString("Utente")));
        _it.Id = _mrs.GetInt("id");
        return _xlblitem;
    }

    public static String _edicalendarioeventi_click(long _date) throws Exception {
        // The balance is read from the calendar's own current date, before _currentdate is moved
        // to the clicked date.
        double _saldo = funz._getbalancebydate(mostCurrent.activityBA,
                mostCurrent._edicalendarioeventi._getcurrentdate());
        mostCurrent._labvaloresaldo.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_saldo, 1, 2, 2, true)
                .replace(".", ";").replace(",", ".").replace(";", ",")));
        if (_saldo > 0) {
            mostCurrent._labvaloresaldo.setTextColor(-14299633);
        } else {
            mostCurrent._labvaloresaldo.setTextColor(Colors.Red);
        }
        _currentdate = _date;
        if (mostCurrent._arcmenu.IsOpen()) {
            mostCurrent._arcmenu.Close();
        }
        return "";
    }

    public static String _globals() throws Exception {
        // Creates fresh wrapper objects for every view field and custom view of this instance. It
        // runs through the globals event before activity_create loads the layouts that use these
        // fields.
        mostCurrent._arcmenu = new arcmenu();
        _selectedindex = 0;
        mostCurrent._bottomenu1 = new bottomenu();
        mostCurrent._labinfo = new LabelWrapper();
        mostCurrent._pandati = new PanelWrapper();
        mostCurrent._sfondoapp = new PanelWrapper();
        mostCurrent._clvcronologia = new customlistview();
        mostCurrent._pancrono = new PanelWrapper();
        mostCurrent._cmdmodifica = new ButtonWrapper();
        mostCurrent._labanno = new LabelWrapper();
        mostCurrent._labdescr1 = new LabelWrapper();
        mostCurrent._labdescr2 = new LabelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._labgiorno = new LabelWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._panel2 = new PanelWrapper();
        mostCurrent._pansep = new PanelWrapper();
        mostCurrent._pansfondo1 = new PanelWrapper();
        mostCurrent._labmese = new LabelWrapper();
        mostCurrent._edicalendarioeventi = new edicalendario();
        mostCurrent._labsaldo = new LabelWrapper();
        mostCurrent._labvaloresaldo = new LabelWrapper();
        mostCurrent._btnmenof = new ButtonWrapper();
        mostCurrent._btnpiuf = new ButtonWrapper();
        mostCurrent._clvelencospese = new customlistview();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._labdata = new LabelWrapper();
        mostCurrent._labprecedente = new LabelWrapper();
        mostCurrent._labsuccessivo = new LabelWrapper();
        mostCurrent._panfondo = new PanelWrapper();
        mostCurrent._panriga = new PanelWrapper();
        mostCurrent._pansfondo = new PanelWrapper();
        mostCurrent._pantestata = new PanelWrapper();
        mostCurrent._labimporto = new LabelWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._pancolore1 = new PanelWrapper();
        mostCurrent._pancolore2 = new PanelWrapper();
        mostCurrent._pnltitle = new PanelWrapper();
        mostCurrent._labdatatestata = new LabelWrapper();
        mostCurrent._clvimpostazioni = new customlistview();
        mostCurrent._labver = new LabelWrapper();
        mostCurrent._labsaldo1 = new LabelWrapper();
        mostCurrent._labsaldo2 = new LabelWrapper();
        mostCurrent._labinforiga = new LabelWrapper();
        mostCurrent._clvgrafici = new customlistview();
        mostCurrent._labtitgraf1 = new LabelWrapper();
        mostCurrent._pansfondog = new PanelWrapper();
        mostCurrent._graficotorta = new piechart();
        mostCurrent._pangrafico = new PanelWrapper();
        mostCurrent._labnome = new LabelWrapper();
        mostCurrent._iconatipo = new ImageViewWrapper();
        mostCurrent._clvandamenti = new customlistview();
        mostCurrent._labtitoloandamento = new LabelWrapper();
        mostCurrent._r7gg = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._radioother = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._r30gg = new CompoundButtonWrapper.RadioButtonWrapper();
        mostCurrent._imageandamento = new ImageViewWrapper();
        mostCurrent._imageand = new ImageViewWrapper();
        mostCurrent._iconacat = new ImageViewWrapper();
        return "";
    }

    public static B4XViewWrapper _createbarrow(Object _p) throws Exception {
        B4XViewWrapper _xviewp = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Height is three quarters of _pansfondog's width; 400 wide gives 300 high.
        _xviewp.SetLayoutAnimated(0, 0, 0, mostCurrent._pansfondog.getWidth() - Common.DipToCurrent(22),
                (int) (mostCurrent._pansfondog.getWidth() / 4.0 * 3.0));
        _xviewp.LoadLayout("RigaGraficoBarre", mostCurrent.activityBA);
        return _xviewp;
    }

    public static void _initmenu() throws Exception {
        // Starts the resumable sub, which returns after its first step and adds the menu items
        // about 100 ms later.
        new ResumableSub_InizializzaMenu(null).resume(processBA, null);
    }

    /**
     * State machine for the bottom menu. State 0 resets the selection and icons and sleeps, then
     * state 1 adds the five page icons in the order of the page indices used by _loadselectedpage.
     */
    public static class ResumableSub_InizializzaMenu extends BA.ResumableSub {
        principale parent;

        public ResumableSub_InizializzaMenu(principale parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // Resets the bottom menu, then adds the items after a short pause
                        this.state = -1;
                        principale.mostCurrent._bottomenu1.selectedIndex = 0;
                        principale.mostCurrent._bottomenu1.refresh();
                        principale.mostCurrent._bottomenu1._clearicons();
                        // The pending sub is handed to Sleep; when resume is called again, state 1
                        // adds the items.
                        Common.Sleep(principale.mostCurrent.activityBA, this, 100);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // Five FontAwesome glyphs at size 18, one for each page index from 0 to 4.
                        principale.mostCurrent._bottomenu1.addItem(BA.ObjectToString(Common.Chr(0xf271)),
                                B4XViewWrapper.XUI.CreateFontAwesome(18.0F));
                        principale.mostCurrent._bottomenu1.addItem(BA.ObjectToString(Common.Chr(0xf0ca)),
                                B4XViewWrapper.XUI.CreateFontAwesome(18.0F));
                        principale.mostCurrent._bottomenu1.addItem(BA.ObjectToString(Common.Chr(0xf0ec)),
                                B4XViewWrapper.XUI.CreateFontAwesome(18.0F));
                        principale.mostCurrent._bottomenu1.addItem(BA.ObjectToString(Common.Chr(0xf080)),
                                B4XViewWrapper.XUI.CreateFontAwesome(18.0F));
                        principale.mostCurrent._bottomenu1.addItem(BA.ObjectToString(Common.Chr(0xf013)),
                                B4XViewWrapper.XUI.CreateFontAwesome(18.0F));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static String _labprecedente_click() throws Exception {
        _currentdate = DateTime.Add(_currentdate, 0, 0, -1);
        _updatedatelabels();
        return "";
    }

    public static String _labsuccessivo_click() throws Exception {
        _btnpiuf_click();
        return "";
    }

    // Masks the colour's alpha channel with the given alpha value
    public static int _setalpha(int _acolor, int _alpha) throws Exception {
        // With alpha 230 the mask is 0xE6FFFFFF, so the opaque colour 0xFF7BAE0B becomes
        // 0xE67BAE0B. RGB is kept, and the alpha can only stay the same or drop.
        return Bit.And(_acolor, Bit.Or(0xffffff, Bit.ShiftLeft(_alpha, 24)));
    }

    public static String _process_globals() throws Exception {
        // Process-wide state, reset once per process before any activity globals run.
        _xui = new B4XViewWrapper.XUI();
        _currentdate = 0L;
        _inserttype = 0;
        _selectedid = 0;
        _iconbitmaps = new List();
        _trendicons = new List();
        return "";
    }

    public static Common.ResumableSubWrapper _query_buy(String _purchasefrom, String _productid) throws Exception {
        // Runs until the first wait, then returns. The wrapper later completes with true when the
        // billing flow was launched successfully and with false otherwise.
        ResumableSub_Query_Buy rsub = new ResumableSub_Query_Buy(null, _purchasefrom, _productid);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Purchase state machine. It connects, queries the product, builds and launches the billing
     * flow, and returns true only on a successful launch; every failing check falls through to
     * state 12 and returns false.
     */
    public static class ResumableSub_Query_Buy extends BA.ResumableSub {
        public ResumableSub_Query_Buy(principale parent, String _purchasefrom, String _productid) {
            this.parent = parent;
            this._purchasefrom = _purchasefrom;
            this._productid = _productid;
        }

        principale parent;
        String _purchasefrom;
        String _productid;
        BillingClientWrapper.BillingResultWrapper _result = null;
        Object _sf = null;
        List _skudetails = null;
        List _offers = null;
        JavaObject _offer = null;
        String _offertoken = "";
        JavaObject _ctxt = null;
        JavaObject _productdetailsparamsbuilder = null;
        JavaObject _billingflowparamsbuilder = null;
        List _productdetails = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        // Waits for the billing connection; the result arrives in state 13 as
                        // result[0].
                        Common.WaitFor("billing_connected", processBA, this,
                                starter._billing.ConnectIfNeeded(processBA));
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 1;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        break;
                    case 1:
                        this.state = 12;
                        // A failed connection jumps to state 12, which returns false.
                        if (_result.getIsSuccess()) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        // Queries the details of the single product id for the given product type.
                        _sf = starter._billing.QuerySkuDetails(processBA, _purchasefrom,
                                Common.ArrayToList(new Object[]{_productid}));
                        Common.WaitFor("billing_skuquerycompleted", processBA, this, _sf);
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 4;
                        _result = (BillingClientWrapper.BillingResultWrapper) result[0];
                        _skudetails = (List) result[1];
                        break;
                    case 4:
                        this.state = 11;
                        // Carries on only on success with exactly one product returned.
                        if (_result.getIsSuccess() && _skudetails.getSize() == 1) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        _offers = new List();
                        // Takes the offer token of the first subscription offer listed for the
                        // product.
                        _offers = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _skudetails.Get(0))).RunMethod("getSubscriptionOfferDetails", (Object[]) Common.Null));
                        _offer = new JavaObject();
                        _offer = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _offers.Get(0));
                        _offertoken = BA.ObjectToString(_offer.RunMethod("getOfferToken", (Object[]) Common.Null));
                        _ctxt = new JavaObject();
                        _productdetailsparamsbuilder = new JavaObject();
                        _billingflowparamsbuilder = new JavaObject();
                        _productdetails = new List();
                        _ctxt.InitializeContext(processBA);
                        // Builds ProductDetailsParams and BillingFlowParams through reflection,
                        // then launches the flow on the wrapper's client field with this process's
                        // context.
                        _productdetailsparamsbuilder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _productdetailsparamsbuilder.InitializeStatic("com.android.billingclient.api.BillingFlowParams.ProductDetailsParams")
                                .RunMethod("newBuilder", (Object[]) Common.Null));
                        _productdetailsparamsbuilder.RunMethod("setProductDetails", new Object[]{_skudetails.Get(0)});
                        _productdetailsparamsbuilder.RunMethod("setOfferToken", new Object[]{_offertoken});
                        _productdetails = Common.ArrayToList(new Object[]{_productdetailsparamsbuilder.RunMethod("build",
                                (Object[]) Common.Null)});
                        _billingflowparamsbuilder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _billingflowparamsbuilder.InitializeStatic("com.android.billingclient.api.BillingFlowParams")
                                .RunMethod("newBuilder", (Object[]) Common.Null));
                        _billingflowparamsbuilder.RunMethod("setProductDetailsParamsList",
                                new Object[]{_productdetails.getObject()});
                        _result = (BillingClientWrapper.BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new BillingClientWrapper.BillingResultWrapper(),
                                (BillingResult) ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                starter._billing)).GetFieldJO("client").RunMethod("launchBillingFlow",
                                new Object[]{_ctxt.getObject(),
                                _billingflowparamsbuilder.RunMethod("build", (Object[]) Common.Null)}));
                        Common.LogImpl("44718625",
                                "Billing Client Result:" + Common.SmartStringFormatter("", _result.getIsSuccess()), 0);
                        break;
                    case 7:
                        this.state = 10;
                        // Completes with true only when launchBillingFlow reported success;
                        // otherwise states 10, 11 and 12 fall through to return false.
                        if (_result.getIsSuccess()) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 10:
                        this.state = 11;
                        break;
                    case 11:
                        this.state = 12;
                        break;
                    case 12:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    public static String _r30gg_checkedchange(boolean _checked) throws Exception {
        // Either radio button reloads the page, and the reload reads the 7-day choice from _r7gg.
        _loadandamenti();
        return "";
    }

    public static String _r7gg_checkedchange(boolean _checked) throws Exception {
        _loadandamenti();
        return "";
    }

    public static String _checkspecialuser() throws Exception {
        try {
            // When a user row with the fixed name and phone values exists, main._utentespeciale
            // and main._versionefull are set. Query errors are logged and the flags stay
            // unchanged.
            SQL.CursorWrapper _rstt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._database.ExecQuery("select * from utenti where denominazione='Esempio' and telefono_cellulare='0000000000'"));
            if (_rstt.getRowCount() > 0) {
                Common.LogImpl("45505029", "Verione per Esempio", 0);
                main._utentespeciale = true;
                main._versionefull = true;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("45505035", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Empty; _query_buy receives this event's values through its WaitFor.
     */
    public static void _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception {
    }

    public static void _billing_skuquerycompleted(BillingClientWrapper.BillingResultWrapper _result,
            List _skudetails) throws Exception {
    }

    /**
     * Value attached to a settings row; ico selects both the row icon and the click action.
     */
    public static class _menuimpostazioni {
        public boolean IsInitialized;
        public String tipo;
        public int ico;

        public void Initialize() {
            IsInitialized = true;
            tipo = "";
            ico = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One register entry in _clvelencospese. Tipo is 1 for income, 2 for expense and 0 for
     * neither; importo is preformatted text, Data is in ticks, and Icona indexes _iconbitmaps.
     */
    public static class _itemspesa {
        public boolean IsInitialized;
        public String Titolo;
        public String importo;
        public int colore;
        public int Id;
        public PanelWrapper pannelloc;
        public int Tipo;
        public long Data;
        public String Nome;
        public int Icona;

        public void Initialize() {
            IsInitialized = true;
            Titolo = "";
            importo = "";
            colore = 0;
            Id = 0;
            pannelloc = new PanelWrapper();
            Tipo = 0;
            Data = 0L;
            Nome = "";
            Icona = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Texts shown by a chronology row; IdCiclo is stored in the edit button's tag.
     */
    public static class _itemvalueciclo {
        public boolean IsInitialized;
        public String Giorno;
        public String Mese;
        public String Anno;
        public int IdCiclo;
        public String Descrizione1;
        public String Descrizione2;

        public void Initialize() {
            IsInitialized = true;
            Giorno = "";
            Mese = "";
            Anno = "";
            IdCiclo = 0;
            Descrizione1 = "";
            Descrizione2 = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
