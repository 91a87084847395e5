/*
 * Scales the layout's views and pins the main panel to the top-left corner at full screen size. It
 * right-aligns the close button in a full-width bar and fits the list inside the panel with small
 * margins.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_imgcombo1{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// scaleAll uses the last rate set, which is 0.8.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  			props.get("panelricerca").vw.setTop((int)((0d)));
			props.get("panelricerca").vw.setLeft((int)((0d)));
			props.get("panelricerca").vw.setWidth((int)((100d * width / 100d)));
			props.get("panelricerca").vw.setHeight((int)((100d * height / 100d)));
		props.get("panchiudi").vw.setWidth((int)((100d * width / 100d)));
			props.get("cmdchiudi").vw.setLeft((int)((100d * width / 100d - (props.get("cmdchiudi").vw.getWidth()))));
			props.get("clvricerca").vw.setLeft((int)((2d * scale)));
			// A left of 2·scale and a width reduced by 4·scale give equal side margins: a panel
			// 720 wide at scale 2 gives left 4 and width 712.
			props.get("clvricerca").vw.setWidth((int)((props.get("panelricerca").vw.getWidth() - ((4d * scale)))));
			props.get("clvricerca").vw.setHeight((int)((props.get("panelricerca").vw.getHeight() - (props.get("clvricerca").vw.getTop()) - ((4d * scale)))));
	}
}
