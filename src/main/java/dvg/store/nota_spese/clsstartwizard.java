/*
 * Builds a paged start-up wizard: a container panel that holds a view pager with a given number of
 * blank pages, an optional page indicator, and a bottom bar with skip and next buttons. Callers
 * run _initialize first, then _layoutwizard or _layoutfullscreen, which add the container to a
 * target panel. Pager and button events keep the next button's text and the indicator in step with
 * the current page. Finishing or skipping removes the container and asks main to run
 * VerificaPrerequisiti with 0.
 */
package dvg.store.nota_spese;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import b4a.example.dateutils;

import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsstartwizard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance; it is filled on the first innerInitialize and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance, then resets the fields through class_globals, by
     * reflection in shell mode or by a raised event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.clsstartwizard");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", clsstartwizard.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
     
    public Common __c = null;
    public PanelWrapper _pncontainer = null;
    public PanelWrapper _pnlbuttons = null;
    public AHViewPager _pager = null;
    public AHPageContainer _pagecontainer = null;
    /**
     * Sized to the page count in _initialize; each panel's tag holds its own index.
     */
    public PanelWrapper[] _pages = null;
    public ButtonWrapper _btnnext = null;
    public ButtonWrapper _btnskip = null;
    public clspageindicator _indicator = null;
    public boolean _showindicator = false;
    /**
     * "Scale" and "Alpha" pick a transition animation in _pager_pagechanged; any other value makes
     * the indicator slide.
     */
    public String _animationtype = "";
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
    public String  _class_globals() throws Exception{
_pncontainer = new PanelWrapper();
_pnlbuttons = new PanelWrapper();
_pager = new AHViewPager();
_pagecontainer = new AHPageContainer();
// Zero length here, so the loop below creates no panels until _initialize replaces the array.
_pages = new PanelWrapper[0];
{
int d0 = _pages.length;
for (int i0 = 0;i0 < d0;i0++) {
_pages[i0] = new PanelWrapper();
}
}
;
_btnnext = new ButtonWrapper();
_btnskip = new ButtonWrapper();
_indicator = new clspageindicator();
_showindicator = false;
_animationtype = "";
return "";
}
/**
 * Steps one page ahead and sets the button text for the page being reached. With 3 pages: from
 * page 0 the text becomes "Successivo"; from page 1 it becomes "Fatto" and main's UpdateSaldo is
 * queued; from page 2 the wizard finishes. GotoPage still runs after finishing.
 */
public String  _btnnext_click() throws Exception{
if (_pager.getCurrentPage()==_pagecontainer.getCount()-1) { 
_finishwizard();
 }else if(_pager.getCurrentPage()==_pagecontainer.getCount()-2) { 
_btnnext.setText(BA.ObjectToCharSequence("Fatto"));
__c.CallSubDelayed(ba,(Object)(main.getObject()),"UpdateSaldo");
 }else {
_btnnext.setText(BA.ObjectToCharSequence("Successivo"));
 };
_pager.GotoPage((int) (_pager.getCurrentPage()+1),__c.True);
return "";
}
public String  _btnskip_click() throws Exception{
_finishwizard();
return "";
}
public String  _finishwizard() throws Exception{
_pncontainer.RemoveView();
// Queued with CallSubDelayed2, so main runs it after this event returns rather than inside this
// call.
__c.CallSubDelayed2(ba,(Object)(main.getObject()),"VerificaPrerequisiti",0);
return "";
}
/**
 * Reached through callSub when the indicator reports a tap, so the pager follows the indicator.
 */
public String  _indicatorclicked(int _index) throws Exception{
_pager.GotoPage(_index,__c.True);
return "";
}
/**
 * _pagecount sets both the pages array and the indicator's dot count. The indicator and animation
 * type are stored only when _addindicator is true.
 */
public String  _initialize(BA _ba,int _pagecount,boolean _addindicator,String _animation) throws Exception{
innerInitialize(_ba);
int _i = 0;
_pncontainer.Initialize(ba,"");
_pages = new PanelWrapper[_pagecount];
{
int d0 = _pages.length;
for (int i0 = 0;i0 < d0;i0++) {
_pages[i0] = new PanelWrapper();
}
}
;
_pagecontainer.Initialize(ba);
{
final int step4 = 1;
final int limit4 = (int) (_pagecount-1);
// The step is fixed at 1, so this visits indices 0 to _pagecount-1 in order; a page count of 0
// adds no pages.
for (_i = 0 ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_pages[_i].Initialize(ba,"");
_pages[_i].setTag(_i);
_pagecontainer.AddPage((View)(_pages[_i].getObject()),"");
 }
};
// The "pager" event prefix is what routes page changes to _pager_pagechanged.
_pager.Initialize2(ba,_pagecontainer,"pager");
_showindicator = _addindicator;
if (_showindicator==__c.True) { 
_indicator._initialize(ba,clsstartwizard.this,_pagecount);
_indicator._setsizes(__c.DipToCurrent(15),__c.DipToCurrent(25));
_animationtype = _animation;
 };
return "";
}
public String  _layoutfullscreen(PanelWrapper _target) throws Exception{
// Fills the whole activity area: 100% of its width and height.
_layoutwizard(_target,__c.PerXToCurrent(100f,ba),__c.PerYToCurrent(100f,ba));
return "";
}
public String  _layoutwizard(PanelWrapper _target,int _width,int _height) throws Exception{
// Center the wizard container inside the target panel
_target.AddView((View)(_pncontainer.getObject()),(int) ((_target.getWidth()-_width)/(double)2),(int) ((_target.getHeight()-_height)/(double)2),_width,_height);
if (_showindicator==__c.False) { 
// The pager leaves the bottom 50dip free for the button bar.
_pncontainer.AddView((View)(_pager.getObject()),0,0,_width,(int) (_height-__c.DipToCurrent(50)));
_setupbuttons(_pnlbuttons);
 }else {
_pncontainer.AddView((View)(_pager.getObject()),0,0,_width,(int) (_height-__c.DipToCurrent(50)));
// The indicator strip sits directly above the button bar, in the band from height-100dip to
// height-50dip.
_indicator.addToContainer(_pncontainer,0,(int) (_height-__c.DipToCurrent(100)),_width,__c.DipToCurrent(50));
_setupbuttons(_pnlbuttons);
 };
return "";
}
/**
 * Page changes from swiping as well as from the buttons come here, so the last page always shows
 * "Fatto".
 */
public String  _pager_pagechanged(int _position) throws Exception{
if (_pager.getCurrentPage()==_pagecontainer.getCount()-1) { 
_btnnext.setText(BA.ObjectToCharSequence("Fatto"));
 }else {
_btnnext.setText(BA.ObjectToCharSequence("Successivo"));
 };
if ((_animationtype).equals("Scale")) { 
_indicator._transitiontoindex(_position,"Scale");
 }else if((_animationtype).equals("Alpha")) { 
_indicator._transitiontoindex(_position,"Alpha");
 }else {
_indicator._slidetoindex(_position);
 };
return "";
}
public String  _setupbuttons(PanelWrapper _target) throws Exception{
// Button bar along the bottom 50dip of the container
_target.Initialize(ba,"");
// The bar is placed on the container first, so the width and height read below are the ones just
// given here.
_pncontainer.AddView((View)(_target.getObject()),0,(int) (_pncontainer.getHeight()-__c.DipToCurrent(50)),_pncontainer.getWidth(),__c.DipToCurrent(50));
_btnnext.Initialize(ba,"btnNext");
_btnskip.Initialize(ba,"btnSkip");
_btnnext.setText(BA.ObjectToCharSequence("Iniziamo!"));
_btnskip.setText(BA.ObjectToCharSequence("Ignora"));
_btnnext.setColor(__c.Colors.RGB(75,168,41));
_btnskip.setColor(__c.Colors.RGB(202,12,0));
_applystatecolors((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _btnnext.getObject()),__c.Colors.RGB(75,168,41),__c.Colors.RGB(70,180,220),__c.Colors.RGB(75,168,41),__c.Colors.RGB(75,168,41));
_applystatecolors((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _btnskip.getObject()),__c.Colors.RGB(202,12,0),__c.Colors.RGB(170,10,0),__c.Colors.RGB(202,12,0),__c.Colors.RGB(202,12,0));
_btnnext.setTextColor(__c.Colors.White);
_btnskip.setTextColor(__c.Colors.White);
// Each button is half the bar minus 8dip, with 4dip margins. For a 400dip bar, skip spans 4 to
// 196dip and next spans 204 to 396dip.
_target.AddView((View)(_btnskip.getObject()),__c.DipToCurrent(4),__c.DipToCurrent(4),(int) ((_target.getWidth()-__c.DipToCurrent(16))/(double)2),(int) (_target.getHeight()-__c.DipToCurrent(8)));
_target.AddView((View)(_btnnext.getObject()),(int) ((_target.getWidth()+__c.DipToCurrent(8))/(double)2),__c.DipToCurrent(4),(int) ((_target.getWidth()-__c.DipToCurrent(16))/(double)2),(int) (_target.getHeight()-__c.DipToCurrent(8)));
return "";
}
// Builds a state list background from the given colors and applies it to the view
public String  _applystatecolors(ConcreteViewWrapper _view,Object _nor,Object _prs,Object _selc,Object _dis) throws Exception{
// States are added before the catch-all because a state list uses the first entry that matches.
// Any color argument that is not an Integer adds no entry.
StateListDrawable _states = null;
ColorDrawable _cd = null;
_states = new StateListDrawable();
_states.Initialize();
if (_dis instanceof Integer) { 
_cd = new ColorDrawable();
_cd.Initialize((int) BA.ObjectToNumber(_dis),__c.Colors.Transparent);
// The negative state attribute matches when the view is not enabled.
_states.AddState(-android.R.attr.state_enabled,_cd.getObject());
 };
if (_prs instanceof Integer) { 
_cd = new ColorDrawable();
_cd.Initialize((int) BA.ObjectToNumber(_prs),__c.Colors.Transparent);
_states.AddState(android.R.attr.state_pressed,_cd.getObject());
 };
if (_selc instanceof Integer) { 
_cd = new ColorDrawable();
_cd.Initialize((int) BA.ObjectToNumber(_selc),__c.Colors.Transparent);
_states.AddState(android.R.attr.state_focused,_cd.getObject());
 };
if (_nor instanceof Integer) { 
_cd = new ColorDrawable();
_cd.Initialize((int) BA.ObjectToNumber(_nor),__c.Colors.Transparent);
_states.AddCatchAllState(_cd.getObject());
 };
_view.setBackground(_states.getObject());
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(method, "INDICATORCLICKED")) {
return _indicatorclicked(((Number) args[0]).intValue());
}
return BA.SubDelegator.SubNotFound;
}
}
