/*
 * Fits the views of one layout to the given Width and Height after uniform scaling: two
 * backgrounds and panels take the full size, a column of three labels is cut into equal thirds and
 * stacked, and two text labels stretch from their left edge to the right border.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_vocedicronologia{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues layoutValues , java.util.Map DefaultTags, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Scaling runs before any sizes are read, so every getLeft, getWidth and getHeight below returns
// the scaled value.
LayoutBuilder.scaleAll(views);
views.get("pansfondo1").vw.setWidth((int) (Width*1));
views.get("pansfondo1").vw.setHeight((int) (Height*1));
views.get("panel2").vw.setHeight((int) (Height*1));
views.get("labanno").vw.setTop((int) ((Height*1) - views.get("labanno").vw.getHeight()));
views.get("panel1").vw.setHeight((int) (Height*1));
views.get("labdescr1").vw.setWidth((int) (Width*1 - views.get("labdescr1").vw.getLeft()));
views.get("labdescr2").vw.setWidth((int) (Width*1 - views.get("labdescr2").vw.getLeft()));
// Reads the width set just above, so the two lines must keep this order; the separator ends 5
// scaled units short of labdescr1.
views.get("pansep").vw.setWidth((int) (views.get("labdescr1").vw.getWidth() - 5*(double) Scale));
views.get("cmdmodifica").vw.setLeft((int) ((Width*1) - views.get("cmdmodifica").vw.getWidth()));
views.get("labgiorno").vw.setHeight((int) (Height*1/3));
views.get("labmese").vw.setHeight((int) (Height*1/3));
views.get("labanno").vw.setHeight((int) (Height*1/3));
// Each label starts where the one above ends, so with Height 90 the tops are t, t+30 and t+60;
// labmese must be placed before labanno reads it.
views.get("labmese").vw.setTop((int) (views.get("labgiorno").vw.getTop() + views.get("labgiorno").vw.getHeight()));
views.get("labanno").vw.setTop((int) (views.get("labmese").vw.getTop() + views.get("labmese").vw.getHeight()));
views.get("labdescr2").vw.setTop((int) ((Height*1) - views.get("labdescr2").vw.getHeight()));
views.get("pansep").vw.setTop(views.get("labdescr2").vw.getTop());
// labdescr2 sits at the bottom, and labdescr1 fills the height above it.
views.get("labdescr1").vw.setHeight((int) ((Height*1) - views.get("labdescr2").vw.getHeight()));
}
}
