package contactlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.AlitaEntityUtilsKt;
import app.ui.actions.ViewClickListener;

import com.bumptech.glide.Glide;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechatkids.R;

import java.util.List;

/**
 * Rows of the older version's contact list: a title row, then (when there are any) a header row
 * for the group chats (starredContacts) that opens and closes their rows, then the contacts. With
 * no group chats there is one header row above the contacts, otherwise two; ContactListActivity
 * counts positions the same way.
 */
public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_STARRED_HEADER = 1;
    public static final int TYPE_CONTACT = 2;

    public List<AlitaContactEntity.Contact> contacts;
    public List<AlitaContactEntity.Contact> starredContacts;
    /** Whether the group chat rows are shown under their header. */
    public boolean starredVisible;
    public final ContactActivityCallback callback;

    public ContactAdapter(List<AlitaContactEntity.Contact> contacts, List<AlitaContactEntity.Contact> starredContacts, ContactActivityCallback callback) {
        this.contacts = contacts;
        this.starredContacts = starredContacts;
        this.callback = callback;
    }

    /** Redraws every row after the lists were replaced or the group rows opened or closed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 1 + contacts.size();
        if (!starredContacts.isEmpty()) {
            count += 1 + (starredVisible ? starredContacts.size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        if (position == 1 && !starredContacts.isEmpty()) {
            return TYPE_STARRED_HEADER;
        }
        return TYPE_CONTACT;
    }

    /** The contact shown at a contact row's position. */
    public final AlitaContactEntity.Contact contactAt(int position) {
        int index = position - 1;
        if (!starredContacts.isEmpty()) {
            index--;
            if (starredVisible) {
                if (index < starredContacts.size()) {
                    return starredContacts.get(index);
                }
                index -= starredContacts.size();
            }
        }
        return contacts.get(index);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_CONTACT ? R.layout.item_contact_list_row : R.layout.item_contact_list_title;
        return new Holder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View itemView = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                holder.name.setText(R.string.home_select_contact);
                itemView.setOnClickListener(null);
                break;
            case TYPE_STARRED_HEADER:
                holder.name.setText(itemView.getContext().getString(R.string.contact_list_chatrooms, starredContacts.size()));
                itemView.setOnClickListener(new ViewClickListener(5, this));
                break;
            default:
                AlitaContactEntity.Contact contact = contactAt(position);
                holder.name.setText(AlitaEntityUtilsKt.getContactShowName(contact));
                String avatarUrl = contact.getAvatarUrl();
                Object model = avatarUrl == null || avatarUrl.isEmpty() ? "avatar:" + contact.getUsername() : avatarUrl;
                if (holder.avatar != null) {
                    Glide.with(holder.avatar).load(model).placeholder(R.drawable.avatar_not_load).circleCrop().into(holder.avatar);
                }
                itemView.setOnClickListener(view -> callback.openChat(contact));
                break;
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView avatar;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_item_name);
            avatar = itemView.findViewById(R.id.contact_item_avatar);
        }
    }
}
