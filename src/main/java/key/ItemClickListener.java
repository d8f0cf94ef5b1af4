package key;

/** Told when an item of a list screen (a key of the input keyboard) is tapped. */
public interface ItemClickListener {
    void onItemClick(Object data, ViewHolder holder, int position);
}
