/*
 * Scales all views, then makes sfondoapp fill the screen. pandati is sized inside sfondoapp, inset
 * horizontally by its own left margin on both sides and extended down to leave a 90 Scale-unit
 * strip at the bottom.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_principale{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
_rows.get("sfondoapp").vw.setWidth((int) (((double) (Width)*(1/(double)1))));
_rows.get("sfondoapp").vw.setHeight((int) (((double) (Height)*(1/(double)1))));
// This reads the sfondoapp width set just above, so the order of these steps matters.
_rows.get("pandati").vw.setWidth((int) (_rows.get("sfondoapp").vw.getWidth()-((double) (_rows.get("pandati").vw.getLeft())*(1/(double)1)*2)));
// Height 800, Scale 2 and top 20 give 800 - 180 - 20 = 600, leaving a 180 px strip below pandati.
_rows.get("pandati").vw.setHeight((int) (_rows.get("sfondoapp").vw.getHeight()-((double) (Scale)*(90))-(_rows.get("pandati").vw.getTop())));
}
}
