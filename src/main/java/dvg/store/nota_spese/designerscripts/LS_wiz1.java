/*
 * Stretches the main panel to the full Width and Height, then widens four labels and one panel so
 * that each keeps equal margins on its left and right.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_wiz1{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues , java.util.Map DefaultTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
// Scaling comes first so the left offsets read below are the scaled ones.
LayoutBuilder.scaleAll(views);
views.get("panw1").vw.setWidth((int) (Width*1));
views.get("panw1").vw.setHeight((int) (Height*1));
// Subtracting twice the left offset mirrors it on the right, so with Width 400 and left 20 the
// width becomes 360.
views.get("label2").vw.setWidth((int) (Width*1 - ((views.get("label2")).vw.getLeft())*2));
views.get("label1").vw.setWidth((int) (Width*1 - ((views.get("label1")).vw.getLeft())*2));
views.get("label3").vw.setWidth((int) (Width*1 - ((views.get("label3")).vw.getLeft())*2));
views.get("label4").vw.setWidth((int) (Width*1 - ((views.get("label4")).vw.getLeft())*2));
views.get("pannome").vw.setWidth((int) (Width*1 - ((views.get("pannome")).vw.getLeft())*2));
// Sized inside pannome, so it depends on pannome's width being set on the line above.
views.get("txtnome").vw.setWidth((int) (views.get("pannome").vw.getWidth() - ((views.get("txtnome")).vw.getLeft())*2));
}
}
