/*
 * Shows two buttons, btnFromAlbum and btnFromCamera, each wired to a ViewClickDispatcher built
 * with this activity. The screen closes itself when request 0 returns RESULT_OK, and both buttons
 * are made clickable again on every resume.
 */
package com.tencent.wechatkids.ui.setting;

import app.notify.ViewClickDispatcher;

import android.content.Intent;
import android.widget.Button;

import com.tencent.wechatkids.ui.component.BaseRevealActivity;

import kotlin.Lazy;
public final class SettingAvatarSelectActivity extends BaseRevealActivity {

  public static final int REQUEST_DEFAULT = 0;

  public final Lazy btnFromAlbum$delegate = lazyLoad(2131361918);
  public final Lazy btnFromCamera$delegate = lazyLoad(2131361922);
  public final int backIconResId = 2131230830;

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final int getLayoutId() {
    return 2131558449;
  }

  @Override
  public final void initViews() {
    ((Button) btnFromAlbum$delegate.getValue()).setOnClickListener(new ViewClickDispatcher(this, 0, 6));
    ((Button) btnFromCamera$delegate.getValue()).setOnClickListener(new ViewClickDispatcher(this, 1, 6));
  }

  @Override
  public final void onActivityResult(int request, int result, Intent intent) {
    super.onActivityResult(request, result, intent);
    // Any other request code, or a result that is not OK, leaves the screen open for another
    // choice.
    if (request == 0 && result == RESULT_OK) {
      finish();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    ((Button) btnFromAlbum$delegate.getValue()).setClickable(true);
    ((Button) btnFromCamera$delegate.getValue()).setClickable(true);
  }
}
