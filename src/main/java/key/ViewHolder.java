package key;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list item's holder that looks its child views up by id once and keeps them. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** The child with this id as type, or null when the item has none (or one of another type). */
    public final <T extends View> T findView(Class<T> type, int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view == null) {
                return null;
            }
            views.put(id, view);
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
