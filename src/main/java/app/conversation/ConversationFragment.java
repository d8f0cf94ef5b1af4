package app.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginStateEvent;
import app.rx.RxRuntime;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.conversation.ConversationPresenter;
import com.tencent.wechatkids.ui.message.MessageActivity;
import event.model.ContactVerifyEvent;
import event.model.UserOperationEvent;
import kids.ui.PagerFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ui.BitmapUtil;

/**
 * The older home screen's pager: one page with the conversations the SDK returns (a tap opens
 * the chat), the pinned and unread badges, and the scroll sounds of ScrollTracker; a second page
 * with the home menu (HomeSelectionBinder).
 */
public final class ConversationFragment extends PagerFragment implements LifecycleHost {
    public static final int STABILITY = 0;
    public static int unusedConstant;

    public boolean soundPlayed;
    public int scrollOffset;
    public int offsetRange;
    public int lastSoundOffset;
    private ConversationPresenter presenter;
    private RecyclerView recyclerView;
    private final Adapter listAdapter = new Adapter();

    @Override
    public int getStartPage() {
        return -1;
    }

    @Override
    public ArrayList getLayouts() {
        ArrayList layouts = new ArrayList();
        layouts.add(R.layout.legacy_chat_conversation_list);
        layouts.add(R.layout.legacy_chat_home_menu);
        return layouts;
    }

    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return null;
    }

    @Override
    public boolean hasDots() {
        return false;
    }

    @Override
    public void onPagesReady() {
        recyclerView = (RecyclerView) findView(R.id.legacy_conversation_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new ScrollTracker(this));
        getUnreadBadge().setOnClickListener(new ActionClickListener(this, 1));
        presenter = new ConversationPresenter(this);
        RxRuntime.registerBus(presenter);
        presenter.refresh(null, true);
        // The second page: the home menu's entries (contacts, pay, add friend, settings, ...).
        HomeSelectionBinder menu = new HomeSelectionBinder((BaseActivity) getActivity());
        menu.recyclerView = (RecyclerView) findView(R.id.legacy_home_menu_rv);
        menu.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menu.adapter = new JumpMenuAdapter(menu, menu.items);
        menu.recyclerView.setAdapter(menu.adapter);
        AlitaUserEntity.User user = BitmapUtil.currentAccount().latestUser;
        if (user != null) {
            new KidAccountTypeHandler(menu).invoke(AlitaUserEntity.AccountType.forNumber(user.getAccountType()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            RxRuntime.unregisterBus(presenter);
            presenter.release();
        }
    }

    public ConversationPresenter getPresenter() {
        return presenter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ImageView getPrimaryBadge() {
        return (ImageView) findView(R.id.legacy_conversation_primary_badge);
    }

    public TextView getUnreadBadge() {
        return (TextView) findView(R.id.legacy_conversation_unread_badge);
    }

    /** Shows the list the presenter read from the SDK. */
    public void showConversations(List<AlitaConversationEntity.Conversation> conversations, boolean scrollToTop) {
        listAdapter.items.clear();
        listAdapter.items.addAll(conversations);
        listAdapter.notifyDataSetChanged();
        if (scrollToTop && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            scrollOffset = 0;
        }
        updateUnreadBadge();
    }

    /** The scroll stopped: the unread badge hidden while scrolling shows again. */
    public void onScrollIdle(Context context) {
        updateUnreadBadge();
    }

    private void updateUnreadBadge() {
        int unread = presenter != null ? presenter.unreadConversationCount() : 0;
        TextView badge = getUnreadBadge();
        badge.setText(String.valueOf(unread));
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    public void scrollToConversation(String username, boolean smooth) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < listAdapter.items.size(); i++) {
            if (listAdapter.items.get(i).getConversationName().equals(username)) {
                if (smooth) {
                    recyclerView.smoothScrollToPosition(i);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartStatusEvent(LoginStateEvent event) {
        if (event.state == AlitaDefineEntity.LoginState.kLoginStateLoggedIn && presenter != null) {
            presenter.refresh(null, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleVerifyEvent(ContactVerifyEvent event) {
        if (presenter != null) {
            presenter.refresh(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDrawerEvent(CloseDrawerEvent event) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            scrollOffset = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateEvent(UserOperationEvent event) {
        if (presenter != null) {
            presenter.refresh(null, false);
        }
    }

    private static String displayName(AlitaConversationEntity.Conversation conversation) {
        if (conversation.getRemark().length() > 0) {
            return conversation.getRemark();
        }
        if (conversation.getNickname().length() > 0) {
            return conversation.getNickname();
        }
        if (conversation.getDefaultname().length() > 0) {
            return conversation.getDefaultname();
        }
        return conversation.getConversationName();
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView unread;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.legacy_conversation_name);
            unread = view.findViewById(R.id.legacy_conversation_unread);
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Holder> {
        final List<AlitaConversationEntity.Conversation> items = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.legacy_chat_conversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AlitaConversationEntity.Conversation conversation = items.get(position);
            holder.name.setText(displayName(conversation));
            int unread = conversation.getUnreadCount();
            holder.unread.setText(unread > 0 ? String.valueOf(unread) : "");
            String username = conversation.getConversationName();
            // Opens the chat the same way a notification does (HomeActivity's start reason 2).
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), MessageActivity.class).putExtra("exr_username", username)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
