package app.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.DensityUtils;

/** Spacing of the emoji picker's grid: 2 dp around every item. */
public final class ListItemHolder extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = DensityUtils.dpToPx(parent.getContext(), 2.0f);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
