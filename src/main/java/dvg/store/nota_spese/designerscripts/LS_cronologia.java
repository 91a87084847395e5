/*
 * Scales the layout's views, makes the panel fill the screen and gives the list exactly the
 * panel's size.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_cronologia{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("pancrono").vw.setWidth((int)((100d * width / 100d)));
			props.get("pancrono").vw.setHeight((int)((100d * height / 100d)));
		// These lines read the panel size set just above, so they must stay after it.
		props.get("clvcronologia").vw.setWidth((int)((props.get("pancrono").vw.getWidth())));
			props.get("clvcronologia").vw.setHeight((int)((props.get("pancrono").vw.getHeight())));
	}
}
