/*
 * Draws a row of dot panels inside a transparent container and marks the current dot with a larger
 * square panel kept behind the dots. Callers run _initialize with the dot count, may call
 * _setsizes, and then call addToContainer, which places the container and works out the dot
 * positions from its size. Tapping a dot passes its index to the callback module's
 * IndicatorClicked sub. _slidetoindex moves the marker with a translate animation whose end
 * handler commits the shift. _transitiontoindex fades or scales in a new marker at the target and
 * makes it _activepanel when that animation ends.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

import flm.b4a.animationplus.AnimationPlusWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clspageindicator
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator {
  /**
   * Shared by every instance: it is filled from the class by the first instance's loadHtSubs call
   * and reused afterwards.
   */
  private static HashMap<String, Method> htSubs;
  public Object _callbackmodule = null;
  public Common common = null;
  public AnimationPlusWrapper _slideanim = null;
  public PanelWrapper _container = null;
  public PanelWrapper[] _indicators = null;
  public PanelWrapper _activepanel = null;
  public PanelWrapper _nextpanel = null;
  public int _dotsize = 0;
  public int _slotsize = 0;
  /**
   * Inset that centres a dot inside the marker square; with the default 20 and 30 dip it is 5 dip
   * on each side.
   */
  public double _dotoffset = 0.0;
  /**
   * Pixel shift of the pending slide, set before the animation starts and added to the marker's
   * left when it ends.
   */
  public int _shiftdistance = 0;

  public dateutils dateUtils = null;
  public dvg.store.nota_spese.main main = null;
  public dvg.store.nota_spese.starter starter = null;
  public dvg.store.nota_spese.principale principale = null;
  public dvg.store.nota_spese.database database = null;
  public dvg.store.nota_spese.charts charts = null;
  public dvg.store.nota_spese.dbutils dbUtils = null;
  public dvg.store.nota_spese.funz funz = null;
  public dvg.store.nota_spese.gestionecategorie gestioneCategorie = null;
  public dvg.store.nota_spese.gestionecategorieins gestioneCategorieIns = null;
  public dvg.store.nota_spese.gestioneutenteins gestioneUtenteIns = null;
  public dvg.store.nota_spese.gestioneutenti gestioneUtenti = null;
  public dvg.store.nota_spese.inserimento inserimento = null;
  
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    // Keeps the sender for Sender() and answers SubNotFound, so events are resolved through the
    // htSubs method table instead of here.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }

  @SuppressWarnings("all")
  private void innerInitialize(BA _ba) throws Exception {
    // The BA is built only once per instance, but the globals below run on every call and reset
    // the fields to their defaults.
    if (ba == null) {
      ba = new BA(_ba, this, htSubs, "dvg.store.nota_spese.clspageindicator");
      if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
      }
      
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
      this.getClass().getMethod("_class_globals", clspageindicator.class).invoke(this, new Object[] {null});
    else
      ba.raiseEvent2(null, true, "class_globals", false);
  }

 /**
  * Layout runs after the container is added because the dot spacing uses its width and height;
  * with zero indicators it fails when it reads the first dot.
  */
 public String addToContainer(PanelWrapper parentContainer,int Left,int Top,int Width,int Height) throws Exception{
parentContainer.AddView((android.view.View)(_container.getObject()),Left,Top,Width,Height);
_layoutindicators();
return "";
}
public String  _anim_animationend() throws Exception{
// the translate animation does not move the view itself, so commit the shift here
_activepanel.setLeft((int)(_activepanel.getLeft()+_shiftdistance));
return "";
}
public String  _animalpha1_animationend() throws Exception{
return "";
}
public String  _animalpha2_animationend() throws Exception{
// The old marker leaves the container only after the new one has fully appeared; later slides and
// transitions then measure from the new marker.
_activepanel.RemoveView();
_activepanel = _nextpanel;
return "";
}
public String  _class_globals() throws Exception{
_slideanim = new AnimationPlusWrapper();
_container = new PanelWrapper();
// Empty placeholder; _initialize replaces it with an array sized to the dot count.
_indicators = new PanelWrapper[0];
{
int d0 = _indicators.length;
for (int i0 = 0;i0 < d0;i0++) {
_indicators[i0] = new PanelWrapper();
}
}
;
_activepanel = new PanelWrapper();
_nextpanel = new PanelWrapper();
_dotsize = common.DipToCurrent(20);
_slotsize = common.DipToCurrent(30);
_dotoffset = (_slotsize-_dotsize)/(double)2;
_shiftdistance = 0;
_callbackmodule = new Object();
return "";
}
public String  _layoutindicators() throws Exception{
String _numberofindicators = "";
int _gap = 0;
int _i = 0;
_numberofindicators = BA.NumberToString(_indicators.length);
// free horizontal space left for each dot
_gap = (int) ((_container.getWidth()-_dotsize*(double)Double.parseDouble(_numberofindicators))/(double)Double.parseDouble(_numberofindicators));
common.LogImpl("410027011",_numberofindicators,0);
{
final int step4 = 1;
final int limit4 = (int) (Double.parseDouble(_numberofindicators)-1);
for (_i = 0 ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_container.AddView((android.view.View)(_indicators[_i].getObject()),(int) ((_dotsize+_gap)*_i+_gap/(double)2),(int) ((_container.getHeight()-_dotsize)/(double)2),_dotsize,_dotsize);
_indicators[_i].setColor(common.Colors.RGB(239,130,162));
}
};
// The marker starts over dot 0, moved up and left by _dotoffset so the dot sits centred in it
// (left 40 − 5 = 35 in the example), and is sent back so it stays behind the dots.
_container.AddView((android.view.View)(_activepanel.getObject()),(int) (_indicators[0].getLeft()-_dotoffset),(int) (_indicators[0].getTop()-_dotoffset),_slotsize,_slotsize);
_activepanel.setColor(common.Colors.RGB(185,100,80));
_activepanel.SendToBack();
return "";
}
public String  _initialize(BA _ba,Object _callback,int _numberofindicators) throws Exception{
innerInitialize(_ba);
int _i = 0;
_container.Initialize(ba,"");
_container.setColor(common.Colors.Transparent);
_indicators = new PanelWrapper[_numberofindicators];
{
int d0 = _indicators.length;
for (int i0 = 0;i0 < d0;i0++) {
_indicators[i0] = new PanelWrapper();
}
}
;
{
final int step3 = 1;
final int limit3 = (int) (_numberofindicators-1);
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_indicators[_i].Initialize(ba,"pnlIndicator");
// The tag holds the index that the click handler passes to the callback.
_indicators[_i].setTag(_i);
}
};
_activepanel.Initialize(ba,"");
_callbackmodule = _callback;
return "";
}
public String  _pnlindicator_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _dot = null;
_dot = new anywheresoftware.b4a.objects.PanelWrapper();
// All dots share the pnlIndicator event, so the clicked dot is recovered from the event sender.
_dot = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(common.Sender(ba)));
common.CallSubNew2(ba,_callbackmodule,"IndicatorClicked",_dot.getTag());
return "";
}
public String  _slidetoindex(int _index) throws Exception{
double _horizontaloffset = 0;
// Indexes past the last dot are ignored.
if (_index>_indicators.length-1) { 
if (true) return "";};
// The two half-width terms cancel, leaving the target slot's left minus the marker's current left;
// from dot 0 to dot 2 in the example this is (240 − 5) − 35 = 200.
_horizontaloffset = _indicators[_index].getLeft()-_dotoffset+_activepanel.getWidth()/(double)2-(_activepanel.getLeft()+_activepanel.getWidth()/(double)2);
_activepanel.getTop();
_activepanel.getHeight();
_shiftdistance = (int) _horizontaloffset;
// The translate animation moves only the drawing, and _anim_animationend later applies
// _shiftdistance to the real left.
_slideanim.InitializeTranslate(ba,"Anim",0f,0f,(float) (_horizontaloffset),0f);
_slideanim.setDuration(400L);
_slideanim.SetInterpolator(Bit.Or(3,6));
_slideanim.Start((android.view.View)(_activepanel.getObject()));
return "";
}
public String  _transitiontoindex(int _index,String _transition) throws Exception{
int _horizontaloffset = 0;
AnimationPlusWrapper _animalpha2 = null;
if (_index>_indicators.length-1) { 
if (true) return "";};
_horizontaloffset = (int) (_indicators[_index].getLeft()-_dotoffset+_activepanel.getWidth()/(double)2-(_activepanel.getLeft()+_activepanel.getWidth()/(double)2));
_activepanel.getTop();
_activepanel.getHeight();
_shiftdistance = _horizontaloffset;
_animalpha2 = new AnimationPlusWrapper();
_nextpanel = new PanelWrapper();
_nextpanel.Initialize(ba,"");
// The new marker sits over the target dot at slot size, behind the dots, before either animation
// starts.
_container.AddView((android.view.View)(_nextpanel.getObject()),(int) (_indicators[_index].getLeft()-_dotoffset),(int) (_indicators[_index].getTop()-_dotoffset),_slotsize,_slotsize);
_nextpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(185,100,80));
_nextpanel.SendToBack();
if (_index==_indicators.length) { 
_index = 0;};
// "Alpha" fades the old marker out and the new one in. Any other string shrinks the old marker to
// half size and grows the new one from half size, both around their centres.
if ((_transition).equals("Alpha")) { 
// Animations on the old marker reuse _slideanim under the AnimAlpha1 event, whose end handler does
// nothing, so no shift is committed.
_slideanim.InitializeAlpha(ba,"AnimAlpha1",1f,0f);
_animalpha2.InitializeAlpha(ba,"AnimAlpha2",0f,1f);
}else {
_slideanim.InitializeScaleCenter(ba,"AnimAlpha1",1f,1f,0.5f,0.5f,(android.view.View)(_activepanel.getObject()));
_animalpha2.InitializeScaleCenter(ba,"AnimAlpha2",0.5f,0.5f,1f,1f,(android.view.View)(_nextpanel.getObject()));
};
_slideanim.setDuration(400L);
_slideanim.Start((android.view.View)(_activepanel.getObject()));
_animalpha2.setDuration(400L);
_animalpha2.Start((android.view.View)(_nextpanel.getObject()));
return "";
}
public String  _setsizes(int _dotsize1,int _slotsize1) throws Exception{
_dotsize = _dotsize1;
_slotsize = _slotsize1;
// This only recomputes the values; the dots and marker that already exist are not resized, so it
// takes effect only if called before addToContainer.
_dotoffset = (_slotsize-_dotsize)/(double)2;
return "";
}
}
