/*
 * A Spannable.Factory whose newSpannable wraps any CharSequence in a new SpannableString.
 */
package app.emoji.view;

import android.text.Spannable;
import android.text.SpannableString;

public final class SpannableFactory extends Spannable.Factory {
    @Override
    public final Spannable newSpannable(CharSequence charSequence) {
        Spannable spannableString = new SpannableString(charSequence);
        return spannableString;
    }
}
