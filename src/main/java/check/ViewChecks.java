package check;

import android.view.View;

/** Checks on views a screen cannot do without. */
public final class ViewChecks {
    private ViewChecks() {
    }

    /** The view itself; a missing one (null) fails at once with a NullPointerException. */
    public static View requireView(View view) {
        if (view == null) {
            throw new NullPointerException("required view is missing");
        }
        return view;
    }
}
