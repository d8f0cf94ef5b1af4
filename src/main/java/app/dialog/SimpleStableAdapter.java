package app.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SimpleStableAdapter extends ArrayAdapter {
    public SimpleStableAdapter(ContextThemeWrapper contextThemeWrapper, int n) {
        // Starts with an empty list, and each row's text goes into android.R.id.text1 of layout n.
        super((Context)contextThemeWrapper, n, android.R.id.text1, (List) new ArrayList());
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
