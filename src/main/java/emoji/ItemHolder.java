/*
 * An item decoration that only keeps the object it was built with and overrides none of the
 * decoration callbacks.
 */
package emoji;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ItemDecoration {
    public final Object item;

    public ItemHolder(Object item) {
        super();
        this.item = item;
    }
}
