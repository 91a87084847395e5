/*
 * Builds a month calendar inside a panel supplied by the designer. A header panel shows the month
 * name, day and year drawn on a bitmap, with arrow buttons. A grid panel shows weekday names and
 * one label per day. Two tick fields hold the state: currentdate is the day shown and highlighted,
 * moved by taps, swipes, arrows and the today button, while selecteddate is committed only by OK,
 * setselecteddate or the designer properties. _initialize must run before designercreateview,
 * because it resets every field and stores the event name and target on which the _Click, _OK and
 * _Cancel callbacks are looked up. With showevents set, each day cell is also painted from rows of
 * a ciclo table, counting days from the last recorded cycle start.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance is one calendar widget with its own BA, created in innerInitialize. Its handlers
 * are reached through event names such as Giorno, Cale and Testa.
 */
public class edicalendario extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Handler table shared by every instance. The first instance to initialize fills it from this
     * class's methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates this instance's BA only once, but runs class_globals on every call: directly by
	 * reflection in shell mode, or as an event otherwise. Calling it again therefore resets all
	 * fields to their defaults.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.edicalendario");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dvg.store.nota_spese.edicalendario.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Committed date in ticks. It is written by buttonok_click, setselecteddate and the designer
 * Now/date properties, and read back through getselecteddate.
 */
public long _selecteddate = 0L;
/**
 * Date the grid and header show, in ticks. Navigation and day taps move it without touching
 * selecteddate. The grid month, the highlighted day and the _Click argument all come from it.
 */
public long _currentdate = 0L;
/**
 * Set to DialogResponse CANCEL or POSITIVE by the Cancel and OK handlers before their callbacks
 * run.
 */
public int _dialogresult = 0;
public anywheresoftware.b4a.objects.PanelWrapper _calepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _headerpanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _todaybutton = null;
public anywheresoftware.b4a.objects.PanelWrapper _bodypanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
public int _accentcolor = 0;
/**
 * Label of the highlighted day. updatecalepanel assigns it when the day number matches
 * currentdate, and giorno_click swaps it on each tap.
 */
public anywheresoftware.b4a.objects.LabelWrapper _selectedlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _sparelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _sparelabel2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _sparelabel3 = null;
/**
 * Designer label passed to designercreateview. Only its text size is read, for the weekday row,
 * the day numbers and the event text.
 */
public anywheresoftware.b4a.objects.LabelWrapper _templatelabel = null;
public int _touchstate = 0;
/**
 * X position saved on ACTION_DOWN by the touch handlers and compared on ACTION_UP to detect a
 * swipe. It is reset to 0 after each release.
 */
public int _touchstartx = 0;
public int _textcolor = 0;
public int _textsize = 0;
public String _title = "";
/**
 * True shows OK and CANCEL under the grid; false shows a single button with today's date instead.
 */
public boolean _showbuttons = false;
/**
 * Turns on cycle mode: per-cell panels with bitmap backgrounds and icons, database queries, no
 * accent highlight, and no _Click event from month or year navigation.
 */
public boolean _showevents = false;
/**
 * In portrait layouts, true gives the header a third of the height and the grid two thirds; false
 * splits the height in half.
 */
public boolean _compact = false;
/**
 * Prefix for callback sub names. For a name of Cal the code calls Cal_Click, Cal_OK and Cal_Cancel
 * on eventtarget, each only if that sub exists.
 */
public String _eventname = "";
public Object _eventtarget = null;
/**
 * Base panel from the designer. Its width and height decide the layout and every size, so each
 * drawing method depends on designercreateview having set it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _containerpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _rootpanel = null;
public int _backgroundcolor = 0;
public b4a.example.dateutils _dateutils = null;
public dvg.store.nota_spese.main _main = null;
public dvg.store.nota_spese.starter _starter = null;
public dvg.store.nota_spese.principale _principale = null;
public dvg.store.nota_spese.database _database = null;
public dvg.store.nota_spese.charts _charts = null;
public dvg.store.nota_spese.dbutils _dbutils = null;
public dvg.store.nota_spese.funz _funz = null;
public dvg.store.nota_spese.gestionecategorie _gestionecategorie = null;
public dvg.store.nota_spese.gestionecategorieins _gestionecategorieins = null;
public dvg.store.nota_spese.gestioneutenteins _gestioneutenteins = null;
public dvg.store.nota_spese.gestioneutenti _gestioneutenti = null;
public dvg.store.nota_spese.inserimento _inserimento = null;
/**
 * Cancels without changing either date. It records CANCEL in dialogresult, then calls the target's
 * _Cancel sub, skipping the call if the target lacks it.
 */
public String  _buttoncancel_click() throws Exception{
_dialogresult = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_Cancel")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_eventtarget,_eventname+"_Cancel");};
return "";
}
/**
 * Jumps to today. The current time is split into day, month and year and reparsed, so currentdate
 * lands at midnight like the tags on the grid labels. Then the grid and header are rebuilt and
 * _Click is raised. selecteddate stays as it was.
 */
public String  _buttonoggi_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
// Set right before parsing because the date format is shared by later DateTime calls, and
// updatecalepanel may leave it at dd/MM/yyyy when it draws the today button.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
// For 4 July 2024 the string is 7/4/2024; a one-digit month or day still parses under the
// two-letter pattern.
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
// Grid first, then the header bitmap. updateheader only repaints the header background, so the
// arrow buttons added by updateheaderpanel stay in place.
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
_runevent();
return "";
}
/**
 * Commits the shown date: selecteddate takes currentdate, dialogresult becomes POSITIVE, and the
 * target's _OK sub runs if present. Nothing is redrawn.
 */
public String  _buttonok_click() throws Exception{
_selecteddate = _currentdate;
_dialogresult = anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_OK")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_eventtarget,_eventname+"_OK");};
return "";
}
/**
 * Swipe detection for the grid panel (event name Cale). A release more than 250 touch units left
 * of the press moves to the next month, and more than 250 right moves to the previous one.
 * Example: down at 600 and up at 300 gives 300 > 250, so next month.
 */
public String  _cale_touch(int _action,float _x,float _y) throws Exception{
// 0 = down, 1 = up: a horizontal swipe changes the month
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_touchstate = 1;
_touchstartx = (int) (_x);
 };
if (_action==android.view.MotionEvent.ACTION_UP) { 
if (_touchstartx-_x>250) { 
_nextm_click();
 }else if(_touchstartx-_x<-250) { 
_prevm_click();
 };
_touchstartx = 0;
 };
return "";
}
/**
 * Resets every field to its default. innerInitialize runs it on each initialization, which is why
 * _initialize sets eventname and eventtarget only afterwards.
 */
public String  _class_globals() throws Exception{
_selecteddate = 0L;
_currentdate = 0L;
_dialogresult = 0;
_calepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_okbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_todaybutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_bodypanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_accentcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB(0,150,136);
_selectedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_sparelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_sparelabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
_sparelabel3 = new anywheresoftware.b4a.objects.LabelWrapper();
_templatelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_touchstate = 0;
_touchstartx = 0;
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_textsize = 16;
_title = "";
_showbuttons = anywheresoftware.b4a.keywords.Common.True;
_showevents = anywheresoftware.b4a.keywords.Common.False;
_compact = anywheresoftware.b4a.keywords.Common.False;
_eventname = "";
// Placeholder until _initialize stores the caller's target.
_eventtarget = new Object();
_containerpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_rootpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_backgroundcolor = -984833;
return "";
}
/**
 * Solid color drawable with corners rounded by 20 dip. It is the accent background of the
 * highlighted day label, both in the grid and after a tap.
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable  _createroundrectdrawable(int _color) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _df = null;
_df = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_df.Initialize(_color,__c.DipToCurrent(20));
return _df;
}
/**
 * Builds the widget from designer data. It keeps the label and base panel, reads optional
 * properties, fixes selecteddate and currentdate, creates and fills the header (Testa) and grid
 * (Cale) panels, and finally places them stacked or side by side depending on the base panel's
 * shape. Property keys must match the spelled names exactly, for example DayOfMounth and Mounth.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_templatelabel = _lbl;
_containerpanel = _base;
_containerpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// mainpanel covers the whole base panel and is added first, so the header and grid panels end up
// above it.
_mainpanel.Initialize(ba,"Pan");
_containerpanel.AddView((android.view.View)(_mainpanel.getObject()),__c.DipToCurrent(0),__c.DipToCurrent(0),_containerpanel.getWidth(),_containerpanel.getHeight());
if (_props.ContainsKey("TextColor")) { 
_textcolor = (int) (BA.ObjectToNumber(_props.Get("TextColor")));};
if (_props.ContainsKey("TextSize")) { 
_textsize = (int) (BA.ObjectToNumber(_props.Get("TextSize")));};
if (_props.ContainsKey("Color")) { 
_accentcolor = (int) (BA.ObjectToNumber(_props.Get("Color")));};
// Day, month and year stay 0 when their keys are absent. They matter only when Now is present and
// not true.
if (_props.ContainsKey("DayOfMounth")) { 
_aday = (int) (BA.ObjectToNumber(_props.Get("DayOfMounth")));};
if (_props.ContainsKey("Mounth")) { 
_amonth = (int) (BA.ObjectToNumber(_props.Get("Mounth")));};
if (_props.ContainsKey("Year")) { 
_ayear = (int) (BA.ObjectToNumber(_props.Get("Year")));};
if (_props.ContainsKey("Title")) { 
_title = BA.ObjectToString(_props.Get("Title"));};
if (_props.ContainsKey("Bottoni")) { 
_showbuttons = BA.ObjectToBoolean(_props.Get("Bottoni"));};
if (_props.ContainsKey("Eventi")) { 
_showevents = BA.ObjectToBoolean(_props.Get("Eventi"));};
if (_props.ContainsKey("Piccolo")) { 
_compact = BA.ObjectToBoolean(_props.Get("Piccolo"));};
// Without a Now key, selecteddate keeps its value from class_globals or an earlier
// setselecteddate. Only a value equal to Boolean true selects the current moment, time of day
// included. Any other value builds the date from the three properties.
if (_props.ContainsKey("Now")) { 
if ((_props.Get("Now")).equals(anywheresoftware.b4a.keywords.Common.True)) { 
_selecteddate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_selecteddate);
anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_selecteddate);
anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_selecteddate);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyyy");
_selecteddate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
 };
 };
// Both dates start equal, so the first grid highlights the committed day.
_currentdate = _selecteddate;
// These event names bind touches to cale_touch and testa_touch.
_calepanel.Initialize(ba,"Cale");
_calepanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_headerpanel.Initialize(ba,"Testa");
_headerpanel.setColor(_accentcolor);
// Both panels are filled before they are added. The fill methods size everything from
// containerpanel, not from these panels.
_updatecalepanel();
_updateheaderpanel();
// A base taller than wide stacks the header over the grid; otherwise each takes half the width.
// Example, a 300 x 600 base: normal mode gives a 300 x 300 header and a 300 x 300 grid at y 300;
// compact mode gives a 300 x 200 header and a 300 x 400 grid at y 200.
if (_containerpanel.getWidth()<_containerpanel.getHeight()) { 
if (_compact) { 
_containerpanel.AddView((android.view.View)(_headerpanel.getObject()),0,0,_containerpanel.getWidth(),(int) (_containerpanel.getHeight()/(double)3));
_containerpanel.AddView((android.view.View)(_calepanel.getObject()),0,(int) (_containerpanel.getHeight()/(double)3),_containerpanel.getWidth(),(int) (_containerpanel.getHeight()/(double)3*2));
 }else {
_containerpanel.AddView((android.view.View)(_headerpanel.getObject()),0,0,_containerpanel.getWidth(),(int) (_containerpanel.getHeight()/(double)2));
_containerpanel.AddView((android.view.View)(_calepanel.getObject()),0,(int) (_containerpanel.getHeight()/(double)2),_containerpanel.getWidth(),(int) (_containerpanel.getHeight()/(double)2));
 };
 }else {
_containerpanel.AddView((android.view.View)(_headerpanel.getObject()),0,0,(int) (_containerpanel.getWidth()/(double)2),_containerpanel.getHeight());
_containerpanel.AddView((android.view.View)(_calepanel.getObject()),(int) (_containerpanel.getWidth()/(double)2),0,(int) (_containerpanel.getWidth()/(double)2),_containerpanel.getHeight());
 };
return "";
}
/**
 * Paints the header. The month name, day number and year are drawn centered on a 400 x 400 dip
 * bitmap filled with the accent color. The bitmap is then stretched, without keeping its
 * proportions, to the header area and set as the header background. Callers pass the month already
 * as text from numbertomonth.
 */
public String  _updateheader(String _mese,int _gg,int _an) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mybw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
_mybw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// A new bitmap is made on each call, so the previous background is replaced rather than drawn
// over.
_mybw.InitializeMutable(__c.DipToCurrent(400),__c.DipToCurrent(400));
_cvs.Initialize2((android.graphics.Bitmap)(_mybw.getObject()));
_cvs.DrawColor(_accentcolor);
// Text sizes are fixed here rather than taken from textsize, since the whole bitmap is scaled
// afterwards.
_cvs.DrawText(ba,_mese,__c.DipToCurrent(210),__c.DipToCurrent(115),__c.Typeface.DEFAULT,60f,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,BA.NumberToString(_gg),__c.DipToCurrent(200),__c.DipToCurrent(280),__c.Typeface.DEFAULT_BOLD,170f,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawText(ba,BA.NumberToString(_an),__c.DipToCurrent(200),__c.DipToCurrent(360),__c.Typeface.DEFAULT_BOLD,60f,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// Landscape uses half the width at full height; otherwise the header gets full width at half
// height.
if (_containerpanel.getWidth()>_containerpanel.getHeight()) { 
_headerpanel.SetBackgroundImageNew(_cvs.getBitmap().Resize((float) (_containerpanel.getWidth()/(double)2),(float) (_containerpanel.getHeight()),__c.False).getObject());
 }else {
_headerpanel.SetBackgroundImageNew(_cvs.getBitmap().Resize((float) (_containerpanel.getWidth()),(float) (_containerpanel.getHeight()/(double)2),__c.False).getObject());
 };
return "";
}
/**
 * Calls the target's _Click sub with currentdate in ticks as its one argument, only when that sub
 * exists.
 */
public String  _runevent() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_eventtarget,_eventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_eventtarget,_eventname+"_Click",_currentdate);};
return "";
}
/**
 * Rebuilds the whole grid for the month of currentdate. It sizes the cells, writes the weekday
 * row, then walks from day 1, placing one label per day in a Sunday-first week layout, and finally
 * adds the OK/CANCEL or today button. In event mode each day also gets a background panel chosen
 * from the cycle table and an icon label placed under the day number.
 */
public String  _updatecalepanel() throws Exception{
int _wc = 0;
int _hc = 0;
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
int _dow = 0;
long _celldate = 0L;
long _oggi = 0L;
long _ciclo_inizio = 0L;
int _giciclo = 0;
int _giorni = 0;
int _posx = 0;
int _posy = 0;
int _iconsize = 0;
anywheresoftware.b4a.objects.LabelWrapper _ld = null;
anywheresoftware.b4a.objects.PanelWrapper _mp = null;
anywheresoftware.b4a.objects.LabelWrapper _le = null;
anywheresoftware.b4a.objects.CSBuilder _eventtext = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _csql = null;
// Grid area, matching designercreateview: in portrait, full width and half or two thirds of the
// height; otherwise half the width at full height.
if (_containerpanel.getWidth()<_containerpanel.getHeight()) { 
if (_compact) { 
_wc = _containerpanel.getWidth();
_hc = (int) (_containerpanel.getHeight()/(double)3*2);
 }else {
_wc = _containerpanel.getWidth();
_hc = (int) (_containerpanel.getHeight()/(double)2);
 };
 }else {
_wc = (int) (_containerpanel.getWidth()/(double)2);
_hc = _containerpanel.getHeight();
 };
// cell size: 7 columns, 8 rows
_wc = (int) (_wc/(double)7);
// Example: a 350 x 350 area gives cells 50 wide (350/7) and 43 high (350/8 = 43.75, truncated).
_hc = (int) (_hc/(double)8);
// Every redraw rebuilds all grid views, so the previous month's labels are dropped and selectedlabel
// is reassigned below.
_calepanel.RemoveAllViews();
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_currentdate);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyy");
// celldate is midnight of day 1 of the shown month. It is the running day for the grid loop and the
// bound for the cycle query.
_celldate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/01/"+BA.NumberToString(_ayear));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyy");
// GetDayOfWeek returns 1 for Sunday through 7 for Saturday, so dow is the 1-based column of day 1.
_dow = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/01/"+BA.NumberToString(_ayear)));
// day-of-week header row, Sunday in red
for (int _x = 0; _x <= 6; _x++) {
_ld = new anywheresoftware.b4a.objects.LabelWrapper();
_ld.Initialize(ba,"");
_ld.setText(BA.ObjectToCharSequence(_updateday(_x)));
_ld.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (_x==0) { 
_ld.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
_ld.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_ld.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ld.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_ld.setTextSize(_templatelabel.getTextSize());
// Weekday labels are one and a half cells high, which is where posy starts for the first day row.
_calepanel.AddView((android.view.View)(_ld.getObject()),(int) (_x*_wc),__c.DipToCurrent(0),_wc,(int) (_hc+_hc/(double)2));
}
// Current moment, including its time of day. Because cell dates are midnights, today's cell also
// passes the oggi >= celldate test.
_oggi = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (_showevents) { 
// last cycle started on or before the first day of the month
anywheresoftware.b4a.keywords.Common.LogImpl("411862075","Ultimo ciclo:"+BA.NumberToString(_celldate),0);
// Seeds ciclo_inizio for the whole month. Cells after now keep this value or the last one found,
// so their day count keeps growing past the latest recorded start.
_csql = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),main._database.ExecQuery("Select * from ciclo where inizio <= "+BA.NumberToString(_celldate)+"  order by inizio desc limit 1"));
// No row gives giciclo 0, which makes cells use the plain date background and show no day count.
if (_csql.getRowCount()>0) { 
_csql.setPosition(0);
// Only the Inizio column feeds the count; giciclo 1 marks that a start was found.
_ciclo_inizio = _csql.GetLong("Inizio");
_csql.GetLong("Fine").longValue();
_giciclo = 1;
 }else {
_ciclo_inizio = 0L;
_giciclo = 0;
 };
_csql.Close();
 };
// Example: a month starting on Wednesday has dow 4, so day 1 sits at x = 3 * wc.
_posx = (int) ((_dow-1)*_wc);
_posy = (int) (_hc+_hc/(double)2);
// The loop always runs 31 steps, and a cell is drawn only while celldate is still in the shown month.
// In a 30-day month the 31st step draws nothing, but celldate still advances.
for (int _z = 1; _z <= 31; _z++) {
if (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_celldate)==_amonth) { 
_ld = new anywheresoftware.b4a.objects.LabelWrapper();
_mp = new anywheresoftware.b4a.objects.PanelWrapper();
_le = new anywheresoftware.b4a.objects.LabelWrapper();
if (_showevents) { 
// Only days up to today query again, each finding the latest start on or before that day; later
// days reuse the last one.
if (_oggi>=_celldate) { 
anywheresoftware.b4a.keywords.Common.LogImpl("411862112","Start date:"+BA.NumberToString(_celldate),0);
_csql = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),main._database.ExecQuery("Select * from ciclo where inizio <= "+BA.NumberToString(_celldate)+"  order by inizio desc limit 1"));
if (_csql.getRowCount()>0) { 
_csql.setPosition(0);
_ciclo_inizio = _csql.GetLong("Inizio");
_csql.GetLong("Fine").longValue();
_giciclo = 1;
 }else {
_ciclo_inizio = 0L;
_giciclo = 0;
 };
_csql.Close();
 };
 };
// Each event cell is three views stacked in the order they are added: the background panel mp, the
// icon label le, then the day label ld.
if (_showevents) { 
_mp.Initialize(ba,"");
_calepanel.AddView((android.view.View)(_mp.getObject()),_posx,_posy,_wc,_hc);
_le.Initialize(ba,"");
_le.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_le.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_eventtext = new anywheresoftware.b4a.objects.CSBuilder();
// days elapsed since the start of the cycle
_giorni = (int) ((double) (_celldate-_ciclo_inizio)/8.64E7);
// giorni is still the 0-based count here. It picks the cycle background and is made 1-based only
// afterwards, for the text.
if (_giciclo==0) { 
_mp.setBackground((android.graphics.drawable.Drawable)(_createroundrectbitmapdrawable(_celldate).getObject()));
 }else {
_mp.setBackground((android.graphics.drawable.Drawable)(_createroundrectbitmapdrawable2(_giorni).getObject()));
 };
// Opens size and typeface spans at 1/2.5 of the template text size; PopAll below closes them.
_eventtext.Initialize().Size((int) (_templatelabel.getTextSize()/(double)2.5)).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
if (_giciclo==0) { 
_eventtext.Append(BA.ObjectToCharSequence(""));
 }else {
// The shown count is 1-based, so the start day reads (1).
_giorni = (int) (_giorni+1);
// Icons are a seventh of the cell width, e.g. 7 for a 50-wide cell (50/7 = 7.14, truncated).
_iconsize = (int) (_wc/(double)7);
_eventtext.Append(BA.ObjectToCharSequence("("+BA.NumberToString(_giorni)+")")).Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cuore.png").getObject()),_iconsize,_iconsize,anywheresoftware.b4a.keywords.Common.False);
 };
_iconsize = (int) (_wc/(double)7);
// Every event cell shows these three icons, with a line break after the second, whatever the table
// holds.
_eventtext.Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preservativosi.png").getObject()),_iconsize,_iconsize,anywheresoftware.b4a.keywords.Common.False);
_eventtext.Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Stella.png").getObject()),_iconsize,_iconsize,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence("\n"));
_eventtext.Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"preservativoNo.png").getObject()),_iconsize,_iconsize,anywheresoftware.b4a.keywords.Common.False);
_eventtext.PopAll();
_le.setText(BA.ObjectToCharSequence(_eventtext.getObject()));
_le.setTag(_celldate);
_le.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_le.setTextSize((float) (_templatelabel.getTextSize()/(double)2.5));
// Inset by a tenth of the width and a fourteenth of the height on each side, so the label is 80%
// of the cell wide and 6/7 of it high.
_calepanel.AddView((android.view.View)(_le.getObject()),(int) (_posx+_wc/(double)10),(int) (_posy+_hc/(double)14),(int) (_wc-_wc/(double)5),(int) (_hc-_hc/(double)7));
 };
// Event name Giorno sends taps to giorno_click, which reads the day's midnight ticks from the tag
// set below.
_ld.Initialize(ba,"Giorno");
if (_showevents) { 
_ld.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_ld.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// In event mode only today's label gets a background, and selectedlabel is not reassigned.
if (_checkdate(_celldate)) { 
_ld.setBackground((android.graphics.drawable.Drawable)(_createroundrectbitmapdrawable(_celldate).getObject()));};
 }else if (_aday==_z) { 
_ld.setBackground((android.graphics.drawable.Drawable)(_createroundrectdrawable(_accentcolor).getObject()));
_ld.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_selectedlabel = _ld;
 }else {
_ld.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_ld.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_ld.setText(BA.ObjectToCharSequence(Integer.valueOf(_z)));
_ld.setTag(_celldate);
_ld.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ld.setTextSize(_templatelabel.getTextSize());
_calepanel.AddView((android.view.View)(_ld.getObject()),_posx,_posy,_wc,_hc);
// After Saturday (7) the next day wraps to column 1 of the next row.
_dow = (int) (_dow+1);
if (_dow>7) { 
_posy = (int) (_posy+_hc);
_posx = __c.DipToCurrent(0);
_dow = 1;
 }else {
_posx = (int) (_posx+_wc);
 };
 };
// Advances on every step, even past the month end, so the month test above stops drawing once the
// next month begins.
_celldate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_celldate,0,0,1);
}
// OK goes on the right half and CANCEL on the left, both 6.4 rows down and two rows high.
if (_showbuttons) { 
_okbutton.Initialize(ba,"ButtonOk");
_okbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_okbutton.setTextColor(_accentcolor);
_okbutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_okbutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_okbutton.setText(BA.ObjectToCharSequence("OK"));
// Buttons use the textsize property, unlike the grid labels, which follow the template label.
_okbutton.setTextSize((float) (_textsize));
_calepanel.AddView((android.view.View)(_okbutton.getObject()),(int) (7*_wc/(double)2),(int) (_hc*6.4),(int) (7*_wc/(double)2),(int) (_hc*2));
_cancelbutton.Initialize(ba,"ButtonCancel");
_cancelbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_cancelbutton.setTextColor(_accentcolor);
_cancelbutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_cancelbutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_cancelbutton.setText(BA.ObjectToCharSequence("CANCEL"));
_cancelbutton.setTextSize((float) (_textsize));
_calepanel.AddView((android.view.View)(_cancelbutton.getObject()),__c.DipToCurrent(0),(int) (_hc*6.4),(int) (7*_wc/(double)2),(int) (_hc*2));
 }else {
_todaybutton.Initialize(ba,"ButtonOggi");
_todaybutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_todaybutton.setTextColor(_accentcolor);
_todaybutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_todaybutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// This changes the shared date format. Every parse in this class sets its own format first, so
// none depends on this one.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_todaybutton.setText(BA.ObjectToCharSequence("<"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+">"));
_todaybutton.setTextSize((float) (_textsize));
// Spans all seven columns and shows today's date, not the shown date.
_calepanel.AddView((android.view.View)(_todaybutton.getObject()),__c.DipToCurrent(0),(int) (_hc*6.4),(int) (7*_wc),(int) (_hc*2));
 };
return "";
}
/**
 * Builds the header contents once per designercreateview: a 30 dip translucent title strip, the
 * date bitmap via updateheader, and four 40 dip arrow buttons. The month arrows sit 35 dip from
 * the top at the left and right edges; the year arrows sit 45 dip above the bottom of the header
 * area. Navigation later calls only updateheader, so these views stay.
 */
public String  _updateheaderpanel() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblt = null;
anywheresoftware.b4a.objects.ButtonWrapper _prevmonth = null;
anywheresoftware.b4a.objects.ButtonWrapper _nextmonth = null;
anywheresoftware.b4a.objects.ButtonWrapper _prevyear = null;
anywheresoftware.b4a.objects.ButtonWrapper _nextyear = null;
_lblt = new anywheresoftware.b4a.objects.LabelWrapper();
_lblt.Initialize(ba,"");
_lblt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lblt.setText(BA.ObjectToCharSequence(_title));
_lblt.setTextSize(14f);
_lblt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblt.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(150,0,0,0));
if (_containerpanel.getWidth()>_containerpanel.getHeight()) { 
_headerpanel.AddView((android.view.View)(_lblt.getObject()),__c.DipToCurrent(0),__c.DipToCurrent(0),(int) (_containerpanel.getWidth()/(double)2),__c.DipToCurrent(30));
 }else {
_headerpanel.AddView((android.view.View)(_lblt.getObject()),__c.DipToCurrent(0),__c.DipToCurrent(0),_containerpanel.getWidth(),__c.DipToCurrent(30));
 };
_updateheader(_numbertomonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate)),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate),anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate));
_prevmonth = new anywheresoftware.b4a.objects.ButtonWrapper();
_prevmonth.Initialize(ba,"PrevM");
// The button keeps its default look if the system drawable lookup fails.
_changebuttonbackground((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_prevmonth.getObject())),"jog_tab_left_confirm_gray");
_headerpanel.AddView((android.view.View)(_prevmonth.getObject()),__c.DipToCurrent(0),__c.DipToCurrent(35),__c.DipToCurrent(40),__c.DipToCurrent(40));
_nextmonth = new anywheresoftware.b4a.objects.ButtonWrapper();
_nextmonth.Initialize(ba,"NextM");
_changebuttonbackground((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_nextmonth.getObject())),"jog_tab_right_confirm_gray");
if (_containerpanel.getWidth()>_containerpanel.getHeight()) { 
_headerpanel.AddView((android.view.View)(_nextmonth.getObject()),(int) (_containerpanel.getWidth()/(double)2-__c.DipToCurrent(40)),__c.DipToCurrent(35),__c.DipToCurrent(40),__c.DipToCurrent(40));
 }else {
_headerpanel.AddView((android.view.View)(_nextmonth.getObject()),(int) (_containerpanel.getWidth()-__c.DipToCurrent(40)),__c.DipToCurrent(35),__c.DipToCurrent(40),__c.DipToCurrent(40));
 };
_prevyear = new anywheresoftware.b4a.objects.ButtonWrapper();
_prevyear.Initialize(ba,"PrevY");
_changebuttonbackground((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_prevyear.getObject())),"jog_tab_left_confirm_gray");
if (_containerpanel.getWidth()>_containerpanel.getHeight()) { 
_headerpanel.AddView((android.view.View)(_prevyear.getObject()),__c.DipToCurrent(0),(int) (_containerpanel.getHeight()-__c.DipToCurrent(45)),__c.DipToCurrent(40),__c.DipToCurrent(40));
 }else {
// Portrait header height is a third in compact mode and a half otherwise, matching
// designercreateview. Example: a compact base 600 high gives y = 200 minus 45 dip.
_headerpanel.AddView((android.view.View)(_prevyear.getObject()),__c.DipToCurrent(0),(int) (_containerpanel.getHeight()/(double)(_compact ? 3 : 2)-__c.DipToCurrent(45)),__c.DipToCurrent(40),__c.DipToCurrent(40));
 };
_nextyear = new anywheresoftware.b4a.objects.ButtonWrapper();
_nextyear.Initialize(ba,"NextY");
_changebuttonbackground((anywheresoftware.b4a.objects.ConcreteViewWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(),(android.view.View)(_nextyear.getObject())),"jog_tab_right_confirm_gray");
if (_containerpanel.getWidth()>_containerpanel.getHeight()) { 
_headerpanel.AddView((android.view.View)(_nextyear.getObject()),(int) (_containerpanel.getWidth()/(double)2-__c.DipToCurrent(40)),(int) (_containerpanel.getHeight()-__c.DipToCurrent(45)),__c.DipToCurrent(40),__c.DipToCurrent(40));
 }else {
_headerpanel.AddView((android.view.View)(_nextyear.getObject()),(int) (_containerpanel.getWidth()-__c.DipToCurrent(40)),(int) (_containerpanel.getHeight()/(double)(_compact ? 3 : 2)-__c.DipToCurrent(45)),__c.DipToCurrent(40),__c.DipToCurrent(40));
 };
return "";
}
/**
 * Returns the designer base panel that holds the whole widget.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel() throws Exception{
return _containerpanel;
}
/**
 * Committed date in ticks: the OK choice, a setselecteddate value, or the designer date.
 */
public long  _getselecteddate() throws Exception{
return _selecteddate;
}
/**
 * Date shown at this moment, in ticks, which may not yet be confirmed with OK.
 */
public long  _getcurrentdate() throws Exception{
return _currentdate;
}
/**
 * Sender is the tapped day label. Without events, the old highlight is cleared before selectedlabel
 * is replaced, then the new label is highlighted. Only currentdate changes; selecteddate waits for
 * OK. _Click is raised with the new date.
 */
public String  _giorno_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
// In event mode the grid never assigns selectedlabel, so no old highlight is touched.
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_selectedlabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_selectedlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);};
// Sender is the tapped TextView; wrapping it makes it the new selectedlabel.
_selectedlabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_selectedlabel.setBackground((android.graphics.drawable.Drawable)(_createroundrectdrawable(_accentcolor).getObject()));
_selectedlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);};
// The tag holds the cell's midnight ticks, set by updatecalepanel.
_currentdate = BA.ObjectToLongNumber(_selectedlabel.getTag());
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
// Unlike the arrow handlers, a tap raises _Click in event mode too.
_runevent();
return "";
}
/**
 * Uses oggi1.png when the date falls on today's calendar day, else Oggi.png, in every state of the
 * view. The ColorDrawable wrapper only carries the StateListDrawable;
 * callers use getObject().
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable  _createroundrectbitmapdrawable(long _date) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdrawable = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl = null;
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
int _dday = 0;
int _dmonth = 0;
int _dyear = 0;
_bdrawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_date);
_dmonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_date);
_dyear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_date);
// Compares day, month and year components, so a date at any time of today matches.
if (_aday==_dday && _amonth==_dmonth && _ayear==_dyear) { 
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"oggi1.png").getObject()));
 }else {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Oggi.png").getObject()));
 };
_sl = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl.Initialize();
_sl.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bdrawable.getObject()));
_sl.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bdrawable.getObject()));
_sl.AddCatchAllState((android.graphics.drawable.Drawable)(_bdrawable.getObject()));
return (anywheresoftware.b4a.objects.drawable.ColorDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.ColorDrawable(), (android.graphics.drawable.Drawable)(_sl.getObject())));
}
/**
 * Picks a background from the 0-based number of days since the cycle start, choosing the image by
 * the remainder modulo 28. The four start days show ciclo1 to ciclo4 only within the first 28
 * days; the same phases in later cycles show ciclofuturo. Example: giorni 2 gives ciclo3; giorni
 * 30 gives remainder 2 and 30 > 28, so ciclofuturo; giorni 42 gives remainder 14, so Ovulazione1.
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable  _createroundrectbitmapdrawable2(int _giorni) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdrawable = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl = null;
_bdrawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// background by day of the 28-day cycle
switch (_giorni%28) {
case 0: {
// Remainder 0 at 28 or more is a later cycle's first day; giorni 0 keeps ciclo1.
if (_giorni>=28) { 
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclofuturo.png").getObject()));
break;
 };
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclo1.png").getObject()));
 break; }
case 1: {
// For remainders 1 to 3, any giorni above 28 belongs to a later cycle.
if (_giorni>28) { 
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclofuturo.png").getObject()));
break;
 };
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclo2.png").getObject()));
 break; }
case 2: {
if (_giorni>28) { 
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclofuturo.png").getObject()));
break;
 };
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclo3.png").getObject()));
 break; }
case 3: {
if (_giorni>28) { 
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclofuturo.png").getObject()));
break;
 };
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ciclo4.png").getObject()));
 break; }
case 4: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Oggi.png").getObject()));
 break; }
case 5: 
case 6: 
case 7: 
case 8: 
case 9: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Oggi.png").getObject()));
 break; }
// Remainders 10 to 13 and 15 to 18 show fertile.png on either side of remainder 14.
case 10: 
case 11: 
case 12: 
case 13: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fertile.png").getObject()));
 break; }
case 14: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ovulazione1.png").getObject()));
 break; }
case 15: 
case 16: 
case 17: 
case 18: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fertile.png").getObject()));
 break; }
// Remainders 19 to 27 land here.
default: {
_bdrawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Oggi.png").getObject()));
 break; }
}
;
_sl = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl.Initialize();
// The same bitmap is used for disabled, pressed and all other states, so a tap does not change the
// look.
_sl.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bdrawable.getObject()));
_sl.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bdrawable.getObject()));
_sl.AddCatchAllState((android.graphics.drawable.Drawable)(_bdrawable.getObject()));
return (anywheresoftware.b4a.objects.drawable.ColorDrawable)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.ColorDrawable(), (android.graphics.drawable.Drawable)(_sl.getObject())));
}
/**
 * Must run before designercreateview. innerInitialize resets all fields, then the target and event
 * name are stored for the callbacks; rootpanel gets the event name Pa.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_eventtarget = _target;
_rootpanel.Initialize(ba,"Pa");
return "";
}
/**
 * Language code of the default locale, such as it, read through reflection on Locale.getDefault.
 * updateday and numbertomonth test its prefix.
 */
public String  _getdevicelocale() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
return BA.ObjectToString(_r.RunMethod("getLanguage"));
}
/**
 * Sets a button background from an Android system drawable given by name. It looks up the id in
 * the system resources, loads the drawable through the app's resources and returns true. Any
 * exception is logged in red and returns false, leaving the background unchanged.
 */
public boolean  _changebuttonbackground(anywheresoftware.b4a.objects.ConcreteViewWrapper _bt,String _name) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _res = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
try {
// look up the system drawable by name and apply it as background
_r.Target = (Object)(_r.GetContext(ba));
// getSystem is called on the resources instance to reach the system-wide resource table that holds
// the android package drawables.
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getSystem");
// getIdentifier gives 0 for an unknown name; loading id 0 then throws, and control ends in the
// catch.
_res = (int)(BA.ObjectToNumber(_r.RunMethod4("getIdentifier",new Object[]{_name,"drawable","android"},new String[]{"java.lang.String","java.lang.String","java.lang.String"})));
_r.Target = (Object)(_r.GetContext(ba));
_r.Target = _r.RunMethod("getResources");
_bt.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_res),"java.lang.int")));
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("412189711","ERROR.LoadDrawableByName:"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Red);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Moves currentdate one month forward, keeping the day but capping it at 28 for February and 30
 * for April, June, September and November. Example: 31 January 2024 becomes 28 February 2024,
 * since 29 is never used, and December wraps to January of the next year. Grid and header are
 * redrawn; _Click is raised only outside event mode.
 */
public String  _nextm_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
_amonth = (int) (_amonth+1);
if (_amonth==13) { 
_amonth = 1;
_ayear = (int) (_ayear+1);
 };
if (_amonth==2 && _aday>28) { 
_aday = 28;};
if (_aday>30 && (_amonth==4 || _amonth==6 || _amonth==9 || _amonth==11)) { 
_aday = 30;};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_runevent();};
return "";
}
/**
 * Moves one year forward with the month unchanged; only the February and 30-day caps apply.
 * Example: 29 February 2024 becomes 28 February 2025.
 */
public String  _nexty_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
_ayear = (int) (_ayear+1);
if (_amonth==2 && _aday>28) { 
_aday = 28;};
if (_aday>30 && (_amonth==4 || _amonth==6 || _amonth==9 || _amonth==11)) { 
_aday = 30;};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_runevent();};
return "";
}
/**
 * Weekday abbreviation for column gg, 0 for Sunday through 6 for Saturday. The list is chosen by
 * the first matching language prefix among it, fr, ru, es, de, pt and ko, with the S M T W T F S
 * list for any other language.
 */
public String  _updateday(int _gg) throws Exception{
anywheresoftware.b4a.objects.collections.List _giorniit = null;
anywheresoftware.b4a.objects.collections.List _giornien = null;
anywheresoftware.b4a.objects.collections.List _giornies = null;
anywheresoftware.b4a.objects.collections.List _giornifr = null;
anywheresoftware.b4a.objects.collections.List _giornide = null;
anywheresoftware.b4a.objects.collections.List _giornipt = null;
anywheresoftware.b4a.objects.collections.List _giorniru = null;
anywheresoftware.b4a.objects.collections.List _giorniko = null;
// The lists are built on every call, and the locale is read again for each test.
_giorniit = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Dom","Lun","Mar","Mer","Gio","Ven","Sab"});
_giornien = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"S","M","T","W","T","F","S"});
_giornies = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"D","L","M","M","J","V","S"});
_giornifr = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"D","L","M","M","J","V","S"});
_giornide = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"S","M","D","M","D","F","S"});
_giornipt = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"D","S","T","Q","Q","S","S"});
_giorniru = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"\u0412","\u041f","\u0412","\u0421","\u0427","\u041f","\u0421"});
_giorniko = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"\uc77c","\uc6d4","\ud654","\uc218","\ubaa9","\uae08","\ud1a0"});
if (_getdevicelocale().startsWith("it")) { 
return BA.ObjectToString(_giorniit.Get(_gg));};
if (_getdevicelocale().startsWith("fr")) { 
return BA.ObjectToString(_giornifr.Get(_gg));};
if (_getdevicelocale().startsWith("ru")) { 
return BA.ObjectToString(_giorniru.Get(_gg));};
if (_getdevicelocale().startsWith("es")) { 
return BA.ObjectToString(_giornies.Get(_gg));};
if (_getdevicelocale().startsWith("de")) { 
return BA.ObjectToString(_giornide.Get(_gg));};
if (_getdevicelocale().startsWith("pt")) { 
return BA.ObjectToString(_giornipt.Get(_gg));};
if (_getdevicelocale().startsWith("ko")) { 
return BA.ObjectToString(_giorniko.Get(_gg));};
return BA.ObjectToString(_giornien.Get(_gg));
}
/**
 * Month name for mese 1 to 12, read at index mese - 1 from a list picked by language prefix as in
 * updateday; other languages get the English names. A value outside 1 to 12 fails in List.Get.
 */
public String  _numbertomonth(int _mese) throws Exception{
anywheresoftware.b4a.objects.collections.List _mesiit = null;
anywheresoftware.b4a.objects.collections.List _mesien = null;
anywheresoftware.b4a.objects.collections.List _mesifr = null;
anywheresoftware.b4a.objects.collections.List _mesiru = null;
anywheresoftware.b4a.objects.collections.List _mesies = null;
anywheresoftware.b4a.objects.collections.List _meside = null;
anywheresoftware.b4a.objects.collections.List _mesipt = null;
anywheresoftware.b4a.objects.collections.List _mesiko = null;
_mesiit = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Gennaio","Febbraio","Marzo","Aprile","Maggio","Giugno","Luglio","Agosto","Settembre","Ottobre","Novembre","Dicembre"});
_mesien = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"});
_mesifr = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Janvier","F\u00e9vrier","Mars","Avril","mai","Juin","Juillet","Ao\u00fbt","Septembre","Octobre","Novembre","D\u00e9cembre"});
_mesiru = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"\u042f\u043d\u0432\u0430\u0440\u044c","\u0424\u0435\u0432\u0440\u0430\u043b\u044c","\u041c\u0430\u0440\u0442","\u0410\u043f\u0440\u0435\u043b\u044c","\u041c\u0430\u0439","\u0418\u044e\u043d\u044c","\u0418\u044e\u043b\u044c","\u0410\u0432\u0433\u0443\u0441\u0442","\u0421\u0435\u043d\u0442\u044f\u0431\u0440\u044c","\u041e\u043a\u0442\u044f\u0431\u0440\u044c","\u041d\u043e\u044f\u0431\u0440\u044c","\u0414\u0435\u043a\u0430\u0431\u0440\u044c"});
_mesies = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Enero","Febrero","Marcha","abril","puede","Junio\u200b\u200b","Julio","agosto","Septiembre","Octubre","noviembre","diciembre"});
_meside = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Januar","Februar","M\u00e4rz","April","Mai","June","Juli","August","September","October","November","December"});
_mesipt = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Janeiro","fevereiro","March","Abril","pode","June","Julho","August","September","Outubro","November","dezembro"});
_mesiko = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1\uc6d4","2\uc6d4","3\uc6d4","4\uc6d4","5\uc6d4","6\uc6d4","7\uc6d4","8\uc6d4","9\uc6d4","10\uc6d4","11\uc6d4","12\uc6d4"});
if (_getdevicelocale().startsWith("it")) { 
return BA.ObjectToString(_mesiit.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("fr")) { 
return BA.ObjectToString(_mesifr.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("ru")) { 
return BA.ObjectToString(_mesiru.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("es")) { 
return BA.ObjectToString(_mesies.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("de")) { 
return BA.ObjectToString(_meside.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("pt")) { 
return BA.ObjectToString(_mesipt.Get((int) (_mese-1)));};
if (_getdevicelocale().startsWith("ko")) { 
return BA.ObjectToString(_mesiko.Get((int) (_mese-1)));};
return BA.ObjectToString(_mesien.Get((int) (_mese-1)));
}
/**
 * Compares the day, month and year of date with now, so the time of day never matters. It decides
 * the today marker in event mode.
 */
public boolean  _checkdate(long _date) throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
int _cday = 0;
int _cmonth = 0;
int _cyear = 0;
// true when the given date is today
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_cday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_date);
_cmonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_date);
_cyear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_date);
return (_aday==_cday && _amonth==_cmonth && _ayear==_cyear);
}
/**
 * Moves one month back with the same day caps as nextm_click. Example: 31 March becomes 28
 * February, and January wraps to December of the previous year.
 */
public String  _prevm_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
_amonth = (int) (_amonth-1);
if (_amonth==0) { 
_amonth = 12;
_ayear = (int) (_ayear-1);
 };
if (_amonth==2 && _aday>28) { 
_aday = 28;};
if (_aday>30 && (_amonth==4 || _amonth==6 || _amonth==9 || _amonth==11)) { 
_aday = 30;};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_runevent();};
return "";
}
/**
 * Moves one year back in the same month, with the day caps; 29 February becomes 28 February.
 */
public String  _prevy_click() throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
_ayear = (int) (_ayear-1);
if (_amonth==2 && _aday>28) { 
_aday = 28;};
if (_aday>30 && (_amonth==4 || _amonth==6 || _amonth==9 || _amonth==11)) { 
_aday = 30;};
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
if (anywheresoftware.b4a.keywords.Common.Not(_showevents)) { 
_runevent();};
return "";
}
/**
 * Sets both dates and redraws. selecteddate keeps the exact ticks passed in, while currentdate is
 * reparsed to midnight of that day; a 14:30 value leaves currentdate at 00:00. No _Click is
 * raised.
 */
public String  _setselecteddate(long _date) throws Exception{
int _aday = 0;
int _amonth = 0;
int _ayear = 0;
_selecteddate = _date;
_currentdate = _date;
_aday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_currentdate);
_amonth = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_currentdate);
_ayear = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_amonth)+"/"+BA.NumberToString(_aday)+"/"+BA.NumberToString(_ayear));
_updatecalepanel();
_updateheader(_numbertomonth(_amonth),_aday,_ayear);
return "";
}
/**
 * Header-panel twin of cale_touch, bound by the event name Testa, with the same 250 threshold.
 */
public String  _testa_touch(int _action,float _x,float _y) throws Exception{
// 0 = down, 1 = up: a horizontal swipe changes the month
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_touchstate = 1;
_touchstartx = (int) (_x);
 };
if (_action==android.view.MotionEvent.ACTION_UP) { 
if (_touchstartx-_x>250) { 
_nextm_click();
 }else if(_touchstartx-_x<-250) { 
_prevm_click();
 };
_touchstartx = 0;
 };
return "";
}
/**
 * Stores the sender so Sender(ba) in handlers such as giorno_click can return the tapped view. It
 * then returns SubNotFound because this method runs no sub itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
