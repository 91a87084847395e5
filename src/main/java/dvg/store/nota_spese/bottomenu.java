/*
 * Draws a bottom navigation bar: a row of glyph labels on a white strip, plus one raised circular
 * selector image over the chosen entry. Entries are stored as maps holding CharText and Font, and
 * refresh rebuilds every view from that list. A tap on a label slides the selector to it and plays
 * a pixel-group animation of the selector's icon. It then calls eventName_Selected on callBack
 * with the new index. _initialize must run first, because it resets the globals and builds the
 * selector and content panel that refresh places inside the designer-supplied base panel.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.bitmapcreator;
import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class bottomenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Static, so the sub table loaded by the first instance in innerInitialize is reused by every
     * later instance.
     */
    private static HashMap<String, Method> htSubs; // Necessario per BA.raiseEvent (innerInitialize)
    public Common __c = null;

    // Destinatario e nome degli eventi, vista di base
    public String eventName = "";
    /**
     * Object that receives the eventName_Selected call; with eventName "Menu" the method looked up
     * is Menu_Selected.
     */
    public Object callBack = null;
    public B4XViewWrapper barPanel = null;
    public B4XViewWrapper.XUI xui = null;

    // Variabili di logica interna
    public int backColor = 0;
    public List items = null;
    /**
     * Index of the entry drawn under the selector; refresh adds the selector only when some index
     * in 0..size-1 equals it.
     */
    public int selectedIndex = 0;
    /**
     * Sizes in pixels from _class_globals: 80, 60, 40 and 20 dip. Refresh and renderItemBitmap
     * derive every offset from them.
     */
    public int barHeight = 0;
    public int itemSize = 0;
    public int itemWidth = 0;
    public int padding = 0;
    /**
     * White strip added below the top margin of the bar; the labels sit on it.
     */
    public B4XViewWrapper contentPanel = null;
    /**
     * Image view that shows the rendered bitmap of the selected entry and is moved when a label is
     * tapped.
     */
    public B4XViewWrapper selectorView = null;

    // Moduli del progetto
    public dateutils dateUtils = null;
    public main mainModule = null;
    public starter starterModule = null;
    public principale mainScreen = null;
    public database database = null;
    public charts charts = null;
    public dbutils dbUtils = null;
    public funz functions = null;
    public gestionecategorie categoryManager = null;
    public gestionecategorieins categoryInsert = null;
    public gestioneutenteins userInsert = null;
    public gestioneutenti userManager = null;
    public inserimento insertScreen = null;

    // Inizializzazione interna: serve a raiseEvent per inizializzare globali
    private void innerInitialize(anywheresoftware.b4a.BA ba) throws Exception {
        // The BA is built only once per instance, so calling _initialize again does not rebuild
        // it.
        if (this.ba == null) {
            this.ba = new anywheresoftware.b4a.BA(ba, this, htSubs, "dvg.store.nota_spese.bottomenu");
            // Only the first instance loads the method table; later ones pass the cached htSubs
            // into the BA constructor.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals routine is invoked through reflection and the method returns
        // early. Otherwise it is raised below as the class_globals event. Either way it resets all
        // fields to the defaults set in _class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", bottomenu.class).invoke(this, new Object[] { null });
            return;
        }
        // Runs _class_globals, which is what creates items, barPanel and the size values that
        // _initialize uses next.
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Appends one entry as a map with keys CharText and Font, the keys refresh and the click
     * handler read back. Every call redraws the whole bar, so adding four items rebuilds it four
     * times. Items must already be initialized, which _initialize does.
     */
    public String addItem(String CharText, B4XViewWrapper.B4XFont Font) throws Exception {
        Map item;
        item = new Map();
        item.Initialize();
        item.Put("CharText", CharText);
        item.Put("Font", Font);
        items.Add(item.getObject());
        refresh();
        return "";
    }

    /**
     * Starts the pixel-group animation and returns at its first Sleep. The wrapper lets a caller
     * wait for completion; the result is True once the original bitmap is back in place.
     */
    public Common.ResumableSubWrapper animate(int Duration, B4XViewWrapper.B4XBitmapWrapper bmp, B4XViewWrapper imageview) throws Exception {
        ResumableSub_Animated rsub = new ResumableSub_Animated(this, Duration, bmp, imageview);
        rsub.resume(ba, null);
        return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Width and Height are not read. The bar is docked again to the bottom of its parent at full
     * parent width and barHeight tall, then redrawn so label spacing follows the new width.
     */
    public String _base_resize(double Width, double Height) throws Exception {
        barPanel.SetLayoutAnimated(0, 0, (int) (barPanel.getParent().getHeight() - barHeight), (int) (barPanel.getParent().getWidth()), barHeight);
        refresh();
        return "";
    }

    // Ricompone la bitmap spostando gruppi di pixel dalle posizioni iniziali a quelle originali
    public static class ResumableSub_Animated extends BA.ResumableSub {
        /**
         * Stores the arguments; all other state lives in the fields below, so the work survives
         * the returns made at each Sleep.
         */
        public ResumableSub_Animated(bottomenu parent, int Duration, B4XViewWrapper.B4XBitmapWrapper bmp, B4XViewWrapper imageview) {
            this.parent = parent;
            this._duration = Duration;
            this._bmp = bmp;
            this._imageview = imageview;
        }

        bottomenu parent;
        int _duration;
        B4XViewWrapper.B4XBitmapWrapper _bmp;
        B4XViewWrapper _imageview;
        bitmapcreator _source = null;
        int _numberofsteps = 0;
        int _steps = 0;
        int _i = 0;
        int _x = 0;
        int _y = 0;
        int _groupsize = 0;
        int _w = 0;
        int _h = 0;
        /**
         * Grid of pixel groups indexed [column][row]: w columns by h rows, each covering a 6 by 6
         * block of the source.
         */
        bottomenu._bcepixelgroup[][] _pgs = null;
        bitmapcreator _target = null;
        B4XCanvas.B4XRect _r = null;
        bottomenu._bcepixelgroup _pg = null;
        /**
         * Each stepNN/limitNN pair is one counting loop, x, y, frame, then draw x and draw y; each
         * step is always 1 and each limit is count minus 1.
         */
        int step10;
        int limit10;
        int step11;
        int limit11;
        int step40;
        int limit40;
        int step42;
        int limit42;
        int step43;
        int limit43;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs the state stored in state. Returning after Sleep suspends the work,
            // and the next resume call continues from the state set just before the return.
            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        _source = parent.toBitmapCreator(_bmp);
                        // One step per 20 ms of requested time: 200 ms gives 10 steps. Under 20 ms
                        // gives 0 steps, so the frame loop never runs and only the final original
                        // bitmap is shown.
                        _numberofsteps = (int) ((double) (_duration) / 20d);
                        _steps = _numberofsteps;
                        // Block edge in scaled units; the grid ignores any remainder of the width
                        // or height that is less than 6.
                        _groupsize = 6;
                        // Group counts use the scaled size: a 240 by 240 pixel bitmap at scale 3
                        // is 80 units, giving 13 groups per side and a 78 by 78 target.
                        _w = (int) ((double) (_bmp.getWidth()) / _bmp.getScale() / _groupsize);
                        _h = (int) ((double) (_bmp.getHeight()) / _bmp.getScale() / _groupsize);
                        // Each cell gets its own group object, so every group keeps its own
                        // position and step across frames.
                        _pgs = new bottomenu._bcepixelgroup[_w][];
                        for (int i0 = 0; i0 < _pgs.length; i0++) {
                            _pgs[i0] = new bottomenu._bcepixelgroup[_h];
                            for (int i1 = 0; i1 < _h; i1++) {
                                _pgs[i0][i1] = new bottomenu._bcepixelgroup();
                            }
                        }
                        _target = new bitmapcreator();
                        // Target covers whole groups only, 78 by 78 in the example, and is redrawn
                        // from scratch on every frame.
                        _target._initialize(ba, _w * _groupsize, _h * _groupsize);
                        continue;

                    case 1:
                        // Holds the state to run when the x loop ends; state 43 below makes the
                        // bound check and falls to this exit when x passes limit10.
                        state = 24;
                        step10 = 1;
                        limit10 = _w - 1;
                        _x = 0;
                        state = 43;
                        continue;

                    case 3:
                        state = 4;
                        continue;

                    case 4:
                        state = 23;
                        step11 = 1;
                        limit11 = _h - 1;
                        _y = 0;
                        state = 45;
                        continue;

                    case 6:
                        state = 7;
                        _pg = _pgs[_x][_y];
                        _pg.SrcX = _x * _groupsize;
                        _pg.SrcY = _y * _groupsize;
                        continue;

                    case 7:
                        state = 22;
                        // Only groups in a central band start away from home: columns between 33%
                        // and 66% of w and rows between 20% and 50% of h. With w = h = 13 that is
                        // columns 5 to 8 and rows 3 to 6; all other groups start in place.
                        if (_x > (double) (_w) * 0.33 && _x < (double) (_w) * 0.66 && _y > (double) (_h) * 0.2 && _y < (double) (_h) * 0.5) {
                            state = 9;
                        } else {
                            state = 21;
                        }
                        continue;

                    case 9:
                        state = 10;
                        continue;

                    case 10:
                        state = 19;
                        // Picks one of four sides to scatter the group to: left line, right line,
                        // top line or bottom line of the target.
                        switch (BA.switchObjectToInt(parent.__c.Rnd(0, 4), 0, 1, 2, 3)) {
                            case 0:
                                state = 12;
                                break;
                            case 1:
                                state = 14;
                                break;
                            case 2:
                                state = 16;
                                break;
                            case 3:
                                state = 18;
                                break;
                        }
                        continue;

                    case 12:
                        state = 19;
                        // Left case: x fixed at a quarter of the target width, 19.5 for a 78-wide
                        // target, with y random within the middle half of the height.
                        _pg.x = (float) ((double) (_target._mwidth) * 0.25);
                        _pg.y = parent.__c.Rnd((int) ((double) (_target._mheight) * 0.25), (int) ((double) (_target._mheight) * 0.75));
                        continue;

                    case 14:
                        state = 19;
                        _pg.x = (float) ((double) (_target._mwidth) * 0.75);
                        _pg.y = parent.__c.Rnd((int) ((double) (_target._mheight) * 0.25), (int) ((double) (_target._mheight) * 0.75));
                        continue;

                    case 16:
                        state = 19;
                        _pg.x = parent.__c.Rnd((int) ((double) (_target._mwidth) * 0.25), (int) ((double) (_target._mwidth) * 0.75));
                        _pg.y = (float) ((double) (_target._mheight) * 0.25);
                        continue;

                    case 18:
                        state = 19;
                        _pg.x = parent.__c.Rnd((int) ((double) (_target._mwidth) * 0.25), (int) ((double) (_target._mwidth) * 0.75));
                        _pg.y = (float) ((double) (_target._mheight) * 0.75);
                        continue;

                    case 19:
                        state = 22;
                        continue;

                    case 21:
                        state = 22;
                        _pg.x = _x * _groupsize;
                        _pg.y = _y * _groupsize;
                        continue;

                    case 22:
                        state = 46;
                        // Per-frame step that brings the group home after steps frames. From x =
                        // 19.5 to SrcX = 30 over 10 steps gives dx = 1.05. Groups already home get
                        // 0.
                        _pg.dx = (float) ((double) (_pg.SrcX - _pg.x) / _steps);
                        _pg.dy = (float) ((double) (_pg.SrcY - _pg.y) / _steps);
                        continue;

                    case 23:
                        state = 44;
                        continue;

                    case 24:
                        state = 25;
                        // One rectangle is reused for every draw; it is reset to each group's
                        // source block before use.
                        _r = new B4XCanvas.B4XRect();
                        _r.Initialize(0f, 0f, 0f, 0f);
                        continue;

                    case 25:
                        state = 42;
                        step40 = 1;
                        // Frame loop runs i from 0 to steps - 1, so exactly steps frames are drawn
                        // before the final state.
                        limit40 = _steps - 1;
                        _i = 0;
                        state = 47;
                        continue;

                    case 27:
                        state = 28;
                        // Clears the target to transparent so groups drawn on the previous frame
                        // leave no trail.
                        _target._fillrect(parent.__c.Colors.Transparent, _target._targetrect);
                        continue;

                    case 28:
                        state = 35;
                        step42 = 1;
                        limit42 = _w - 1;
                        _x = 0;
                        state = 49;
                        continue;

                    case 30:
                        state = 31;
                        continue;

                    case 31:
                        state = 34;
                        step43 = 1;
                        limit43 = _h - 1;
                        _y = 0;
                        state = 51;
                        continue;

                    case 33:
                        state = 52;
                        _pg = _pgs[_x][_y];
                        // Position moves before drawing, so the first frame already shows one step
                        // of travel and frame number steps lands on SrcX, SrcY.
                        _pg.x += _pg.dx;
                        _pg.y += _pg.dy;
                        _r.setLeft(_pg.SrcX);
                        _r.setRight(_pg.SrcX + _groupsize);
                        _r.setTop(_pg.SrcY);
                        _r.setBottom(_pg.SrcY + _groupsize);
                        // Copies the group's 6 by 6 source block from the source creator to its
                        // current position, truncated to whole pixels.
                        _target._drawbitmapcreator(_source, _r, (int) (_pg.x), (int) (_pg.y), true);
                        continue;

                    case 34:
                        state = 50;
                        continue;

                    case 35:
                        state = 36;
                        // Shows the finished frame in the image view before pausing.
                        _imageview.SetBitmap(_target._getbitmap().getObject());
                        continue;

                    case 36:
                        state = 41;
                        // Pauses 5 ms when running on B4i and 16 ms otherwise between frames, so a
                        // 10-step run lasts at least about 160 ms plus drawing time.
                        if (parent.xui.getIsB4i() == true) {
                            state = 38;
                        } else {
                            state = 40;
                        }
                        continue;

                    case 38:
                        state = 41;
                        parent.__c.Sleep(ba, this, 5);
                        state = 53;
                        return;

                    case 40:
                        state = 41;
                        parent.__c.Sleep(ba, this, 16);
                        state = 54;
                        return;

                    case 41:
                        state = 48;
                        continue;

                    case 42:
                        state = -1;
                        // Replaces the last drawn frame with the original bitmap, so edge groups
                        // and any remainder pixels are shown exactly.
                        _imageview.SetBitmap(_bmp.getObject());
                        parent.__c.ReturnFromResumableSub(this, parent.__c.True);
                        return;

                    case 43:
                        state = 24;
                        // Bound test shared by every loop: with a positive step the loop continues
                        // while the counter is at most the limit, else it jumps to the exit state
                        // set just before.
                        if ((step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10)) {
                            state = 3;
                        }
                        continue;

                    case 44:
                        state = 43;
                        _x = _x + step10;
                        continue;

                    case 45:
                        state = 23;
                        if ((step11 > 0 && _y <= limit11) || (step11 < 0 && _y >= limit11)) {
                            state = 6;
                        }
                        continue;

                    case 46:
                        state = 45;
                        _y = _y + step11;
                        continue;

                    case 47:
                        state = 42;
                        if ((step40 > 0 && _i <= limit40) || (step40 < 0 && _i >= limit40)) {
                            state = 27;
                        }
                        continue;

                    case 48:
                        state = 47;
                        _i = _i + step40;
                        continue;

                    case 49:
                        state = 35;
                        if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) {
                            state = 30;
                        }
                        continue;

                    case 50:
                        state = 49;
                        _x = _x + step42;
                        continue;

                    case 51:
                        state = 34;
                        if ((step43 > 0 && _y <= limit43) || (step43 < 0 && _y >= limit43)) {
                            state = 33;
                        }
                        continue;

                    case 52:
                        state = 51;
                        _y = _y + step43;
                        continue;

                    case 53:
                        state = 41;
                        continue;

                    case 54:
                        state = 41;
                        continue;
                }
            }
        }
    }

    /**
     * Builds a small label of padding by padding pixels. A corner radius of half its side turns
     * the white fill into a full circle, and with border width 0 the black border color never
     * shows.
     */
    public B4XViewWrapper createCircle() throws Exception {
        anywheresoftware.b4a.objects.LabelWrapper l;
        l = new anywheresoftware.b4a.objects.LabelWrapper();
        l.Initialize(ba, "");
        B4XViewWrapper circle = new B4XViewWrapper();
        circle = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (l.getObject())));
        circle.SetLayoutAnimated(0, 0, 0, padding, padding);
        circle.SetColorAndBorder(__c.Colors.White, 0, __c.Colors.Black, (int) ((double) (padding) / 2d));
        return circle;
    }

    /**
     * Width and Height are not read. The selector's size comes from the layout given later in
     * refresh or in the click handler.
     */
    public B4XViewWrapper createImageView(String eventPrefix, int Width, int Height) throws Exception {
        ImageViewWrapper imageView;
        imageView = new ImageViewWrapper();
        imageView.Initialize(ba, eventPrefix);
        B4XViewWrapper slct = new B4XViewWrapper();
        slct = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (imageView.getObject())));
        // White fill with a border padding/2 wide in backColor and a corner radius of itemSize/2,
        // so the selector is round. The border color is the backColor current at this call, which
        // is 0 right after the globals reset.
        slct.SetColorAndBorder(__c.Colors.White, (int) ((double) (padding) / 2d), backColor, (int) ((double) (itemSize) / 2d));
        return slct;
    }

    /**
     * Label centered on both axes; eventPrefix decides which click handler receives its taps, so
     * "Label" routes them to _label_click.
     */
    public B4XViewWrapper createLabel(String eventPrefix, String Text, int Color, B4XViewWrapper.B4XFont Font) throws Exception {
        anywheresoftware.b4a.objects.LabelWrapper l;
        l = new anywheresoftware.b4a.objects.LabelWrapper();
        l.Initialize(ba, eventPrefix);
        B4XViewWrapper b4xl = new B4XViewWrapper();
        b4xl = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (l.getObject())));
        b4xl.setText(BA.ObjectToCharSequence(Text));
        b4xl.setTextColor(Color);
        b4xl.setFont(Font);
        b4xl.SetTextAlignment("CENTER", "CENTER");
        return b4xl;
    }

    /**
     * Creator size is the bitmap size divided by its scale: 240 pixels at scale 3 gives 80. The
     * pixels are copied in, so the creator can be read and drawn independently of the bitmap.
     */
    public bitmapcreator toBitmapCreator(B4XViewWrapper.B4XBitmapWrapper bmp) throws Exception {
        bitmapcreator bc;
        bc = new bitmapcreator();
        bc._initialize(ba, (int) (bmp.getWidth() / bmp.getScale()), (int) (bmp.getHeight() / bmp.getScale()));
        bc._copypixelsfrombitmap(bmp);
        return bc;
    }

    /**
     * Default values for every field; run through class_globals from innerInitialize, so
     * _initialize and later calls see these sizes.
     */
    public String _class_globals() throws Exception {
        eventName = "";
        callBack = new Object();
        barPanel = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        backColor = 0;
        items = new List();
        selectedIndex = 0;
        // DipToCurrent scales to the device density: at density 2, 80 dip becomes 160 pixels.
        barHeight = Common.DipToCurrent(80);
        itemSize = Common.DipToCurrent(60);
        itemWidth = Common.DipToCurrent(40);
        padding = Common.DipToCurrent(20);
        contentPanel = new B4XViewWrapper();
        selectorView = new B4XViewWrapper();
        return "";
    }

    /**
     * One 6 by 6 block of the animated icon. SrcX and SrcY are its home corner, x and y its
     * current float position, and dx and dy the move per frame.
     */
    public static class _bcepixelgroup {
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
            SrcX = 0;
            x = 0f;
            dx = 0f;
            SrcY = 0;
            y = 0f;
            dy = 0f;
        }

        /**
         * Home corner in target pixels: column index times group size, so column 5 starts at 30.
         */
        public int SrcX;
        public float x;
        public float dx;
        public int SrcY;
        public float y;
        public float dy;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Empties the list without redrawing and without touching selectedIndex; the old views stay
     * until the next refresh.
     */
    public String _clearicons() throws Exception {
        items.Clear();
        return "";
    }

    /**
     * Wraps the designer base panel as barPanel, then reads BackGroundColor from the designer
     * properties. The bar is docked to the bottom of the base's parent and the entries are drawn.
     */
    public String _designercreateview(Object Base, anywheresoftware.b4a.objects.LabelWrapper Lbl, anywheresoftware.b4a.objects.collections.Map Props) throws Exception {
        barPanel = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Base);
        // PaintOrColorToColor converts the stored property value into an int color for the bar and
        // selector drawing.
        backColor = (int) (xui.PaintOrColorToColor(Props.Get("BackGroundColor")));
        // Top is parent height minus barHeight, so an 800-pixel-tall parent and an 80-pixel bar
        // put the bar at y = 720.
        barPanel.SetLayoutAnimated(0, 0, (int) (barPanel.getParent().getHeight() - barHeight), (int) (barPanel.getParent().getWidth()), barHeight);
        refresh();
        return "";
    }

    // Disegna il selettore: pannello di sfondo, due cerchi laterali e l'etichetta centrale
    public B4XViewWrapper.B4XBitmapWrapper renderItemBitmap(String IconText, int IconColor, B4XViewWrapper.B4XFont Font) throws Exception {
        B4XViewWrapper p = new B4XViewWrapper();
        p = xui.CreatePanel(ba, "");
        B4XViewWrapper topBand = new B4XViewWrapper();
        topBand = xui.CreatePanel(ba, "");
        B4XViewWrapper iconLabel = new B4XViewWrapper();
        iconLabel = createLabel("", IconText, IconColor, Font);
        B4XViewWrapper leftCircle = new B4XViewWrapper();
        leftCircle = createCircle();
        B4XViewWrapper rightCircle = new B4XViewWrapper();
        rightCircle = createCircle();
        // Square panel of itemSize + padding, 80 pixels with the defaults, matching the selector
        // view size set in refresh.
        p.SetLayoutAnimated(0, 0, 0, itemSize + padding, itemSize + padding);
        // Top band in bar color covering half the icon height, 30 pixels, so the selector's top
        // blends into the bar behind it.
        p.AddView((android.view.View) (topBand.getObject()), 0, 0, itemSize + padding, (int) ((double) (itemSize) / 2d));
        topBand.setColor(backColor);
        // Left circle placed half outside the left edge and vertically centered: (60 - 20) / 2 =
        // 20 from the top.
        p.AddView((android.view.View) (leftCircle.getObject()), (int) (-padding / 2d), (int) ((itemSize - padding) / 2d), padding, padding);
        // Right circle starts at itemSize + padding/2, 70 pixels, so it is also half outside the
        // 80-pixel panel.
        p.AddView((android.view.View) (rightCircle.getObject()), (int) (itemSize + padding / 2d), (int) ((itemSize - padding) / 2d), padding, padding);
        iconLabel.setTextSize(22f);
        p.AddView((android.view.View) (iconLabel.getObject()), (int) (padding / 2d), 0, itemSize, itemSize);
        // Round white icon with a border about a third of padding wide in the bar color,
        // separating it from the bar and the circles.
        iconLabel.SetColorAndBorder(__c.Colors.White, (int) (padding * 0.33), backColor, (int) ((double) (itemSize) / 2d));
        // The assembled views are captured as one bitmap; only that image is shown, so the
        // temporary views are never attached to a screen.
        return p.Snapshot();
    }

    /**
     * Must be called before any other method. innerInitialize resets the globals, then this stores
     * the callback, initializes the item list, and builds the selector and white strip that
     * refresh lays out.
     */
    public String _initialize(anywheresoftware.b4a.BA ba, Object CallBack, String EventName) throws Exception {
        innerInitialize(ba);
        eventName = EventName;
        callBack = CallBack;
        // The list created in _class_globals must be initialized before addItem or refresh use it.
        items.Initialize();
        // The Slct prefix sends taps on the selector to _slct_click.
        selectorView = createImageView("Slct", itemSize, itemSize);
        contentPanel = xui.CreatePanel(this.ba, "");
        contentPanel.setColor(__c.Colors.White);
        return "";
    }

    /**
     * Rebuilds the whole bar from items: clears every child, adds the white strip, then one gray
     * label per entry spaced evenly across the width. The selector is added over the selected
     * entry.
     */
    public String refresh() throws Exception {
        float labelWidth = 0;
        int bottomMargin = 0;
        int i = 0;
        anywheresoftware.b4a.objects.collections.Map item;
        anywheresoftware.b4a.objects.LabelWrapper l;
        B4XViewWrapper b4xl;
        // Each entry gets an equal slot: 400 pixels for 4 items is 100 each. With no items the
        // division gives no finite width, but the loop below never runs, so only the strip is
        // drawn.
        labelWidth = (float) (barPanel.getWidth() / (double) items.getSize());
        // With the defaults, (60 - 20) / 2 = 20: the strip starts 20 pixels down and fills the
        // remaining 60 of the 80-pixel bar.
        bottomMargin = (int) ((itemSize - padding) / 2d);
        // Removing all views first keeps repeated refresh calls from stacking duplicate labels and
        // selectors.
        barPanel.RemoveAllViews();
        barPanel.setColor(backColor);
        // The strip reuses one panel instance; it is detached by RemoveAllViews above and added
        // again here.
        barPanel.AddView((android.view.View) (contentPanel.getObject()), 0, bottomMargin, (int) (barPanel.getWidth()), (int) (barHeight - bottomMargin));
        contentPanel.setColor(__c.Colors.White);
        item = new anywheresoftware.b4a.objects.collections.Map();
        for (i = 0; i <= items.getSize() - 1; i++) {
            item = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (items.Get(i))));
            l = new anywheresoftware.b4a.objects.LabelWrapper();
            l.Initialize(ba, "Label");
            b4xl = new B4XViewWrapper();
            b4xl = createLabel("Label", BA.ObjectToString(item.Get("CharText")), __c.Colors.Gray, (anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont) (item.Get("Font")));
            // The tag holds the entry index, which the click handler reads back to know which
            // entry was tapped.
            b4xl.setTag(i);
            // Label centered in its slot: slot 1 of 100-pixel slots centers at 150, so a 40-pixel
            // label starts at 130 and sits 20 pixels from the top.
            barPanel.AddView((android.view.View) (b4xl.getObject()), (int) (((i + 0.5) * labelWidth) - (itemWidth / 2d)), padding, itemWidth, itemWidth);
            // The selector is added after the selected label so it draws over it.
            if (i == selectedIndex) {
                selectorView.SetBitmap(renderItemBitmap(BA.ObjectToString(item.Get("CharText")), __c.Colors.Black, (anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont) (item.Get("Font"))).getObject());
                // Same centering for the 80-pixel selector: center 150 gives left 110, with the
                // top flush with the bar.
                barPanel.AddView((android.view.View) (selectorView.getObject()), (int) (((selectedIndex + 0.5) * labelWidth) - ((itemSize + padding) / 2d)), 0, itemSize + padding, itemSize + padding);
            }
        }
        return "";
    }

    /**
     * Runs the tap handling as resumable work, so the 200 ms pause in it does not block the
     * caller.
     */
    public void _label_click() throws Exception {
        new ResumableSub_Label_Click(this).resume(ba, null);
    }

    /**
     * Handles a tap on an entry label. It slides the selector to the label, waits for the slide,
     * and starts the icon animation. Then it reports the new index to the callback.
     */
    public static class ResumableSub_Label_Click extends BA.ResumableSub {
        public ResumableSub_Label_Click(bottomenu parent) {
            this.parent = parent;
        }

        bottomenu parent;
        anywheresoftware.b4a.objects.B4XViewWrapper _b4xl = null;
        int _i = 0;
        float _label_width = 0f;
        int _selectorleft = 0;
        anywheresoftware.b4a.objects.collections.Map _m = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _b4xl = new anywheresoftware.b4a.objects.B4XViewWrapper();
                        _b4xl = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (parent.__c.Sender(ba))));
                        // The sender's tag is the index set in refresh, which links the tapped
                        // view to its entry.
                        _i = (int) (BA.ObjectToNumber(_b4xl.getTag()));
                        _label_width = (float) (parent.barPanel.getWidth() / (double) parent.items.getSize());
                        // Same formula as refresh: index 2 with 100-pixel slots and an 80-pixel
                        // selector gives 250 - 40 = 210.
                        _selectorleft = (int) ((_i + 0.5) * _label_width - (parent.itemSize + parent.padding) / 2d);
                        _m = new anywheresoftware.b4a.objects.collections.Map();
                        _m = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (parent.items.Get(_i))));
                        parent.selectedIndex = _i;
                        parent.selectorView.BringToFront();
                        // During the slide the selector shows an empty icon rendered with a bold
                        // 16 default font, so no glyph travels across the bar.
                        parent.selectorView.SetBitmap(parent.renderItemBitmap("", parent.__c.Colors.Black, parent.xui.CreateDefaultBoldFont(16)).getObject());
                        parent.selectorView.SetLayoutAnimated(200, _selectorleft, 0, (int) (parent.itemSize + parent.padding), (int) (parent.itemSize + parent.padding));
                        // Waits for the 200 ms slide, then continues at state 7.
                        parent.__c.Sleep(ba, this, 200);
                        state = 7;
                        return;

                    case 1:
                        state = 6;
                        // The callback is called only if it has eventName_Selected taking one
                        // argument, so a missing handler is skipped without error.
                        if (parent.xui.SubExists(ba, parent.callBack, parent.eventName + "_Selected", 1)) {
                            state = 3;
                        }
                        continue;

                    case 3:
                        state = 6;
                        // Passes selectedIndex, which was set before the slide, so the callback
                        // gets the tapped index.
                        parent.__c.CallSubNew2(ba, parent.callBack, parent.eventName + "_Selected", parent.selectedIndex);
                        continue;

                    case 6:
                        state = -1;
                        continue;

                    case 7:
                        state = 1;
                        // Starts the pixel-group animation of the real icon over 200 ms without
                        // waiting. The callback runs once the animation reaches its first frame
                        // pause.
                        parent.animate(200, parent.renderItemBitmap(BA.ObjectToString(_m.Get("CharText")), parent.__c.Colors.Black, (anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont) (_m.Get("Font"))), parent.selectorView);
                        continue;
                }
            }
        }
    }

    /**
     * Stores the color only. Nothing is redrawn until refresh runs, and the selector border set in
     * createImageView keeps its earlier color.
     */
    public String _setbackcolor(int c) throws Exception {
        backColor = (int) (xui.PaintOrColorToColor(c));
        return "";
    }

    /**
     * Receives taps on the selector view created with prefix Slct and does nothing with them.
     */
    public String _slct_click() throws Exception {
        return "";
    }

    /**
     * Starts a cross-fade from one bitmap to another in the given view and returns at its first
     * Sleep. The wrapper lets a caller wait for the True result.
     */
    public Common.ResumableSubWrapper transitionAnimate(int duration, B4XViewWrapper.B4XBitmapWrapper frombmp, B4XViewWrapper.B4XBitmapWrapper tobmp, B4XViewWrapper imageview) throws Exception {
        ResumableSub_TransitionAnimated rsub = new ResumableSub_TransitionAnimated(this, duration, frombmp, tobmp, imageview);
        rsub.resume(ba, null);
        return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
    }

    // Dissolvenza pixel per pixel tra due bitmap per la durata indicata
    public static class ResumableSub_TransitionAnimated extends BA.ResumableSub {
        /**
         * Both bitmaps should have the same scaled size, since the target and the loops use the
         * first bitmap's size and read the second at the same coordinates.
         */
        public ResumableSub_TransitionAnimated(bottomenu parent, int duration, B4XViewWrapper.B4XBitmapWrapper frombmp, B4XViewWrapper.B4XBitmapWrapper tobmp, B4XViewWrapper imageview) {
            this.parent = parent;
            this._duration = duration;
            this._frombmp = frombmp;
            this._tobmp = tobmp;
            this._imageview = imageview;
        }

        bottomenu parent;
        int _duration;
        B4XViewWrapper.B4XBitmapWrapper _frombmp;
        B4XViewWrapper.B4XBitmapWrapper _tobmp;
        B4XViewWrapper _imageview;
        bitmapcreator _frombc = null;
        bitmapcreator _tobc = null;
        bitmapcreator _target = null;
        long _starttime = 0;
        long _endtime = 0;
        bitmapcreator._argbcolor _fromclr = null;
        bitmapcreator._argbcolor _toclr = null;
        float _progress = 0f;
        int _x = 0;
        int _y = 0;
        int step10;
        int limit10;
        int step11;
        int limit11;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        parent.__c.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        _frombc = parent.toBitmapCreator(_frombmp);
                        _tobc = parent.toBitmapCreator(_tobmp);
                        _target = new bitmapcreator();
                        // Target takes the size of the first bitmap and receives one blended pixel
                        // per position on every frame.
                        _target._initialize(ba, _frombc._mwidth, _frombc._mheight);
                        _starttime = DateTime.getNow();
                        // Timing uses the clock rather than a frame count: the fade stops at start
                        // plus duration however many frames fit.
                        _endtime = _starttime + _duration;
                        _fromclr = new bitmapcreator._argbcolor();
                        _toclr = new bitmapcreator._argbcolor();
                        continue;

                    case 1:
                        state = 18;
                        // Another frame is drawn only while the current time is before the end
                        // time; once it is reached the final state runs.
                        if (DateTime.getNow() < _endtime) {
                            state = 3;
                        }
                        continue;

                    case 3:
                        state = 4;
                        // Fraction of time elapsed, from 0 toward 1: 150 ms into a 600 ms fade
                        // gives 0.25.
                        _progress = (float) ((DateTime.getNow() - _starttime) / (double) _duration);
                        continue;

                    case 4:
                        state = 11;
                        step10 = 1;
                        limit10 = _frombc._mwidth - 1;
                        _x = 0;
                        state = 19;
                        continue;

                    case 6:
                        state = 7;
                        continue;

                    case 7:
                        state = 10;
                        step11 = 1;
                        limit11 = _frombc._mheight - 1;
                        _y = 0;
                        state = 21;
                        continue;

                    case 9:
                        state = 22;
                        _frombc._getargb(_x, _y, _fromclr);
                        _tobc._getargb(_x, _y, _toclr);

                        // Linear blend per channel from the from color toward the to color: a red
                        // of 0 going to 200 at progress 0.25 gives 50. The to-color object is
                        // overwritten as output, which works because each pixel's values are read
                        // fresh just above.
                        _toclr.a = ((int) (_fromclr.a + _progress * (_toclr.a - _fromclr.a)));
                        _toclr.r = ((int) (_fromclr.r + _progress * (_toclr.r - _fromclr.r)));
                        _toclr.g = ((int) (_fromclr.g + _progress * (_toclr.g - _fromclr.g)));
                        _toclr.b = ((int) (_fromclr.b + _progress * (_toclr.b - _fromclr.b)));
                        _target._setargb(_x, _y, _toclr);
                        continue;

                    case 10:
                        state = 20;
                        continue;

                    case 11:
                        state = 12;
                        _imageview.SetBitmap(_target._getbitmap().getObject());
                        continue;

                    case 12:
                        state = 17;
                        // Pauses 5 ms on B4i and 16 ms elsewhere between frames; progress is
                        // recomputed from the clock after each pause.
                        if (parent.xui.getIsB4i() == true) {
                            state = 14;
                        } else {
                            state = 16;
                        }
                        continue;

                    case 14:
                        state = 17;
                        parent.__c.Sleep(ba, this, 5);
                        state = 23;
                        return;

                    case 16:
                        state = 17;
                        parent.__c.Sleep(ba, this, 16);
                        state = 24;
                        return;

                    case 17:
                        state = 1;
                        continue;

                    case 18:
                        state = -1;
                        // Shows the target as last drawn, then returns True to any waiting caller.
                        _imageview.SetBitmap(_target._getbitmap().getObject());
                        parent.__c.ReturnFromResumableSub(this, parent.__c.True);
                        return;

                    case 19:
                        state = 11;
                        if ((step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10)) {
                            state = 6;
                        }
                        continue;

                    case 20:
                        state = 19;
                        _x = _x + step10;
                        continue;

                    case 21:
                        state = 10;
                        if ((step11 > 0 && _y <= limit11) || (step11 < 0 && _y >= limit11)) {
                            state = 9;
                        }
                        continue;

                    case 22:
                        state = 21;
                        _y = _y + step11;
                        continue;

                    case 23:
                        state = 17;
                        continue;

                    case 24:
                        state = 17;
                        continue;
                }
            }
        }
    }

    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        // Records the sender for this call. The not-found marker is returned for every name, so
        // this delegator itself handles no sub.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
