/*
 * Scales all views and then fits a pie chart row. pnltitle is inset 3 Scale units on every side.
 * The chart fills pnltitle below its own top and is inset horizontally. The amount label sits 10
 * Scale units above the bottom. The chart's size reads pnltitle's new size, so pnltitle is set
 * first.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_rigagrafico{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
_rows.get("pnltitle").vw.setTop((int) ((double) (Scale)*(3)));
_rows.get("pnltitle").vw.setLeft((int) ((double) (Scale)*(3)));
// Subtracting 6 Scale units covers the 3-unit inset at the top and at the bottom. Height 200 and
// Scale 2 give 188.
_rows.get("pnltitle").vw.setHeight((int) (((double) (Height)*(1/(double)1))-((double) (Scale)*(6))));
_rows.get("pnltitle").vw.setWidth((int) (((double) (Width)*(1/(double)1))-((double) (Scale)*(6))));
// The chart extends from its own top to pnltitle's bottom edge, with no margin below.
_rows.get("graficotorta").vw.setHeight((int) (_rows.get("pnltitle").vw.getHeight()-(_rows.get("graficotorta").vw.getTop())));
// pnltitle 388, chart left 10 and Scale 2 give 388 - 20 - 10 = 358.
_rows.get("graficotorta").vw.setWidth((int) (_rows.get("pnltitle").vw.getWidth()-((double) (_rows.get("graficotorta").vw.getLeft())*(1/(double)1)*2)-(double) (Scale)*(5)));
// Places the label's bottom edge 10 Scale units above the row's bottom edge.
_rows.get("labimporto").vw.setTop((int) (((double) (Height)*(1/(double)1))-((double) (Scale)*(10))-_rows.get("labimporto").vw.getHeight()));
}
}
