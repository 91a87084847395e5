/*
 * Scales all views, then stretches pangrafico over the bar chart row. It keeps its current left
 * and top as equal margins on opposite sides.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_rigagraficobarre{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
// Width 400 and left 10 give 380, so the right margin equals the left margin.
_rows.get("pangrafico").vw.setWidth((int) (((double) (Width)*(1/(double)1))-((double) (_rows.get("pangrafico").vw.getLeft())*(1/(double)1)*2)));
// Height 200 and top 10 give 180, so the bottom margin equals the top margin.
_rows.get("pangrafico").vw.setHeight((int) (((double) (Height)*(1/(double)1))-((double) (_rows.get("pangrafico").vw.getTop())*(1/(double)1)*2)));
}
}
