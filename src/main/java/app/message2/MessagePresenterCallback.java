/*
 * Applies the results of the message presenter's asynchronous jobs to the message screen, acting
 * as a Function1 handler. Each branch casts its input to what its job yields (an EmojiResult, a
 * List of messages or a Boolean), so the type given at construction must match the job it is
 * subscribed to. The view is read from the presenter on every call. A null view makes a branch
 * skip its display, although the default branch clears targetMsgId whether or not a view exists.
 */
package app.message2;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import collections.BaseCallback;
import result.EmojiResult;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.component.BasePageActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.message.MessagePresenter;
import com.tencent.wechatkids.ui.widget.view.LoadingSpinView;
import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

import java.util.List;

/**
 * type selects the branch: 0 is a delete result, 1 a page of messages, 2 an emoji-add code. Any
 * other value, such as 3 for a media download, takes the default branch. Every branch returns
 * Unit.INSTANCE.
 */
public final class MessagePresenterCallback extends BaseCallback implements Function1 {
    public final int type;
    public final MessagePresenter presenter;

    public MessagePresenterCallback(MessagePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object o) {
        MessagePresenter presenter = this.presenter;
        switch (type) {
            default: {
                EmojiResult it = (EmojiResult)o;
                AndroidUtils.requireNonNullNamed(it, "it");
                // A code of 0 shows the content-expired error. Any other code clears the
                // targetMsgId that was set before the download started.
                if (it.code == 0) {
                    MessageActivity view = (MessageActivity)presenter.getView();
                    if (view != null) {
                        BaseApplication baseApplication = BaseApplication.app;
                        String string = RxRuntime.getAppContext().getString(R.string.str_content_expire);
                        AndroidUtils.checkNotNullMessage(string, "BaseApplication.context.\u2026tring.str_content_expire)");
                        view.showLoadingResult(R.drawable.icon_error, string);
                    }
                } else {
                    presenter.targetMsgId = 0L;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List)o;
                AndroidUtils.requireNonNullNamed(list, "it");
                MessageActivity activity = (MessageActivity)presenter.getView();
                if (activity != null) {
                    // The page is inserted at position 0, ahead of the items already shown. For
                    // example, 15 loaded messages in front of 40 existing ones give 55 items with
                    // the new ones first.
                    if (!list.isEmpty()) {
                        ListItemBinder rvAdapter = activity.rvAdapter;
                        if (rvAdapter == null) {
                            AndroidUtils.throwNotInitialized("rvAdapter");
                            throw null;
                        }
                        rvAdapter.items.addAll(0, list);
                        RecyclerView.Adapter adapter = activity.rvAdapter;
                        if (adapter == null) {
                            AndroidUtils.throwNotInitialized("rvAdapter");
                            throw null;
                        }
                        list.size();
                        adapter.notifyDataSetChanged();
                    }

                    // A page shorter than 20 clears isFirstLaunch, so the 15-item example clears
                    // it while a full page of 20 leaves it set. This also runs for an empty page.
                    if (list.size() < 20) {
                        activity.isFirstLaunch = false;
                    }

                    // Everything from here runs whenever the view exists, including for empty
                    // pages, so the spinner is hidden and the touch flag reset even when nothing
                    // was added.
                    activity.isTouchHandled = false;
                    LoadingSpinView loadingView = activity.loadingSpinView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                        ValueAnimator animator = loadingView.animator;
                        if (animator != null) {
                            animator.cancel();
                        }
                        // Spinning is switched off and the view redrawn only if it is still marked
                        // as spinning after the animator has been cancelled.
                        if (loadingView.spinning) {
                            loadingView.spinning = false;
                            loadingView.invalidate();
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                    ((BasePageActivity) activity).setDotsVisible(true);
                    RecycleScrollBar scrollBar = activity.scrollBar;
                    if (scrollBar == null) {
                        AndroidUtils.throwNotInitialized("scrollBar");
                        throw null;
                    }
                    ListItemBinder rvAdapter = activity.rvAdapter;
                    if (rvAdapter == null) {
                        AndroidUtils.throwNotInitialized("rvAdapter");
                        throw null;
                    }
                    // The scroll bar is sized from the adapter after insertion, so it counts the
                    // whole list and not just this page.
                    scrollBar.setTotalCount(rvAdapter.items.size());
                }

                return Unit.INSTANCE;
            }
            case 0: {
                // A false result shows nothing; only a true result produces the success toast.
                boolean result = (Boolean)o;
                if (result) {
                    BaseActivity view = (BaseActivity)presenter.getView();
                    if (view != null) {
                        view.showToast(R.drawable.icon_success, "已删除");
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                EmojiResult it = (EmojiResult)o;
                AndroidUtils.requireNonNullNamed(it, "it");
                int code = it.code;
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessagePresenter", "saveEmoji onSuccess " + code + " " + it.message, null);
                // Codes -100000, -2, 4, 1, 8 and 9 all give the cannot-add message, 0 gives the
                // added message, and every other code asks the user to retry. For example, code 3
                // reaches the retry message.
                if (code != -100000 && code != -2 && code != 4) {
                    if (code != 0) {
                        if (code != 1 && code != 8 && code != 9) {
                            MessageActivity view = (MessageActivity)presenter.getView();
                            if (view != null) {
                                view.showLoadingResult(R.drawable.icon_error, "无法添加，请重试");
                            }
                        } else {
                            MessageActivity view = (MessageActivity)presenter.getView();
                            if (view != null) {
                                view.showLoadingResult(R.drawable.icon_error, "不支持添加该表情");
                            }
                        }
                    } else {
                        MessageActivity view = (MessageActivity)presenter.getView();
                        if (view != null) {
                            view.showLoadingResult(R.drawable.icon_success, "已添加");
                        }
                    }
                } else {
                    MessageActivity view = (MessageActivity)presenter.getView();
                    if (view != null) {
                        view.showLoadingResult(R.drawable.icon_error, "不支持添加该表情");
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
