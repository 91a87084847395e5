/*
 * Scales the layout's views and stretches the background and header to full width. It then fills
 * the screen below the list's top, anchors one button near the bottom and one near the right edge.
 */
package dvg.store.nota_spese.designerscripts;

public class LS_elencocategorie{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues newSize,
    java.util.Map designerproperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale
)
throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);


			  		props.get("pansfondo").vw.setWidth((int)((100d * width / 100d)));
			props.get("pansfondo").vw.setHeight((int)((100d * height / 100d)));
		props.get("pantestata").vw.setWidth((int)((100d * width / 100d)));
			props.get("clvelenco").vw.setWidth((int)((100d * width / 100d - (props.get("clvelenco").vw.getLeft()) * 2)));
			props.get("clvelenco").vw.setHeight((int)((100d * height / 100d - (props.get("clvelenco").vw.getTop()) - ((5d * scale)))));
			// With height 1000, scale 2 and a button height of 100, the top is 1000 − 20 − 100 =
			// 880.
			props.get("aggiungi").vw.setTop((int)((100d * height / 100d - ((10d * scale)) - (props.get("aggiungi").vw.getHeight()))));
			// The image's left offset is reused as the close button's right margin.
			props.get("btnchiudi").vw.setLeft((int)((100d * width / 100d - (props.get("imageview1").vw.getLeft()) - (props.get("btnchiudi").vw.getWidth()))));
	}
}
