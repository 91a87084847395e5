// Small replacement of the RichString library, written for this project.
package anywheresoftware.b4a.agraham.richstring;

/** Holder of RichString. */
public class RichStringBuilder {
    /**
     * Text with styles: each style method takes a marker; the text between two markers
     * gets the style and the markers are removed.
     */
    public static class RichString {
        private android.text.SpannableStringBuilder text;

        public void Initialize(CharSequence text) {
            this.text = new android.text.SpannableStringBuilder(text);
        }

        private void apply(String marker, Object spanMaker) {
            if (marker.length() == 0)
                return;
            while (true) {
                int start = text.toString().indexOf(marker);
                if (start < 0)
                    return;
                text.delete(start, start + marker.length());
                int end = text.toString().indexOf(marker, start);
                if (end < 0)
                    return;
                text.delete(end, end + marker.length());
                Object span = spanMaker instanceof android.text.style.CharacterStyle
                        ? android.text.style.CharacterStyle.wrap((android.text.style.CharacterStyle) spanMaker)
                        : spanMaker;
                text.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        public void RelativeSize2(float proportion, String marker) {
            apply(marker, new android.text.style.RelativeSizeSpan(proportion));
        }

        public void Style2(int style, String marker) {
            apply(marker, new android.text.style.StyleSpan(style));
        }

        public void Color2(int color, String marker) {
            apply(marker, new android.text.style.ForegroundColorSpan(color));
        }

        public CharSequence getObject() {
            return text;
        }
    }
}
