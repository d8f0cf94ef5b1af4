/*
 * Contact search screen. The text field has the soft keyboard disabled and is filled from another
 * activity's result, while the debounced search button and the field click go to
 * ViewClickDispatcher. A SearchContactEvent either shows an error toast or opens
 * AddContactActivity with the found contact's data. Searching for the logged-in user's own
 * username is refused. Any UnifyErrorEvent clears the field.
 */
package com.tencent.wechatkids.ui.addcontact;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.login.StartManager;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;

import io.reactivex.Single;


import ui.BitmapUtil;

import device.info.DeviceInfo;

import kotlin.Lazy;
import app.network.DensityUtils;

import app.search.UserProfileUsernameUpdater;

import app.notify.ViewClickDispatcher;

import app.media.DispatchRunnable;

import app.support.AppUtils;

import app.rx.RxRuntime;

import app.keepalive.KeepAliveHelper;

import emoji.MessageResultHandler;

import event.model.SearchContactEvent;
import event.model.UnifyErrorEvent;

import config.AppConfig;

import pay.PayCodeFetcher;
import java.util.Objects;

public final class SearchContactActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;

  /**
   * When this is null, the search scene is passed on to AddContactActivity instead.
   */
  public AlitaDefineEntity.ContactAddScene addScene;
  public EditText etText;
  public Button btnSearch;
  public TextView tvUsername;
  public TextView tvTitle;
  public NetworkWarningView networkWarningView;

  /**
   * Reset to 0 when the views are set up and whenever a search result arrives.
   */
  public long lastSearchTime;

  public final int backIconResId;

  public SearchContactActivity() {
    backIconResId = 2131230830;
  }

  @Override
  public final int getLayoutId() {
    return 2131558465;
  }

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final void initViews() {
    btnSearch = findViewById(R.id.addcontact_btn_search);
    tvTitle = findViewById(R.id.addcontact_tv_title);
    lastSearchTime = 0;
    // The title is shifted only on screens that report a drop height.
    if (DeviceInfo.screenInfo.hasDropHeight()) {
      DensityUtils.adjustForScreen(tvTitle, null, DeviceInfo.screenInfo.dropHeight);
    }
    etText = findViewById(R.id.addcontact_et_txt);
    // With TYPE_NULL, together with disableSoftInputOnFocus below, no soft keyboard opens; text
    // arrives instead through onActivityResult.
    etText.setInputType(InputType.TYPE_NULL);
    TextView tvPhone = findViewById(R.id.addcontact_tv_phone);
    tvUsername = findViewById(R.id.addcontact_tv_username);
    etText.setOnClickListener(new ViewClickDispatcher(this, 0, 14));
    BitmapUtil.setOnDebouncedClick(btnSearch, new ViewClickDispatcher(this, 1, 14));
    // The fetch result is delivered through observeOnMain to UserProfileUsernameUpdater, with
    // MessageResultHandler.handlerId27 as the other handler.
    Single profileRequest = BitmapUtil.observeOnMain(Single.create(new PayCodeFetcher(9)));
    UserProfileUsernameUpdater item = new UserProfileUsernameUpdater(this);
    BitmapUtil.subscribe(profileRequest, MessageResultHandler.handlerId27, item);
    // The warning view may be absent from the layout, hence the null checks here and in onDestroy.
    networkWarningView = findViewById(2131362457);
    if (networkWarningView != null) {
      networkWarningView.setup();
    }
    KeepAliveHelper.disableSoftInputOnFocus(etText);
    KeepAliveHelper.setNoBreakStrategy(etText);
    etText.requestFocus();
    etText.setLongClickable(false);
    boolean reportEnabled = AppConfig.enabled;
    AppUtils.reportStat(21280, "12,0", null);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (networkWarningView != null) {
      // Unregisters the warning view from the bus so that it receives no events once the screen is
      // destroyed.
      RxRuntime.unregisterBus(networkWarningView);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onSearchContactEvent(
      SearchContactEvent event) {
    String itemTitle = null;
    lastSearchTime = 0;
    AlitaUnifyErrorEntity.UnifyError errorInfo = event.errorInfo;
    // A result counts as failed if its error code is non-zero or it has no contact. The server
    // text is shown only for Confirm or MsgBox types with non-empty content (stat "13,2"); every
    // other failure shows the generic not-found text (stat "13,3").
    if (errorInfo.getErrorCode() != 0 || event.searchContact == null) {
      if ((errorInfo.getType() == AlitaUnifyErrorEntity.UnifyErrorShowType.kUnifyErrorShowTypeConfirm ||
          errorInfo.getType() == AlitaUnifyErrorEntity.UnifyErrorShowType.kUnifyErrorShowTypeMsgBox)
          && errorInfo.getContent() != null && errorInfo.getContent().length() != 0) {
        itemTitle = errorInfo.getContent();
      }
      if (itemTitle != null) {
        showToast(-1, itemTitle);
        boolean reportEnabled = AppConfig.enabled;
        AppUtils.reportStat(21280, "13,2", null);
      } else {
        String string = getString(R.string.add_contact_failed_none);
        showToast(-1, string);
        boolean reportEnabled = AppConfig.enabled;
        AppUtils.reportStat(21280, "13,3", null);
      }
    } else {
      AlitaContactEntity.SearchContactItem contd = event.searchContact;
      itemTitle = contd.getUserName().getString();
      boolean reportEnabled = AppConfig.enabled;
      AppUtils.reportStat(21280, "13,0", null);
      Lazy networkStatus = StartManager.startLazy;
      AlitaUserEntity.User user = BitmapUtil.getLoginState().latestUser;
      // With no logged-in user this is null. Objects.equals then returns false for a non-null
      // found name, so the add screen opens.
      String username = user != null ? user.getUsername() : null;
      if (Objects.equals(itemTitle, username)) {
        String string = getString(R.string.add_contact_failed_self);
        showToast(-1, string);
        etText.setText("");
      } else {
        String username2 = contd.getUserName().getString();
        String nickname = contd.getNickName().getString();
        String avatarUrl = contd.getSmallHeadImgUrl();
        AlitaDefineEntity.ContactAddScene contactAddScene = addScene;
        if (contactAddScene == null) {
          contactAddScene = AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin;
        }
        // The extra keys must match those read in AddContactActivity.initViews. event.found
        // decides the in-contact label there.
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.putExtra("exr_username", username2);
        intent.putExtra("exr_showname", nickname);
        intent.putExtra("exr_avatar_url", avatarUrl);
        intent.putExtra("exr_in_contact", event.found);
        intent.putExtra("etr_scene", contactAddScene.getNumber());
        startActivity(intent);
        // The runnable is posted to the field to run 600 ms after the add screen is started.
        etText.postDelayed(new DispatchRunnable(14, this), 600);
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 8194 with RESULT_OK is handled. Null data sets the text to null, which the
    // field shows as empty.
    if (requestCode == 8194 && resultCode == RESULT_OK) {
      etText.setText(data != null ? data.getStringExtra("input_result") : null);
      // Both branches give the text length, so the cursor ends up after the last character; for
      // example, "abc" gives 3.
      int position = etText.getText().length() == 0 ? 0 : etText.getText().length();
      etText.setSelection(position);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onAddContact(UnifyErrorEvent event) {
    // Clears the field on every UnifyErrorEvent, whatever its task id or code.
    etText.setText("");
  }
}
