// Small replacement of the B4A XUI library, written for this project.
package anywheresoftware.b4a.objects;

/** Holds B4XRect, the rectangle type of the cross-platform canvas. */
public class B4XCanvas {

    /** A rectangle with float edges. */
    public static class B4XRect {
        /**
         * B4A's B4XRect also offers Width, Height, CenterX and CenterY, but this stub keeps only
         * the four edges.
         */
        private float left, top, right, bottom;

        public void Initialize(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }
}
