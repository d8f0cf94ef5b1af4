package emoji;

import androidx.recyclerview.widget.z0_2;

/**
 * Keeps the object passed at construction in item, which is never reassigned.
 */
public final class ItemHolder extends z0_2 {
    public final Object item;

    public ItemHolder(Object item) {
        super();
        this.item = item;
    }
}
