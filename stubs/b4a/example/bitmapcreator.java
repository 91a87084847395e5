// Small replacement of the BitmapCreator library, written for this project.
package b4a.example;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/** A grid of ARGB pixels that can be filled, copied between creators and turned into a bitmap. */
public class bitmapcreator {
    public int _mwidth;
    public int _mheight;
    /** The whole grid. */
    public B4XCanvas.B4XRect _targetrect;
    private int[] pixels;

    /** One colour split into its alpha, red, green and blue parts (0 to 255). */
    public static class _argbcolor {
        public int a, r, g, b;
    }

    public void _initialize(BA ba, int width, int height) {
        _mwidth = width;
        _mheight = height;
        pixels = new int[width * height];
        _targetrect = new B4XCanvas.B4XRect();
        _targetrect.Initialize(0, 0, width, height);
    }

    /** Copies the bitmap's pixels, scaled to this creator's size. */
    public void _copypixelsfrombitmap(B4XViewWrapper.B4XBitmapWrapper bitmap) {
        if (_mwidth == 0 || _mheight == 0)
            return;
        Bitmap source = bitmap.getObject();
        if (source.getWidth() != _mwidth || source.getHeight() != _mheight)
            source = Bitmap.createScaledBitmap(source, _mwidth, _mheight, true);
        source.getPixels(pixels, 0, _mwidth, 0, 0, _mwidth, _mheight);
    }

    public void _fillrect(int color, B4XCanvas.B4XRect rect) {
        int right = Math.min(_mwidth, (int) rect.getRight()), bottom = Math.min(_mheight, (int) rect.getBottom());
        for (int y = Math.max(0, (int) rect.getTop()); y < bottom; y++)
            for (int x = Math.max(0, (int) rect.getLeft()); x < right; x++)
                pixels[y * _mwidth + x] = color;
    }

    /** Draws the source's srcRect with its top left corner at (targetX, targetY). */
    public void _drawbitmapcreator(bitmapcreator source, B4XCanvas.B4XRect srcRect, int targetX, int targetY,
            boolean skipBlending) {
        int left = (int) srcRect.getLeft(), top = (int) srcRect.getTop();
        for (int y = top; y < (int) srcRect.getBottom(); y++) {
            int ty = targetY + y - top;
            if (y < 0 || y >= source._mheight || ty < 0 || ty >= _mheight)
                continue;
            for (int x = left; x < (int) srcRect.getRight(); x++) {
                int tx = targetX + x - left;
                if (x < 0 || x >= source._mwidth || tx < 0 || tx >= _mwidth)
                    continue;
                int color = source.pixels[y * source._mwidth + x];
                int alpha = color >>> 24;
                if (skipBlending || alpha == 255)
                    pixels[ty * _mwidth + tx] = color;
                else if (alpha > 0)
                    pixels[ty * _mwidth + tx] = blend(color, pixels[ty * _mwidth + tx]);
            }
        }
    }

    /** The colour src drawn over dst. */
    private static int blend(int src, int dst) {
        int sa = src >>> 24, da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        if (outA == 0)
            return 0;
        int color = outA << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            int s = (src >> shift) & 255, d = (dst >> shift) & 255;
            color |= ((s * sa + d * da * (255 - sa) / 255) / outA) << shift;
        }
        return color;
    }

    public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, _mwidth), Math.max(1, _mheight), Bitmap.Config.ARGB_8888);
        if (_mwidth > 0 && _mheight > 0)
            bitmap.setPixels(pixels, 0, _mwidth, 0, 0, _mwidth, _mheight);
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bitmap);
    }

    /**
     * This stub only fills color and returns nothing, unlike the BitmapCreator library, whose
     * GetARGB also returns the color object it filled.
     */
    public void _getargb(int x, int y, _argbcolor color) {
        int pixel = pixels[y * _mwidth + x];
        color.a = pixel >>> 24;
        color.r = (pixel >> 16) & 255;
        color.g = (pixel >> 8) & 255;
        color.b = pixel & 255;
    }

    public void _setargb(int x, int y, _argbcolor color) {
        pixels[y * _mwidth + x] = (color.a & 255) << 24 | (color.r & 255) << 16 | (color.g & 255) << 8 | (color.b & 255);
    }
}
