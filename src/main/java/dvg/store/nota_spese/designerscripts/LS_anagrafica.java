/*
 * Lays out one screen for the current size. After scaling every view, it stretches the panels to
 * full width, fills the height below the input panel, centres the list in it and places two
 * buttons from the right edge. Later lines read sizes set by earlier ones, so their order matters.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_anagrafica{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// scaleAll uses the last rate set, which is 0.8.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("panattiva").vw.setWidth((int)((100d * width / 100d)));
			props.get("panattiva").vw.setHeight((int)((100d * height / 100d)));
		props.get("paninput").vw.setWidth((int)((100d * width / 100d)));
			props.get("paninput").vw.setHeight((int)((100d * height / 100d - (props.get("paninput").vw.getTop()))));
		props.get("panalto").vw.setWidth((int)((100d * width / 100d)));
			props.get("clvlista").vw.setWidth((int)((props.get("paninput").vw.getWidth() - (props.get("clvlista").vw.getLeft()) * 2)));
			props.get("clvlista").vw.setHeight((int)((props.get("paninput").vw.getHeight() - (props.get("clvlista").vw.getTop()) - ((scale*10d)))));
			// This uses the width set above: a panel 720 wide with the list's left at 10 gives
			// width 700 and left 360 − 350 = 10.
			props.get("clvlista").vw.setLeft((int)(((props.get("paninput").vw.getWidth()) / 2d - (props.get("clvlista").vw.getWidth()) / 2)));
			props.get("btnsalvatabelle").vw.setLeft((int)((100d * width / 100d - (props.get("btnsalvatabelle").vw.getWidth()) * 1.5)));
			props.get("btncancellatabelle").vw.setLeft((int)((props.get("btnsalvatabelle").vw.getLeft() - (props.get("btncancellatabelle").vw.getWidth()) * 1.1)));
	}
}
