/*
 * Scales every view of a user row by rate 0.3 and makes no further layout changes. Width, Height
 * and Scale go unused, so the views keep their designed relative positions.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_rigautenti{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// This follows the setScaleRate call so that the views are scaled with the 0.3 rate.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
}
}
