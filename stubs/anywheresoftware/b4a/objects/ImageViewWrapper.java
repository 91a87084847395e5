// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

/** An image view; the bitmap fills the view unless the gravity says otherwise. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return image;
    }

    public Bitmap getBitmap() {
        Drawable d = getObject().getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public void setBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }

    /** FILL stretches the bitmap, CENTER centres it unscaled, other values keep its ratio. */
    public void setGravity(int gravity) {
        if (gravity == Gravity.FILL)
            getObject().setScaleType(ImageView.ScaleType.FIT_XY);
        else if (gravity == Gravity.CENTER)
            getObject().setScaleType(ImageView.ScaleType.CENTER);
        else
            getObject().setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
