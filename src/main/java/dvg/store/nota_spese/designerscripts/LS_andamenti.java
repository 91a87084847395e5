/*
 * Scales every view of the layout, stretches the background and header panels to the full screen
 * width, and sizes the list to fill the rest of the screen.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_andamenti{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("pansfondo").vw.setWidth((int)((100d * width / 100d)));
			props.get("pansfondo").vw.setHeight((int)((100d * height / 100d)));
		props.get("pantestata").vw.setWidth((int)((100d * width / 100d)));
			// The list keeps its left margin on both sides, so a width of 720 with left 10 gives
			// 700.
			props.get("clvandamenti").vw.setWidth((int)((100d * width / 100d - (props.get("clvandamenti").vw.getLeft()) * 2)));
			props.get("clvandamenti").vw.setHeight((int)((100d * height / 100d - (props.get("clvandamenti").vw.getTop()) - ((scale*5d)))));
	}
}
