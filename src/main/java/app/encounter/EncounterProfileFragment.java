package app.encounter;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.widget.view.button.PressStateImageButton;

import app.bridge.ImageProcessor;
import app.ui.actions.ViewClickListener;
import app.util.AppHelpers;
import event.model.MessageCallbackEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kids.ui.BaseFragment;
import event.model.ShakeCallbackEvent;
import ui.BitmapUtil;
import app.util2.AndroidUtils;
import avatar.AvatarImageView;

/**
 * Shows a profile's nickname and avatar. The profile must be assigned before initContent runs,
 * because the content is read only once there.
 */
public final class EncounterProfileFragment extends BaseFragment {
   public static final int DEFAULT_FLAG = 0;
   public AvatarImageView avatarView;
   public TextView titleView;
   public PressStateImageButton actionButton;
   public ShakeCallbackEvent profile;
   public AnimatorSet animatorSet;
   public EncounterActivity activity;

   @Override
   public final int getLayoutId() {
      return 2131558491;
   }

   @Override
   public final void initContent() {
      TextView title = (TextView) this.findView(2131362101);
      this.titleView = title;
      ShakeCallbackEvent currentProfile = this.profile;
      String nickname;
      String text;
      // A missing profile or nickname sets the title to null, which shows empty text.
      if (currentProfile != null && (nickname = currentProfile.nickname) != null) {
         text = BitmapUtil.formatText(nickname, 7, true);
      } else {
         text = null;
      }

      title.setText(text, TextView.BufferType.SPANNABLE);
      PressStateImageButton button = (PressStateImageButton) this.findView(2131362095);
      this.actionButton = button;
      button.setOnClickListener(new ViewClickListener(7, this));
      this.avatarView = (AvatarImageView) this.findView(2131362096);
      currentProfile = this.profile;
      String headimgUrl;
      if (currentProfile != null) {
         headimgUrl = currentProfile.headimgUrl;
      } else {
         headimgUrl = null;
      }

      // A null or empty URL skips loading and leaves the layout's own image in place.
      if (headimgUrl != null && headimgUrl.length() > 0) {
         AvatarImageView avatar = this.avatarView;
         // avatarView was just taken from findView, so this fails only when the layout lacks that
         // view.
         if (avatar == null) {
            AndroidUtils.throwNotInitialized("avatarIv");
         }

         BitmapUtil.loadImage(headimgUrl, avatar, null, null, null, 2131230818, null, null, 956);
      }

      ImageView firstImage = (ImageView) this.findView(2131362097);
      ImageView secondImage = (ImageView) this.findView(2131362099);
      ImageView thirdImage = (ImageView) this.findView(2131362100);
      // Retained across configuration changes, so the profile field survives recreation of the
      // activity.
      this.setRetainInstance(true);
   }

   /**
    * A message in the conversation with the matched profile means the two are contacts now: the
    * chat with that profile opens and the encounter screen closes.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onMessageUpdate(MessageCallbackEvent event) {
      AndroidUtils.requireNonNullNamed(event, "event");
      ShakeCallbackEvent currentProfile = this.profile;
      String username = currentProfile != null ? currentProfile.username : null;
      if (username != null && username.equals(event.message.getConversationName())) {
         new ImageProcessor(this, 2, username).apply(null);
      }
   }

   /**
    * The answer to the add request that the add button sent (kind 3; kinds 1 and 2 are the
    * presenter's). A sent request leaves the page waiting for the other side. A failed one ends
    * the waiting: the looping sound and the shrink animation stop, and the add button, the
    * nickname and the avatar's colour come back as after a reconnect, so it can be sent again.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onShakeContactAdd(ShakeCallbackEvent event) {
      AndroidUtils.requireNonNullNamed(event, "event");
      if (event.opCode != 3 || event.errorCode == 0) {
         return;
      }
      if (this.activity != null) {
         this.activity.stopSound();
      }
      // Cancelling runs the animation's end listener, which hides the button; it is shown below.
      if (this.animatorSet != null) {
         this.animatorSet.cancel();
      }
      this.actionButton.setVisibility(View.VISIBLE);
      this.actionButton.setScaleX(1.0f);
      this.actionButton.setScaleY(1.0f);
      this.titleView.setVisibility(View.VISIBLE);
      this.avatarView.setColor(AppHelpers.getColorCompat(this.requireContext(), 2131099806));
   }
}
