package key;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A list item's holder that looks its child views up by id once and keeps them. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder for a new row inflated from layoutId into (not attached to) parent. */
    public ViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** The child with this id, or null. */
    public final View getView(int id) {
        return findView(View.class, id);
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
