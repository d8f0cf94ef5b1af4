package app.conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import key.ViewHolder;

/**
 * A tap on a row of the home quick menu (kind 0): hands the row's entry, its holder and its
 * position to the adapter's host, which starts the matching screen.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ViewHolder holder;
    public final JumpMenuAdapter adapter;
    public final JumpItem item;
    public final int kind;

    public ItemClickListener(ViewHolder holder, JumpMenuAdapter adapter, JumpItem item, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.host.onItemClick(item, holder, position);
        }
    }
}
