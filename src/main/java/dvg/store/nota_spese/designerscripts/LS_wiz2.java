/*
 * Lays out a full-size panel with two labels kept at equal side margins, an icon near the
 * bottom-left, a text label beside the icon and a horizontally centered panel.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_wiz2{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues , java.util.Map DefaultTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.8);
LayoutBuilder.scaleAll(views);
views.get("panw1").vw.setWidth((int) (Width*1));
views.get("panw1").vw.setHeight((int) (Height*1));
views.get("labinfodata").vw.setWidth((int) (Width*1 - ((views.get("labinfodata")).vw.getLeft())*2));
views.get("labbenvenuto").vw.setWidth((int) (Width*1 - ((views.get("labbenvenuto")).vw.getLeft())*2));
// Puts the icon's bottom edge 100 scaled units above the bottom of the layout.
views.get("iconainfo").vw.setTop((int) (Height*1 - 100*(double) Scale - (views.get("iconainfo")).vw.getHeight()));
views.get("iconainfo").vw.setLeft((int) (5*Scale));
views.get("labinfo1").vw.setTop((int) (views.get("iconainfo").vw.getTop()));
// Keeps a 10 scaled unit gap between this label and the right edge.
views.get("labinfo1").vw.setWidth((int) (Width*1 - (views.get("labinfo1")).vw.getLeft() - 10*(double) Scale));
// Centers on the midline: with Width 400 and a panel 100 wide, left is 150.
views.get("panel1").vw.setLeft((int) (Width*0.5 - (views.get("panel1")).vw.getWidth()/2));
}
}
