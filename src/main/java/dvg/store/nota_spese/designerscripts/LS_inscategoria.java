/*
 * Fits a category form to the screen width without calling scaleAll. panfondo takes the full
 * Width. panel1, panel2, panel8 and pancolore are each inset on both sides by panel1's left
 * margin. txtdescrizione is inset within panel1 by its own margin, and edicolore is sized and
 * centred in pancolore. Later lines read widths written by earlier ones.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_inscategoria{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_rows.get("panfondo").vw.setWidth((int) (((double) (Width)*(1/(double)1))));
// For example, Width 400 and panel1 left 12 give 400 - 24 = 376.
_rows.get("panel1").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("panel2").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
// panel8 and pancolore reuse panel1's margin rather than their own left values.
_rows.get("panel8").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("pancolore").vw.setWidth((int) (_rows.get("panfondo").vw.getWidth()-((double) (_rows.get("panel1").vw.getLeft())*(1/(double)1)*2)));
_rows.get("txtdescrizione").vw.setWidth((int) (_rows.get("panel1").vw.getWidth()-((double) (_rows.get("txtdescrizione").vw.getLeft())*(1/(double)1)*2)));
_rows.get("edicolore").vw.setWidth((int) (_rows.get("pancolore").vw.getWidth()-((double) (_rows.get("edicolore").vw.getLeft())*(1/(double)1)*2)));
// Integer division halves edicolore's width. A left margin L therefore gives a new left of about L
// again, for example 150 - 130 = 20 for a pancolore width of 300 and a margin of 20.
_rows.get("edicolore").vw.setLeft((int) (_rows.get("pancolore").vw.getWidth()*(1/(double)2)-(_rows.get("edicolore").vw.getWidth()/2)));
}
}
