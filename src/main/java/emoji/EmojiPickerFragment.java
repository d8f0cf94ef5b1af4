/*
 * Lets the user pick a built-in emoji from a four-column grid and sends it to the user named in
 * the exr_username argument. The constructor creates emojiList and a KeyAdapter over it.
 * initContent stores the username, fills the list from the emoji manager's built-in list, and
 * wires the listener, binder and scroll bar. onItemClick wraps a MessageSendTask for the chosen
 * emoji's md5 in a Single, binds it to the view lifecycle, subscribes, and finishes the activity
 * without waiting for the result.
 */
package emoji;

import app.chat2.AlitaInstance;
import app.chat2.EmojiSource;
import app.chat2.MessageSendTask;
import kids.ui.BaseFragment;
import app.util2.AndroidUtils;
import app.ui.list.ListItemHolder;
import app.network.DensityUtils;
import key.ItemClickListener;
import key.ItemClickable;
import key.KeyAdapter;
import key.ViewHolder;
import io.reactivex.Single;
import ui.BitmapUtil;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;
import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPickerFragment extends BaseFragment implements ItemClickListener, ItemClickable {
    /**
     * Created in the constructor before any view exists. initContent only adds items to emojiList
     * and attaches the listener and binder.
     */
    public final KeyAdapter adapter;
    public final ArrayList emojiList;
    /**
     * Set in initContent, and empty when the argument is missing. onItemClick uses it as the
     * recipient.
     */
    public String username;
    public RecycleScrollBar scrollBar;

    @Override
    public int getLayoutId() {
        return 2131558530;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        String exrUsername;
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            exrUsername = arguments.getString("exr_username", null);
        } else {
            exrUsername = null;
        }

        if (exrUsername == null) {
            exrUsername = "";
        }

        // The value is stored before the empty check, so an empty username is still recorded while
        // the activity finishes.
        this.username = exrUsername;

        if (exrUsername.length() == 0) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        ArrayList list = this.emojiList;

        EmojiSource source = EmojiSource.instance;
        List<AlitaEmojiEntity.BuiltinEmoji> builtinEmojiList = AlitaInstance.get().getEmojiManager().getBuiltinEmojiList().getBuiltinEmojiList();
        AndroidUtils.checkNotNullMessage(builtinEmojiList, "AlitaInstance.get().emoj\u2026mojiList.builtinEmojiList");
        // Appends in the manager's order. The list is only reached after checkNotNullMessage has
        // checked it for null.
        list.addAll(builtinEmojiList);
        Log.f("MicroMsg.Kids.EmojiPopupWidget", "init emoji get size " + list.size(), null);
        Context context = this.getContext();
        // With no context the method returns with the list filled but no views set up.
        if (context == null) {
            return;
        }

        this.scrollBar = (RecycleScrollBar) this.findView(2131362038);
        RecyclerView recyclerView = (RecyclerView) this.findView(2131362296);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        DensityUtils.dpToPx(context, 2.0F);
        recyclerView.addItemDecoration(new ListItemHolder());
        KeyAdapter it1 = this.adapter;
        it1.listener = this;
        // The listener and binder are set before setAdapter attaches the adapter to the grid.
        it1.binder = new BuiltinEmojiBinder();
        recyclerView.setAdapter(it1);
        RecycleScrollBar bar = this.scrollBar;
        if (bar == null) {
            AndroidUtils.throwNotInitialized("scrollbar");
            throw null;
        }

        bar.attachToRecyclerView(recyclerView);
        RecycleScrollBar countBar = this.scrollBar;
        // The count falls back to 0 when the grid has no adapter. Here the adapter was just set,
        // so it is that adapter's item count.
        if (countBar != null) {
            RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
            countBar.setTotalCount(rvAdapter != null ? rvAdapter.getItemCount() : 0);
            recyclerView.getRecycledViewPool();
            return;
        }

        AndroidUtils.throwNotInitialized("scrollbar");
        throw null;
    }

    @Override
    public Integer selectedPosition(List dataList) {
        AndroidUtils.requireNonNullNamed(dataList, "dataList");
        return null;
    }

    @Override
    public void onItemClick(Object it, ViewHolder holder, int listViewIndex) {
        // The clicked item is cast to BuiltinEmoji, so every item in the adapter must be one, or
        // this throws ClassCastException.
        AlitaEmojiEntity.BuiltinEmoji data = (AlitaEmojiEntity.BuiltinEmoji) it;
        AndroidUtils.requireNonNullNamed(data, "data");
        String md5 = data.getMd5();
        AndroidUtils.checkNotNullMessage(md5, "data.md5");
        String username = this.username;
        if (username == null) {
            AndroidUtils.throwNotInitialized("username");
            throw null;
        }

        // The task gets the recipient username and the emoji's md5.
        MessageSendTask task = new MessageSendTask(0, username, md5);
        Single source = Single.create(task);
        // handlerId1 routes its value to onError, which checks it and prints the stack trace.
        // handlerId2 routes to onSuccess, which logs the result.
        BitmapUtil.subscribe(BitmapUtil.bindLifecycle(source, this.getViewLifecycleOwner()),
                MessageResultHandler.handlerId1, MessageResultHandler.handlerId2);
        Activity activity = this.getActivity();
        if (activity != null) {
            // The picker closes right after subscribing, without waiting for the send result.
            activity.finish();
        }
    }

    public EmojiPickerFragment() {
        this.emojiList = new ArrayList();
        this.adapter = new KeyAdapter(this.emojiList, null, 28);
    }

}
