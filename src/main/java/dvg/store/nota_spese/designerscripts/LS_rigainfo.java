/*
 * Scales all views of an info row. labver is right-aligned 2 Scale units from the edge. pansep is
 * placed as a bottom line whose width matches its left margin on both sides.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_rigainfo{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
// Width 400, Scale 2 and label width 80 give 400 - 4 - 80 = 316.
_rows.get("labver").vw.setLeft((int) (((double) (Width)*(1/(double)1))-((double) (Scale)*(2))-_rows.get("labver").vw.getWidth()));
// Puts pansep's bottom edge flush with the row's bottom edge.
_rows.get("pansep").vw.setTop((int) (((double) (Height)*(1/(double)1))-_rows.get("pansep").vw.getHeight()));
// Width 400 and pansep left 8 give a width of 384.
_rows.get("pansep").vw.setWidth((int) (((double) (Width)*(1/(double)1))-((double) (_rows.get("pansep").vw.getLeft())*(1/(double)1)*2)));
}
}
