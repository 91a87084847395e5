/*
 * Scales the layout's views, makes the background fill the screen, gives the calendar the full
 * width and 96% of the height, and pins two labels to the bottom edge.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_calendario{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("panfondoc").vw.setWidth((int)((100d * width / 100d)));
			props.get("panfondoc").vw.setHeight((int)((100d * height / 100d)));
		props.get("edicalendarioeventi").vw.setWidth((int)((100d * width / 100d)));
			// With a height of 1000, the calendar is 960 high.
			props.get("edicalendarioeventi").vw.setHeight((int)((96d / 100d * height)));
			// The top is the screen height less the label's own height, so the label's bottom
			// touches the screen edge.
			props.get("labvaloresaldo").vw.setTop((int)((100d * height / 100d - (props.get("labvaloresaldo").vw.getHeight()))));
			props.get("labsaldo").vw.setTop((int)((100d * height / 100d - (props.get("labsaldo").vw.getHeight()))));
	}
}
