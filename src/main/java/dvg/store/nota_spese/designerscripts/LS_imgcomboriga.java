/*
 * Positions and sizes the views of a combo row from the row's Width and Scale, after
 * LayoutBuilder.scaleAll has resized every view in _rows. The selected image is pinned to the
 * right edge with the same margin the combo icon has on the left. The label's width leaves room
 * for two icon margins and two icon widths. The separator then copies the label's width, so its
 * step must follow the label's.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_imgcomboriga{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
// Mirrors iconacombo's left margin on the right side. For example, Width 400, image width 40 and
// icon left 10 give 400 - 40 - 10 = 350.
_rows.get("imgselezionato").vw.setLeft((int) (((double) (Width)*(1/(double)1))-_rows.get("imgselezionato").vw.getWidth()-((double) (_rows.get("iconacombo").vw.getLeft())*(1/(double)1))));
// For example, with Width 400, icon left 10 and icon width 40, the width is 400 - 20 - 80 = 300.
_rows.get("labcombo").vw.setWidth((int) (((double) (Width)*(1/(double)1))-(((double) (_rows.get("iconacombo").vw.getLeft())*(1/(double)1))*2)-(((double) (_rows.get("iconacombo").vw.getWidth())*(1/(double)1))*2)));
_rows.get("panseparatore").vw.setWidth(_rows.get("labcombo").vw.getWidth());
// The separator is one Scale unit thick. The cast truncates, so Scale 1.5 gives 1 px.
_rows.get("panseparatore").vw.setHeight((int) (((double) (Scale)*(1/(double)1))));
}
}
