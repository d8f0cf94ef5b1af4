/*
 * Shows a loading screen while login finishes. initContent binds the avatar and status views,
 * picks an avatar source and starts the spinner image. showLoginSuccess, called once login has
 * succeeded, hides the spinner, sets the status text, opens the home screen in a new task and
 * finishes the host activity. The view fields stay null until initContent runs, so
 * showLoginSuccess checks each one before using it.
 */
package app.login2;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import app.login.StartManager;

import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.ui.home.HomeActivity;

import kids.ui.BaseFragment;
import checks.NullChecks;
import ui.BitmapUtil;

public final class LoginLoadingFragment extends BaseFragment
{
    public ImageView avatarView;
    public TextView statusText;
    public ImageView spinner;

    @Override
    public final void initContent()
    {
        this.avatarView = ((ImageView)this.findView(2131362232));
        this.statusText = ((TextView)this.findView(2131362233));
        // The "exr_avatar_path" argument is used when it is present. With no arguments or no such
        // key, the avatar falls back to the avatar URL of the current account's latest user, and
        // it stays null when there is no latest user.
        final BaseBundle arguments = this.getArguments();
        Object string;
        if (arguments != null)
        {
            string = arguments.getString("exr_avatar_path");
        }
        else
        {
            string = null;
        }
        if (string == null)
        {
            AlitaUserEntity.User user = null;
            final kotlin.Lazy startLazy = StartManager.startLazy;
            if ((user = BitmapUtil.currentAccount().latestUser)!=null)
            {
                string = user.getAvatarUrl();
            } else
            {
                string = null;
            }
        }
        // string can still be null here, and it is passed to loadImage unchanged.
        BitmapUtil.loadImage((String)string, this.avatarView, null,
                DownsampleStrategy.DEFAULT, null, 2131230818,
                null, null, 948);
        this.spinner = (ImageView)this.findView(2131362231);
        BitmapUtil.loadImage(this.requireContext(), 2131230831, null,
                this.spinner, -1, 36);
    }

    public final void showLoginSuccess()
    {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.LoginLoadingFragment",
                "onLoginSuccess()", null);
        // Nothing happens unless the lifecycle has reached at least CREATED, so a call made after
        // the fragment is destroyed is ignored.
        if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED))
        {
            final ImageView spinner = this.spinner;
            if (spinner != null)
            {
                // GONE hides the spinner and frees its layout space.
                spinner.setVisibility(View.GONE);
            }
            final TextView statusText = this.statusText;
            if (statusText != null)
            {
                statusText.setText(this.getString(2131755140));
            }

            Context context2 = this.requireContext();
            NullChecks.checkNotNullExpressionValue(context2, "requireContext()");
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
            // FLAG_ACTIVITY_NEW_TASK lets the home screen start from a Context that need not be an
            // activity. EXTRA_START_SOUND is always sent as true.
            Intent intent = new Intent(context2, HomeActivity.class)
                    .putExtra("EXTRA_START_SOUND", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NullChecks.checkNotNullExpressionValue(intent, "Intent(context, HomeActi\u2026t.FLAG_ACTIVITY_NEW_TASK)");
            context2.startActivity(intent);
            // Finishing the host after home starts takes the login screen off the back stack, so
            // Back from home does not return here.
            Activity activity;
            if((activity = this.getActivity())!=null)
            {
                activity.finish();
            }
        }
    }


    @Override
    public final int getLayoutId() {
        return 2131558478;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }
}
