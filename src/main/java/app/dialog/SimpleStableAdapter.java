package app.dialog;

import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class SimpleStableAdapter extends ArrayAdapter {
    public SimpleStableAdapter(ContextThemeWrapper contextThemeWrapper, int n) {
        // Starts with an empty list, and each row's text goes into android.R.id.text1 of layout n.
        super(contextThemeWrapper, n, android.R.id.text1, new ArrayList());
    }

    @Override
// android.widget.ArrayAdapter
    public final long getItemId(int n) {
        return n;
    }

    @Override
// android.widget.BaseAdapter
    public final boolean hasStableIds() {
        return true;
    }
}
