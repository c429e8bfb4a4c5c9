package util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class TextStyleUtil {
    private TextStyleUtil() {
    }

    /**
     * Shows tips with the first occurrence of bold in bold and in the given colour.
     */
    public static void apply(TextView view, String tips, String bold, String color) {
        SpannableString text = new SpannableString(tips);
        int start = bold == null || bold.isEmpty() ? -1 : tips.indexOf(bold);
        if (start >= 0) {
            int end = start + bold.length();
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
