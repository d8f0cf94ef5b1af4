/*
 * Finds the feedback screen's views by id and attaches their listeners. The upload button and the
 * back button get ViewClickDispatcher instances that differ only in their middle argument, and the
 * QR view gets a SettingLongClickListener.
 */
package com.tencent.wechatkids.ui.setting;

import android.view.View;

import com.tencent.wechatkids.ui.component.BaseActivity;

import app.notify.ViewClickDispatcher;

import ui.SettingLongClickListener;

import app.network.DensityUtils;

public final class SettingFeedBackActivity extends BaseActivity {

  public static final int REQUEST_DEFAULT = 0;
  public View btnUpload;
  public View ivQrcode;
  public View flQr;
  public View tvHint;
  public final int backIconResId = 2131230830;

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final void initViews() {
    View findViewById = findViewById(2131361926);
    btnUpload = findViewById;
    btnUpload.setOnClickListener(new ViewClickDispatcher(this, 0, 7));
    findViewById = findViewById(2131362045);
    ivQrcode = findViewById;
    findViewById = findViewById(2131362047);
    flQr = findViewById;
    ivQrcode.setOnLongClickListener(new SettingLongClickListener(this, 0));
    findViewById = findViewById(2131362423);
    tvHint = findViewById;
    DensityUtils.adjust(backButton);
    // backButton comes from the base class; the listener is attached only when it is non-null.
    if (backButton != null) {
      backButton.setOnClickListener(new ViewClickDispatcher(this, 1, 7));
    }
  }

  @Override
  public final int getLayoutId() {
    return 2131558451;
  }
}
