/*
 * Installs Compose content as an activity's view. If the first child of the content frame is
 * already a ComposeView, that view gets the new content. Otherwise a new ComposeView is created,
 * the decor view gets lifecycle and owner tags that point at the activity wherever they are
 * missing, and the new view becomes the content with wrap-content layout parameters.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.W_2;

import app.util2.AndroidUtils;

import activity.BaseActivity2;

public abstract class ComposeSetup
{
    public static final ViewGroup.LayoutParams wrapContentParams;

    public static void setComposeContent(
            BaseActivity2 activity,
            ComposableLambda content
    ) {
        // Only the first child is checked. An empty content frame gives null, which leads to
        // creating a new view.
        View root = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);

        ComposeView composeView = root instanceof ComposeView ? (ComposeView) root : null;

        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            composeView = new ComposeView(activity, null, 0);
            ComposeView view = composeView;
            view.setParentCompositionContext(null);
            view.setContent(content);

            BaseActivity2 activity2 = activity;
            Window window = activity2.getWindow();
            View decorView = window.getDecorView();

            // Each owner is written only when the decor view lacks one, so owners already attached
            // are kept.
            if (W_2.g(decorView) == null) {
                W_2.l(decorView, activity2);
            }
            if (W_2.h(decorView) == null) {
                // tag id of the view tree's view model store owner
                decorView.setTag(2131034261, activity2);
            }
            if (AndroidUtils.getViewOwner(decorView) == null) {
                AndroidUtils.setViewTag(decorView, activity2);
            }

            activity2.setContentView(composeView, wrapContentParams);
        }
    }

    static {
        wrapContentParams = new ViewGroup.LayoutParams(-2, -2);
    }
}
