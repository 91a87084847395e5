/*
 * Runs an Android service that sets up the shared process context on first creation, forwards
 * start, task-removed and timeout requests to named script events, and manages in-app billing for
 * an ad-free purchase. _inizializza initializes the shared _billing client and starts
 * RestorePurchases, which connects, queries "inapp" purchases and calls _purchased_noads(true) for
 * each completed purchase whose SKU equals main._ads_sdk_id. _purchased_noads keeps
 * main._adfileexists, main._adenabled and the ad.txt marker in internal storage in step. ResetAds
 * connects, queries and hands the purchases to ConsumeAdsProduct, which consumes the matching
 * purchase. The ResumableSub classes are state machines: they return at each WaitFor and continue
 * when resume is called again with that event's results.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class starter extends android.app.Service{
	/**
	 * Turns any broadcast it receives into a start request for this service, wrapping the
	 * broadcast intent as an extra so the start path can hand it on.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null broadcast intent still starts the service, only without the extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
				(context, in, true, anywheresoftware.b4a.BA.class);
		}

	}
    /**
     * Set on every onCreate, so it always refers to the most recently created instance.
     */
    static starter mostCurrent;
	public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Static and built only when still null, so it outlives a re-created service instance; every
     * resumable sub uses it to wait for and receive events.
     */
    public static anywheresoftware.b4a.BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    /**
     * References to the app's other modules; no code in this class assigns them, so they stay null
     * here.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public principale _principale = null;
    public database _database = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs once; a later onCreate skips it and only rebinds _service and
        // processBA.service to the new instance.
        if (processBA == null) {
		    processBA = new anywheresoftware.b4a.BA(this, null, null, "dvg.store.nota_spese", "dvg.store.nota_spese.starter");
            if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main.initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so creation stops instead of going on with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs by name so raiseEvent and the htSubs lookup in
            // handleStart can find them; it must come before any event is raised.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "dvg.store.nota_spese.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The context is marked active before service_create is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the new instance stops itself straight after
        // service_create, as the log message states.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed to onStartCommand with flags and startId both zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns true it takes the runnable that calls handleStart. Otherwise the
    	// start is queued with addWaitForLayout, and that deferred path raises service_create
    	// again before service_start and then removes itself from the wait list.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // The hook gets the intent, flags and startId unchanged.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to re-create the service after killing it unless
		// start requests are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start sub is registered, nothing is raised. The one declared here takes
    	// one parameter, so it receives the wrapped intent.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
                processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
    public void onDestroy() {
        // Only logs; no service_destroy event is raised from here.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }public static anywheresoftware.b4a.objects.BillingClientWrapper _billing;
/**
 * Logs the error and its stack trace, and returns false in every case.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42097153",anywheresoftware.b4a.BA.ObjectToString(_error),0);
anywheresoftware.b4a.keywords.Common.LogImpl("42097154",_stacktrace,0);
return false;
}
/**
 * Empty handlers; the resumable subs wait for the same event names through WaitFor.
 */
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Only a successful result walks the list. The loop runs from 0 to size-1, so an empty list gives
 * limit -1 and no pass, and three purchases give i = 0, 1, 2.
 */
public static String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("42490371","Billing",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (_result.getIsSuccess()) { 
{
final int step6 = 1;
final int limit6 = (int) (_purchases.getSize()-1);
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Each list entry is a raw billing Purchase and is wrapped so its SKU and state can be read.
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(_purchases.Get(_i))));
anywheresoftware.b4a.keywords.Common.LogImpl("42490374","Pp:"+_p.getSku(),0);
// purchase state 1 means the purchase is completed
if ((_p.getSku()).equals(main._ads_sdk_id) && _p.getPurchaseState()==1) { 
_purchased_noads(anywheresoftware.b4a.keywords.Common.True);
 }
 }
}
 }
return "";
}
public static String  _btnreset_click() throws Exception{
_resetads();
return "";
}
public static void  _consumeadsproduct(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
// parent is null because the sub runs from static code. resume runs at once, up to the first
// WaitFor, then returns to the caller.
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null,_purchases);
rsub.resume(processBA, null);
}
/**
 * State machine for consuming purchases: 13 tests the index, 3 logs, 4 matches the SKU, 6 starts
 * Consume and waits, 15 takes the result, 7 and 9 handle success, 14 advances the index, and 12
 * ends the sub.
 */
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(dvg.store.nota_spese.starter parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
dvg.store.nota_spese.starter parent;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks to loop again. Only state -1 or a pending WaitFor
// leaves the method.
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
break;

case 1:
this.state = 12;
group3 = _purchases;
index3 = 0;
// The list size is read once when the loop starts.
groupLen3 = group3.getSize();
this.state = 13;
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("42621442","Pp3:"+_p.getSku(),0);
break;

case 4:
this.state = 11;
if ((_p.getSku()).equals(main._ads_sdk_id)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// The state is set to 15 before returning, so the next resume call, with result[0] holding the
// consume result, continues at state 15.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_consumecompleted", starter.processBA, this, _billing.Consume(starter.processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 7:
this.state = 10;
if (_result.getIsSuccess()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("42621446","consumed",0);
// Only the in-memory flag is set here; the ad.txt file is not touched.
main._adfileexists = anywheresoftware.b4a.keywords.Common.True;
_updatepurchasestate();
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
break;

case 12:
this.state = -1;
break;

case 13:
this.state = 12;
// Once the index reaches groupLen3, the state stays 12 and the sub ends. An empty list ends
// straight away.
if (index3 < groupLen3) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group3.Get(index3))));}
break;

case 14:
this.state = 13;
index3++;
break;

default:
break;
}
}
}
}
/**
 * _billing must already have been created by _process_globals. Initialize comes before the restore
 * because the restore's first step connects through it.
 */
public static String  _inizializza() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42228225","Inizializza billing 5.21",anywheresoftware.b4a.keywords.Common.Colors.Red);
_billing.Initialize(processBA,"billing");
_restorepurchases();
return "";
}
public static String  _process_globals() throws Exception{
_billing = new anywheresoftware.b4a.objects.BillingClientWrapper();
return "";
}
/**
 * true sets both main flags and writes "1" to ad.txt only when the file is missing, so repeated
 * calls leave an existing file alone. false deletes the file if present and clears both flags.
 */
public static String  _purchased_noads(boolean _enabled) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _t = null;
try {
if (_enabled) { 
main._adfileexists = anywheresoftware.b4a.keywords.Common.True;
main._adenabled = anywheresoftware.b4a.keywords.Common.True;
// marker file that records the ad-free purchase
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ad.txt")==anywheresoftware.b4a.keywords.Common.False) {
_t = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Opened with append false, so a new file is written from the start.
_t.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ad.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
_t.WriteLine("1");
_t.Close();
 }
 }else {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ad.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ad.txt");
 }
main._adfileexists = anywheresoftware.b4a.keywords.Common.False;
main._adenabled = anywheresoftware.b4a.keywords.Common.False;
 }
 } 
       catch (Exception e38) {
			// A failure is stored as the last exception and logged, not rethrown. When enabling,
			// the flags are already true even if the write failed.
			processBA.setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("42686999",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 }
return "";
}
public static void  _resetads() throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null);
rsub.resume(processBA, null);
}
/**
 * Flow: connect, then query "inapp" purchases on success, then consume on success. A failed
 * connect or query goes to state 8 and ends without further action.
 */
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(dvg.store.nota_spese.starter parent) {
this.parent = parent;
}
dvg.store.nota_spese.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Execution continues at state 9 with result[0] holding the connection result.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", starter.processBA, this, _billing.ConnectIfNeeded(starter.processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// On resume, state 10 reads result[0] as the query result and result[1] as the purchase list.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", starter.processBA, this, _billing.QueryPurchases(starter.processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Starts ConsumeAdsProduct without waiting for it, so this sub can finish while the consume is
// still pending.
_consumeadsproduct(_purchases);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

default:
break;
}
}
}
}
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
/**
 * Same connect and query steps as ResetAds, then a loop over the purchases that enables ad-free
 * mode for each completed purchase whose SKU matches; failures end quietly at state 16.
 */
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(dvg.store.nota_spese.starter parent) {
this.parent = parent;
}
dvg.store.nota_spese.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("42359297","Ripresa pagamenti",0);
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", starter.processBA, this, _billing.ConnectIfNeeded(starter.processBA));
this.state = 17;
return;
case 17:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
break;

case 1:
this.state = 16;
if (_result.getIsSuccess()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// On resume, state 18 stores the result and the purchase list, and logs whether the query
// succeeded.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", starter.processBA, this, _billing.QueryPurchases(starter.processBA,"inapp"));
this.state = 18;
return;
case 18:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("42359301","Query completed: "+anywheresoftware.b4a.BA.ObjectToString(_result.getIsSuccess()),0);
break;

case 4:
this.state = 15;
if (_result.getIsSuccess()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
break;

case 7:
this.state = 14;
group8 = _purchases;
index8 = 0;
// Loop setup: the size is read once, and state 19 tests the index against it.
groupLen8 = group8.getSize();
this.state = 19;
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("42359304","P:"+_p.getSku(),0);
break;

case 10:
this.state = 13;
// purchase state 1 means the purchase is completed
if ((_p.getSku()).equals(main._ads_sdk_id) && _p.getPurchaseState()==1) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
// May run more than once if several purchases match; _purchased_noads writes the marker only the
// first time.
_purchased_noads(anywheresoftware.b4a.keywords.Common.True);
break;

case 13:
// State 20 raises the index and goes back to the test in state 19.
this.state = 20;
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
break;

case 19:
this.state = 14;
// When the index reaches groupLen8, the state stays 14 and falls through 15 and 16 to the end.
if (index8 < groupLen8) {
this.state = 9;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group8.Get(index8))));}
break;

case 20:
this.state = 19;
index8++;
break;

default:
break;
}
}
}
}
/**
 * Service event subs with empty bodies; each returns an empty string.
 */
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Only writes a log line; ConsumeAdsProduct calls it after a successful consume.
 */
public static String  _updatepurchasestate() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42293764","Update acquisto",0);
return "";
}
}
