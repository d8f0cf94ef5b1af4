/*
 * Runs one of many small deferred tasks as a Runnable, choosing the task by an integer action
 * code. The two operand fields, payload and extra, are plain Objects that each case casts to the
 * types it needs, so the constructor arguments must match the chosen code. Most cases hand their
 * operands to another object, such as an event bus, a subscription set, a view host, an
 * application, a scroll container or a reflected platform method.
 */
package app.ui3;

import java.lang.reflect.Method;
import java.util.List;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.BuglyBroadcastReceiver;
import com.tencent.bugly.proguard.T_2;
import com.tencent.bugly.proguard.X_2;
import com.tencent.bugly.proguard.x;

import config.Constants;
import delegate.ViewHostDelegate;
import eventbus.EventBus;
import eventbus.PendingPost;
import host.HostItem;
import host.ViewHost;
import app.media2.ActivityCallbacks;
import app.media2.ActivityRecreator;
import app.support.LinkedQueue;
import task.scheduler.AbstractObservable;
import subscription.SubscriptionItem;
import subscription.SubscriptionSet;

/**
 * The same two fields mean different things for each action code, so an instance is only
 * meaningful for the one case its constructor arguments were chosen for.
 */
public final class DeferredAction implements Runnable {
    public final Object extra;
    public final int action;
    public final Object payload;

    /**
     * Pairs the bus with a new empty queue under code 14, which has no case label, so run() takes
     * the default branch and delivers the next queued post.
     */
    public DeferredAction(EventBus bus) {
        super();
        action = 14;
        payload = bus;
        extra = new LinkedQueue();
    }

    // Runs the work selected by the action code; any unlisted code delivers a pending post.
    @Override
    public void run() {
        // Any code without its own case, including the 14 set by the bus constructor, goes to the
        // default branch.
        switch (action) {
            default: {
                // A post must be enqueued before run() is called; on an empty queue dequeue
                // returns null and run() throws instead of doing nothing.
                PendingPost post = ((LinkedQueue) extra).dequeue();
                if (post != null) {
                    ((EventBus) payload).deliver(post);
                    return;
                }
                throw new IllegalStateException("No pending post available");
            }
            // The item is flagged as cancelled before it leaves the set.
            case 13: {
                ((SubscriptionItem) extra).cancelled = true;
                ((SubscriptionSet) payload).items.remove((SubscriptionItem) extra);
                return;
            }
            // The host item goes to the host's delegate, used as an AbstractObservable, through
            // submit.
            case 12: {
                ViewHostDelegate hostDelegate = ((ViewHost) payload).delegate;
                HostItem item = (HostItem) extra;
                ((AbstractObservable) hostDelegate).submit(item);
                return;
            }
            case 11: {
                androidx.compose.runtime.changelist.a_2.A(extra);
                throw null;
            }
            case 10: {
                androidx.compose.runtime.changelist.a_2.A(payload);
                List pending = (List) extra;
                int value = Constants.value;
                throw null;
            }
            case 9: {
                com.tencent.bugly.beta.global.e_2.b.Y.onPatchReceived(((x) extra).a());
                return;
            }
            // The wrapped runnable runs first, and the tracker's static helper is called only
            // afterwards, while holding the monitor that the other helper returns.
            case 8: {
                ((Runnable) extra).run();
                T_2 tracker = (T_2) payload;
                synchronized (T_2.a(tracker)) {
                    T_2.b(tracker);
                    return;
                }
            }
            // Registration happens while synchronized on the receiver held in extra. Any
            // Throwable, including one from the lookup before the lock, is printed and swallowed,
            // so a failed registration never escapes run().
            case 7: {
                try {
                    X_2.c(BuglyBroadcastReceiver.a().getClass(), "Register broadcast receiver of Bugly.");
                    BuglyBroadcastReceiver receiver = (BuglyBroadcastReceiver) extra;
                    synchronized (receiver) {
                        BuglyBroadcastReceiver.b((BuglyBroadcastReceiver) payload).registerReceiver(BuglyBroadcastReceiver.a(), BuglyBroadcastReceiver.a((BuglyBroadcastReceiver) payload), "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                        return;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            }
            case 6: {
                com.tencent.bugly.crashreport.biz.f_2.a((Context) extra, (BuglyStrategy) payload);
                return;
            }
            // The priority change applies to whichever thread calls run() and is not restored
            // after the task finishes.
            case 5: {
                android.os.Process.setThreadPriority(10);
                ((Runnable) extra).run();
                return;
            }
            // The three-argument method, which also passes a reason string, is used whenever it
            // was resolved. Otherwise the two-argument stop method is invoked with the same token
            // and flag. Here payload is the token and extra is the object the method is invoked
            // on.
            case 4: {
                try {
                    Method stopWithReason = ActivityRecreator.stopWithReasonMethod;
                    Object token = payload;
                    Object receiver = extra;
                    if (stopWithReason != null) {
                        Object[] args = new Object[3];
                        args[0] = token;
                        args[1] = false;
                        args[2] = "AppCompat recreation";
                        stopWithReason.invoke(receiver, args);
                        return;
                    }
                    Object[] shortArgs = new Object[2];
                    shortArgs[0] = token;
                    shortArgs[1] = false;
                    ActivityRecreator.stopMethod.invoke(receiver, shortArgs);
                    return;
                } catch (RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException and whose message
                    // starts with "Unable to stop" is rethrown. Subclasses and other messages are
                    // dropped without logging.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable t) {
                    // Other failures, including reflection errors, are logged and then ignored.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    return;
                }
            }
            case 3: {
                ((Application) extra).unregisterActivityLifecycleCallbacks((ActivityCallbacks) payload);
                return;
            }
            case 2: {
                ((ActivityCallbacks) extra).target = payload;
                return;
            }
            // Scrolls so the tab's centre lines up with the container's centre. With a container
            // 400 wide and a tab at left 500 that is 100 wide, the offset is (400 - 100) / 2 =
            // 150, so the scroll target is 350. That places the tab's centre at 550, which is 350
            // + 200. A tab wider than the container gives a negative offset.
            case 1: {
                View tab = (View) extra;
                int left = tab.getLeft();
                ScrollingTabContainerView container = (ScrollingTabContainerView) payload;
                int offset = (((View) container).getWidth() - tab.getWidth()) / 2;
                ((HorizontalScrollView) container).smoothScrollTo(left - offset, 0);
                container.a = null;
                return;
            }
            case 0: {
                androidx.compose.runtime.changelist.a_2.A(payload);
                throw null;
            }
        }
    }


    /**
     * This constructor and the next differ only in argument order, with payload first here and
     * extra first there. Callers must pick the one that matches their argument order, or the two
     * operands end up swapped.
     */
    public DeferredAction(Object payload, int action, Object extra) {
        this.action = action;
        this.payload = payload;
        this.extra = extra;
    }

    public DeferredAction(Object extra, Object payload, int action) {
        this.action = action;
        this.extra = extra;
        this.payload = payload;
    }
}
