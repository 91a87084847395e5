/*
 * Builds a month-view date picker inside a host panel. A header panel shows a drawn bitmap with
 * the month name, day and year, a title label and two arrow buttons, and a grid panel shows
 * weekday names and one clickable label per day. _initialize stores the callback object and event
 * name. _designercreateview then reads the designer properties, sets the starting dates and lays
 * out both panels by orientation, and everything after it sizes itself from _basepanel. Every
 * navigation handler rewrites _displayeddate, then calls _createcalendar to rebuild the grid and
 * _drawheader to redraw the header. Results reach the caller through optional <event>_Click, _OK
 * and _Cancel subs on the callback object.
 */
package dvg.store.nota_spese;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Keeps all picker state in public fields. callSub returns SubNotFound for every name, so event
 * subs such as _giorno_click or _testa_touch are reached through the method table that loadHtSubs
 * builds by reflection.
 */
public class edicalendarioblu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares it: the first innerInitialize fills it, and each later BA
     * gets the already built table instead of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA only on the first call, but runs _class_globals on every call.
     * Calling _initialize a second time therefore resets all picker state to its defaults. In
     * shell mode the reset is invoked through reflection; otherwise it goes through the
     * class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.edicalendarioblu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", edicalendarioblu.class).invoke(this, new Object[] {null});
            return;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * Ticks of the committed date. The designer setup, _buttonok_click and _setselecteddate write
     * it, and _getselecteddate returns it.
     */
    public long _selecteddate = 0L;
    /**
     * Ticks of the highlighted day. _createcalendar takes the visible month from it, the header
     * shows it, and it is the value passed with the _Click event.
     */
    public long _displayeddate = 0L;
    /**
     * Set to POSITIVE by OK and to CANCEL by Cancel; otherwise it keeps the 0 that _class_globals
     * assigns.
     */
    public int _dialogresult = 0;
    /**
     * Grid panel. Its event prefix "Cale" routes its touches to _cale_touch.
     */
    public PanelWrapper _caleandroid_panel = null;
    /**
     * Header panel. Its event prefix "Testa" routes its touches to _testa_touch, which turns
     * horizontal swipes into month changes.
     */
    public PanelWrapper _testadiv = null;
    public ButtonWrapper _buttontoday = null;
    public ButtonWrapper _buttonok = null;
    public ButtonWrapper _buttoncancel = null;
    public PanelWrapper _giorno = null;
    /**
     * Added to _basepanel in _designercreateview, with a height of 25/20 of the base panel's
     * width.
     */
    public PanelWrapper _pan = null;
    /**
     * Fill colour of the header panel and of the rounded rectangle behind the selected day.
     */
    public int _designercolore = 0;
    /**
     * The day label currently drawn as selected. _giorno_click clears its highlight before moving
     * the highlight to the tapped label.
     */
    public LabelWrapper _selectedlabel = null;
    public LabelWrapper _labelmese = null;
    public LabelWrapper _labeloggi = null;
    public LabelWrapper _labelanno = null;
    /**
     * The label passed in by the designer. Its text size sets the grid fonts: 4 smaller for
     * weekday names, 2 smaller for day numbers.
     */
    public LabelWrapper _templatelabel = null;
    public int _touch = 0;
    /**
     * X position at ACTION_DOWN. Both touch handlers write it, but only _testa_touch measures a
     * swipe from it.
     */
    public int _touchstartx = 0;
    /**
     * When true, _createcalendar adds a marker overlay on each day cell and puts a ring drawable
     * on today's cell.
     */
    public boolean _oggi = false;
    /**
     * Colour of all text drawn on the header bitmap.
     */
    public int _colorefont = 0;
    public int _dimensionefont = 0;
    /**
     * Text of the title label placed near the bottom of the header.
     */
    public String _contenuto = "";
    public boolean _bottoni = false;
    public String _eventname = "";
    public Object _callback = null;
    /**
     * The host panel. Every size and position in the grid and header is computed from its width
     * and height, so it must be assigned before _createcalendar, _createheader or _drawheader run.
     */
    public PanelWrapper _basepanel = null;
    public PanelWrapper _papanel = null;
    public int _backcolor = 0;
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
    public inserimento _inserimento = null;

    /**
     * Leaves _selecteddate unchanged. The _Cancel sub is called only if the callback defines it,
     * so a caller without it gets no error.
     */
    public String _buttoncancel_click() throws Exception {
        _dialogresult = __c.DialogResponse.CANCEL;
        if (__c.SubExists(ba, _callback, _eventname + "_Cancel")) {
            __c.CallSubNew(ba, _callback, _eventname + "_Cancel");
        }
        return "";
    }

    /**
     * Moves to today: it takes the day, month and year of now and reparses them as a midnight
     * date. It then rebuilds the grid, redraws the header and reports the new date through _Click.
     * _selecteddate is not touched until OK.
     */
    public String _buttonoggi_click() throws Exception {
        int _gg = 0;
        int _mm = 0;
        int _yy = 0;
        _displayeddate = __c.DateTime.getNow();
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _mm = __c.DateTime.GetMonth(_displayeddate);
        _yy = __c.DateTime.GetYear(_displayeddate);
        // DateTime.DateFormat is a global B4A setting, so this changes how any later code in the
        // app formats and parses dates.
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        // drop the time of day
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_mm) + "/" + BA.NumberToString(_gg) + "/" + BA.NumberToString(_yy));
        _createcalendar();
        _drawheader(_getmonthname(_mm), _gg, _yy);
        _raiseclickevent();
        return "";
    }

    /**
     * This is the only handler that commits: it copies the highlighted day into _selecteddate
     * before calling the optional _OK sub.
     */
    public String _buttonok_click() throws Exception {
        _selecteddate = _displayeddate;
        _dialogresult = __c.DialogResponse.POSITIVE;
        if (__c.SubExists(ba, _callback, _eventname + "_OK")) {
            __c.CallSubNew(ba, _callback, _eventname + "_OK");
        }
        return "";
    }

    /**
     * On the grid, a touch only records or clears the start X. Swipes change the month only on the
     * header.
     */
    public String _cale_touch(int _action, float _x, float _y) throws Exception {
        if (_action == MotionEvent.ACTION_DOWN) {
            _touch = 1;
            _touchstartx = (int) (_x);
        }
        if (_action == MotionEvent.ACTION_UP) {
            _touchstartx = 0;
        }
        return "";
    }

    /**
     * Sets the defaults. If no "Now" property is given later, both dates stay 0 from here.
     */
    public String _class_globals() throws Exception {
        _selecteddate = 0L;
        _displayeddate = 0L;
        _dialogresult = 0;
        _caleandroid_panel = new PanelWrapper();
        _testadiv = new PanelWrapper();
        _buttontoday = new ButtonWrapper();
        _buttonok = new ButtonWrapper();
        _buttoncancel = new ButtonWrapper();
        _giorno = new PanelWrapper();
        _pan = new PanelWrapper();
        _designercolore = __c.Colors.RGB(0, 150, 136);
        _selectedlabel = new LabelWrapper();
        _labelmese = new LabelWrapper();
        _labeloggi = new LabelWrapper();
        _labelanno = new LabelWrapper();
        _templatelabel = new LabelWrapper();
        _touch = 0;
        _touchstartx = 0;
        _oggi = __c.False;
        _colorefont = __c.Colors.White;
        _dimensionefont = 16;
        _contenuto = "";
        _bottoni = __c.True;
        _eventname = "";
        _callback = new Object();
        _basepanel = new PanelWrapper();
        _papanel = new PanelWrapper();
        _backcolor = (int) (0xfff0f8ff);
        return "";
    }

    /**
     * A solid fill with a 20 dip corner radius, used behind the selected day.
     */
    public ColorDrawable _getroundedrect(int _color) throws Exception {
        ColorDrawable _cd = null;
        _cd = new ColorDrawable();
        _cd.Initialize(_color, __c.DipToCurrent(20));
        return _cd;
    }

    /**
     * Called by the designer with the host panel, a template label and the custom property map. It
     * must follow _initialize because it uses ba. Any exception is logged and swallowed, so a
     * failure part way can leave the layout partly built.
     */
    public String _designercreateview(PanelWrapper _base, LabelWrapper _lbl, Map _props) throws Exception {
        CanvasWrapper.BitmapWrapper _bw = null;
        CanvasWrapper _cn = null;
        int _day = 0;
        int _month = 0;
        int _year = 0;
        _bw = new CanvasWrapper.BitmapWrapper();
        _cn = new CanvasWrapper();
        try {
            _templatelabel = _lbl;
            _basepanel = _base;
            _base.setColor(__c.Colors.Transparent);
            _pan.Initialize(ba, "Pan");
            // The height is the width scaled by 25/20; for example, a 400 px wide base gives a 500
            // px tall panel.
            _basepanel.AddView(_pan.getObject(), __c.DipToCurrent(0), __c.DipToCurrent(0), _basepanel.getWidth(), (int) (_basepanel.getWidth() / (double) 20 * 25));
            if (_props.ContainsKey("TextColor")) {
                _colorefont = (int) (BA.ObjectToNumber(_props.Get("TextColor")));
            }
            if (_props.ContainsKey("TextSize")) {
                _dimensionefont = (int) (BA.ObjectToNumber(_props.Get("TextSize")));
            }
            if (_props.ContainsKey("Color")) {
                _designercolore = (int) (BA.ObjectToNumber(_props.Get("Color")));
            }
            // Keys are matched exactly as spelled here, so the designer property definitions must
            // use the same spelling.
            if (_props.ContainsKey("DayOfMounth")) {
                _day = (int) (BA.ObjectToNumber(_props.Get("DayOfMounth")));
            }
            if (_props.ContainsKey("Mounth")) {
                _month = (int) (BA.ObjectToNumber(_props.Get("Mounth")));
            }
            if (_props.ContainsKey("Year")) {
                _year = (int) (BA.ObjectToNumber(_props.Get("Year")));
            }
            if (_props.ContainsKey("Title")) {
                _contenuto = BA.ObjectToString(_props.Get("Title"));
            }
            if (_props.ContainsKey("Bottoni")) {
                _bottoni = BA.ObjectToBoolean(_props.Get("Bottoni"));
            }
            if (_props.ContainsKey("Now")) {
                // Compares against a Boolean object. When true, today's day, month and year
                // replace any day, month and year properties read above. When the key is absent,
                // _selecteddate keeps its earlier value.
                if (_props.Get("Now").equals(__c.True)) {
                    _oggi = __c.True;
                    _selecteddate = __c.DateTime.getNow();
                    _day = __c.DateTime.GetDayOfMonth(_selecteddate);
                    _month = __c.DateTime.GetMonth(_selecteddate);
                    _year = __c.DateTime.GetYear(_selecteddate);
                } else {
                    _oggi = __c.False;
                    __c.DateTime.setDateFormat("MM/dd/yyyyy");
                    _selecteddate = __c.DateTime.DateParse(BA.NumberToString(_month) + "/" + BA.NumberToString(_day) + "/" + BA.NumberToString(_year));
                }
            }
            // The display starts on the selected date, so the grid opens on that month with that
            // day highlighted.
            _displayeddate = _selecteddate;
            _caleandroid_panel.Initialize(ba, "Cale");
            _caleandroid_panel.setColor(__c.Colors.White);
            _testadiv.Initialize(ba, "Testa");
            _testadiv.setColor(_designercolore);
            // Both builders run before the two panels are added to _basepanel. This works because
            // they size everything from _basepanel, not from the panels themselves.
            _createcalendar();
            _createheader();
            // A square panel takes the landscape branch. Example in portrait: a 600x1000 base
            // gives a header 400 tall, and the calendar starts at y=400 with height 600.
            if (_basepanel.getWidth() < _basepanel.getHeight()) {
                // portrait: header on top, calendar below
                _basepanel.AddView(_testadiv.getObject(), 0, 0, _basepanel.getWidth(), (int) (_basepanel.getWidth() / (double) 3 * 2));
                _basepanel.AddView(_caleandroid_panel.getObject(), 0, (int) (_basepanel.getWidth() / (double) 3 * 2), _basepanel.getWidth(), (int) (_basepanel.getHeight() - _basepanel.getWidth() / (double) 3 * 2));
            } else {
                // In landscape the header takes the left half at full height, the calendar the right half.
                _basepanel.AddView(_testadiv.getObject(), 0, 0, (int) (_basepanel.getWidth() / (double) 2), _basepanel.getHeight());
                _basepanel.AddView(_caleandroid_panel.getObject(), (int) (_basepanel.getWidth() / (double) 2), 0, (int) (_basepanel.getWidth() / (double) 2), _basepanel.getHeight());
            }
            return "";
        } catch (Exception e) {
            ba.setLastException(e);
            __c.LogImpl("413762655", BA.ObjectToString(__c.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Draws on a fixed 400x400 dip bitmap: the asset image as background, the title at (300,90),
     * the day number large at (135,150), the year at (300,150) and a white divider at x=220 dip.
     * The result is then stretched over the header. Text sizes are fixed numbers; only the colour
     * comes from _colorefont.
     */
    public String _drawheader(String _titolo, int _day, int _year) throws Exception {
        CanvasWrapper.BitmapWrapper _bt = null;
        CanvasWrapper _c = null;
        CanvasWrapper.BitmapWrapper _source = null;
        CanvasWrapper.RectWrapper _r = null;
        _bt = new CanvasWrapper.BitmapWrapper();
        _c = new CanvasWrapper();
        _bt.InitializeMutable(__c.DipToCurrent(400), __c.DipToCurrent(400));
        _c.Initialize2(_bt.getObject());
        _c.DrawColor(__c.Colors.White);
        _source = new CanvasWrapper.BitmapWrapper();
        // The asset image is loaded again on every redraw.
        _source.Initialize(__c.File.getDirAssets(), "TestataBlu.png");
        _r = new CanvasWrapper.RectWrapper();
        _r.Initialize(0, 0, __c.DipToCurrent(400), __c.DipToCurrent(400));
        // A Null source rectangle draws the whole image scaled into _r.
        _c.DrawBitmap(_source.getObject(), (Rect) (__c.Null), _r.getObject());
        _c.DrawText(ba, _titolo, __c.DipToCurrent(300), __c.DipToCurrent(90), __c.Typeface.DEFAULT, 28f, _colorefont, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        _c.DrawText(ba, BA.NumberToString(_day), __c.DipToCurrent(135), __c.DipToCurrent(150), __c.Typeface.DEFAULT, 110f, _colorefont, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        _c.DrawText(ba, BA.NumberToString(_year), __c.DipToCurrent(300), __c.DipToCurrent(150), __c.Typeface.DEFAULT_BOLD, 48f, _colorefont, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        _c.DrawLine((float) (__c.DipToCurrent(220)), (float) (__c.DipToCurrent(50)), (float) (__c.DipToCurrent(220)), (float) (__c.DipToCurrent(190)), __c.Colors.White, (float) (__c.DipToCurrent(2)));
        // Landscape scales the bitmap to half the width by the full height; portrait scales it to
        // the full width by half the height.
        if (_basepanel.getWidth() > _basepanel.getHeight()) {
            _testadiv.SetBackgroundImageNew(_c.getBitmap().Resize((float) (_basepanel.getWidth() / (double) 2), (float) (_basepanel.getHeight()), __c.False).getObject());
        } else {
            _testadiv.SetBackgroundImageNew(_c.getBitmap().Resize((float) (_basepanel.getWidth()), (float) (_basepanel.getHeight() / (double) 2), __c.False).getObject());
        }
        return "";
    }

    /**
     * Passes _displayeddate in ticks as the only argument, and only if the callback has the sub.
     */
    public String _raiseclickevent() throws Exception {
        if (__c.SubExists(ba, _callback, _eventname + "_Click")) {
            __c.CallSubNew2(ba, _callback, _eventname + "_Click", _displayeddate);
        }
        return "";
    }

    /**
     * The grid area is the full width by half the height in portrait, or half the width by the
     * full height in landscape. Each cell is 1/7 of each side. Example: a 700x1200 portrait base
     * gives 100x85 cells and a weekday row 127 tall, which is (int) of 85+42.5.
     */
    public String _createcalendar() throws Exception {
        int _temp_lato = 0;
        int _temp_alto = 0;
        int _temp_dayw = 0;
        int _temp_dayh = 0;
        int _day = 0;
        int _month = 0;
        int _year = 0;
        long _current_date = 0L;
        int _firstday = 0;
        int _counter = 0;
        int _row = 0;
        int _x = 0;
        int _d = 0;
        LabelWrapper _lb = null;
        LabelWrapper _days = null;
        LabelWrapper _todaymarker = null;
        if (_basepanel.getWidth() < _basepanel.getHeight()) {
            _temp_lato = _basepanel.getWidth();
            _temp_alto = (int) (_basepanel.getHeight() / (double) 2);
        } else {
            _temp_lato = (int) (_basepanel.getWidth() / (double) 2);
            _temp_alto = _basepanel.getHeight();
        }
        _temp_dayw = (int) (_temp_lato / (double) 7);
        _temp_dayh = (int) (_temp_alto / (double) 7);
        // Clears the previous grid so repeated calls replace the cells instead of stacking new
        // ones on top.
        _caleandroid_panel.RemoveAllViews();
        _day = __c.DateTime.GetDayOfMonth(_displayeddate);
        _month = __c.DateTime.GetMonth(_displayeddate);
        _year = __c.DateTime.GetYear(_displayeddate);
        __c.DateTime.GetDayOfWeek(_displayeddate);
        __c.DateTime.setDateFormat("MM/dd/yyy");
        // Midnight of the first of the displayed month; the loop below steps it forward one day at
        // a time.
        _current_date = __c.DateTime.DateParse(BA.NumberToString(_month) + "/01/" + BA.NumberToString(_year));
        __c.DateTime.setDateFormat("MM/dd/yyy");
        // weekday of the first of the month, 1 = Sunday
        _firstday = __c.DateTime.GetDayOfWeek(__c.DateTime.DateParse(BA.NumberToString(_month) + "/01/" + BA.NumberToString(_year)));
        // weekday names row
        for (_counter = 0; _counter <= 6; _counter++) {
            _lb = new LabelWrapper();
            _lb.Initialize(ba, "");
            _lb.setText(BA.ObjectToCharSequence(_capitalize(_getdayname(_counter))));
            _lb.setColor(__c.Colors.Transparent);
            if (_counter == 0) {
                _lb.setTextColor(__c.Colors.Red);
            } else {
                _lb.setTextColor(__c.Colors.Black);
            }
            _lb.setGravity(__c.Gravity.CENTER);
            _lb.setTypeface(__c.Typeface.DEFAULT);
            _lb.setTextSize((float) (_templatelabel.getTextSize() - 4));
            _caleandroid_panel.AddView(_lb.getObject(), _counter * _temp_dayw, __c.DipToCurrent(0), _temp_dayw, (int) (_temp_dayh + _temp_dayh / (double) 2));
        }
        _row = (int) (_temp_dayh + _temp_dayh / (double) 2);
        // The first day starts in the column for its weekday. For example, if _firstday is 4, x is
        // 3 cell widths.
        _x = (_firstday - 1) * _temp_dayw;
        // Always runs 31 times. Dates that have rolled into the next month fail the month check
        // and add no label, but _current_date still advances.
        for (_d = 1; _d <= 31; _d++) {
            if (__c.DateTime.GetMonth(_current_date) == _month) {
                _days = new LabelWrapper();
                // event prefix "Giorno" routes clicks to _giorno_click
                _days.Initialize(ba, "Giorno");
                // The day matching _displayeddate gets the rounded fill and white text and becomes
                // _selectedlabel.
                if (_day == _d) {
                    _days.setBackground(_getroundedrect(_designercolore).getObject());
                    _days.setTextColor(__c.Colors.White);
                    _selectedlabel = _days;
                } else {
                    _days.setColor(__c.Colors.Transparent);
                    _days.setTextColor(__c.Colors.RGB(102, 102, 102));
                }
                _days.setText(BA.ObjectToCharSequence(_d));
                // The cell's own date in ticks. _giorno_click reads it back to set _displayeddate.
                _days.setTag(_current_date);
                _days.setGravity(__c.Gravity.CENTER);
                _days.setTextSize((float) (_templatelabel.getTextSize() - 2));
                _caleandroid_panel.AddView(_days.getObject(), _x, _row, _temp_dayw, _temp_dayh);
                if (_oggi) {
                    _todaymarker = new LabelWrapper();
                    _todaymarker.Initialize(ba, "");
                    // The overlay is inset 1/10 of the width and 1/14 of the height, so it covers
                    // 80% of the cell's width and 6/7 of its height, and it is added above the day
                    // label.
                    _caleandroid_panel.AddView(_todaymarker.getObject(), (int) (_x + _temp_dayw / (double) 10), (int) (_row + _temp_dayh / (double) 14), (int) (_temp_dayw - _temp_dayw / (double) 5), (int) (_temp_dayh - _temp_dayh / (double) 7));
                    _todaymarker.setColor(__c.Colors.Transparent);
                    _todaymarker.setTextColor(__c.Colors.Black);
                    // Only the cell whose date is today gets the ring; the other overlays stay
                    // transparent.
                    if (_istoday(_current_date)) {
                        _todaymarker.setBackground(_gettodaydrawable(_current_date).getObject());
                    }
                }
                // next column, wrapping to a new row after Saturday
                _firstday = _firstday + 1;
                if (_firstday > 7) {
                    _x = __c.DipToCurrent(0);
                    _row = _row + _temp_dayh;
                    _firstday = 1;
                } else {
                    _x = _x + _temp_dayw;
                }
            }
            // The arguments are years, months and days, so this adds exactly one day.
            _current_date = __c.DateTime.Add(_current_date, 0, 0, 1);
        }
        return "";
    }

    /**
     * Builds the header contents: the title label, the drawn bitmap through _drawheader, and the
     * previous and next month buttons. The header bottom is the base height in landscape and 2/3
     * of the width in portrait. Both 40 dip buttons sit 50 dip above that bottom.
     */
    public String _createheader() throws Exception {
        LabelWrapper _lb = null;
        ButtonWrapper _buttonprevm = null;
        StateListDrawable _sld = null;
        ColorDrawable _cdef = null;
        ColorDrawable _cenab = null;
        ColorDrawable _cpre = null;
        ButtonWrapper _buttonnextm = null;
        _lb = new LabelWrapper();
        _lb.Initialize(ba, "");
        _lb.setGravity(__c.Gravity.CENTER);
        _lb.setText(BA.ObjectToCharSequence(_contenuto));
        _lb.setTextSize(14f);
        _lb.setTextColor(__c.Colors.DarkGray);
        _lb.setColor(__c.Colors.Transparent);
        // Placed 40 dip above the bottom of the header: the two-thirds-width line in portrait, the full
        // height in landscape.
        _testadiv.AddView(_lb.getObject(), __c.DipToCurrent(0), (int) ((_basepanel.getWidth() > _basepanel.getHeight() ? _basepanel.getHeight() : _basepanel.getWidth() / (double) 3 * 2) - __c.DipToCurrent(40)), _basepanel.getWidth(), __c.DipToCurrent(30));
        // The header is drawn from _displayeddate, so it must already hold the starting date.
        _drawheader(_getmonthname(__c.DateTime.GetMonth(_displayeddate)), __c.DateTime.GetDayOfMonth(_displayeddate), __c.DateTime.GetYear(_displayeddate));
        _buttonprevm = new ButtonWrapper();
        _buttonprevm.Initialize(ba, "PrevM");
        _sld = new StateListDrawable();
        _cdef = new ColorDrawable();
        _cenab = new ColorDrawable();
        _cpre = new ColorDrawable();
        __c.LogImpl("414024780", "log 1", 0);
        // Corner radius 360 on a 40 dip button with a 2 px border draws a round outline; the
        // pressed drawable instead is yellow with radius 10 and a grey 1 px border.
        _cdef.Initialize2(__c.Colors.Transparent, 360, 2, __c.Colors.RGB(0, 135, 0));
        _cenab.Initialize2(__c.Colors.Transparent, 360, 2, __c.Colors.Cyan);
        _cpre.Initialize2(__c.Colors.Yellow, 10, 1, __c.Colors.Gray);
        _sld.Initialize();
        _buttonprevm.setText(BA.ObjectToCharSequence("<"));
        _buttonprevm.setTextColor(__c.Colors.Cyan);
        // The pressed state is added before the enabled state because a StateListDrawable uses the
        // first matching entry. In the other order, an enabled button would never show the pressed
        // look.
        _sld.AddState(android.R.attr.state_pressed, _cpre.getObject());
        _sld.AddState(android.R.attr.state_enabled, _cenab.getObject());
        _buttonprevm.setBackground(_sld.getObject());
        _testadiv.AddView(_buttonprevm.getObject(), __c.DipToCurrent(10), (int) ((_basepanel.getWidth() > _basepanel.getHeight() ? _basepanel.getHeight() : _basepanel.getWidth() / (double) 3 * 2) - __c.DipToCurrent(50)), __c.DipToCurrent(40), __c.DipToCurrent(40));
        _buttonnextm = new ButtonWrapper();
        _buttonnextm.Initialize(ba, "NextM");
        _sld.Initialize();
        __c.LogImpl("414024807", "log 4", 0);
        _buttonnextm.setText(BA.ObjectToCharSequence(">"));
        _buttonnextm.setTextColor(__c.Colors.Cyan);
        _sld.AddState(android.R.attr.state_pressed, _cpre.getObject());
        _sld.AddState(android.R.attr.state_enabled, _cenab.getObject());
        _buttonnextm.setBackground(_sld.getObject());
        __c.LogImpl("414024814", "log 5", 0);
        // In landscape the next button sits at the right edge of the left-half header; in portrait
        // it sits at the right edge of the full-width header.
        if (_basepanel.getWidth() > _basepanel.getHeight()) {
            _testadiv.AddView(_buttonnextm.getObject(), (int) (_basepanel.getWidth() / (double) 2 - __c.DipToCurrent(50)), (int) (_basepanel.getHeight() - __c.DipToCurrent(50)), __c.DipToCurrent(40), __c.DipToCurrent(40));
        } else {
            _testadiv.AddView(_buttonnextm.getObject(), _basepanel.getWidth() - __c.DipToCurrent(50), (int) (_basepanel.getWidth() / (double) 3 * 2 - __c.DipToCurrent(50)), __c.DipToCurrent(40), __c.DipToCurrent(40));
        }
        return "";
    }

    public PanelWrapper _getbase() throws Exception {
        return _basepanel;
    }

    public long _getselecteddate() throws Exception {
        return _selecteddate;
    }

    public long _getdisplayeddate() throws Exception {
        return _displayeddate;
    }

    /**
     * Handles taps on any day label. It restores the old selected label to transparent and grey,
     * highlights the tapped one, reads its date from the tag, redraws the header and raises
     * _Click. The grid is not rebuilt, since the month does not change.
     */
    public String _giorno_click() throws Exception {
        int _gg = 0;
        int _mm = 0;
        int _yy = 0;
        _selectedlabel.setColor(__c.Colors.Transparent);
        _selectedlabel.setTextColor(__c.Colors.RGB(102, 102, 102));
        // The sender is the tapped day label, wrapped so it can become the new _selectedlabel.
        _selectedlabel = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (__c.Sender(ba))));
        _selectedlabel.setBackground(_getroundedrect(_designercolore).getObject());
        _selectedlabel.setTextColor(__c.Colors.White);
        _displayeddate = BA.ObjectToLongNumber(_selectedlabel.getTag());
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _mm = __c.DateTime.GetMonth(_displayeddate);
        _yy = __c.DateTime.GetYear(_displayeddate);
        _drawheader(_getmonthname(_mm), _gg, _yy);
        _raiseclickevent();
        return "";
    }

    /**
     * Builds a round cyan outline and registers it for the disabled, pressed and catch-all states,
     * so the cell looks the same in every state. The StateListDrawable is returned inside a
     * ColorDrawable wrapper; callers use only getObject.
     */
    public ColorDrawable _gettodaydrawable(long _dt) throws Exception {
        BitmapDrawable _dr = null;
        int _gg = 0;
        int _mm = 0;
        int _yy = 0;
        int _ch = 0;
        int _me = 0;
        int _an = 0;
        ColorDrawable _c = null;
        StateListDrawable _sla = null;
        _dr = new BitmapDrawable();
        _gg = __c.DateTime.GetDayOfMonth(__c.DateTime.getNow());
        _mm = __c.DateTime.GetMonth(__c.DateTime.getNow());
        _yy = __c.DateTime.GetYear(__c.DateTime.getNow());
        _ch = __c.DateTime.GetDayOfMonth(_dt);
        _me = __c.DateTime.GetMonth(_dt);
        _an = __c.DateTime.GetYear(_dt);
        _c = new ColorDrawable();
        if (_gg == _ch && _mm == _me && _yy == _an) {
            _c.Initialize2(__c.Colors.Transparent, 360, 2, __c.Colors.Cyan);
        } else {
            _c.Initialize2(__c.Colors.Transparent, 360, 2, __c.Colors.Cyan);
        }
        _sla = new StateListDrawable();
        _sla.Initialize();
        _sla.AddState(-android.R.attr.state_enabled, _c.getObject());
        _sla.AddState(android.R.attr.state_pressed, _c.getObject());
        _sla.AddCatchAllState(_c.getObject());
        return (ColorDrawable) (AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable) (_sla.getObject())));
    }

    /**
     * innerInitialize runs first because its _class_globals reset would wipe the event name and
     * callback if they were stored before it.
     */
    public String _initialize(BA _ba, Object _callbackobject, String _eventname1) throws Exception {
        innerInitialize(_ba);
        _eventname = _eventname1;
        _callback = _callbackobject;
        _papanel.Initialize(ba, "Pa");
        return "";
    }

    /**
     * Returns the language code of Locale.getDefault(), for example "ko", read through reflection.
     */
    public String _getlanguage() throws Exception {
        Reflection _reflector = null;
        _reflector = new Reflection();
        _reflector.Target = _reflector.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) (__c.Null), (String[]) (__c.Null));
        return BA.ObjectToString(_reflector.RunMethod("getLanguage"));
    }

    /**
     * Looks up a drawable by name among the Android system resources, then loads that id through
     * the app's resources and sets it as the view's background. Any failure is logged in red and
     * returns false, leaving the background unchanged.
     */
    public boolean _loaddrawablebyname(ConcreteViewWrapper _cv, String _drawablename) throws Exception {
        Reflection _r = null;
        int _resid = 0;
        _r = new Reflection();
        try {
            _r.Target = (Object) (_r.GetContext(ba));
            _r.Target = _r.RunMethod("getResources");
            _r.Target = _r.RunMethod("getSystem");
            _resid = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdentifier", new Object[]{_drawablename, "drawable", "android"}, new String[]{"java.lang.String", "java.lang.String", "java.lang.String"})));
            _r.Target = (Object) (_r.GetContext(ba));
            _r.Target = _r.RunMethod("getResources");
            _cv.setBackground((Drawable) (_r.RunMethod2("getDrawable", BA.NumberToString(_resid), "java.lang.int")));
            return __c.True;
        } catch (Exception e) {
            ba.setLastException(e);
            __c.LogImpl("414155791", "ERROR.LoadDrawableByName:" + __c.LastException(ba).getMessage(), __c.Colors.Red);
            return __c.False;
        }
    }

    /**
     * Moves forward one month and keeps the day where possible. The day is clamped to 28 for
     * February and to 30 for 30-day months so the parsed date stays in the target month; for
     * example, day 31 of month 1 becomes 2/28. Unlike day taps, no _Click event is raised.
     */
    public String _nextm_click() throws Exception {
        int _gg = 0;
        int _m = 0;
        int _y = 0;
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _m = __c.DateTime.GetMonth(_displayeddate);
        _y = __c.DateTime.GetYear(_displayeddate);
        _m = _m + 1;
        // Month 12 plus one becomes month 1 of the next year.
        if (_m == 13) {
            _m = 1;
            _y = _y + 1;
        }
        // February
        if (_m == 2 && _gg > 28) {
            _gg = 28;
        }
        if ((_m == 4 || _m == 6 || _m == 9 || _m == 11) && _gg > 30) {
            _gg = 30;
        }
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_m) + "/" + BA.NumberToString(_gg) + "/" + BA.NumberToString(_y));
        _createcalendar();
        _drawheader(_getmonthname(_m), _gg, _y);
        return "";
    }

    /**
     * Moves forward one year with the same day clamping; for example, February 29 becomes February
     * 28.
     */
    public String _nexty_click() throws Exception {
        int _gg = 0;
        int _m = 0;
        int _y = 0;
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _m = __c.DateTime.GetMonth(_displayeddate);
        _y = __c.DateTime.GetYear(_displayeddate);
        _y = _y + 1;
        // February
        if (_m == 2 && _gg > 28) {
            _gg = 28;
        }
        if ((_m == 4 || _m == 6 || _m == 9 || _m == 11) && _gg > 30) {
            _gg = 30;
        }
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_m) + "/" + BA.NumberToString(_gg) + "/" + BA.NumberToString(_y));
        _createcalendar();
        _drawheader(_getmonthname(_m), _gg, _y);
        return "";
    }

    /**
     * Returns the short weekday name for index 0 to 6 as used by _createcalendar. Korean uses the
     * fixed list below; every other language takes the first three characters of the dateutils
     * name, which assumes each name has at least three characters.
     */
    public String _getdayname(int _indice) throws Exception {
        List _l = null;
        List _giorniit = null;
        List _giornien = null;
        List _giornies = null;
        List _giornifr = null;
        List _giornide = null;
        List _giornipt = null;
        List _giorniru = null;
        List _giorniko = null;
        _l = new List();
        _l = dateutils._getdaysnames(ba);
        _giorniit = __c.ArrayToList(new String[]{"Dom", "Lun", "Mar", "Mer", "Gio", "Ven", "Sat"});
        _giornien = __c.ArrayToList(new String[]{"S", "M", "T", "W", "T", "F", "S"});
        _giornies = __c.ArrayToList(new String[]{"D", "L", "M", "M", "J", "V", "S"});
        _giornifr = __c.ArrayToList(new String[]{"D", "L", "M", "M", "J", "V", "S"});
        _giornide = __c.ArrayToList(new String[]{"S", "M", "D", "M", "D", "F", "S"});
        _giornipt = __c.ArrayToList(new String[]{"D", "S", "T", "Q", "Q", "S", "S"});
        _giorniru = __c.ArrayToList(new String[]{"В", "П", "В", "С", "Ч", "П", "С"});
        _giorniko = __c.ArrayToList(new String[]{"일", "월", "화", "수", "목", "금", "토"});
        if (_getlanguage().startsWith("ko")) {
            return BA.ObjectToString(_giorniko.Get(_indice));
        }
        return BA.ObjectToString(_l.Get(_indice)).substring(0, 3);
    }

    /**
     * Month numbers are 1-based, so month 1 reads element 0 of the dateutils list; the name is
     * then capitalized.
     */
    public String _getmonthname(int _indice) throws Exception {
        List _l = null;
        _l = new List();
        _l = dateutils._getmonthsnames(ba);
        return _capitalize(BA.ObjectToString(_l.Get(_indice - 1)));
    }

    /**
     * Compares only day, month and year, so any time on today's date counts.
     */
    public boolean _istoday(long _dt) throws Exception {
        int _gg = 0;
        int _mm = 0;
        int _yy = 0;
        int _cd = 0;
        int _cm = 0;
        int _cy = 0;
        _gg = __c.DateTime.GetDayOfMonth(__c.DateTime.getNow());
        _mm = __c.DateTime.GetMonth(__c.DateTime.getNow());
        _yy = __c.DateTime.GetYear(__c.DateTime.getNow());
        _cd = __c.DateTime.GetDayOfMonth(_dt);
        _cm = __c.DateTime.GetMonth(_dt);
        _cy = __c.DateTime.GetYear(_dt);
        return (_cd == _gg && _cm == _mm && _cy == _yy);
    }

    /**
     * Moves back one month with the same clamping as _nextm_click; for example, day 31 of month 3
     * becomes 2/28.
     */
    public String _prevm_click() throws Exception {
        int _gg = 0;
        int _m = 0;
        int _y = 0;
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _m = __c.DateTime.GetMonth(_displayeddate);
        _y = __c.DateTime.GetYear(_displayeddate);
        _m = _m - 1;
        // Month 1 minus one becomes month 12 of the previous year.
        if (_m == 0) {
            _m = 12;
            _y = _y - 1;
        }
        // February
        if (_m == 2 && _gg > 28) {
            _gg = 28;
        }
        if ((_m == 4 || _m == 6 || _m == 9 || _m == 11) && _gg > 30) {
            _gg = 30;
        }
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_m) + "/" + BA.NumberToString(_gg) + "/" + BA.NumberToString(_y));
        _createcalendar();
        _drawheader(_getmonthname(_m), _gg, _y);
        return "";
    }

    /**
     * Moves back one year with the same clamping as _nexty_click.
     */
    public String _prevy_click() throws Exception {
        int _gg = 0;
        int _m = 0;
        int _y = 0;
        _gg = __c.DateTime.GetDayOfMonth(_displayeddate);
        _m = __c.DateTime.GetMonth(_displayeddate);
        _y = __c.DateTime.GetYear(_displayeddate);
        _y = _y - 1;
        // February
        if (_m == 2 && _gg > 28) {
            _gg = 28;
        }
        if ((_m == 4 || _m == 6 || _m == 9 || _m == 11) && _gg > 30) {
            _gg = 30;
        }
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_m) + "/" + BA.NumberToString(_gg) + "/" + BA.NumberToString(_y));
        _createcalendar();
        _drawheader(_getmonthname(_m), _gg, _y);
        return "";
    }

    /**
     * Upper-cases the first character and lower-cases the rest; for example, "mONDAY" becomes
     * "Monday". An empty or null string throws inside the try, is logged, and returns "".
     */
    public String _capitalize(String _parola) throws Exception {
        try {
            return _parola.substring(0, 1).toUpperCase() + _parola.substring(1).toLowerCase();
        } catch (Exception e) {
            ba.setLastException(e);
            __c.LogImpl("413697032", BA.ObjectToString(__c.LastException(ba)), 0);
            return "";
        }
    }

    /**
     * Sets both dates, then rebuilds the grid and header. _displayeddate is reparsed from its day,
     * month and year to drop the time, while _selecteddate keeps the ticks exactly as passed. No
     * _Click is raised. This must follow _designercreateview, since the rebuild sizes itself from
     * _basepanel.
     */
    public String _setselecteddate(long _value) throws Exception {
        int _dd = 0;
        int _mm = 0;
        int _yy = 0;
        _selecteddate = _value;
        _displayeddate = _value;
        _dd = __c.DateTime.GetDayOfMonth(_displayeddate);
        _mm = __c.DateTime.GetMonth(_displayeddate);
        _yy = __c.DateTime.GetYear(_displayeddate);
        __c.DateTime.setDateFormat("MM/dd/yyyy");
        _displayeddate = __c.DateTime.DateParse(BA.NumberToString(_mm) + "/" + BA.NumberToString(_dd) + "/" + BA.NumberToString(_yy));
        _createcalendar();
        _drawheader(_getmonthname(_mm), _dd, _yy);
        return "";
    }

    /**
     * Only stores the value; the grid and header keep showing the old date until something
     * rebuilds them.
     */
    public String _setdisplayeddate(long _value) throws Exception {
        _displayeddate = _value;
        return "";
    }

    /**
     * Swipe detection on the header. The threshold is 200 raw pixels, not dip. Example: down at
     * x=500 and up at x=250 gives a difference of 250, which moves to the previous month. Down at
     * 100 and up at 400 gives -300, which moves to the next month.
     */
    public String _testa_touch(int _action, float _x, float _y) throws Exception {
        if (_action == MotionEvent.ACTION_DOWN) {
            _touch = 1;
            _touchstartx = (int) (_x);
        }
        if (_action == MotionEvent.ACTION_UP) {
            __c.LogImpl("413959176", "Diff:" + BA.NumberToString(_touchstartx - _x), 0);
            // horizontal swipe changes month
            if (_touchstartx - _x < -200.0F) {
                _nextm_click();
            } else if (_touchstartx - _x > 200.0F) {
                _prevm_click();
            }
            _touchstartx = 0;
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for Sender(ba), then reports every sub as not found so the runtime
        // dispatches through the reflection table.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
