/*
 * Keeps the category icon of a trend row at the right edge, 10 Scale units in from the row's
 * Width. scaleAll is not called, so the other views keep their designer positions.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_rigaandamenti{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// For example, Width 400, Scale 2 and an icon width of 40 give 400 - 20 - 40 = 340.
_rows.get("iconacat").vw.setLeft((int) (((double) (Width)*(1/(double)1))-(double) (Scale)*(10)-_rows.get("iconacat").vw.getWidth()));
}
}
