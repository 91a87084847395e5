// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** Draws on a mutable bitmap through android.graphics.Canvas. */
public class CanvasWrapper {
    private Canvas canvas;
    private Bitmap bitmap;

    public void Initialize2(Bitmap bitmap) {
        this.bitmap = bitmap;
        canvas = new Canvas(bitmap);
    }

    public BitmapWrapper getBitmap() {
        BitmapWrapper wrapper = new BitmapWrapper();
        wrapper.setObject(bitmap);
        return wrapper;
    }

    public void DrawColor(int color) {
        canvas.drawColor(color);
    }

    /** size is in dip-like text units: it is multiplied by the screen density. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color, Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size * BA.applicationContext.getResources().getDisplayMetrics().density);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    /** src null draws the whole bitmap. */
    public void DrawBitmap(Bitmap source, Rect src, Rect dst) {
        canvas.drawBitmap(source, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /** A bitmap, loaded from a file or from the assets (File.getDirAssets()), or created mutable. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws java.io.IOException {
            InputStream in = dir.equals(File.getDirAssets())
                    ? BA.applicationContext.getAssets().open(fileName)
                    : new java.io.FileInputStream(new java.io.File(dir, fileName));
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null)
                    throw new java.io.IOException("Not a bitmap: " + fileName);
                setObject(bitmap);
            } finally {
                in.close();
            }
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        /** A new bitmap of the given size; with keepRatio it fits inside that size. */
        public BitmapWrapper Resize(float width, float height, boolean keepRatio) {
            Bitmap bitmap = getObject();
            if (keepRatio) {
                float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
                width = bitmap.getWidth() * scale;
                height = bitmap.getHeight() * scale;
            }
            BitmapWrapper resized = new BitmapWrapper();
            resized.setObject(Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
            return resized;
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
