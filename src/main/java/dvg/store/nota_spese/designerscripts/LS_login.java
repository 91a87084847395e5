/*
 * Lays out the login screen. The scale rate is set, all views are scaled, and then fondo is
 * stretched to cover the whole screen. splash copies fondo's size, pannellologin is centred
 * horizontally, the setup icon goes near the bottom-right corner, and the logo is centred in
 * splash. The splash and logo steps read sizes set earlier, so they must follow the fondo lines.
 */
package dvg.store.nota_spese.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.Map;

public  class LS_login{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootWrapper, anywheresoftware.b4a.keywords.LayoutValues previousValues, Map _extra,Map<String, ViewWrapperAndAnchor> _rows,int Width, int Height, float Scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 // This second call replaces the 0.3 rate before scaleAll runs, so views are scaled with 0.7.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.7);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_rows);
_rows.get("fondo").vw.setTop(0);
_rows.get("fondo").vw.setLeft(0);
_rows.get("fondo").vw.setHeight((int) (((double) (Height)*(1/(double)1))));
_rows.get("fondo").vw.setWidth((int) (((double) (Width)*(1/(double)1))));
_rows.get("splash").vw.setTop(0);
_rows.get("splash").vw.setLeft(0);
// Centres the login panel horizontally. For example, a fondo of 400 and a panel of 300 give 200 -
// 150 = 50.
_rows.get("pannellologin").vw.setLeft((int) (_rows.get("fondo").vw.getWidth()*(1/(double)2)-_rows.get("pannellologin").vw.getWidth()*(1/(double)2)));
// This must follow the fondo height and width steps, because splash copies those values.
_rows.get("splash").vw.setHeight(_rows.get("fondo").vw.getHeight());
_rows.get("splash").vw.setWidth(_rows.get("fondo").vw.getWidth());
// The icon's width is used for both offsets. Height 800 and icon width 40 give a top of 800 - 60 =
// 740.
_rows.get("icosetup").vw.setTop((int) (((double) (Height)*(1/(double)1))-_rows.get("icosetup").vw.getWidth()*(1.5)));
_rows.get("icosetup").vw.setLeft((int) (((double) (Width)*(1/(double)1))-_rows.get("icosetup").vw.getWidth()*(1.5)));
// The integer halving of the logo width truncates odd sizes. A splash of 400 and a logo of 101
// give 200 - 50 = 150.
_rows.get("imagelogo").vw.setLeft((int) (_rows.get("splash").vw.getWidth()*(1/(double)2)-_rows.get("imagelogo").vw.getWidth()/2));
_rows.get("imagelogo").vw.setTop((int) (_rows.get("splash").vw.getHeight()*(1/(double)2)-_rows.get("imagelogo").vw.getHeight()/2));
}
}
