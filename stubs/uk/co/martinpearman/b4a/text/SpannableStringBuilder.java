// Small replacement of the SpannableStringBuilder library, written for this project.
package uk.co.martinpearman.b4a.text;

public class SpannableStringBuilder {
    private android.text.SpannableStringBuilder builder;

    public void Initialize(CharSequence text) {
        builder = new android.text.SpannableStringBuilder(text);
    }
}
