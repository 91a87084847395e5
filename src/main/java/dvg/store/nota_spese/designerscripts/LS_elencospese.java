/*
 * Scales the layout's views, stretches the panels to full width and pins the bottom panel to the
 * screen bottom. It fits the list between its own top and that panel, then lines up buttons and
 * labels from the right edge.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_elencospese{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("pansfondo").vw.setWidth((int)((100d * width / 100d)));
			props.get("pansfondo").vw.setHeight((int)((100d * height / 100d)));
		props.get("pantestata").vw.setWidth((int)((100d * width / 100d)));
			props.get("panfondo").vw.setWidth((int)((100d * width / 100d)));
			props.get("panriga").vw.setWidth((int)((100d * width / 100d)));
			props.get("btnpiuf").vw.setLeft((int)((100d * width / 100d - (props.get("btnpiuf").vw.getWidth()))));
			// This needs the button's left from the line above, and places the label just to its
			// left.
			props.get("labsuccessivo").vw.setLeft((int)((props.get("btnpiuf").vw.getLeft() - (props.get("labsuccessivo").vw.getWidth()))));
			props.get("panfondo").vw.setTop((int)((100d * height / 100d - (props.get("panfondo").vw.getHeight()))));
			props.get("clvelencospese").vw.setWidth((int)((100d * width / 100d - (props.get("clvelencospese").vw.getLeft()) * 2)));
			// The list ends 5·scale above the bottom panel: height 1000, top 100, panel 150 and
			// scale 2 give 740.
			props.get("clvelencospese").vw.setHeight((int)((100d * height / 100d - (props.get("clvelencospese").vw.getTop()) - (props.get("panfondo").vw.getHeight()) - ((5d * scale)))));
			props.get("labsaldo1").vw.setLeft((int)((100d * width / 100d - ((5d * scale)) - (props.get("labsaldo1").vw.getWidth()))));
			props.get("labsaldo2").vw.setLeft((int)((100d * width / 100d - ((5d * scale)) - (props.get("labsaldo2").vw.getWidth()))));
	}
}
