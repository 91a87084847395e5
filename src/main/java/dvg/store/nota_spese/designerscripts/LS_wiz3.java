/*
 * Stretches the main panel to the full Width and Height and centers one view horizontally.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_wiz3{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues , java.util.Map DefaultTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
LayoutBuilder.scaleAll(views);
views.get("panw1").vw.setWidth((int) (Width*1));
views.get("panw1").vw.setHeight((int) (Height*1));
// Half the Width minus half the view's scaled width, e.g. 400 and 120 give left 140.
views.get("iniziospese").vw.setLeft((int) (Width*0.5 - (views.get("iniziospese")).vw.getWidth()/2));
}
}
