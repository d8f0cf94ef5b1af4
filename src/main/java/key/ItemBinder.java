package key;

/**
 * Builds a KeyAdapter's rows: the layout each row inflates and how an item is shown in it
 * (app/conversation/HomeSelectionBinder has this shape).
 */
public interface ItemBinder {
    int getLayoutId();

    void bindItem(Object data, ViewHolder holder, int position);
}
