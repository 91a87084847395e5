/*
 * Builds and runs a horizontal colour picker inside a designer-supplied base panel. A first swatch
 * (tag 0) shows the chosen colour, and ten more panels (tags 1 to 10) each show one entry of the
 * colors list. DesignerCreateView fills that list and creates and sizes the panels; after a
 * Sleep(0) it adds them to base, lays them out through base_resize and collapses base to one
 * swatch width. A click on any panel calls doanimation to widen base to fullWidth or shrink it
 * back; if base was open, the clicked tag becomes selectedColor and callClickSub passes that index
 * to the owner's EventName_Click sub. The fields colors, selectedColor, itemSize, fullWidth and
 * borderWidth are shared by these steps, so initialize must run before DesignerCreateView, and
 * setColors repaints panels that DesignerCreateView creates. A separate path (premuto_click,
 * setIndex, checkThis) swaps checked and unchecked asset images on ImageViews inside base by
 * comparing their tags with selectedIndex.
 */
package dvg.store.nota_spese;

import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * One instance per picker; its BA context, created on the first initialize call, is what Sender,
 * SubExists, CallSubNew2 and Sleep receive.
 */
public class ediselectcolor extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub name to method table, static so loadHtSubs fills it from this class on the first
     * instance and every later instance reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only when this instance has none, so repeated initialize calls keep the same
     * context, but class_globals runs on every call and resets all fields, including colors and
     * the panel wrappers. In shell mode it is called by reflection, otherwise raised as the
     * class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.ediselectcolor");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", dvg.store.nota_spese.ediselectcolor.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Base width captured in DesignerCreateView before base is collapsed; pannello_click treats base
 * as open only when its width equals this exactly.
 */
public int _fullwidth = 0;
/**
 * Side of one square swatch, base width divided by colorCount + 1; it is also the collapsed width
 * of base.
 */
public int _itemsize = 0;
public String _eventname = "";
/**
 * Object whose EventName_Click sub callClickSub looks up and calls.
 */
public Object _callback = null;
public String _tagtext = "";
/**
 * Border width used by every SetColorAndBorder call on the swatches, all of which pass 0 as the
 * border colour.
 */
public int _borderwidth = 0;
/**
 * Tag 0 swatch; it shows the colour at selectedColor, or black after a long click.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _clearpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel2 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel3 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel4 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel5 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel6 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel7 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel8 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel9 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel10 = null;
/**
 * Tag of the ImageView that shows the checked image; kept apart from selectedColor and never sent
 * to the callback.
 */
public int _selectedindex = 0;
public String _uncheckedimage = "";
public String _checkedimage = "";
public boolean _shownumber = false;
public int _checknumber = 0;
/**
 * Read from the NumeroColori property; it sets itemSize and how many panels base_resize lays out,
 * and below 7 it selects the padded palette.
 */
public int _colorcount = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public int _defaultcolor = 0;
/**
 * Entry 0 is black for the cleared state; entries 1 to 10 feed panel1 to panel10, and
 * refreshColors and DesignerCreateView read index 10 directly.
 */
public anywheresoftware.b4a.objects.collections.List _colors = null;
/**
 * An index into colors, not a colour value: getSelectedColor turns it into a colour, while
 * callClickSub passes the index itself.
 */
public int _selectedcolor = 0;
public anywheresoftware.b4a.objects.AnimationWrapper _animation = null;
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
 * Repaints every swatch from colors with the current borderWidth; the first swatch gets the entry
 * at selectedColor.
 */
public String  _refreshcolors() throws Exception{
try {
// Needs at least eleven entries in colors, because panel10 reads index 10. A shorter list throws
// inside this block; the exception is logged, and the panels after the failing index keep their
// old colours. The border colour is 0.
_clearpanel.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(_selectedcolor))),_borderwidth,0,__c.DipToCurrent(100));
_panel1.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(1))),_borderwidth,0,__c.DipToCurrent(100));
_panel2.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(2))),_borderwidth,0,__c.DipToCurrent(100));
_panel3.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(3))),_borderwidth,0,__c.DipToCurrent(100));
_panel4.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(4))),_borderwidth,0,__c.DipToCurrent(100));
_panel5.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(5))),_borderwidth,0,__c.DipToCurrent(100));
_panel6.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(6))),_borderwidth,0,__c.DipToCurrent(100));
_panel7.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(7))),_borderwidth,0,__c.DipToCurrent(100));
_panel8.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(8))),_borderwidth,0,__c.DipToCurrent(100));
_panel9.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(9))),_borderwidth,0,__c.DipToCurrent(100));
_panel10.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get(10))),_borderwidth,0,__c.DipToCurrent(100));
} catch (Exception e) {
// A failure such as an index past the end of the list is kept as the last exception and only
// logged; callers still get an empty string.
ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("418743311",BA.ObjectToString(__c.LastException(ba)),0);
}
return "";
}
/**
 * Lays out the swatches as one row of equal, vertically centred squares. Example: width 330,
 * height 50 and colorCount 10 give itemSize 30 and top 10, so panel k starts at x = 30k and
 * panel10 ends at 330. The local itemSize hides the field, which keeps the value set in
 * DesignerCreateView.
 */
public String  _base_resize(double _width,double _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("417956867","Base_Resize " + BA.NumberToString(_width) + "    " + BA.NumberToString(_height),0);
// the panels sit side by side; only as many as colorCount are laid out
int _itemsize = (int) (_width/(double)(_colorcount+1));
// The top offset (height - itemSize) / 2 centres each square; it goes negative when height is
// smaller than itemSize.
_clearpanel.SetLayoutAnimated(0,0,(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
_panel1.SetLayoutAnimated(0,(int) (1*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
// Returns after placing panel k once k exceeds colorCount. So colorCount 3 places the first swatch
// and panels 1 to 4, and later panels keep whatever layout they had, which is zero size after
// DesignerCreateView.
if (1>_colorcount) { 
if (true) return "";};
_panel2.SetLayoutAnimated(0,(int) (2*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (2>_colorcount) { 
if (true) return "";};
_panel3.SetLayoutAnimated(0,(int) (3*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (3>_colorcount) { 
if (true) return "";};
_panel4.SetLayoutAnimated(0,(int) (4*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (4>_colorcount) { 
if (true) return "";};
_panel5.SetLayoutAnimated(0,(int) (5*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (5>_colorcount) { 
if (true) return "";};
_panel6.SetLayoutAnimated(0,(int) (6*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (6>_colorcount) { 
if (true) return "";};
_panel7.SetLayoutAnimated(0,(int) (7*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (7>_colorcount) { 
if (true) return "";};
_panel8.SetLayoutAnimated(0,(int) (8*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (8>_colorcount) { 
if (true) return "";};
_panel9.SetLayoutAnimated(0,(int) (9*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
if (9>_colorcount) { 
if (true) return "";};
_panel10.SetLayoutAnimated(0,(int) (10*_itemsize),(int) ((_height-_itemsize)/(double)2),_itemsize,_itemsize);
return "";
}
/**
 * Resets every field to its starting value; innerInitialize runs it on each initialize call.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fullwidth = 0;
_itemsize = 0;
_eventname = "";
_callback = new Object();
_tagtext = "";
_borderwidth = 0;
_clearpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel4 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel5 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel6 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel7 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel8 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel9 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel10 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_selectedindex = 0;
_uncheckedimage = "";
_checkedimage = "";
_shownumber = false;
_checknumber = 0;
_colorcount = 0;
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_defaultcolor = -984833;
// Only a wrapper here; DesignerCreateView initializes it before adding entries.
_colors = new anywheresoftware.b4a.objects.collections.List();
_selectedcolor = 0;
_animation = new anywheresoftware.b4a.objects.AnimationWrapper();
return "";
}
/**
 * Runs the designer setup as a resumable sub. This call returns at the Sleep(0) inside it, before
 * the panels are added to base and laid out, and the rest runs when the sub resumes.
 */
public void  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
new ResumableSub_DesignerCreateView(this,_base1,_lbl,_props).resume(ba, null);
}
/**
 * Starts the width animation and returns after its first step; later steps run on each resume, so
 * the width keeps changing after this call returns.
 */
public void  _doanimation(anywheresoftware.b4a.objects.PanelWrapper _selectedpanel,int _maxwidth,int _maxheight,int _minwidth,int _minheight) throws Exception{
new ResumableSub_doanimation(this,_selectedpanel,_maxwidth,_maxheight,_minwidth,_minheight).resume(ba, null);
}
/**
 * Wraps the same view that base holds as a PanelWrapper, so changes made through it act on the
 * picker's base.
 */
public PanelWrapper  _getbasepanel() throws Exception{
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_base.getObject()));
}
public int  _getselectedcolor() throws Exception{
// black marks the "no colour" entry
if ((_colors.Get(_selectedcolor)).equals(__c.Colors.Black) == false) { 
// The test calls equals on the boxed entry, so it matches only an Integer equal to Colors.Black;
// any other entry is converted with ObjectToNumber and returned.
return (int)(BA.ObjectToNumber(_colors.Get(_selectedcolor)));
 }else {
// A black entry is reported as 0, so a caller sees 0 after a long click or while selectedColor is
// 0.
return 0;
 }
}
/**
 * Returns the list object itself, not a copy; edits made by the caller show on the swatches only
 * after setColors or refreshColors repaints them.
 */
public anywheresoftware.b4a.objects.collections.List  _getcolors() throws Exception{
return _colors;
}
public int  _getselectedindex() throws Exception{
return _selectedindex;
}
public String  _gettagtext() throws Exception{
return _tagtext;
}
/**
 * Must run before DesignerCreateView. eventName and callback are stored after innerInitialize
 * because its class_globals call resets both.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _tempcallback,String _teventname) throws Exception{
innerInitialize(_ba);
_eventname = _teventname;
_callback = _tempcallback;
return "";
}
/**
 * Handles a click on any swatch. Sender is the clicked panel, and its tag, 0 to 10, is the colors
 * index set in DesignerCreateView.
 */
public String  _pannello_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pl = null;
_pl = new anywheresoftware.b4a.objects.PanelWrapper();
_pl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
anywheresoftware.b4a.keywords.Common.LogImpl("418153474",BA.ObjectToString(_pl.getTag()),0);
// open: collapse back to the selected swatch, taking the clicked colour unless it is the first one
if (_base.getWidth()==_fullwidth) { 
// doanimation chooses its direction from the current width, so with base at fullWidth this call
// shrinks it to itemSize.
_doanimation((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_base.getObject())),_fullwidth,_base.getHeight(),_itemsize,_base.getHeight());
// Tag 0 is the first swatch; tags are boxed Integers, so equals(0) matches only that panel.
if (_pl.getTag().equals(0)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("418153481","Chiudi senza cambiare colore",0);
 }else {
// The swatch is repainted and selectedColor updated before callClickSub, so the callback receives
// the new index. Example: clicking panel3 puts colors entry 3 on the first swatch and sends 3.
_clearpanel.SetColorAndBorder((int)(BA.ObjectToNumber(_colors.Get((int)(BA.ObjectToNumber(_pl.getTag()))))),_borderwidth,0,__c.DipToCurrent(100));
_selectedcolor = (int)(BA.ObjectToNumber(_pl.getTag()));
_callclicksub();
anywheresoftware.b4a.keywords.Common.LogImpl("418153486","Colore: "+BA.ObjectToString(_colors.Get((int)(BA.ObjectToNumber(_pl.getTag())))),0);
 };
 }else {
// When base is collapsed or at any width other than fullWidth, a click, including one on the first
// swatch, only widens base toward fullWidth and leaves the colour unchanged.
_doanimation((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_base.getObject())),_fullwidth,_base.getHeight(),_itemsize,_base.getHeight());
 };
return "";
}
/**
 * Clears the choice: sets index 0, paints the first swatch black and reports 0 to the callback,
 * without changing the width of base.
 */
public String  _pannello_longclick() throws Exception{
_selectedcolor = 0;
_clearpanel.SetColorAndBorder(__c.Colors.Black,_borderwidth,0,__c.DipToCurrent(100));
_callclicksub();
return "";
}
/**
 * Selects one ImageView inside base. Sender must be an ImageView whose tag is numeric, and that
 * tag becomes selectedIndex.
 */
public String  _premuto_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
ConcreteViewWrapper _view = null;
anywheresoftware.b4a.BA.IterableList _views;
int _index;
int _count;
_iw = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iw = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(__c.Sender(ba)));
anywheresoftware.b4a.keywords.Common.LogImpl("418284546",BA.ObjectToString(_iw.getTag()),0);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Loaded once from assets and shared by every unchecked ImageView; the file names are set in
// DesignerCreateView, so this needs that setup to have run.
_bmp = Common.LoadBitmap(File.getDirAssets(),_uncheckedimage);
// every ImageView inside base gets the unchecked image first
_views = _base.GetAllViewsRecursive();
_count = _views.getSize();
for (_index = 0;_index < _count;_index++){
_view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_index)));
if (_view.getObjectOrNull() instanceof ImageView) { 
((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_view.getObject()))).setBitmap(_bmp.getObject());
 };
 }
;
// Assigned after the loop, so the sender ends up checked even though the loop first gave it the
// unchecked image.
_bmp = Common.LoadBitmap(File.getDirAssets(),_checkedimage);
_iw.setBitmap(_bmp.getObject());
_selectedindex = (int)(BA.ObjectToNumber(_iw.getTag()));
// The callback still receives selectedColor; the new index has to be read with getSelectedIndex.
_callclicksub();
return "";
}
/**
 * Calls the owner's sub named eventName + "_Click" (for example Picker_Click for event name
 * Picker) with selectedColor as its one argument. If callback has no such sub, nothing happens.
 */
public String  _callclicksub() throws Exception{
if (__c.SubExists(ba,_callback,_eventname+"_Click")) { 
__c.CallSubNew2(ba,_callback,_eventname+"_Click",_selectedcolor);
 };
return "";
}
/**
 * Shows any colour on the first swatch, even one missing from colors, then sets selectedColor to
 * the last index whose entry equals it. With the short palette, RGB(235, 16, 45) sits at indices 7
 * to 11 and yields 11. With no match, selectedColor keeps its old value, so getSelectedColor can
 * differ from the colour shown.
 */
public String  _setcolor(int _color) throws Exception{
int _i = 0;
_clearpanel.SetColorAndBorder(_color,_borderwidth,0,__c.DipToCurrent(100));
final int limit = (int) (_colors.getSize()-1);
for (_i = 0; _i <= limit; _i++) {
// equals on the boxed entry needs an Integer of the same value, and the loop keeps going after a
// match.
if ((_colors.Get(_i)).equals(_color)) { 
_selectedcolor = _i;};
 }
return "";
}
public String  _setcolors(anywheresoftware.b4a.objects.collections.List _colori) throws Exception{
// Empties the previous list object first, unless it is the list passed in, so a reference obtained
// from getColors now sees an empty list. The new list is kept by reference, not copied, and must hold
// at least eleven entries.
if (_colors.getObject() != _colori.getObject()) {
_colors.Clear();};
_colors = _colori;
_refreshcolors();
return "";
}
/**
 * Moves the checked image to the ImageView tagged with this index; unlike premuto_click, it does
 * not call the callback.
 */
public String  _setindex(int _indice) throws Exception{
_selectedindex = _indice;
_checkthis();
return "";
}
/**
 * Replaces the text that DesignerCreateView read from the Tag property; in this class only
 * getTagText reads it.
 */
public String  _settagtext(String _testotag) throws Exception{
_tagtext = _testotag;
return "";
}
/**
 * Loads both asset images once, then gives each ImageView under base the checked or the unchecked
 * one.
 */
public String  _checkthis() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpon = null;
ConcreteViewWrapper _view = null;
ImageViewWrapper _iv = null;
anywheresoftware.b4a.BA.IterableList _views;
int _index;
int _count;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = Common.LoadBitmap(File.getDirAssets(),_uncheckedimage);
_bmpon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpon = Common.LoadBitmap(File.getDirAssets(),_checkedimage);
// only the ImageView whose tag equals selectedIndex shows the checked image
_views = _base.GetAllViewsRecursive();
_count = _views.getSize();
for (_index = 0;_index < _count;_index++){
_view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_views.Get(_index)));
if (_view.getObjectOrNull() instanceof ImageView) { 
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_view.getObject()));
// Every ImageView under base must carry a tag, since getTag().equals is called on it, and only an
// Integer equal to selectedIndex counts as a match.
if (_iv.getTag().equals(_selectedindex)) { 
_iv.setBitmap(_bmpon.getObject());
 }else {
_iv.setBitmap(_bmp.getObject());
 };
 };
 }
;
return "";
}
/**
 * Stores the sender in BA.senderHolder and answers SubNotFound for every sub name; it runs no sub
 * itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * State machine for DesignerCreateView. States 0 to 6 run at once, state 6 ends with Sleep(0), and
 * state 7 runs when the sub resumes.
 */
public static class ResumableSub_DesignerCreateView extends BA.ResumableSub {
/**
 * Local panels; the same views end up in the parent's clearPanel and panel1 to panel10.
 */
PanelWrapper _pan0 = null;
PanelWrapper _pan1 = null;
PanelWrapper _pan2 = null;
PanelWrapper _pan3 = null;
PanelWrapper _pan4 = null;
PanelWrapper _pan5 = null;
PanelWrapper _pan6 = null;
PanelWrapper _pan7 = null;
PanelWrapper _pan8 = null;
PanelWrapper _pan9 = null;
PanelWrapper _pan10 = null;
int _dimensionex = 0;
ediselectcolor parent;
PanelWrapper _base;
LabelWrapper _lbl;
Map _props;

/**
 * Keeps the designer base, label and property map so they are available across resumes.
 */
public ResumableSub_DesignerCreateView(ediselectcolor parent,PanelWrapper _base,LabelWrapper _lbl,Map _props) {
this.parent = parent;
this._base = _base;
this._lbl = _lbl;
this._props = _props;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// Base is the designer panel, and the designer map supplies the properties under these four keys.
parent._base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base.getObject());
parent._tagtext = BA.ObjectToString(_props.Get("Tag"));
parent._checknumber = (int)(BA.ObjectToNumber(_props.Get("NumeroCHK")));
parent._colorcount = (int)(BA.ObjectToNumber(_props.Get("NumeroColori")));
parent._shownumber = BA.ObjectToBoolean(_props.Get("VisualizzaNumero"));
// Index 0 of the palette is black, and it is the starting selection.
parent._selectedcolor = 0;
parent._colors.Initialize();
parent._colors.Add(Colors.RGB(0, 0, 0));
break;
case 1:
state = 6;
// with fewer than seven colours the palette is padded with repeats of the last one
if (parent._colorcount < 7) {
state = 3;
} else {
state = 5;
}
break;
case 3:
state = 6;
// These eleven entries make colors twelve long, and indices 7 to 11 repeat one colour.
parent._colors.Add(Colors.RGB(117, 117, 227));
parent._colors.Add(Colors.RGB(16, 116, 254));
parent._colors.Add(Colors.RGB(37, 206, 15));
parent._colors.Add(Colors.RGB(255, 197, 12));
parent._colors.Add(Colors.RGB(225, 137, 37));
parent._colors.Add(Colors.RGB(255, 103, 80));
parent._colors.Add(Colors.RGB(235, 16, 45));
parent._colors.Add(Colors.RGB(235, 16, 45));
parent._colors.Add(Colors.RGB(235, 16, 45));
parent._colors.Add(Colors.RGB(235, 16, 45));
parent._colors.Add(Colors.RGB(235, 16, 45));
break;
case 5:
state = 6;
// These ten entries make colors eleven long, which is exactly what reading index 10 requires.
parent._colors.Add(Colors.RGB(15, 24, 206));
parent._colors.Add(Colors.RGB(117, 117, 227));
parent._colors.Add(Colors.RGB(78, 174, 250));
parent._colors.Add(Colors.RGB(16, 116, 254));
parent._colors.Add(Colors.RGB(1, 183, 158));
parent._colors.Add(Colors.RGB(37, 206, 15));
parent._colors.Add(Colors.RGB(255, 197, 12));
parent._colors.Add(Colors.RGB(225, 137, 37));
parent._colors.Add(Colors.RGB(255, 103, 80));
parent._colors.Add(Colors.RGB(235, 16, 45));
break;
case 6:
state = -1;
_pan0 = new PanelWrapper();
_pan1 = new PanelWrapper();
_pan2 = new PanelWrapper();
_pan3 = new PanelWrapper();
_pan4 = new PanelWrapper();
_pan5 = new PanelWrapper();
_pan6 = new PanelWrapper();
_pan7 = new PanelWrapper();
_pan8 = new PanelWrapper();
_pan9 = new PanelWrapper();
_pan10 = new PanelWrapper();
Common.LogImpl("417629230", "Start 1", 0);
// Each panel gets the Pannello event prefix, which pairs it with pannello_click and
// pannello_longclick, and a tag equal to its index in colors.
_pan0.Initialize(ba, "Pannello");
_pan0.setTag(0);
_pan1.Initialize(ba, "Pannello");
_pan1.setTag(1);
_pan2.Initialize(ba, "Pannello");
_pan2.setTag(2);
_pan3.Initialize(ba, "Pannello");
_pan3.setTag(3);
_pan4.Initialize(ba, "Pannello");
_pan4.setTag(4);
_pan5.Initialize(ba, "Pannello");
_pan5.setTag(5);
_pan6.Initialize(ba, "Pannello");
_pan6.setTag(6);
_pan7.Initialize(ba, "Pannello");
_pan7.setTag(7);
_pan8.Initialize(ba, "Pannello");
_pan8.setTag(8);
_pan9.Initialize(ba, "Pannello");
_pan9.setTag(9);
_pan10.Initialize(ba, "Pannello");
_pan10.setTag(10);
Common.LogImpl("417629263", "Start 2", 0);
// The same views are wrapped as B4XViews so the parent can call SetColorAndBorder and
// SetLayoutAnimated on them.
parent._clearpanel = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan0.getObject());
parent._panel1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan1.getObject());
parent._panel2 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan2.getObject());
parent._panel3 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan3.getObject());
parent._panel4 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan4.getObject());
parent._panel5 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan5.getObject());
parent._panel6 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan6.getObject());
parent._panel7 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan7.getObject());
parent._panel8 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan8.getObject());
parent._panel9 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan9.getObject());
parent._panel10 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pan10.getObject());
Common.LogImpl("417629275", "Start 3", 0);
Common.LogImpl("417629277", "Start 4", 0);
_dimensionex = 0;
// Example: base width 330 with colorCount 10 gives itemSize 30. With base height 30, borderWidth is
// 30 / 3 + (30 - 30) / 1.5 = 10.
_dimensionex = (int) (parent._base.getWidth()/(double)(parent._colorcount+1));
// Captured before the collapse below, so it holds the open width.
parent._fullwidth = parent._base.getWidth();
parent._itemsize = _dimensionex;
// When height is greater than itemSize, the second term subtracts: itemSize 30 with height 60
// gives 10 - 20 = -10.
parent._borderwidth = (int) (parent._itemsize/(double)3+(parent._itemsize-parent._base.getHeight())/(double)1.5);
// selectedColor is 0 at this point, so the first swatch starts black.
parent._clearpanel.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(parent._selectedcolor))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel1.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(1))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel2.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(2))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel3.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(3))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel4.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(4))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel5.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(5))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel6.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(6))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel7.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(7))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel8.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(8))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel9.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(9))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._panel10.SetColorAndBorder((int)(BA.ObjectToNumber(parent._colors.Get(10))), parent._borderwidth, 0, Common.DipToCurrent(100));
parent._uncheckedimage = "edi_chkoff.png";
parent._checkedimage = "edi_chkon.png";
// Yields here: control returns to the caller of _designercreateview, and state 7 runs when the sub
// resumes.
Common.Sleep(ba, this, 0);
state = 7;
return;
case 7:
state = -1;
// Added with zero size; base_resize below gives each panel its place.
parent._base.AddView((View) parent._clearpanel.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel1.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel2.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel3.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel4.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel5.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel6.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel7.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel8.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel9.getObject(), 0, 0, 0, 0);
parent._base.AddView((View) parent._panel10.getObject(), 0, 0, 0, 0);
Common.LogImpl("417629324", BA.NumberToString(parent._itemsize) + " " + BA.NumberToString(parent._base.getHeight()) + " " + BA.NumberToString(Common.DipToCurrent(20)), 0);
// White background with a gray border, using the same corner radius as the swatches.
parent._base.SetColorAndBorder(Colors.White, Common.DipToCurrent(0), Colors.Gray, Common.DipToCurrent(100));
// Lays the panels out while base is still at full width, before it is narrowed, so their positions
// are based on fullWidth.
parent._base_resize(parent._base.getWidth(), parent._base.getHeight());
// starts collapsed to the selected swatch
parent._base.setWidth(parent._itemsize);
break;
default:
break;
}
}
}
}

/**
 * States 3 to 13 shrink the width, 15 to 25 widen it, and 26 ends the sub; states 12 and 24 sleep
 * and resume through 27 and 28 back to the loop tests.
 */
public static class ResumableSub_doanimation extends BA.ResumableSub {
ediselectcolor parent;
PanelWrapper _selp;
int _maxw;
int _maxh;
int _minw;
int _minh;

public ResumableSub_doanimation(ediselectcolor parent,PanelWrapper _selp,int _maxw,int _maxh,int _minw,int _minh) {
this.parent = parent;
this._selp = _selp;
this._maxw = _maxw;
this._maxh = _maxh;
this._minw = _minw;
this._minh = _minh;
}

// shrinks the panel to the minimum width when it is fully open, otherwise widens it to the maximum, 40dip per frame
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
switch (state) {
case -1:
return;
case 0:
state = 1;
break;
case 1:
state = 26;
// A width at or above maxW counts as open, so the shrink branch runs; any other width widens.
if (_selp.getWidth() >= _maxw) {
state = 3;
} else {
state = 15;
}
break;
case 3:
state = 4;
break;
case 4:
state = 13;
// Example at scale 1 with maxW 330 and minW 30: the width falls from 330 to 290, 250 and so on
// down to 10, and the loop ends because 10 is not above 30.
if (_selp.getWidth() > _minw) {
state = 6;
}
break;
case 6:
state = 7;
break;
case 7:
// catchState 11 sends any exception thrown by setWidth to state 11, which snaps the width to minW
// and logs the exception.
catchState = 11;
state = 9;
break;
case 9:
state = 12;
catchState = 11;
_selp.setWidth(_selp.getWidth() - Common.DipToCurrent(40));
break;
case 11:
state = 12;
catchState = 0;
_selp.setWidth(_minw);
Common.LogImpl("418219015", BA.ObjectToString(Common.LastException(ba)), 0);
break;
case 12:
state = 4;
catchState = 0;
// Sleep(0) returns control to the message loop; execution resumes at state 27, which goes back to
// the test in state 4.
Common.Sleep(ba, this, 0);
state = 27;
return;
case 13:
state = 26;
// Snaps to minW because the 40dip steps can overshoot; in the example, 10 becomes 30.
_selp.setWidth(_minw);
break;
case 15:
state = 16;
break;
case 16:
state = 25;
// Widening mirrors the shrink loop: 30 grows to 70, 110 and so on up to 350, which state 25 then
// sets back to maxW, 330.
if (_selp.getWidth() < _maxw) {
state = 18;
}
break;
case 18:
state = 19;
break;
case 19:
catchState = 23;
state = 21;
break;
case 21:
state = 24;
catchState = 23;
_selp.setWidth(_selp.getWidth() + Common.DipToCurrent(40));
break;
case 23:
state = 24;
catchState = 0;
// On failure the width jumps straight to maxW and the exception is logged.
_selp.setWidth(_maxw);
Common.LogImpl("418219026", BA.ObjectToString(Common.LastException(ba)), 0);
break;
case 24:
state = 16;
catchState = 0;
Common.Sleep(ba, this, 0);
state = 28;
return;
case 25:
state = 26;
_selp.setWidth(_maxw);
break;
case 26:
state = -1;
break;
case 27:
state = 4;
break;
case 28:
state = 16;
break;
default:
break;
}
} catch (Exception e) {
// catchState 0 means no guarded step was running, so the exception propagates; otherwise it is
// recorded as the last exception and control goes to the handler state.
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
}
