/*
 * Builds a combo box custom view that shows a selected icon and caption, plus an arrow image that
 * opens a dropdown list of icon-and-text rows. _initialize must run first to create the BA context
 * and store the callback module and event prefix. The designer then calls _designercreateview,
 * which builds the inline views in the base panel and a hidden dropdown panel in the host view
 * given by the "activity" property. Items are maps read by the keys "text" and "Icona", where
 * "Icona" is an asset file name. Picking a row, _setselectedindex or _setselectedtext updates the
 * 1-based _selectedindex, the shown icon and text, and raises <prefix>_SelectedIndexChanged on the
 * callback.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class imgcombo
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator{

    /**
     * Holds the three views of one dropdown row, so the row's value in the list view gives back
     * its icon bitmap, caption and check image. Rows built by _filllist never call Initialize;
     * _createitemrow overwrites all three fields instead.
     */
    public static class _itemcombo {
        public boolean IsInitialized;
        public ImageViewWrapper icona;
        public LabelWrapper Testo;
        public ImageViewWrapper Selezionato;
        public void Initialize() {
            IsInitialized = true;
            icona = new ImageViewWrapper();
            Testo = new LabelWrapper();
            Selezionato = new ImageViewWrapper();
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public Common __c = null;
    /**
     * Sub lookup table shared by every instance; the first instance to initialize loads it and
     * later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call. It then runs _class_globals, by reflection in
     * shell mode or through raiseEvent2 otherwise, which sets the globals to their starting
     * values. Anything that uses ba, such as _designercreateview, depends on this having run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.imgcombo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", dvg.store.nota_spese.imgcombo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
   
    public B4XViewWrapper.XUI xui = null;
    /**
     * Prefix of the event sub called on _callback; "_SelectedIndexChanged" is appended to it.
     */
    public String _eventname = "";
    public Object _callback = null;
    public B4XViewWrapper _parentpanel = null;
    /**
     * True while the dropdown is shown; _opendropdown and _closedropdown check it so each acts
     * only on a real change of state.
     */
    public boolean _dropdownopen = false;
    /**
     * Wraps the ImageView at the left edge that shows the selected item's icon.
     */
    public B4XViewWrapper _selectedicon = null;
    /**
     * Wraps the "ComboBMP.png" image at the right edge; its "Selezionato" event prefix routes
     * clicks to _selezionato_click.
     */
    public B4XViewWrapper _absicon = null;
    public B4XViewWrapper _bottomline = null;
    public B4XViewWrapper _right = null;
    public B4XViewWrapper _text_lbl = null;
    /**
     * Panel holding the list layout. It lives in _dropdownhost, not in the combo's own panel, and
     * its tag points back to this instance.
     */
    public B4XViewWrapper _dropdown = null;
    public B4XViewWrapper _dropdownhost = null;
    /**
     * Items as maps with keys "text" and "Icona". _setitems replaces it, and the rows are rebuilt
     * from it each time the dropdown opens.
     */
    public List _itemslist = null;
    public int _defaultcolor = 0;
    /**
     * Value of the designer "Tag" property, returned by _gettag.
     */
    public String _tag = "";
    public anywheresoftware.b4a.objects.PanelWrapper _panelricerca = null;
    /**
     * List view of dropdown rows; each row's value is the _itemcombo built for it, in the same
     * order as _itemslist.
     */
    public b4a.example3.customlistview _clvricerca = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _cmdchiudi = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panchiudi = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _icona = null;
    /**
     * _imgselezionato, _labcombo and _iconacombo are read right after a row layout loads, so at
     * that moment they refer to the views of the newest row.
     */
    public anywheresoftware.b4a.objects.ImageViewWrapper _imgselezionato = null;
    public anywheresoftware.b4a.objects.LabelWrapper _labcombo = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panseparatore = null;
    // 1-based index of the selected item, 0 when nothing is selected
    public int _selectedindex = 0;
    /**
     * Text color of the placeholder shown while nothing is selected, taken from the "ColoreVuoto"
     * designer property.
     */
    public int _coloreclearsubtext = 0;
    /**
     * Text color of the designer label, used once an item is selected.
     */
    public int _colorenormaltext = 0;
    public anywheresoftware.b4a.objects.ImageViewWrapper _iconacombo = null;
    /**
     * Designer label text, shown again as the placeholder when the selection is cleared.
     */
    public String _cleartext = "";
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
// Rebuilds the dropdown rows from the items list
public String  _filllist() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _itemmap = null;
dvg.store.nota_spese.imgcombo._itemcombo _cb = null;
// Clearing first means each call replaces the rows rather than appending, so the list mirrors
// _itemslist as it is when the dropdown opens.
_clvricerca._clear();
if (_itemslist.getSize()>0) { 
for (_i = 0; _i <= _itemslist.getSize()-1; _i++) {
_itemmap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_itemslist.Get(_i))));
// Logs each item's icon name.
anywheresoftware.b4a.keywords.Common.LogImpl("423265287",BA.ObjectToString(_itemmap.Get("Icona")),0);
_cb = new dvg.store.nota_spese.imgcombo._itemcombo();
// The row's _itemcombo becomes its list value, so _clvricerca_itemclick and _setselectedindex can
// reach that row's views by index.
_clvricerca._add(_createitemrow(_itemmap,_cb,_i),_cb);
 }
 };
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
// Before DesignerCreateView has built the views there is nothing to lay out; it lays them out itself.
if (_text_lbl.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) return "";
// With width 300, height 40 and a scale of one, the selected icon is a 36 by 36 square at (0, 2),
// and the arrow image is the same size at (260, 2).
_selectedicon.SetLayoutAnimated(0,0,Common.DipToCurrent(2),(int) (_height-Common.DipToCurrent(4)),(int) (_height-Common.DipToCurrent(4)));
_absicon.SetLayoutAnimated(0,(int) (_width-_height),Common.DipToCurrent(2),(int) (_height-Common.DipToCurrent(4)),(int) (_height-Common.DipToCurrent(4)));
// The bottom line starts after the left icon, is one dip high and sits 3 dips above the bottom
// edge: for 300 by 40 it is at (40, 37) and 256 wide.
_bottomline.SetLayoutAnimated(0,(int) (_height),(int) (_height-Common.DipToCurrent(3)),(int) (_width-Common.DipToCurrent(4)-_height),Common.DipToCurrent(1));
_right.SetLayoutAnimated(0,(int) (_width-Common.DipToCurrent(4)),Common.DipToCurrent(2),Common.DipToCurrent(1),(int) (_height-Common.DipToCurrent(4)));
// The label runs from the left icon to the right line, so for 300 by 40 it starts at x 40 and is
// 256 wide.
_text_lbl.SetLayoutAnimated(0,(int) (_height),Common.DipToCurrent(2),(int) (_width-_height-Common.DipToCurrent(4)),(int) (_height-Common.DipToCurrent(4)));
return "";
}
/**
 * Sets each global to its starting value, leaving no selection (index 0) and the dropdown closed;
 * innerInitialize runs it on each _initialize call.
 */
public String  _class_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
_eventname = "";
_callback = new Object();
_parentpanel = new B4XViewWrapper();
_dropdownopen = false;
_selectedicon = new B4XViewWrapper();
_absicon = new B4XViewWrapper();
_bottomline = new B4XViewWrapper();
_right = new B4XViewWrapper();
_text_lbl = new B4XViewWrapper();
_dropdown = new B4XViewWrapper();
_dropdownhost = new B4XViewWrapper();
_itemslist = new List();
_defaultcolor = (int) (0xfff0f8ff);
_tag = "";
_panelricerca = new anywheresoftware.b4a.objects.PanelWrapper();
_clvricerca = new b4a.example3.customlistview();
_cmdchiudi = new anywheresoftware.b4a.objects.ButtonWrapper();
_panchiudi = new anywheresoftware.b4a.objects.PanelWrapper();
_icona = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgselezionato = new anywheresoftware.b4a.objects.ImageViewWrapper();
_labcombo = new anywheresoftware.b4a.objects.LabelWrapper();
_panseparatore = new anywheresoftware.b4a.objects.PanelWrapper();
_selectedindex = 0;
_coloreclearsubtext = 0;
_colorenormaltext = 0;
_iconacombo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_cleartext = "";
return "";
}
// Closes the dropdowns of all imgcombo instances hosted in the dropdown host
public boolean  _hideall() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
boolean _result = false;
_i = 0;
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_result = false;
{
final int step4 = 1;
// Scans every child of the host. Each dropdown panel carries its owning imgcombo as tag, so combos
// that share a host find one another this way.
final int limit4 = (int) (_dropdownhost.getNumberOfViews()-1);
_i = 0 ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4);_i = ((int)(0 + _i + step4)) ) {
_v = _dropdownhost.GetView(_i);
// _closedropdown returns true only when it hid an open dropdown, so the result is true if any
// combo in the host was open.
if (_v.getTag() instanceof dvg.store.nota_spese.imgcombo && ((dvg.store.nota_spese.imgcombo)(_v.getTag()))._closedropdown()) { 
_result = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
return _result;
}
/**
 * index is 0-based in the list view, so tapping the third row (index 2) sets _selectedindex to 3.
 */
public String  _clvricerca_itemclick(int _index,Object _value) throws Exception{
dvg.store.nota_spese.imgcombo._itemcombo _cb = null;
dvg.store.nota_spese.imgcombo._itemcombo _item = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_cb = new dvg.store.nota_spese.imgcombo._itemcombo();
_i = 0;
_cb = (dvg.store.nota_spese.imgcombo._itemcombo)(_clvricerca._getvalue(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("423592963",_cb.Testo.getText(),0);
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"vuoto.png").getObject()));
{
final int step5 = 1;
final int limit5 = (int) (_clvricerca._getsize()-1);
_i = 0 ;
// Every row's check image is first reset to "vuoto.png", then the tapped row gets "check.png", so
// only one row shows the check.
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5);_i = ((int)(0 + _i + step5)) ) {
_item = (dvg.store.nota_spese.imgcombo._itemcombo)(_clvricerca._getvalue(_i));
_item.Selezionato.setBitmap((android.graphics.Bitmap)(_b.getObject()));
 }
};
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject()));
_cb.Selezionato.setBitmap((android.graphics.Bitmap)(_b.getObject()));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The tapped row's icon bitmap is reused for the main icon and resized to that view's size with
// the aspect ratio kept.
_b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_cb.icona.getBitmap())));
_selectedindex = (int) (_index+1);
_selectedicon.SetBitmap(_b.Resize(_selectedicon.getWidth(),_selectedicon.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
_text_lbl.setText(BA.ObjectToCharSequence(_cb.Testo.getText()));
_text_lbl.setTextColor(_colorenormaltext);
// The dropdown closes before the event is raised, so the handler sees it hidden and the new index
// and text already in place.
_closedropdown();
_fireselectedindexchanged();
return "";
}
public String  _clvricerca_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
return "";
}
/**
 * A click on _cmdchiudi hides the dropdown without changing the selection.
 */
public String  _cmdchiudi_click() throws Exception{
_closedropdown();
return "";
}
/**
 * Builds one row panel that is 60 dips high and as wide as _panelricerca, loads "ImgComboRiga"
 * into it and fills it from the item map.
 */
public B4XViewWrapper  _createitemrow(anywheresoftware.b4a.objects.collections.Map _itemmap,dvg.store.nota_spese.imgcombo._itemcombo _cb,int _i) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0,0,0,_panelricerca.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
_p.LoadLayout("ImgComboRiga",ba);
// Runs right after LoadLayout, so _labcombo, _iconacombo and _imgselezionato here are the views of
// this row.
_labcombo.setText(BA.ObjectToCharSequence(_itemmap.Get("text")));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// If loading the "Icona" asset fails, the row falls back to "Ico_vuoto.png" and the error is
// logged rather than thrown.
try {
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_itemmap.Get("Icona"))).getObject()));
_iconacombo.setBitmap((android.graphics.Bitmap)(_b.getObject()));
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ico_vuoto.png").getObject()));
_iconacombo.setBitmap((android.graphics.Bitmap)(_b.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("423396364",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Storing this row's own views in _cb keeps them reachable after the shared fields point to a
// newer row.
_cb.icona = _iconacombo;
_cb.Testo = _labcombo;
_cb.Selezionato = _imgselezionato;
// Marks the row that matches the 1-based selection: with _selectedindex 2 only row i = 1 gets the
// check, and with 0 no row does.
if (_selectedindex-1==_i && _selectedindex>0) { 
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"check.png").getObject()));
_imgselezionato.setBitmap((android.graphics.Bitmap)(_b.getObject()));
 };
return _p;
}
/**
 * Runs the designer setup as a resumable sub. It pauses once with Sleep(0) and finishes in a later
 * message, so this method returns before the dropdown exists.
 */
public void  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
ResumableSub_DesignerCreateView rsub = new ResumableSub_DesignerCreateView(this,_base,_lbl,_props);
rsub.resume(ba, null);
}
public static class ResumableSub_DesignerCreateView extends BA.ResumableSub {
public ResumableSub_DesignerCreateView(dvg.store.nota_spese.imgcombo parent,anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) {
this.parent = parent;
this._base = _base;
this._lbl = _lbl;
this._props = _props;
}
dvg.store.nota_spese.imgcombo parent;
anywheresoftware.b4a.objects.PanelWrapper _base;
anywheresoftware.b4a.objects.LabelWrapper _lbl;
anywheresoftware.b4a.objects.collections.Map _props;
anywheresoftware.b4a.objects.B4XViewWrapper _mlbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
anywheresoftware.b4a.objects.LabelWrapper _labeltesto = null;
anywheresoftware.b4a.objects.PanelWrapper _pannello1 = null;
anywheresoftware.b4a.objects.PanelWrapper _pannello2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The base panel becomes _parentpanel, which receives all the inline views.
parent._parentpanel = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_base.getObject())));
_mlbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mlbl = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject())));
// Reads the custom properties "Tag" and "ColoreVuoto"; the host view for the dropdown comes from
// the "activity" entry.
parent._tag = BA.ObjectToString(_props.Get("Tag"));
parent._coloreclearsubtext = (int) (BA.ObjectToNumber(_props.Get("ColoreVuoto")));
_img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_labeltesto = new anywheresoftware.b4a.objects.LabelWrapper();
_pannello1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pannello2 = new anywheresoftware.b4a.objects.PanelWrapper();
parent._icona = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ico_vuoto.png").getObject()));
parent._icona.Initialize(ba,"");
parent._icona.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
parent._icona.setBitmap((android.graphics.Bitmap)(_b.getObject()));
parent._dropdownhost = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _props.Get("activity")));
// continues in state 7 after the layout pass
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 7;
return;
case 7:
this.state = 1;
// The left icon, loaded with "Ico_vuoto.png" in state 0, is added first, so the views added later
// are drawn above it.
parent._selectedicon = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._icona.getObject()));
parent._parentpanel.AddView((android.view.View)(parent._selectedicon.getObject()),0,0,0,0);
_b1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b1.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ComboBMP.png").getObject()));
// The arrow image gets the event prefix "Selezionato", which sends its clicks to
// _selezionato_click.
_img1.Initialize(ba,"Selezionato");
_img1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img1.setBitmap((android.graphics.Bitmap)(_b1.getObject()));
_pannello1.Initialize(ba,"");
_pannello2.Initialize(ba,"");
_pannello1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_pannello2.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
parent._bottomline = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pannello1.getObject()));
parent._right = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pannello2.getObject()));
_labeltesto.Initialize(ba,"");
// Copies size, color and text from the designer label. The normal color and the text are kept as
// _colorenormaltext and _cleartext, then the label is recolored with the placeholder color because
// nothing is selected yet.
_labeltesto.setTextSize((float) (_mlbl.getTextSize()));
_labeltesto.setColor(parent.xui.Color_Transparent);
_labeltesto.setTextColor(_mlbl.getTextColor());
_labeltesto.setText(BA.ObjectToCharSequence(_mlbl.getText()));
parent._colorenormaltext = _mlbl.getTextColor();
parent._cleartext = _mlbl.getText();
_labeltesto.setTextColor(parent._coloreclearsubtext);
_labeltesto.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent._text_lbl = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _labeltesto.getObject()));
parent._absicon = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _img1.getObject()));
// All inline views are added with zero size; _base_resize in state 6 gives them their real frames.
parent._parentpanel.AddView((android.view.View)(parent._absicon.getObject()),0,0,0,0);
parent._parentpanel.AddView((android.view.View)(parent._bottomline.getObject()),0,0,0,0);
parent._parentpanel.AddView((android.view.View)(parent._right.getObject()),0,0,0,0);
parent._parentpanel.AddView((android.view.View)(parent._text_lbl.getObject()),0,0,0,0);
// The dropdown panel is created here but is added to the host only in state 3 or 5.
parent._dropdown = parent.xui.CreatePanel(ba,"");
break;

case 1:
// the dropdown is placed differently in landscape and portrait
this.state = 6;
if (parent._dropdownhost.getWidth()>parent._dropdownhost.getHeight()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// Landscape: 100 dips of margin left and right and 10 above and below, so an 800 by 480 host gives
// a 600 by 460 panel at (100, 10).
parent._dropdownhost.AddView((android.view.View)(parent._dropdown.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(100),anywheresoftware.b4a.keywords.Common.DipToCurrent(10),parent._dropdownhost.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(200),parent._dropdownhost.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
break;

case 5:
this.state = 6;
// Portrait: 30 dips on each side, 100 above and 50 below, so a 480 by 800 host gives a 420 by 650
// panel at (30, 100).
parent._dropdownhost.AddView((android.view.View)(parent._dropdown.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(30),anywheresoftware.b4a.keywords.Common.DipToCurrent(100),parent._dropdownhost.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(60),parent._dropdownhost.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(150));
break;

case 6:
this.state = -1;
// Loads the list layout and keeps it hidden until _opendropdown; it is white with a one-dip black
// border and a 10-dip corner radius.
parent._dropdown.LoadLayout("imgCombo1",ba);
parent._dropdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._dropdown.SetColorAndBorder(parent.xui.PaintOrColorToColor(anywheresoftware.b4a.keywords.Common.Colors.White),anywheresoftware.b4a.keywords.Common.DipToCurrent(1),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The tag lets _hideall in any combo sharing this host recognise and close this dropdown.
parent._dropdown.setTag(parent);
parent._dropdown.BringToFront();
// Lays out the inline views now that they exist; any earlier _base_resize call returned without
// doing anything.
parent._base_resize(parent._parentpanel.getWidth(),parent._parentpanel.getHeight());
parent._selectedindex = 0;
break;

            }
        }
    }
}
/**
 * Returns the same base view, wrapped as a panel.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getparentpanel() throws Exception{
return (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_parentpanel.getObject())));
}
public int  _getselectedindex() throws Exception{
return _selectedindex;
}
public String  _gettag() throws Exception{
return _tag;
}
/**
 * Returns the label text, which is the placeholder _cleartext while nothing is selected.
 */
public String  _gettext() throws Exception{
return _text_lbl.getText();
}
/**
 * Fades the dropdown out over 200 ms. It returns false when the dropdown was already closed, which
 * is how _hideall tells whether anything was hidden.
 */
public boolean  _closedropdown() throws Exception{
if (_dropdownopen==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
_dropdown.SetVisibleAnimated(200,anywheresoftware.b4a.keywords.Common.False);
_dropdownopen = anywheresoftware.b4a.keywords.Common.False;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Must run before the designer setup; it stores the module and prefix that
 * _fireselectedindexchanged uses.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _callbackmodule;
return "";
}
public String  _panelricerca_click() throws Exception{
return "";
}
public String  _fireselectedindexchanged() throws Exception{
// Calls the sub named from the prefix, for example prefix "cmbA" gives
// "cmbA_SelectedIndexChanged", passing the 1-based index or 0.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_SelectedIndexChanged",_selectedindex);
return "";
}
/**
 * Click on the arrow image, wired through its "Selezionato" event prefix.
 */
public String  _selezionato_click() throws Exception{
_opendropdown();
return "";
}
/**
 * Only stores the list. The rows are rebuilt at the next _opendropdown, and _setselectedindex
 * reads the list directly while no rows exist.
 */
public String  _setitems(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
_itemslist = _l;
return "";
}
/**
 * Selects by 1-based index: 0 or less clears to the placeholder, and values above the item count
 * are clamped, so 9 with 5 items selects item 5.
 */
public String  _setselectedindex(int _index) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
dvg.store.nota_spese.imgcombo._itemcombo _cb = null;
anywheresoftware.b4a.objects.collections.Map _itemmap = null;
_selectedindex = _index;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Rows exist only after the dropdown has been opened once. Until then the icon and text come
// straight from the map in _itemslist. Row check marks aren't changed here; they follow
// _selectedindex the next time _filllist runs.
if (_clvricerca._getsize()>0) { 
if (_selectedindex<=0) { 
_selectedindex = 0;
_text_lbl.setText(BA.ObjectToCharSequence(_cleartext));
_text_lbl.setTextColor(_coloreclearsubtext);
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ico_vuoto.png").getObject()));
_selectedicon.SetBitmap(_b.Resize(_selectedicon.getWidth(),_selectedicon.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
 }else {
try {
if (_index>_clvricerca._getsize()) { 
_selectedindex = _clvricerca._getsize();
 };
_cb = new dvg.store.nota_spese.imgcombo._itemcombo();
// _selectedindex - 1 converts the 1-based selection to the list view's 0-based row index.
_cb = (dvg.store.nota_spese.imgcombo._itemcombo)(_clvricerca._getvalue((int) (_selectedindex-1)));
_icona = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_cb.icona.getBitmap())));
_selectedicon.SetBitmap(_b.Resize(_selectedicon.getWidth(),_selectedicon.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
_text_lbl.setText(BA.ObjectToCharSequence(_cb.Testo.getText()));
_text_lbl.setTextColor(_colorenormaltext);
 } 
       catch (Exception e23) {
			// Failures in this branch are logged, and the label and icon keep whatever was set
			// before.
			ba.setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("423986212",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
 }else {
if (_selectedindex<=0) { 
_selectedindex = 0;
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Ico_vuoto.png").getObject()));
_selectedicon.SetBitmap(_b.Resize(_selectedicon.getWidth(),_selectedicon.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
_text_lbl.setText(BA.ObjectToCharSequence(_cleartext));
_text_lbl.setTextColor(_coloreclearsubtext);
 }else {
try {
if (_index>_itemslist.getSize()) { 
_selectedindex = _itemslist.getSize();
 };
_itemmap = new anywheresoftware.b4a.objects.collections.Map();
// Same conversion to a 0-based position, here into _itemslist instead of the rows.
_itemmap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_itemslist.Get((int) (_selectedindex-1)))));
_text_lbl.setText(BA.ObjectToCharSequence(_itemmap.Get("text")));
_text_lbl.setTextColor(_colorenormaltext);
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.ObjectToString(_itemmap.Get("Icona"))).getObject()));
_selectedicon.SetBitmap(_b.Resize(_selectedicon.getWidth(),_selectedicon.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
 } 
       catch (Exception e42) {
			ba.setLastException(e42);
anywheresoftware.b4a.keywords.Common.LogImpl("423986237",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
 }
;
// The event fires on every call, including clearing, clamping, an unchanged index or a logged
// failure.
_fireselectedindexchanged();
return "";
}
/**
 * Selects the first item whose "text" equals t ignoring case, so "abc" matching "ABC" at position
 * 0 selects index 1. If nothing matches, the selection stays as it is and no event is raised.
 */
public String  _setselectedtext(String _t) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _itemmap = null;
try {
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_itemslist.getSize()-1);
_i = 0 ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2);_i = ((int)(0 + _i + step2)) ) {
_itemmap = new anywheresoftware.b4a.objects.collections.Map();
_itemmap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_itemslist.Get(_i))));
if (BA.ObjectToString(_itemmap.Get("text")).toUpperCase().equals(_t.toUpperCase())) { 
_setselectedindex((int) (_i+1));
return "";
 };
 }
};
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
anywheresoftware.b4a.keywords.Common.LogImpl("423855119",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _opendropdown() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
// Does nothing if the dropdown is already open; otherwise it first closes any open combo in the
// same host.
if (_dropdownopen==anywheresoftware.b4a.keywords.Common.True) { 
return "";};
_hideall();
_dropdownopen = anywheresoftware.b4a.keywords.Common.True;
// Centers the dropdown in the host: a 600-wide panel in an 800-wide host goes to x 100, and the
// same rule applies vertically.
_dropdown.SetLayoutAnimated(0,(int) (_dropdownhost.getWidth()/(double)2-_dropdown.getWidth()/(double)2),(int) (_dropdownhost.getHeight()/(double)2-_dropdown.getHeight()/(double)2),_dropdown.getWidth(),_dropdown.getHeight());
_dropdown.BringToFront();
_dropdown.SetVisibleAnimated(200,anywheresoftware.b4a.keywords.Common.True);
_dropdown.BringToFront();
// This IME instance is used only to hide the soft keyboard while the dropdown shows.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("tastiera");
_ime.HideKeyboard(ba);
// Rows are rebuilt on every opening, so changes from _setitems appear here and the check mark
// follows the current _selectedindex.
_filllist();
return "";
}
/**
 * Records the sender and reports SubNotFound for every sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
