/*
 * Receives asynchronous load results and applies them to a target chosen by kind. For kind 0, a
 * loaded video message is written into the VideoActivity and a lifecycle-bound follow-up task on
 * that message is started. For any other kind, a pair of lists is stored on the
 * ContactListPresenter and pushed into its activity's adapter, which also decides whether the
 * empty-state hint shows.
 */
package app.kids.handler;

import kotlin.jvm.functions.Function1;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;
import com.tencent.wechatkids.ui.contact.list.ContactListPresenter;
import com.tencent.wechatkids.ui.video.VideoActivity;

import collections.BaseCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.Pair;
import contactlist.ContactListView;
import text.TextUtil;
import observable.CallableObservable;
import androidx.lifecycle.p0_2;
import tasks.ActivityTask;
import ui.BitmapUtil;

public final class ResultHandler extends BaseCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ResultHandler(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    // kind 0: video message loaded for VideoActivity; otherwise contacts and chatrooms for ContactListPresenter
    @Override
    public final Object invoke(final Object o) {
        // The hint is VISIBLE, and becomes GONE unless both lists are empty.
        int visibility = View.VISIBLE;
        switch (this.kind) {
            case 0: {
                final AlitaMessageEntity.Message message = (AlitaMessageEntity.Message) o;
                final VideoActivity activity = (VideoActivity) this.target;
                final String mediaPath = message.getMediaPath();
                activity.mediaPath = mediaPath;
                activity.durationSec = message.getMediaLen();
                // A non-positive media length hides the player's basic controls before the
                // follow-up task runs.
                if (activity.durationSec <= 0) {
                    activity.videoView.setIsShowBasicControls(false);
                }
                // The task is built from the activity and the message, bound to the activity's
                // lifecycle, and its result goes to VideoMessageConsumer.
                BitmapUtil.subscribeWith(
                        BitmapUtil.bindLifecycle(new CallableObservable(0, new ActivityTask(activity, 9, message)), activity),
                        p0_2.A,
                        new VideoMessageConsumer(activity, message));
                return Unit.INSTANCE;
            }
            default: {
                final Pair pair = (Pair) o;
                final List list = (List) pair.getFirst();
                final ContactListPresenter presenter = (ContactListPresenter) this.target;
                // The first list is stored as contacts and the second as starredContacts before
                // the view is checked, so the presenter keeps the data even with no view attached.
                presenter.contacts = list;
                final List chatrooms = (List) pair.getSecond();
                presenter.starredContacts = chatrooms;
                Log.i("MicroMsg.Kids.ContactListPresenter",
                        TextUtil.join("contact ", list.size(), presenter.starredContacts.size(), " chatroom "), null);
                final ContactListView contactListView = presenter.getView();
                if (contactListView != null) {
                    final List contacts = (List) pair.getFirst();
                    final ContactListActivity listActivity = (ContactListActivity) contactListView;
                    listActivity.rvAdapter.contacts = contacts;
                    listActivity.rvAdapter.starredContacts = chatrooms;
                    listActivity.rvAdapter.refresh();
                    final View tvHint;
                    // the hint is only shown when both lists are empty
                    hint: {
                        // For example, an empty first list with a one-element second list falls
                        // through to the GONE assignment, so the hint stays hidden.
                        if (listActivity.rvAdapter.contacts.isEmpty()) {
                            if (listActivity.rvAdapter.starredContacts.isEmpty()) {
                                tvHint = listActivity.tvHint;
                                break hint;
                            }
                        }
                        tvHint = listActivity.tvHint;
                        visibility = View.GONE;
                    }
                    tvHint.setVisibility(visibility);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
