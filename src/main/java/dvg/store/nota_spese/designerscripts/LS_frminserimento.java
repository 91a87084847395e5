/*
 * Scales the layout's views, stretches the background, header and row panels to full width and
 * pins the bottom panel to the screen bottom. It then places buttons and labels from the right
 * edge or the centre. One label is placed from a button's left, which must be set first.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_frminserimento{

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
			// This depends on the button's left set on the line above.
			props.get("labsuccessivo").vw.setLeft((int)((props.get("btnpiuf").vw.getLeft() - (props.get("labsuccessivo").vw.getWidth()))));
			props.get("panfondo").vw.setTop((int)((100d * height / 100d - (props.get("panfondo").vw.getHeight()))));
			props.get("btnchiudi").vw.setLeft((int)((100d * width / 100d - (props.get("imageview1").vw.getLeft()) - (props.get("btnchiudi").vw.getWidth()))));
			// Centres the panel horizontally: a width of 720 and a panel width of 300 give left
			// 360 − 150 = 210.
			props.get("panguasto").vw.setLeft((int)((50d * width / 100d - (props.get("panguasto").vw.getWidth() / 2))));
	}
}
