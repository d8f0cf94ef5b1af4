/*
 * Base for screens that inflate a layout once and keep it in contentView. When swipe is enabled
 * the layout is wrapped in a SwipeDismissFrameLayout whose dismiss callback is a
 * SwipeDismissAdapter built around this fragment. On later onCreateView calls the saved view is
 * detached and wrapped again, not inflated again. Subclasses supply getLayoutId and initContent.
 * initContent runs through requestAndInit, from onCreateView when a layout id is given or from
 * onViewCreated when the id is -1. The fragment registers with the event bus in onViewCreated and
 * unregisters in onDestroyView.
 */
package kids.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import app.common.SwipeDismissAdapter;
import app.media3.ToastUtil;
import app.rx.RxRuntime;
import app.util.AppHelpers;
import app.util2.AndroidUtils;
import device.info.DeviceInfo;
import device.info.ScreenInfo;
import kotlin.Lazy;
public abstract class BaseFragment extends Fragment {

    /**
     * Set by hideContent and cleared again in onAttach, but only while swipe is enabled.
     */
    public boolean hidden;
    public final boolean reuseView = true;
    public View contentView;
    public boolean swipeEnabled = true;
    public boolean viewCreated;
    /**
     * One adapter is created per fragment and reused for every swipe wrapper built in
     * onCreateView.
     */
    public final SwipeDismissAdapter dismissListener;

    public abstract void initContent();

    public abstract int getLayoutId();

    public BaseFragment() {
        this.dismissListener = new SwipeDismissAdapter(1, this);
    }


    /**
     * Wraps a ViewFinder of kind 1, which resolves the id through this fragment's findView.
     */
    public final Lazy findViewAsync(int i) {
        return AndroidUtils.createInterceptor(new ViewFinder(i, 1, this));
    }

    /**
     * The fragment manager lookup is guarded, so any throwable there is ignored and the view is
     * still hidden and the flag still set.
     */
    public void hideContent(SwipeDismissFrameLayout swipeDismissFrameLayout) {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager();
            }
        } catch (Throwable th) {
        }
        View contentView = this.contentView;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        this.hidden = true;
    }

    /**
     * A resource id of -1 gives a plain text toast. Any other value is loaded as a drawable and
     * shown beside the text. Any exception, such as requireContext failing on a detached fragment,
     * is logged instead of thrown.
     */
    public final void showToast(int i, String str) {
        Toast makeColoredToast;
        try {
            if (i == -1) {
                Typeface typeface = ToastUtil.typeface;
                Context requireContext = requireContext();
                AndroidUtils.checkNotNullMessage(requireContext, "requireContext()");
                makeColoredToast = ToastUtil.makeToast(requireContext, str.toString());
            } else {
                Typeface typeface2 = ToastUtil.typeface;
                Context requireContext2 = requireContext();
                AndroidUtils.checkNotNullMessage(requireContext2, "requireContext()");
                makeColoredToast = ToastUtil.makeColoredToast(requireContext2, str.toString(), AppHelpers.getDrawableCompat(requireContext(), i));
            }
            makeColoredToast.show();
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.BaseFragment", "toast err " + e, null);
        }
    }

    public final void requestAndInit() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.BaseFragment", getClass().getCanonicalName() + " handleRequestAndInit", null);
        initContent();
    }

    public final boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Small screens report a fixed 160. Otherwise the pixel width is divided by density: 320 px at
     * density 2.0 gives 160 dp.
     */
    public final float getSizeInDp() {
        BaseApplication application = BaseApplication.app;
        float f;
        if (RxRuntime.getAppInstance().isSmallScreen()) {
            f = 160.0f;
        } else {
            ScreenInfo screenInfo = DeviceInfo.screenInfo;
            f = screenInfo.width / screenInfo.density;
        }
        return f;
    }

    @Override
    public final void onAttach(Context context) {
        AndroidUtils.requireNonNullNamed(context, "context");
        super.onAttach(context);
        // Undoes hideContent.
        if (this.hidden && isSwipeEnabled()) {
            View contentView = this.contentView;
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            this.hidden = false;
        }
    }

    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidUtils.requireNonNullNamed(inflater, "inflater");
        if (getLayoutId() != -1) {
            // Reuse path. A view can have only one parent, and addView throws if the child is
            // still attached, so contentView is removed from its old parent first.
            if (this.viewCreated && this.contentView != null && this.reuseView) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.BaseFragment", "handleReCreateView", null);
                ViewParent parent;
                View view2 = this.contentView;
                if (view2 != null) {
                    parent = view2.getParent();
                } else {
                    parent = null;
                }
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(this.contentView);
                }
                // A fresh wrapper is built each time. initContent is not run again on reuse.
                if (isSwipeEnabled()) {
                    SwipeDismissFrameLayout swipeDismissFrameLayout = new SwipeDismissFrameLayout(getActivity());
                    swipeDismissFrameLayout.addView(this.contentView);
                    swipeDismissFrameLayout.addDismissCallback(this.dismissListener);
                    return swipeDismissFrameLayout;
                }
                return this.contentView;
            }
            if (isSwipeEnabled()) {
                SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());
                // With attachToRoot true, inflate returns the root. So contentView here is the
                // SwipeDismissFrameLayout itself, and a later reuse nests it inside a new wrapper.
                this.contentView = inflater.inflate(getLayoutId(), layout, true);
                layout.addDismissCallback(this.dismissListener);
                this.viewCreated = true;
                requestAndInit();
                return layout;
            }
            // Without swipe the layout is inflated unattached, and the framework adds it to the
            // container.
            this.contentView = inflater.inflate(getLayoutId(), container, false);
            if (getLayoutId() != -1) {
                requestAndInit();
            }
        }
        // Reached for layout id -1 and after the non-swipe inflate. With id -1 nothing is
        // inflated, so a first call returns whatever contentView holds, null unless set elsewhere.
        if (!this.viewCreated) {
            this.viewCreated = true;
        }
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxRuntime.unregisterBus(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AndroidUtils.requireNonNullNamed(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Layouts with id -1 got no initialisation in onCreateView, so it runs here instead.
        if (getLayoutId() == -1) {
            requestAndInit();
        }
        RxRuntime.registerBus2(this);
    }

    /**
     * Uses the not-null checks, so an unset contentView or an unknown id fails rather than
     * returning null.
     */
    public View findView(int i) {
        View view = this.contentView;
        AndroidUtils.checkNotNull(view);
        View findViewById = view.findViewById(i);
        AndroidUtils.checkNotNullMessage(findViewById, "contentView!!.findViewById(resId)");
        return findViewById;
    }
}
