package messageview;

import android.view.View;

import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;
import com.tencent.wechatkids.ui.widget.view.LoadingSpinView;

import app.chat2.ChatItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the first page of a chat once the presenter has resolved its session (initData): the
 * contact header, the messages (the newest at the bottom), the empty hint when there are none,
 * and the page dots; the loading spinner stops.
 */
public final class MessageLoadCallback implements Function1<Object, Unit> {
    public final MessagePresenter presenter;

    public MessageLoadCallback(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(Object result) {
        List list = (List) result;
        MessageActivity activity = (MessageActivity) presenter.getView();
        if (activity == null) {
            return Unit.INSTANCE;
        }
        ChatItem session = presenter.session;
        if (session != null) {
            activity.bindContactHeader(session);
        }
        activity.rvAdapter.items.clear();
        activity.rvAdapter.items.addAll(list);
        activity.rvAdapter.notifyDataSetChanged();
        if (!list.isEmpty()) {
            activity.rvMessage.scrollToPosition(activity.rvAdapter.getItemCount() - 1);
        }
        activity.noDataLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        activity.scrollBar.setTotalCount(list.size());
        LoadingSpinView spinView = activity.loadingSpinView;
        if (spinView != null) {
            if (spinView.animator != null) {
                spinView.animator.cancel();
            }
            spinView.setVisibility(View.GONE);
        }
        activity.setDotsVisible(true);
        return Unit.INSTANCE;
    }
}
