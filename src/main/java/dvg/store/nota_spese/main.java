/*
 * Runs the app's launch screen as an Android activity hosted by the B4A runtime: the lifecycle
 * callbacks forward to processBA, which raises events such as activity_create and activity_resume
 * that land in the static underscore-prefixed methods further down. On create it starts a
 * two-second splash timer and opens, or creates and upgrades, the SQLite database. When the timer
 * ticks, verificaprerequisiti either starts the principale activity or builds a five-page setup
 * wizard over the activity. State is shared through static fields, and mostCurrent points at the
 * live instance that the event methods use to reach their views. The wizard pages and the login
 * panel read and write the user name, password and auto-login flag in the impostazioni table, and
 * the balance page can insert one correcting row into PrimaNota.
 */
package dvg.store.nota_spese;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Only one instance is meant to be live at a time: mostCurrent tracks it, and onCreate finishes
 * the instance kept in previousOne. The B4AActivity interface lets the runtime add menu items
 * through addMenuItem.
 */
public class main extends Activity implements B4AActivity{
	public static final boolean fullScreen = false;
	/**
	 * Because this is false, onCreate requests FEATURE_NO_TITLE before the content view is set.
	 */
	public static final boolean includeTitle = false;
    /**
     * Set in onPause only when the activity is not finishing and cleared in onDestroy, so a later
     * onCreate can finish a still-living older instance; the weak reference lets a finished
     * activity be garbage collected.
     */
    public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
	 * mostCurrent pointing at this instance.
	 */
	public static boolean dontPause;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout, so afterFirstLayout runs once per
	 * created instance.
	 */
	static boolean afterFirstLayout;
    /**
     * Process-wide runtime object, created only when it is still null, so it outlives recreated
     * activity instances and keeps its loaded event handlers.
     */
    public static BA processBA;
    BALayout layout;
	/**
	 * Cleared in onPause unless dontPause is set, and restored in onResume and onCreate; the
	 * static event methods dereference it, so they must only run while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Passed to activity_create as its firsttime argument, then set to false, so only the first
	 * create in a process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the _process_globals methods run once per process.
     */
    private static boolean processGlobalsRun;
	/**
	 * Stays null from onCreate until afterFirstLayout builds it; onResume relies on that to skip
	 * its resume message during creation.
	 */
	BA activityBA;
	ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; when it is still null, onCreateOptionsMenu returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
    // key parts used to decode the obfuscated strings
    private static byte[][] decodeKeys;

    public static String _ads_sdk_id = "";
    public static String _billing_key = "";
    public static String _cod_seriale = "";
    public static B4XViewWrapper.XUI _xui;
    public static String _dbdir = "";
    /**
     * Reset to 0 in _process_globals and again on the first activity_create, after the storage
     * permission request.
     */
    public static int _permissionstate;
    public static String _secretkey = "";
    public static String _reservekey = "";
	/**
	 * This flag and _adenabled are both set at the end of activity_create from whether ad.txt
	 * exists in the internal directory.
	 */
	public static boolean _adfileexists;
	public static boolean _adenabled;
    /**
     * Read by activity_resume: 1 finishes the activity, 2 queues IcoSetup_click; activity_resume
     * then resets it to 0.
     */
    public static int _pendingaction;
    public static String _dbfilename = "";
    /**
     * Shared handle created in _process_globals; activity_create opens it, or leaves it to
     * database2._createdatabase when the file is missing.
     */
    public static SQL _database;
    /**
     * Set to 4 in _process_globals; activity_create upgrades any database whose stored version
     * differs and then stamps this value.
     */
    public static int _dbtargetversion;
    public static String _encodedtitle = "";
    public static String _encodedhint = "";
    public static String _encodedlabel = "";
    public static String _encodedtext = "";
    public static String _encodedmessage = "";
    public static int _dbcurrentversion;
    public static String _appversion = "";
    public static String _versioneliteral = "";
    public static String _encodedurl = "";
    public static int _maxdecimals;
    /**
     * One-shot splash delay: activity_create starts it at 2000 ms and timer_tick disables it on
     * its first tick.
     */
    public static Timer _splashtimer;
    public static RuntimePermissions _runtimepermissions;
    /**
     * Height of the wizard's top shadow strip and the top offset of the scroll content: 30% of the
     * activity width in portrait, 0 in landscape.
     */
    public static int _paneltopoffset;
    public static boolean _versionefull;
    public static boolean _utentespeciale;
    public static int _contatoreclick;

    /**
     * Tri-state cache: null until the first key press, then holds whether an activity_keypress
     * handler exists, so the lookup is done once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Filled by _globals and initialized with five pages by verificaprerequisiti.
     */
    public clsstartwizard _startwizard = null;
    public ButtonWrapper _cmdlogin = null;
    public PanelWrapper _fondo = null;
    public ImageViewWrapper _icosetup = null;
    public ImageViewWrapper _imageview2 = null;
    public ImageViewWrapper _imageview3 = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _labversione = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _pannellologin = null;
    public LabelWrapper _risposta = null;
    public PanelWrapper _splash = null;
    public EditTextWrapper _txtpassword = null;
    public EditTextWrapper _txtutente = null;
    public EditTextWrapper _txtnome = null;
    public LabelWrapper _labbenvenuto = null;
    public ButtonWrapper _btnprev = null;
    public ButtonWrapper _btnmenof = null;
    public ButtonWrapper _btnnext = null;
    public ButtonWrapper _btnpiuf = null;
    public EditTextWrapper _txtinput1 = null;
    public EditTextWrapper _txtinput2 = null;
    public edicalendario _calendaredit = null;
    public EditTextWrapper _txtpasswordwiz = null;
    public CompoundButtonWrapper.RadioButtonWrapper _optnopassword = null;
    public CompoundButtonWrapper.RadioButtonWrapper _optsipassword = null;
    public edicalendarioblu _iniziospese = null;
    public LabelWrapper _labbenvenuto3 = null;
    public PanelWrapper _panw1 = null;
    public ImageViewWrapper _iconainfo = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _labinfo1 = null;
    public PanelWrapper _panfrequenza = null;
    public EditTextWrapper _txtsaldo = null;
    public LabelWrapper _labinfodata = null;
    public LabelWrapper _labbenvenuto4 = null;
    public LabelWrapper _labtitolopwd = null;
    public PanelWrapper _panpassword = null;
	public dateutils _dateutils = null;
	public starter _starter = null;
	public principale _principale = null;
	public database _database2 = null;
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
		// Set before any other work so that WaitForLayout and the stale-instance checks treat this
		// object as the live instance.
		mostCurrent = this;
		// First creation in the process: builds the process-level BA, loads this class's event
		// handlers and records the display density once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "dvg.store.nota_spese", "dvg.store.nota_spese.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// An older instance still alive after a recreation is finished, so only this one
			// receives events.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has built activityBA and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature before setContentView; calling it later throws.
		if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the previous instance's activity BA so nothing reaches it until afterFirstLayout
		// installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted 5 ms later only when startFromActivity returns true; the
        // helper is also handed wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a measured width, pins the layout params to the
	 * measured size, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Width 0 means the view has not been laid out yet, so sizes in activity_create would
			// be wrong.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the params to pixel values keeps the root layout at its first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "dvg.store.nota_spese", "dvg.store.nota_spese.main");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from the
        // start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode the create event goes to the shell and the activity wrapper is
        // rebound to it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals create the timer, permissions and SQL objects, and
        // _globals creates the view wrappers, before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // Raised synchronously, so isFirst still holds this create's value; it is cleared
        // immediately after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start another activity or be overtaken by a new instance; in that
		// case resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so the menu is
        // rebuilt with items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when the app defines an activity_actionbarhomeclick
            // handler, the same event onOptionsItemSelected raises.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false tells Android not to show a menu.
        if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing items flagged
                        // addToBar in the action bar when space allows.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with BA.cul so the click event matches the lowercase
            // handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the action bar home button.
    if (item.getItemId() == 16908332) {
    	processBA.raiseEvent(null, "activity_actionbarhomeclick");
    	return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu stays visible whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, avoiding a lookup for every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventname>_click with the item title as the sender and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Used as the target for StartActivity and CallSubDelayed calls that point at this activity.
	 */
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is handled by a posted runnable and reported as
            // consumed at once; other keys, and older APIs, run the handler synchronously.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hke = new HandleKeyDelayed();
			hke.kc = keyCode;
			BA.handler.post(hke);
			return true;
}
else {
			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			if (res)
				return true;
}		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress; a null or true result consumes the key, and for the back key a
	 * false result finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Null counts as handled, so a handler that returns nothing still swallows the key.
			if (res == null || res == true)
				return true;
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a null or true result from activity_keyup consumes the event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during creation raises
        // nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses open message boxes before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and unpaused even though Android paused
        // it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is remembered, so a recreated activity can finish it in
        // onCreate.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        // Reclaims current status that onPause cleared.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly, and the message holds a weak reference
        	// so it cannot keep a replaced instance alive.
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
		public void run() {
			// Skips the resume if another instance became current, or this one was paused again,
			// before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to processBA before running the hook; only requestCode and
		// resultCode reach the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission; a grant result of 0 is
        // PERMISSION_GRANTED, so the boolean is true only for granted ones.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Returns true when any of the seven listed activities has a non-null mostCurrent, that is, when
 * one of them is current and not paused.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (principale.mostCurrent != null);
vis = vis | (gestionecategorie.mostCurrent != null);
vis = vis | (gestionecategorieins.mostCurrent != null);
vis = vis | (gestioneutenteins.mostCurrent != null);
vis = vis | (gestioneutenti.mostCurrent != null);
vis = vis | (inserimento.mostCurrent != null);
return vis;}
/**
 * Runs on every create: starts the splash timer, loads the Login layout, prepares the database and
 * reads device ids, then sets the ad flags; the first-time block runs only once per process.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_pendingaction = 0;
try {
// Event prefix "Timer" routes each tick to timer_tick after 2000 ms.
_splashtimer.Initialize(processBA,"Timer",2000L);
_splashtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_dbdir = _runtimepermissions.GetSafeDirDefaultExternal("");
// LoadLayout binds the views of the Login layout to the wrappers that _globals created.
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
mostCurrent._labversione.setText(BA.ObjectToCharSequence("Versione  "+_appversion));
_maxdecimals = 2;
// Runs only for the first create in the process: ads off, storage permission requested, and the
// starter service's Inizializza queued to run later.
if (_firsttime) { 
_adenabled = anywheresoftware.b4a.keywords.Common.False;
// The answer arrives asynchronously through activity_permissionresult.
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
_permissionstate = 0;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"Inizializza");
 };
// create the database when its file is missing, otherwise open it
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dbdir,_dbfilename)==false) { 
mostCurrent._database2._createdatabase(mostCurrent.activityBA);
 }else {
_database.Initialize(_dbdir,_dbfilename,anywheresoftware.b4a.keywords.Common.False);
 };
_dbcurrentversion = 0;
// getdbversion reads from _database, so the create branch must leave that handle open.
_dbcurrentversion = mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,_database);
// Example: a database stored at version 2 is passed to _upgradedatabase with 2 and then stamped
// with version 4.
if (_dbcurrentversion!=_dbtargetversion) { 
mostCurrent._database2._upgradedatabase(mostCurrent.activityBA,_dbcurrentversion);
mostCurrent._dbutils._setdbversion(mostCurrent.activityBA,_database,_dbtargetversion);
 };
_cod_seriale = _getdeviceid();
_encodedmessage = _getserialnumber();
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=24) { 
new anywheresoftware.b4a.agraham.reflection.Reflection().RunStaticMethod("android.os.StrictMode","disableDeathOnFileUriExposure",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
 };
 } 
       catch (Exception e) {
			// Any failure above is logged and swallowed, so the ad checks below still run.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The ad flags depend only on whether ad.txt exists in the internal directory, on every create,
// overriding the first-time value set above.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ad.txt")) { 
_adfileexists = anywheresoftware.b4a.keywords.Common.True;
_adenabled = anywheresoftware.b4a.keywords.Common.True;
 }else {
_adenabled = anywheresoftware.b4a.keywords.Common.False;
_adfileexists = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Result:"+BA.ObjectToString(_result),0);
 };
return "";
}
/**
 * Acts on an action queued in _pendingaction and then clears it, so each queued action runs on one
 * resume only.
 */
public static String  _activity_resume() throws Exception{
if (_pendingaction==1) { 
mostCurrent._activity.Finish();
 };
if (_pendingaction==2) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,main.getObject(),"IcoSetup_click");
 };
_pendingaction = 0;
return "";
}
/**
 * Writes the flag to every row of impostazioni, then hides the password title and panel for 1 and
 * shows them for any other value.
 */
public static String  _setautologin(int _stato) throws Exception{
_database.ExecNonQuery("Update impostazioni set Autologin="+BA.NumberToString(_stato));
if (_stato==1) { 
mostCurrent._labtitolopwd.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panpassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._labtitolopwd.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panpassword.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Reads the first settings row: auto-login 1 opens principale directly; otherwise the typed
 * password must equal PWDAccesso exactly; with no settings row the setup wizard is shown instead.
 */
public static String  _cmdlogin_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_database.ExecQuery("select * from impostazioni")));
if (_rs2.getRowCount()>0) { 
_rs2.setPosition(0);
if (_rs2.GetInt("Autologin")==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._principale.getObject()));
 }else {
// Case-sensitive exact match; a null stored password never matches, so the error box is shown.
if (mostCurrent._txtpassword.getText().equals(_rs2.GetString("PWDAccesso"))) { 
// The field is cleared before leaving, so it is empty when the user returns to this screen.
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._principale.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("La password inserita non è corretta."),BA.ObjectToCharSequence("Login ko"),mostCurrent.activityBA);
 };
 };
 }else {
// No settings row yet, so the wizard is built with scopo 1.
_verificaprerequisiti(1);
 };
_rs2.Close();
return "";
}
/**
 * Lays the shadowsplash.png asset across the panel's full width with height _paneltopoffset and
 * brings it to the front so it sits above the wizard pages.
 */
public static String  _addshadow(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _shadow = null;
_shadow = new anywheresoftware.b4a.objects.ImageViewWrapper();
_shadow.Initialize(mostCurrent.activityBA,"");
_shadow.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shadowsplash.png").getObject()));
_shadow.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_p.AddView((android.view.View)(_shadow.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),_paneltopoffset);
_shadow.BringToFront();
// no shadow in landscape
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA)) { 
// Setting height 0 keeps the view in the panel but hides it whenever width exceeds height.
_shadow.setHeight(0);
 };
return "";
}
/**
 * Fills a wizard page with a gray background and a scroll view whose content depends on the page
 * number kept in the panel's tag.
 */
public static String  _buildscrollcontent(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
anywheresoftware.b4a.objects.collections.List _views = null;
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230));
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// 5000 dip is only the starting inner height; fillscrollpanel resets the inner panel height to fit
// its content.
_sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(5000));
// Example with density 1, width 400 and height 800 in portrait: offset 120, so top 132 and height
// 800 - 120 - 50 = 630.
_p.AddView((android.view.View)(_sv.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(0f,mostCurrent.activityBA),_paneltopoffset+anywheresoftware.b4a.keywords.Common.DipToCurrent(12),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA)-_paneltopoffset-anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
_views = new anywheresoftware.b4a.objects.collections.List();
_views.Initialize();
// The page's tag must hold a number; it selects the text and extra views built for that page.
_views = _buildwelcomemessage((int) (BA.ObjectToNumber(_p.getTag())));
// Passes 500 dip as the maximum width and height, left gravity, 40 dip image padding, 10% of the
// width as text padding and 4 dip between views.
_fillscrollpanel(_sv,anywheresoftware.b4a.keywords.Common.DipToCurrent(500),anywheresoftware.b4a.keywords.Common.DipToCurrent(500),_views,anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.DipToCurrent(40),anywheresoftware.b4a.keywords.Common.PerXToCurrent(10f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
return "";
}
/**
 * Returns the views for a page in display order: a styled credits label, plus a link setup on page
 * 0, or an image and a second label on page 2.
 */
public static anywheresoftware.b4a.objects.collections.List  _buildwelcomemessage(int _page) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.LabelWrapper _pagebody = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
uk.co.martinpearman.b4a.objects.labelextras.LabelExtras _link = null;
uk.co.martinpearman.b4a.text.method.LinkMovementMethod _mymovementmethod = null;
uk.co.martinpearman.b4a.text.SpannableStringBuilder _ssb = null;
uk.co.martinpearman.b4a.text.style.ClickableSpan _cs = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
anywheresoftware.b4a.objects.LabelWrapper _pagebody3 = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs3 = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_pagebody = new anywheresoftware.b4a.objects.LabelWrapper();
_pagebody.Initialize(mostCurrent.activityBA,"");
_pagebody.setTextSize(16f);
_pagebody.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
_pagebody.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,55,115));
// Overrides the color set on the previous line; only this one takes effect.
_pagebody.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(95,95,155));
_rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs.Initialize(BA.ObjectToCharSequence(_getcreditstext(_page)));
// The RichString calls apply relative size 1.2, bold and dark gray to the text enclosed by each
// pair of {S}, {B} and {D} markers in the credits text.
_rs.RelativeSize2(1.2f,"{S}");
_rs.Style2(android.graphics.Typeface.BOLD,"{B}");
_rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.DarkGray,"{D}");
_pagebody.setText(BA.ObjectToCharSequence(_rs.getObject()));
_l.Add((Object)(_pagebody.getObject()));
// Page 0 only: sets a LinkMovementMethod on the body label so clickable spans in it respond to
// taps.
if (_page==0) { 
_link = new uk.co.martinpearman.b4a.objects.labelextras.LabelExtras();
_mymovementmethod = new uk.co.martinpearman.b4a.text.method.LinkMovementMethod();
_ssb = new uk.co.martinpearman.b4a.text.SpannableStringBuilder();
_ssb.Initialize(BA.ObjectToCharSequence(_rs.getObject()));
_cs = new uk.co.martinpearman.b4a.text.style.ClickableSpan();
_cs.Initialize(processBA,"ClickableSpan1",anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.True);
_link.SetMovementMethod(_pagebody.getObject(),_mymovementmethod.GetInstance());
 };
// Page 2 only: an image from the assets followed by a second styled label, both appended after the
// body.
if (_page==2) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Stella.png").getObject()));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_l.Add((Object)(_img.getObject()));
_pagebody3 = new anywheresoftware.b4a.objects.LabelWrapper();
_pagebody3.Initialize(mostCurrent.activityBA,"");
_pagebody3.setTextSize(16f);
_pagebody3.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-light.ttf"));
_pagebody3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(95,95,155));
_rs3 = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_rs3.Initialize(BA.ObjectToCharSequence("To create a pipe, click the menu icon and Select Add Pipe on the Pipes screen."));
_rs3.RelativeSize2(1.2f,"");
_rs3.Style2(android.graphics.Typeface.BOLD,"");
_rs3.Color2(anywheresoftware.b4a.keywords.Common.Colors.DarkGray,"");
_pagebody3.setText(BA.ObjectToCharSequence(_rs3.getObject()));
_l.Add((Object)(_pagebody3.getObject()));
 };
return _l;
}
/**
 * Returns an id in this order: on API below 9 or on one specific manufacturer string, a stored
 * random id; otherwise Build.SERIAL unless it is unknown or the fixed placeholder, in which case
 * the stored random id again.
 */
public static String  _getdeviceid() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _serial = "";
int _id = 0;
try {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// SDK_INT is read through reflection; Build.SERIAL exists only from API 9, so older devices go
// straight to the stored id.
if ((int) (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 };
// Rnd excludes its upper bound, so ids range from 268435456 to 2147483646 and are always 9 or 10
// digits long; the value is written once and read back on later calls.
_id = anywheresoftware.b4a.keywords.Common.Rnd(268435456,Integer.MAX_VALUE);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_id));
return BA.NumberToString(_id);
 };
// Exact, case-sensitive comparison with the manufacturer string.
if (anywheresoftware.b4a.phone.Phone.getManufacturer().equals("LENOVO")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 };
_id = anywheresoftware.b4a.keywords.Common.Rnd(268435456,Integer.MAX_VALUE);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_id));
return BA.NumberToString(_id);
 };
_serial = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
// The serial is cleaned by funz._cleanstring before both comparisons, but the raw value is what
// gets returned.
if (!mostCurrent._funz._cleanstring(mostCurrent.activityBA,_serial).toLowerCase().equals("unknown")) { 
if (!mostCurrent._funz._cleanstring(mostCurrent.activityBA,_serial).equals("0123456789ABCDEF")) { 
return _serial;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 };
_id = anywheresoftware.b4a.keywords.Common.Rnd(268435456,Integer.MAX_VALUE);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_id));
return BA.NumberToString(_id);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 };
_id = anywheresoftware.b4a.keywords.Common.Rnd(268435456,Integer.MAX_VALUE);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_id));
return BA.NumberToString(_id);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
return "";
 }
}
/**
 * Calls the hidden android.os.SystemProperties.get(String) through reflection to read the
 * ril.serialnumber property; any failure yields "No_serial".
 */
public static String  _getserialnumber() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
String[] _types = null;
Method _method = null;
try {
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
_types = new String[1];
Arrays.fill(_types,"");
_types[0] = "java.lang.String";
_reflect.Target = _reflect.CreateObject("android.os.SystemProperties");
_method = _reflect.GetMethod("get",_types);
return BA.ObjectToString(_reflect.InvokeMethod(_reflect.Target,_method,new Object[]{(Object)("ril.serialnumber")}));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "No_serial";
 }
}
/**
 * Runs for every new instance, through initializeGlobals, creating empty wrappers that LoadLayout
 * later binds to the views of the loaded layouts.
 */
public static String  _globals() throws Exception{
// Reset here, then recomputed when the wizard is built.
_paneltopoffset = 0;
mostCurrent._startwizard = new dvg.store.nota_spese.clsstartwizard();
mostCurrent._cmdlogin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fondo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._icosetup = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labversione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pannellologin = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._risposta = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._splash = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtutente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._labbenvenuto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnprev = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmenof = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnext = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpiuf = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtinput1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtinput2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._calendaredit = new dvg.store.nota_spese.edicalendario();
mostCurrent._txtpasswordwiz = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._optnopassword = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._optsipassword = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._iniziospese = new dvg.store.nota_spese.edicalendarioblu();
mostCurrent._labbenvenuto3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panw1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._iconainfo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labinfo1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panfrequenza = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtsaldo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._labinfodata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labbenvenuto4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labtitolopwd = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panpassword = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Opens the wizard even when settings already exist, because scopo 1 skips the auto-login jump.
 */
public static String  _icosetup_click() throws Exception{
_verificaprerequisiti(1);
return "";
}
/**
 * Uses the calendar's displayed date rather than the parameter: shows it in the info label and
 * fills the balance field with the balance on that date.
 */
public static String  _iniziospese_click(long _date) throws Exception{
double _saldo = 0;
// Sets the process-wide DateTime format, which also affects other Date and DateParse calls.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM-yyyy");
mostCurrent._labinfodata.setText(BA.ObjectToCharSequence("Inserisci il saldo alla data"+"\n"+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._iniziospese._getdisplayeddate())));
_saldo = mostCurrent._funz._getbalancebydate(mostCurrent.activityBA,mostCurrent._iniziospese._getdisplayeddate());
// the balance is shown only when it is not zero
if (_saldo!=0) { 
// NumberFormat2 with 1 minimum integer digit, 2 maximum and 0 minimum fractions and no grouping,
// so 1234.5 shows as 1234.5.
mostCurrent._txtsaldo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_saldo,1,2,0,anywheresoftware.b4a.keywords.Common.False)));
 }else {
mostCurrent._txtsaldo.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Inserts one PrimaNota row for the gap between the wanted balance and the current balance on the
 * displayed date; for example, current 100 and wanted 150 gives entrata 50, while wanted 80 gives
 * uscita 20.
 */
public static String  _adjustbalance(double _wantedbalance) throws Exception{
double _difference = 0;
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_difference = _wantedbalance-mostCurrent._funz._getbalancebydate(mostCurrent.activityBA,mostCurrent._iniziospese._getdisplayeddate());
// Exact double comparison; any nonzero gap, however small, inserts a row.
if (_difference==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Non inserisco perche saldo uguale",0);
return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","inserisco una reg di "+BA.NumberToString(_difference),0);
_mp = new anywheresoftware.b4a.objects.collections.Map();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_mp.Initialize();
_mp.Put("Data",(Object)(mostCurrent._iniziospese._getdisplayeddate()));
// Category, color and note are fixed values, so every balance-adjustment row looks the same.
_mp.Put("CodCategoria",1);
_mp.Put("Colore",-15787826);
_mp.Put("Annotazione","Saldo");
if (_difference>0) { 
_mp.Put("entrata",_difference);
_mp.Put("uscita",0);
 }else {
_mp.Put("entrata",0);
_mp.Put("uscita",0-_difference);
 };
_l.Add((Object)(_mp.getObject()));
// insertmaps takes a list of maps, one per row; here the list holds the single row.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_database,"PrimaNota",_l);
return "";
}
/**
 * The two radio buttons map to the flag: the no-password option checked stores 1 and the password
 * option checked stores 0; unchecking does nothing.
 */
public static String  _optnopassword_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_setautologin(1);
 };
return "";
}
public static String  _optsipassword_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_setautologin(0);
 };
return "";
}
public static void initializeProcessGlobals() {
        // Marks the run before calling, so a failure is not retried; checked exceptions are
        // rethrown as RuntimeException.
        if (processGlobalsRun == false) {
	        processGlobalsRun = true;
			try {
// Modules are initialized in this fixed order, each through its own _process_globals.
dateutils._process_globals();
		_process_globals();
starter._process_globals();
principale._process_globals();
database._process_globals();
charts._process_globals();
dbutils._process_globals();
funz._process_globals();
gestionecategorie._process_globals();
gestionecategorieins._process_globals();
gestioneutenteins._process_globals();
gestioneutenti._process_globals();
inserimento._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
        }
}
// XORs the bytes with the package name, version name, version code and key, then reads them as UTF-8
public static String decodeBytes(final byte[] data, final int key) throws Exception {
    // All the work happens in the anonymous class's initializer block, which runs as soon as the
    // object is constructed; run is empty.
    new Runnable() {
        {
            // Example: key 10 gives 5 + 378542 = 378547, and this seed becomes the fourth key
            // part.
            int seed = key / 2 + 378542;
            // Parts 0 to 2 come from the package info and are built once per process, then reused
            // by later calls.
            if (decodeKeys == null) {
                decodeKeys = new byte[4][];
                decodeKeys[0] = BA.packageName.getBytes("UTF8");
                decodeKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                if (decodeKeys[1].length == 0)
                    decodeKeys[1] = "".getBytes("UTF8");
                // Only the low byte of versionCode is used.
                decodeKeys[2] = new byte[] {(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
            }
            // The seed is stored as four bytes, most significant first, and replaced on every
            // call.
            decodeKeys[3] = new byte[] {(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
            // Four passes XOR the data in place, each key part repeated cyclically with pos %
            // length, so the caller's array is changed and the result depends on package name,
            // version and key.
            for (int part = 0; part < 4; part++) {
                try {
                    for (int pos = 0; pos < data.length; pos++) {
                        data[pos] ^= decodeKeys[part][pos % decodeKeys[part].length];
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        public void run() {
        }
    };
    return new String(data, "UTF8");
}
/**
 * Runs once per process through initializeProcessGlobals, setting defaults and creating the SQL,
 * timer and permission objects that activity_create uses.
 */
public static String  _process_globals() throws Exception{
_permissionstate = 0;
_billing_key = decodeBytes(new byte[] {}, 830305);
_secretkey = decodeBytes(new byte[] {}, 779014);
_reservekey = decodeBytes(new byte[] {}, 553678);
_adfileexists = anywheresoftware.b4a.keywords.Common.False;
_adenabled = anywheresoftware.b4a.keywords.Common.False;
_pendingaction = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dbdir = "";
_database = new anywheresoftware.b4a.sql.SQL();
_encodedtitle = "";
_encodedhint = "";
_encodedlabel = "";
_encodedtext = "";
_cod_seriale = "";
_encodedmessage = "";
_dbtargetversion = 4;
_dbfilename = "";
_dbfilename = decodeBytes(new byte[] {}, 451134);
_dbcurrentversion = 0;
_appversion = decodeBytes(new byte[] {}, 7405);
// The label text is a decoded prefix followed by _appversion, so _appversion must be set first.
_versioneliteral = decodeBytes(new byte[] {}, 567790)+_appversion;
_encodedurl = "";
_encodedurl = decodeBytes(new byte[] {}, 654628);
_maxdecimals = 0;
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_splashtimer = new anywheresoftware.b4a.objects.Timer();
_ads_sdk_id = decodeBytes(new byte[] {}, 878814);
_versionefull = anywheresoftware.b4a.keywords.Common.False;
_utentespeciale = anywheresoftware.b4a.keywords.Common.False;
_contatoreclick = 0;
return "";
}
/**
 * Disables the timer so the splash runs once, moves the splash panel below the screen and runs the
 * startup check with scopo 0.
 */
public static String  _timer_tick() throws Exception{
try {
_splashtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._splash.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA));
anywheresoftware.b4a.keywords.Common.LogImpl("","splash",0);
_verificaprerequisiti(0);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// On failure, create runs again and restarts the timer, so the check is retried after another
// splash delay.
_activity_create(anywheresoftware.b4a.keywords.Common.True);
_splashtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stacks the given views top to bottom in the scroll view's inner panel, sizing labels to their
 * text and images to the available width, and returns null.
 */
public static anywheresoftware.b4a.objects.ScrollViewWrapper  _fillscrollpanel(anywheresoftware.b4a.objects.ScrollViewWrapper _sv,int _maxwidth,int _maxheight,anywheresoftware.b4a.objects.collections.List _views,int _h_gravity,int _scrollviewpadding,int _textpadding,int _between_space) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.ImageViewWrapper _i = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
double _ratio = 0;
double _width = 0;
int _height = 0;
int _top = 0;
// The content width never exceeds the scroll view's own width.
if (_sv.getWidth()<_maxwidth) { 
_maxwidth = _sv.getWidth();};
final int limit11 = (int) (_views.getSize()-1);
for (int _idx = 0; _idx <= limit11; _idx++) {
// Only TextView and ImageView items are placed; any other view is skipped without moving the top.
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_idx)));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()));
// The label is added with a provisional 40 dip height because its width must be set before its
// text height can be measured.
_sv.getPanel().AddView((android.view.View)(_l.getObject()),_textpadding,_top,_maxwidth-2*_textpadding,anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
// Height becomes the measured multiline text height plus 4 dip.
_l.setHeight((int) (new anywheresoftware.b4a.objects.StringUtils().MeasureMultilineTextHeight(_l.getObject(),BA.ObjectToCharSequence(_l.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(4)));
_l.setGravity(_h_gravity);
_sv.getPanel().setHeight(_l.getTop()+_l.getHeight());
_height = _l.getHeight();
 }else if(_v.getObjectOrNull() instanceof android.widget.ImageView) { 
_i = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
_b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _i.getBitmap());
// Example: a 200x100 bitmap gives ratio 2; with max width 400 and padding 40 the image is 320 wide
// and 160 high.
_ratio = (double) (_b.getWidth()/(double)_b.getHeight());
_width = (double) (_maxwidth-2*_scrollviewpadding);
_sv.getPanel().AddView((android.view.View)(_i.getObject()),_scrollviewpadding,_top,(int) (_width),(int) (_width/_ratio));
_height = _i.getHeight();
 }else {
continue;
 };
// Each placed view moves the next one down by its height plus the spacing.
_top = (int) (_top+_height+_between_space);
 }
// The inner panel ends exactly after the last view and its trailing spacing.
_sv.getPanel().setHeight(_top);
// center the content vertically when it is shorter than the scroll view
if (_top<_sv.getHeight()) { 
// Example: scroll view height 630, content 300 and 90 dip equal to 90 move the view down by (630 -
// 300 - 90) / 2 = 120.
_sv.setTop((int) (_sv.getTop()+(_sv.getHeight()-_top-anywheresoftware.b4a.keywords.Common.DipToCurrent(90))/(double)2));};
return null;
}
/**
 * Page 4 gets a short closing line; every other page gets the credits text, using {S}, {B} and {D}
 * markers for the RichString styling.
 */
public static String  _getcreditstext(int _page) throws Exception{
if (_page!=4) { 
return "{D}{B}{S}Credits{S}{B}{D}"+anywheresoftware.b4a.keywords.Common.CRLF+"Disegnato e sviluppato da"+" "+anywheresoftware.b4a.keywords.Common.CRLF+"{B}Marco Rossi{B}";
 };
return "{D}{B}{S}Ci siamo, sei pronto a partire.{D}{B}{S}";
}
/**
 * On losing focus, saves the typed name: updates the Utente column of every settings row, or
 * inserts the first row when the table is empty.
 */
public static String  _txtnome_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.collections.List _l = null;
// when the field loses focus
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Nome:"+mostCurrent._txtnome.getText(),0);
mostCurrent._labbenvenuto.setText(BA.ObjectToCharSequence((""+mostCurrent._txtnome.getText()+", iniziamo!")));
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_database.ExecQuery("select * from impostazioni")));
// Copies the name into the login screen's user field so it is filled after the wizard.
mostCurrent._txtutente.setText(BA.ObjectToCharSequence(mostCurrent._txtnome.getText()));
if (_rs2.getRowCount()>0) { 
// Single quotes are doubled to keep the SQL literal valid, so l'auto is stored through l''auto.
_database.ExecNonQuery("Update impostazioni set Utente='"+mostCurrent._txtnome.getText().replace("'","''")+"'");
 }else {
_mp = new anywheresoftware.b4a.objects.collections.Map();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_mp.Initialize();
// A newly created settings row starts with auto-login on, so no password is needed until one is
// chosen.
_mp.Put("Autologin",1);
_mp.Put("Utente",(Object)(mostCurrent._txtnome.getText()));
_l.Add((Object)(_mp.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_database,"Impostazioni",_l);
 };
_rs2.Close();
};
return "";
}
public static String  _txtnome_textchanged(String _old,String _new) throws Exception{
// Updates the greeting as each character is typed, independent of the save on focus loss.
mostCurrent._labbenvenuto.setText(BA.ObjectToCharSequence((""+mostCurrent._txtnome.getText()+", iniziamo!")));
return "";
}
public static String  _txtpasswordwiz_enterpressed() throws Exception{
return "";
}
public static String  _txtpasswordwiz_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String  _txtpasswordwiz_textchanged(String _old,String _new) throws Exception{
// Each actual text change writes the whole field to PWDAccesso in every settings row, with quotes
// doubled as for the name.
if (anywheresoftware.b4a.keywords.Common.Not(_new.equals(_old))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Update pwd",0);
_database.ExecNonQuery("Update impostazioni set PWDAccesso='"+mostCurrent._txtpasswordwiz.getText().replace("'","''")+"'");
 };
return "";
}
/**
 * An empty field does nothing; otherwise the text must be a Java double literal, since parseDouble
 * throws NumberFormatException on anything else and the error propagates.
 */
public static String  _updatesaldo() throws Exception{
anywheresoftware.b4a.objects.IME _inputmethod = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","CalcolaSaldo",0);
if ((mostCurrent._txtsaldo.getText()).equals("") == false) { 
_adjustbalance((double)(Double.parseDouble(mostCurrent._txtsaldo.getText())));
 };
_inputmethod = new anywheresoftware.b4a.objects.IME();
_inputmethod.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Scopo 0 comes from the splash timer, 1 from the setup icon or a login with no settings: an
 * existing row with scopo other than 1 either opens principale, when auto-login is 1, or just
 * returns; every other case builds the wizard.
 */
public static String  _verificaprerequisiti(int _scopo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
long _today = 0L;
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_database.ExecQuery("select * from impostazioni")));
if (_rs2.getRowCount()>0) { 
_rs2.setPosition(0);
// The login user field is filled from the first row before any decision, so it is set even when
// the method returns early.
mostCurrent._txtutente.setText(BA.ObjectToCharSequence(mostCurrent._funz._nulltoempty(mostCurrent.activityBA,_rs2.GetString("Utente"))));
// scopo 1 opens the setup wizard even when settings already exist
if (_scopo!=1) { 
if (_rs2.GetInt("Autologin")==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._principale.getObject()));
_rs2.Close();
return "";
 };
_rs2.Close();
return "";
 };
 }else {
 };
// Example: an activity 720 pixels wide gives an offset of 216; landscape resets it to 0.
_paneltopoffset = (int) (mostCurrent._activity.getWidth()*0.3);
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA)) { 
_paneltopoffset = 0;
 };
// Five pages, with "Swipe" as the event prefix for the wizard's events.
mostCurrent._startwizard._initialize(mostCurrent.activityBA,5,anywheresoftware.b4a.keywords.Common.True,"Swipe");
final int limit552 = (int) (mostCurrent._startwizard._pages.length-1);
for (int _pagenum = 0; _pagenum <= limit552; _pagenum++) {
// Pages 0 to 3 load the wiz1, wiz3, wiz2 and wiz4 layouts, in that order, and page 4 is built by
// code.
switch (_pagenum) {
case 0: 
mostCurrent._startwizard._pages[_pagenum].LoadLayout("wiz1",mostCurrent.activityBA);
 break;
case 1: 
mostCurrent._startwizard._pages[_pagenum].LoadLayout("wiz3",mostCurrent.activityBA);
 break;
case 2: 
mostCurrent._startwizard._pages[_pagenum].LoadLayout("wiz2",mostCurrent.activityBA);
 break;
case 3: 
mostCurrent._startwizard._pages[_pagenum].LoadLayout("wiz4",mostCurrent.activityBA);
 break;
default: 
_buildscrollcontent(mostCurrent._startwizard._pages[_pagenum]);
 break;
}
;
 }
// The wizard is laid out over the whole activity, covering the Login layout.
mostCurrent._startwizard._layoutfullscreen((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
mostCurrent._startwizard._pnlbuttons.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(230,230,230));
// The shadow is added after the wizard so it is drawn on top of it.
_addshadow((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
// Prefills the wizard fields from the first settings row when one exists.
if (_rs2.getRowCount()>0) { 
_rs2.setPosition(0);
mostCurrent._txtnome.setText(BA.ObjectToCharSequence(mostCurrent._funz._nulltoempty(mostCurrent.activityBA,_rs2.GetString("Utente"))));
mostCurrent._txtpasswordwiz.setText(BA.ObjectToCharSequence(mostCurrent._funz._nulltoempty(mostCurrent.activityBA,_rs2.GetString("PWDAccesso"))));
anywheresoftware.b4a.keywords.Common.LogImpl("","pwd letta",0);
mostCurrent._txtutente.setText(BA.ObjectToCharSequence(mostCurrent._funz._nulltoempty(mostCurrent.activityBA,_rs2.GetString("Utente"))));
// When setting the radio buttons changes their state, their CheckedChange handlers call
// setautologin, which stores the same value again and shows or hides the password panel to match.
if (_rs2.GetInt("Autologin")==1) { 
mostCurrent._optnopassword.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._optsipassword.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._optnopassword.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._optsipassword.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MM-yyyy");
// Formatting now as a date and parsing it back drops the time of day, so today is midnight of the
// current date.
_today = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._iniziospese._setdisplayeddate(_today);
// Called directly so the info label and balance field are filled for today without a tap.
_iniziospese_click(_today);
// The cursor is closed only here, after the prefill above has read it.
_rs2.Close();
return "";
}
}
