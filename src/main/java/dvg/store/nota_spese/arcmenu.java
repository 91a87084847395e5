/*
 * Animated arc menu for an activity: a round button that fans a list of icon views out along a
 * quarter circle and gathers them back under itself. _initialize must run first, because it resets
 * every field through innerInitialize and _class_globals and then adds the button to the activity;
 * addItemIcon then stacks hidden items under it. A click on the button calls Open or Close, which
 * flip _open, start the moves and hand over to ResumableSub_AnimationEnd, which waits _duration ms
 * before hiding items and raising AnimationEnd. Every event goes to the module and event name
 * given at initialisation, and only if that module has a matching sub.
 */
package dvg.store.nota_spese;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Round button at (x, y) on the activity. A click opens the items on an arc of radius around the
 * button, from startAngle (degrees, -90 is up) a quarter turn towards the left; a click on an item
 * closes the arc and raises <eventName>_Click(position) on the module, the first item being 1.
 * A long click on an item raises <eventName>_LongClick(position), and the end of each opening or
 * closing raises <eventName>_AnimationEnd(removing).
 */
public class arcmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every arcmenu instance: the first instance fills it in
     * innerInitialize and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance; a second call skips this and only resets the
        // globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.arcmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Either branch runs _class_globals, which puts every field back to its default, so
        // anything stored before this call is lost.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", dvg.store.nota_spese.arcmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * _module and _eventname pick where events go; the subs looked up are the event name plus
     * _Click, _LongClick or _AnimationEnd.
     */
    public Object _module = null;
    public String _eventname = "";
    public PanelWrapper _parent = null;
    public B4XViewWrapper _button = null;
    /**
     * Raw view objects of the items in the order they were added; index i holds the item whose tag
     * is i + 1.
     */
    public List _items = null;
    public int _x = 0;
    public int _y = 0;
    public int _buttonsize = 0;
    public int _itemsize = 0;
    /**
     * Angle of the first item in degrees; screen y grows downwards, so -90 points straight up from
     * the button.
     */
    public int _startangle = 0;
    public int _radius = 0;
    /**
     * Milliseconds, used both for each move and for the Sleep before AnimationEnd, so the event
     * comes when the move should be over.
     */
    public int _duration = 0;
    /**
     * Flipped at the start of Open and Close, not when the move ends, so a click during a move
     * reverses it at once.
     */
    public boolean _open = false;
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

    public String _class_globals() throws Exception {
        _module = new Object();
        _eventname = "";
        _parent = new PanelWrapper();
        _button = new B4XViewWrapper();
        _items = new List();
        _items.Initialize();
        _x = 0;
        _y = 0;
        // Sizes are in dip turned into pixels: at density 2 the button is 96 px, an item 88 px and
        // the radius 200 px.
        _buttonsize = Common.DipToCurrent(48);
        _itemsize = Common.DipToCurrent(44);
        _startangle = -90;
        _radius = Common.DipToCurrent(100);
        _duration = 200;
        _open = false;
        return "";
    }

    /**
     * x and y are the centre of the button. btnAnim is the button's icon, turned by 45 degrees
     * while the arc is open; btnBg is its background.
     */
    public String _initialize(BA _ba, ActivityWrapper _activity, Class<?> _tmodule, String _teventname,
            CanvasWrapper.BitmapWrapper _btnanim, CanvasWrapper.BitmapWrapper _btnbg, int _tx, int _ty) throws Exception {
        // innerInitialize resets all fields, so the parameters can only be stored after it.
        innerInitialize(_ba);
        _module = _tmodule;
        _eventname = _teventname;
        _x = _tx;
        _y = _ty;
        // The button and the items go straight into the activity's own view group and use its
        // pixel coordinates.
        _parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _activity.getObject());
        ImageViewWrapper _iv = new ImageViewWrapper();
        _iv.Initialize(ba, "ArcButton");
        _iv.setBitmap(_btnanim.getObject());
        _iv.getObject().setBackground(new BitmapDrawable(_iv.getObject().getResources(), _btnbg.getObject()));
        // Integer division centres the button on (x, y): x = 200 and a 96 px button give a left
        // edge of 152.
        _parent.AddView((View) _iv.getObject(), _x - _buttonsize / 2, _y - _buttonsize / 2, _buttonsize, _buttonsize);
        _button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.getObject());
        return "";
    }

    /**
     * Read only by the next Open; items of an arc that is already open keep their places.
     */
    public void setStartAngle(int _angle) throws Exception {
        _startangle = _angle;
    }

    /**
     * Like the start angle, a new radius applies from the next Open.
     */
    public void setRadius(int _r) throws Exception {
        _radius = _r;
    }

    // The item waits hidden under the button; its tag is its position, from 1.
    public void addItemIcon(CanvasWrapper.BitmapWrapper _icon) throws Exception {
        ImageViewWrapper _iv = new ImageViewWrapper();
        _iv.Initialize(ba, "ArcItem");
        _iv.setBitmap(_icon.getObject());
        // Placed centred on (x, y), directly beneath the button.
        _parent.AddView((View) _iv.getObject(), _x - _itemsize / 2, _y - _itemsize / 2, _itemsize, _itemsize);
        B4XViewWrapper _item = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _iv.getObject());
        // The count before Add, plus one: the first item gets 1, the third gets 3.
        _item.setTag(_items.getSize() + 1);
        _item.setVisible(false);
        _items.Add(_item.getObject());
        // Keeps the button drawn over the item views stacked at the same spot.
        _button.BringToFront();
    }

    public boolean IsOpen() throws Exception {
        return _open;
    }

    public void Open() throws Exception {
        // A second Open while open does nothing and raises no AnimationEnd.
        if (_open) {
            return;
        }
        _open = true;
        int _n = _items.getSize();
        for (int _i = 0; _i < _n; _i++) {
            // Items are spread evenly over 90 degrees turning left: with -90 and three items the
            // angles are -90, -135 and -180, so up, up-left and left; a single item goes only to
            // the start angle, which also avoids dividing by zero.
            double _angle = Math.toRadians(_startangle - (_n > 1 ? 90.0 * _i / (_n - 1) : 0));
            // Cast truncates towards zero, so centres may be off by under a pixel.
            int _cx = (int) (_x + _radius * Math.cos(_angle));
            int _cy = (int) (_y + _radius * Math.sin(_angle));
            B4XViewWrapper _item = _getitem(_i);
            // Made visible before the move so the items are seen sliding out from under the
            // button.
            _item.setVisible(true);
            _item.SetLayoutAnimated(_duration, _cx - _itemsize / 2, _cy - _itemsize / 2, _itemsize, _itemsize);
        }
        ((View) _button.getObject()).setRotation(45);
        // removing = false: the resumable sub raises AnimationEnd(False) after the move and hides
        // nothing.
        new ResumableSub_AnimationEnd(this, false).resume(ba, null);
    }

    public void Close() throws Exception {
        if (!_open) {
            return;
        }
        _open = false;
        // Items move back under the button but stay visible until the resumable sub hides them
        // after _duration.
        for (int _i = 0; _i < _items.getSize(); _i++) {
            _getitem(_i).SetLayoutAnimated(_duration, _x - _itemsize / 2, _y - _itemsize / 2, _itemsize, _itemsize);
        }
        ((View) _button.getObject()).setRotation(0);
        // removing = true: after the wait the items are hidden unless Open ran again in the
        // meantime.
        new ResumableSub_AnimationEnd(this, true).resume(ba, null);
    }

    public B4XViewWrapper _getitem(int _i) throws Exception {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _items.Get(_i));
    }

    /**
     * Handler for the button view, which was initialised with the event name ArcButton.
     */
    public String _arcbutton_click() throws Exception {
        if (_open) {
            Close();
        } else {
            Open();
        }
        return "";
    }

    public String _arcitem_click() throws Exception {
        // Sender is the item view that was clicked; its tag gives the 1-based position set in
        // addItemIcon.
        B4XViewWrapper _item = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
        int _position = (int) BA.ObjectToNumber(_item.getTag());
        // Closed before the event is raised, so the handler already sees IsOpen as False.
        Close();
        // A module without the sub gets nothing and no error.
        if (Common.SubExists(ba, _module, _eventname + "_Click")) {
            Common.CallSubNew2(ba, _module, _eventname + "_Click", _position);
        }
        return "";
    }

    /**
     * A long click leaves the arc open and only raises the event.
     */
    public String _arcitem_longclick() throws Exception {
        B4XViewWrapper _item = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
        int _position = (int) BA.ObjectToNumber(_item.getTag());
        if (Common.SubExists(ba, _module, _eventname + "_LongClick")) {
            Common.CallSubNew2(ba, _module, _eventname + "_LongClick", _position);
        }
        return "";
    }

    /**
     * Waits for the movement to end; after a closing the items are hidden again, unless the arc
     * was opened in the meantime. Then raises AnimationEnd(removing).
     */
    public static class ResumableSub_AnimationEnd extends BA.ResumableSub {
        arcmenu parent;
        boolean _removing;

        public ResumableSub_AnimationEnd(arcmenu parent, boolean _removing) {
            this.parent = parent;
            this._removing = _removing;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // A small state machine: state 0 starts the wait, state 1 finishes, state -1 means
            // done.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // State 1 is set before Sleep so the later call back into resume continues
                        // at case 1.
                        this.state = 1;
                        Common.Sleep(ba, this, parent._duration);
                        return;
                    case 1:
                        this.state = -1;
                        // _open is checked again because an Open during the wait must keep its
                        // items visible.
                        if (_removing && !parent._open) {
                            for (int _i = 0; _i < parent._items.getSize(); _i++) {
                                parent._getitem(_i).setVisible(false);
                            }
                        }
                        if (Common.SubExists(ba, parent._module, parent._eventname + "_AnimationEnd")) {
                            Common.CallSubNew2(ba, parent._module, parent._eventname + "_AnimationEnd", _removing);
                        }
                        // Leaves the switch only; the loop then reaches case -1 and returns.
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for Common.Sender and always reports the sub as not found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
