/*
 * Draws a pie chart with a legend into a bitmap used as the background of a designer panel. The
 * designer passes the panel through _designercreateview. The owner builds slices with addSlice,
 * which gives palette colours to slices without one, and passes the list to setSlices. Each
 * setSlices call and each resize of the base redraws the whole bitmap from _slices through _draw.
 */
package dvg.store.nota_spese;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Pie chart view built on a designer base panel. The owner makes the slices with addSlice and
 * hands the list to setSlices, which draws the pie with a legend of the names and shares.
 */
public class piechart extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the first instance loads the sub table and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is made only once per object; calling _initialize again keeps the same BA but
        // still resets the class globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.piechart");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Either way _class_globals runs and resets the fields to their defaults before
        // _initialize stores the callback and event name.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", dvg.store.nota_spese.piechart.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public PanelWrapper _base = null;
    public int _textcolor = 0;
    public List _slices = null;
    public int[] _palette = null;
    /**
     * Counts the palette colours this object has handed out. setSlices does not reset it, so a new
     * set of slices continues with the next colour.
     */
    public int _nextcolor = 0;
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
     * One slice: a name, a value and an ARGB colour.
     */
    public static class _slice {
        public boolean IsInitialized;
        public String Name;
        public double Value;
        public int Color;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Value = 0;
            Color = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _class_globals() throws Exception {
        _eventname = "";
        _callback = new Object();
        _base = new PanelWrapper();
        _textcolor = 0xFF424242;
        _slices = new List();
        _slices.Initialize();
        // Colours handed out, in turn, to the slices that come with colour 0.
        _palette = new int[] {0xFF1E88E5, 0xFFFB8C00, 0xFF8E24AA, 0xFF43A047, 0xFFE53935, 0xFF00ACC1,
                0xFFFDD835, 0xFF6D4C41, 0xFF546E7A, 0xFFD81B60};
        _nextcolor = 0;
        return "";
    }

    public String _initialize(BA _ba, Object _tcallback, String _teventname) throws Exception {
        innerInitialize(_ba);
        _eventname = _teventname;
        _callback = _tcallback;
        return "";
    }

    public String _designercreateview(PanelWrapper _base1, LabelWrapper _lbl, Map _props) throws Exception {
        _base = _base1;
        return "";
    }

    public String _base_resize(double _width, double _height) throws Exception {
        _draw();
        return "";
    }

    // A colour 0 gets the next palette colour.
    public _slice addSlice(String _name, double _value, int _color) throws Exception {
        _slice _s = new _slice();
        _s.Initialize();
        _s.Name = _name;
        _s.Value = _value;
        if (_color == 0) {
            // The palette wraps round: with its 10 colours, the 11th slice without a colour gets
            // _palette[0] again.
            _color = _palette[_nextcolor % _palette.length];
            _nextcolor = _nextcolor + 1;
        }
        _s.Color = _color;
        return _s;
    }

    public void setSlices(List _list) throws Exception {
        // The list reference itself is stored, so changes made to it later appear at the next
        // redraw.
        _slices = _list;
        _draw();
    }

    /**
     * The pie takes the left part of the base, the legend (colour, name, share) the right part.
     * Slices of zero or negative value are not drawn. With nothing to show, an empty grey circle
     * says "Nessun dato".
     */
    public String _draw() throws Exception {
        int _w = _base.getWidth();
        int _h = _base.getHeight();
        // Nothing is drawn before the panel has a size; _base_resize draws again once it does.
        if (_w <= 0 || _h <= 0) {
            return "";
        }
        Bitmap _bmp = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
        Canvas _cvs = new Canvas(_bmp);
        float _margin = Common.DipToCurrent(6);
        // Example: a 400x200 px base with a 6 px margin gives min(188, 188) = 188 px, so the pie
        // never takes more than the left half.
        float _diameter = Math.min(_h - 2 * _margin, _w * 0.5f - 2 * _margin);
        // The base is too small for a pie, so an empty bitmap is set, which clears any earlier
        // drawing.
        if (_diameter <= 0) {
            _base.SetBackgroundImageNew(_bmp);
            return "";
        }
        RectF _oval = new RectF(_margin, (_h - _diameter) / 2f, _margin + _diameter, (_h + _diameter) / 2f);
        double _total = 0;
        for (int _i = 0; _i < _slices.getSize(); _i++) {
            _slice _s = (_slice) _slices.Get(_i);
            // Only positive values count toward the total, so a negative slice does not shrink the
            // others.
            if (_s.Value > 0) {
                _total += _s.Value;
            }
        }
        Paint _fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint _text = new Paint(Paint.ANTI_ALIAS_FLAG);
        _text.setColor(_textcolor);
        _text.setTextSize(Common.DipToCurrent(12));
        if (_total <= 0) {
            _fill.setColor(0xFFE0E0E0);
            _cvs.drawOval(_oval, _fill);
            _text.setTextAlign(Paint.Align.CENTER);
            _cvs.drawText("Nessun dato", _oval.centerX(), _oval.centerY() + _text.getTextSize() / 3f, _text);
            _base.SetBackgroundImageNew(_bmp);
            return "";
        }
        // Slices clockwise from the top.
        float _angle = -90f;
        for (int _i = 0; _i < _slices.getSize(); _i++) {
            _slice _s = (_slice) _slices.Get(_i);
            if (_s.Value <= 0) {
                continue;
            }
            // Each sweep is the value's share of 360 degrees: values 30 and 10 give 270 and 90.
            float _sweep = (float) (_s.Value / _total * 360.0);
            _fill.setColor(_s.Color);
            _cvs.drawArc(_oval, _angle, _sweep, true, _fill);
            _angle += _sweep;
        }
        // Legend: one line a slice, as many as fit in the height.
        float _x = _oval.right + _margin * 2;
        float _line = _text.getTextSize() * 1.6f;
        // Centres the block of legend lines vertically but never starts above the top margin. With
        // 3 lines of 19.2 px in a 200 px base, the first line is at 100 - 28.8 = 71.2.
        float _y = Math.max(_margin + _line / 2f, _h / 2f - _slices.getSize() * _line / 2f);
        float _box = _text.getTextSize();
        // A line is drawn only if its lower half still fits, so slices past that point are left
        // out of the legend.
        for (int _i = 0; _i < _slices.getSize() && _y + _line / 2f <= _h; _i++) {
            _slice _s = (_slice) _slices.Get(_i);
            _fill.setColor(_s.Color);
            _cvs.drawRect(_x, _y - _box / 2f, _x + _box, _y + _box / 2f, _fill);
            // Shows at most one decimal, e.g. 33.333 becomes 33.3%. Slices with no positive value
            // are listed with 0% even though they have no arc.
            String _share = _s.Value > 0 ? Common.NumberFormat2(_s.Value / _total * 100, 1, 1, 0, false) + "%" : "0%";
            // A long name is cut so that the share still fits.
            String _name = _s.Name == null ? "" : _s.Name;
            float _room = _w - (_x + _box * 1.5f) - _margin;
            // Removes one character at a time, but never shortens the name below one character.
            while (_name.length() > 1 && _text.measureText(_name + " " + _share) > _room) {
                _name = _name.substring(0, _name.length() - 1);
            }
            // The baseline sits a third of the box below the line's centre, which sets the text
            // roughly level with the colour box.
            _cvs.drawText(_name + " " + _share, _x + _box * 1.5f, _y + _box / 3f, _text);
            _y += _line;
        }
        _base.SetBackgroundImageNew(_bmp);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender and reports every named sub as not found from this object.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
