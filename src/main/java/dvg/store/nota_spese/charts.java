/*
 * Static helpers that draw a bar chart onto a panel's background. Callers build a _bardata, add
 * colours with _addbarcolor and points with _addbarpoint, fill a _graph, then call _drawbarschart
 * once the target panel has a size. The drawing works in pixels on a bitmap as large as the
 * target: it derives the Y scale from _graph, fits a plot rectangle inside margins for title and
 * labels, then draws grid lines with labels, bars with X labels and finally the axes. Nothing is
 * kept between calls; each draw replaces the previous background.
 */
package dvg.store.nota_spese;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

/**
 * Bar charts drawn on a panel. The caller fills a _bardata (target panel, colours and points) and a
 * _graph (title, axis names and Y scale), then calls _drawbarschart.
 */
public class charts {
    private static charts mostCurrent = new charts();
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public principale _principale = null;
    public database _database = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;

    /**
     * Always throws: this module is used only through its static methods.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * The bars of a chart: one point a label on the X axis, with one value a colour. Stacked puts
     * the values of a point on top of each other, otherwise they stand side by side.
     */
    public static class _bardata {
        public boolean IsInitialized;
        public PanelWrapper Target;
        public int BarsWidth;
        public boolean Stacked;
        public List Colors;
        public List Points;

        public void Initialize() {
            IsInitialized = true;
            Target = new PanelWrapper();
            BarsWidth = 0;
            Stacked = false;
            Colors = new List();
            Colors.Initialize();
            Points = new List();
            Points.Initialize();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One point: its label under the slot and its values, one for each colour; points may carry
     * different numbers of values, since drawing reads each array's length.
     */
    public static class _barpoint {
        public boolean IsInitialized;
        public String X;
        public float[] YValues;

        public void Initialize() {
            IsInitialized = true;
            X = "";
            YValues = new float[0];
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Title and axes. The Y axis runs from YStart to YEnd, with a line and a label every YInterval.
     */
    public static class _graph {
        public boolean IsInitialized;
        public String Title;
        public String XAxis;
        public String YAxis;
        public float YStart;
        public float YEnd;
        public float YInterval;
        public int AxisColor;

        public void Initialize() {
            IsInitialized = true;
            Title = "";
            XAxis = "";
            YAxis = "";
            YStart = 0f;
            YEnd = 0f;
            YInterval = 0f;
            AxisColor = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    // The n-th colour is used for the n-th value of every point.
    public static String _addbarcolor(BA _ba, _bardata _bd, int _color) throws Exception {
        _bd.Colors.Add(_color);
        return "";
    }

    public static String _addbarpoint(BA _ba, _bardata _bd, String _x, float[] _yvalues) throws Exception {
        _barpoint _bp = new _barpoint();
        _bp.Initialize();
        _bp.X = _x;
        // The array itself is stored, so later changes to it show in the next draw.
        _bp.YValues = _yvalues;
        _bd.Points.Add(_bp);
        return "";
    }

    /**
     * Draws the chart on a bitmap of the target's size and sets it as the target's background.
     * Values above YEnd are cut at the top of the plot.
     */
    public static String _drawbarschart(BA _ba, _graph _g, _bardata _bd, int _bgcolor) throws Exception {
        int _w = _bd.Target.getWidth();
        int _h = _bd.Target.getHeight();
        // A panel not yet laid out has no size; nothing is drawn and the old background stays.
        if (_w <= 0 || _h <= 0) {
            return "";
        }
        Bitmap _bmp = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
        Canvas _cvs = new Canvas(_bmp);
        _cvs.drawColor(_bgcolor);
        Paint _text = new Paint(Paint.ANTI_ALIAS_FLAG);
        _text.setColor(_g.AxisColor);
        _text.setTextSize(Common.DipToCurrent(10));
        Paint _line = new Paint();
        _line.setColor(_g.AxisColor);
        _line.setStrokeWidth(Math.max(1, Common.DipToCurrent(1)));

        // Y scale: a zero or negative interval or range falls back to five steps.
        float _ystart = _g.YStart;
        float _yend = _g.YEnd;
        // With YStart 0, YEnd 0 and no interval the range becomes 0 to 1 with steps of 0.2.
        if (_yend <= _ystart) {
            _yend = _ystart + (_g.YInterval > 0 ? _g.YInterval : 1f);
        }
        float _yinterval = _g.YInterval > 0 ? _g.YInterval : (_yend - _ystart) / 5f;

        // Plot area: room for the title on top, the Y labels on the left, the X labels and the
        // X axis name at the bottom.
        float _labelwidth = _text.measureText(_formatvalue(_ba, _yend));
        float _left = _labelwidth + Common.DipToCurrent(8);
        float _top = Common.DipToCurrent(36);
        float _right = _w - Common.DipToCurrent(8);
        float _bottom = _h - Common.DipToCurrent(34);
        // Too small for a plot: only the background colour is set.
        if (_right <= _left || _bottom <= _top) {
            _bd.Target.SetBackgroundImageNew(_bmp);
            return "";
        }
        // Pixels per Y unit: a 200 px high plot for 0 to 100 gives 2, so the value 25 sits 50 px
        // above the bottom.
        float _scale = (_bottom - _top) / (_yend - _ystart);

        // Title, then the Y axis name above the axis.
        Paint _title = new Paint(_text);
        _title.setTextSize(Common.DipToCurrent(13));
        _title.setTypeface(Typeface.DEFAULT_BOLD);
        _title.setTextAlign(Paint.Align.CENTER);
        _cvs.drawText(_g.Title, _w / 2f, Common.DipToCurrent(16), _title);
        _cvs.drawText(_g.YAxis, Common.DipToCurrent(4), _top - Common.DipToCurrent(8), _text);

        // Horizontal grid lines with their labels, one every interval from YStart up to YEnd.
        Paint _grid = new Paint();
        // Same colour as the axes at a quarter of full opacity.
        _grid.setColor(0x40000000 | (_g.AxisColor & 0x00ffffff));
        Paint _ylabel = new Paint(_text);
        _ylabel.setTextAlign(Paint.Align.RIGHT);
        // The small addend keeps a quotient such as 4.99999 from float rounding counting as 5
        // steps; 0 to 100 by 25 gives 4 steps and labels 0, 25, 50, 75, 100.
        int _steps = (int) Math.floor((_yend - _ystart) / _yinterval + 0.0001);
        for (int _i = 0; _i <= _steps; _i++) {
            float _value = _ystart + _i * _yinterval;
            float _y = _bottom - (_value - _ystart) * _scale;
            // The line at YStart is skipped because the X axis is drawn there later.
            if (_i > 0) {
                _cvs.drawLine(_left, _y, _right, _y, _grid);
            }
            _cvs.drawText(_formatvalue(_ba, _value), _left - Common.DipToCurrent(4),
                    _y + _text.getTextSize() / 3f, _ylabel);
        }

        // Bars: each point gets an equal slot, its bars centred in the slot.
        int _count = _bd.Points.getSize();
        // With no points there are no slots and only grid and axes are drawn.
        float _slot = _count > 0 ? (_right - _left) / _count : 0;
        Paint _bar = new Paint();
        Paint _xlabel = new Paint(_text);
        _xlabel.setTextAlign(Paint.Align.CENTER);
        for (int _i = 0; _i < _count; _i++) {
            _barpoint _bp = (_barpoint) _bd.Points.Get(_i);
            int _valuecount = _bp.YValues.length;
            float _barwidth = _bd.BarsWidth;
            // Bars that are unset or too wide for the slot shrink to leave one bar width of gap: a
            // 90 px slot with two side-by-side values gets 30 px bars.
            if (_barwidth <= 0 || _barwidth * (_bd.Stacked ? 1 : _valuecount) > _slot) {
                _barwidth = _slot / ((_bd.Stacked ? 1 : _valuecount) + 1);
            }
            float _centre = _left + _slot * (_i + 0.5f);
            // Side-by-side bars start half their total width left of the slot centre; a stacked
            // bar is one bar centred there.
            float _x = _bd.Stacked ? _centre - _barwidth / 2f : _centre - _barwidth * _valuecount / 2f;
            float _base = _ystart;
            for (int _j = 0; _j < _valuecount; _j++) {
                _bar.setColor(_j < _bd.Colors.getSize() ? (Integer) _bd.Colors.Get(_j) : _g.AxisColor);
                // Stacked values start where the previous one ended; side-by-side ones all start
                // at YStart.
                float _from = _bd.Stacked ? _base : _ystart;
                float _to = _from + _bp.YValues[_j];
                _base = _to;
                // Both ends are clamped to the plot, so the part above YEnd or below YStart is cut
                // off.
                float _ytop = Math.max(_top, _bottom - (Math.min(_to, _yend) - _ystart) * _scale);
                float _ybottom = Math.min(_bottom, _bottom - (Math.max(_from, _ystart) - _ystart) * _scale);
                // Zero values, and values lying wholly below YStart, give no rectangle.
                if (_ytop < _ybottom) {
                    _cvs.drawRect(_x, _ytop, _x + _barwidth, _ybottom, _bar);
                }
                if (!_bd.Stacked) {
                    _x += _barwidth;
                }
            }
            _cvs.drawText(_bp.X, _centre, _bottom + Common.DipToCurrent(13), _xlabel);
        }

        // Axes on top of the bars, and the X axis name under the labels.
        _cvs.drawLine(_left, _top, _left, _bottom, _line);
        _cvs.drawLine(_left, _bottom, _right, _bottom, _line);
        Paint _xname = new Paint(_text);
        _xname.setTextAlign(Paint.Align.RIGHT);
        _cvs.drawText(_g.XAxis, _right, _h - Common.DipToCurrent(6), _xname);
        _bd.Target.SetBackgroundImageNew(_bmp);
        return "";
    }

    // Whole numbers without decimals, others with up to two.
    public static String _formatvalue(BA _ba, float _value) throws Exception {
        return Common.NumberFormat2(_value, 1, 2, 0, false);
    }
}
