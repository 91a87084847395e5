/*
 * Stretches an input form to the screen width without calling scaleAll, so only the views set
 * below change. panfondo takes the full Width. Every full-width panel is then inset by panel1's
 * left margin on both sides, and the text fields are inset inside panel1 by txtnome's own left
 * margin. panel5 and panel6 share half the width, with panel6 right-aligned to panel4. edicolore
 * is sized and then centred inside pancolore. Each step reads widths set by earlier steps, so the
 * order of the lines matters.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_insanagrafica{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_rows.get("panfondo").vw.setWidth((int) (((double) (Width)*(1/(double)1))));
// The (1/(double)1) factors multiply by one and do not change the value. With panfondo 400 and
// panel1 left 10, the width is 380.
_rows.get("panel1").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
// This line and the ones after it use panel1's left margin, not each panel's own, so every panel
// gets the same width whatever its own left is.
_rows.get("panel2").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel3").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel4").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel7").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel8").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("pancolore").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
// Half of panfondo minus twice panel5's left margin. For example, 400 / 2 - 2 * 10 = 180.
_rows.get("panel5").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()*(1/(double)2)-((double) (_rows.get("panel5").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel6").vw.setWidth(_rows.get("panel5").vw.getWidth());
// Aligns panel6's right edge with panel4's right edge. This relies on the panel4 width set above.
_rows.get("panel6").vw.setLeft((int) (_rows.get("panel4").vw.getLeft()+_rows.get("panel4").vw.getWidth()-_rows.get("panel6").vw.getWidth()));
// Depends on the panel1 width computed earlier. The fields below copy this result, so it must run
// first.
_rows.get("txtnome").vw.setWidth((int) (_rows.get("panel1").vw.getWidth()-((double) (_rows.get("txtnome").vw.getLeft())*(1/(double)1)*2)));
_rows.get("txtcodicefiscale").vw.setWidth(_rows.get("txtnome").vw.getWidth());
_rows.get("txtindirizzo").vw.setWidth(_rows.get("txtnome").vw.getWidth());
_rows.get("txtcitta").vw.setWidth(_rows.get("txtnome").vw.getWidth());
_rows.get("txtcellulare").vw.setWidth(_rows.get("txtnome").vw.getWidth());
_rows.get("txtmail").vw.setWidth(_rows.get("txtnome").vw.getWidth());
_rows.get("edicolore").vw.setWidth((int) (_rows.get("pancolore").vw.getWidth()-((double) (_rows.get("edicolore").vw.getLeft())*(1/(double)1)*2)));
// Centres edicolore in pancolore using integer halves. For example, with pancolore 380 and left
// 20, the width is 340 and the new left is 190 - 170 = 20.
_rows.get("edicolore").vw.setLeft((int) (_rows.get("pancolore").vw.getWidth()*(1/(double)2)-(_rows.get("edicolore").vw.getWidth()/2)));
}
}
