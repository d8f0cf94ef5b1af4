package key;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the caller's own list object (callers add to it and then notify). The
 * listener is asked which item is selected (that row's view is marked selected) and, when it is
 * also an ItemClickListener, told of taps. Rows come from the binder when one is set; without
 * one each row is a centred text of its item.
 */
public class KeyAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final List items;
    public ItemClickable listener;
    public ItemBinder binder;

    /** flags is the callers' (decompiled) default-arguments mask; nothing reads it. */
    public KeyAdapter(List items, ItemClickable listener, int flags) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (binder != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        } else {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = text;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (binder != null) {
            binder.bindItem(item, holder, position);
        } else {
            ((TextView) holder.itemView).setText(String.valueOf(item));
        }
        Integer selected = listener != null ? listener.selectedPosition(items) : null;
        holder.itemView.setSelected(selected != null && selected == position);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener instanceof ItemClickListener) {
                ((ItemClickListener) listener).onItemClick(items.get(at), holder, at);
            }
        });
    }
}
