/*
 * Shows one contact from a search and runs the add flow for it. The username, shown name, avatar,
 * in-contact flag and add scene come from intent extras, and the activity closes at once if there
 * is no username. Results come back as UnifyErrorEvent on the main thread and are matched against
 * taskId. Code 1 is the add result. If adding fails, a verification request is created under a new
 * taskId, and its code 2 result closes the screen on success.
 */
package com.tencent.wechatkids.ui.addcontact;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat2.AlitaInstance;
import app.chat2.ConversationContactSource;
import app.chat2.EmojiOrContactTask;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.StartManager;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import io.reactivex.Single;
import app.media2.DispatchTask;

import app.keepalive.KeepAliveHelper;

import app.ui.actions.ViewClickListener;

import device.info.DeviceInfo;

import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import app.network.DensityUtils;

import event.model.UnifyErrorEvent;

import ui.BitmapUtil;

import java.util.Objects;

public final class AddContactActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Read from the "exr_in_contact" extra; it only chooses which label the add button shows.
   */
  public boolean inContact;
  /**
   * Id of the task whose result this screen waits for. It is set to 0 after a mismatched event or
   * a finished verification request.
   */
  public long taskId;
  public Button btnAdd;
  public ImageView ivAvatar;
  public TextView tvName;
  public String username;
  public String nickname;
  public String avatar;
  /**
   * Sent again with the verification request when adding fails.
   */
  public AlitaDefineEntity.ContactAddScene addScene;
  public final int backIconResId;

  public AddContactActivity() {
    backIconResId = 2131230829;
  }

  @Override
  public final int getLayoutId() {
    return 2131558429;
  }

  @Override
  public final int getBackIconResId() {
    return backIconResId;
  }

  @Override
  public final void initViews() {
    btnAdd = findViewById(R.id.addcontact_btn_add);
    ivAvatar = findViewById(R.id.addcontact_iv_avatar);
    tvName = findViewById(R.id.addcontact_tv_name);
    DensityUtils.adjustForScreen(
        ivAvatar,
        DeviceInfo.screenInfo.toSize(),
        DeviceInfo.screenInfo.dropHeight);
    // Missing extras become "" rather than null, so the length check on the username and the later
    // text calls never see null.
    username = Objects.toString(getIntent().getStringExtra("exr_username"), "");
    nickname = Objects.toString(getIntent().getStringExtra("exr_showname"), "");
    avatar = Objects.toString(getIntent().getStringExtra("exr_avatar_url"), "");
    inContact = getIntent().getBooleanExtra("exr_in_contact", false);
    // When the "etr_scene" extra is absent, the number of the search scene is used as the default,
    // so addScene is that scene.
    AlitaDefineEntity.ContactAddScene sceneTemp = AlitaDefineEntity.ContactAddScene.forNumber(
        getIntent().getIntExtra(
            "etr_scene", AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin.getNumber()));
    addScene = sceneTemp;
    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AddContactActivity", "addScene " + addScene.getNumber(), null);
    // Without a username there is nothing to add, so the screen closes. The return keeps the view
    // setup below from running.
    if (getUsername().length() == 0) {
      finish();
      return;
    }
    tvName.setText(BitmapUtil.ellipsize(nickname, 7, 17f, true));
    BitmapUtil.loadImage(avatar, ivAvatar, null, null, null, 2131230818, null, null, 956);
    // The button label depends on whether the contact is already in the contact list.
    if (inContact) {
      btnAdd.setText(2131755183);
    } else {
      btnAdd.setText(getString(2131755122));
    }
    btnAdd.setOnClickListener(new ViewClickListener(2, this));
    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AddContactActivity", "username " + getUsername(), null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onAddContact(UnifyErrorEvent event) {
    long currentTaskId = taskId;
    AlitaUnifyErrorEntity.UnifyError errorInfo = event.errorInfo;
    // A mismatched event is logged and clears taskId, and it does not go on to the switch below.
    if (event.taskId != currentTaskId) {
      com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AddContactActivity", "task not match " + event.taskId + " code " + errorInfo.getErrorCode(), null);
      taskId = 0;
      return;
    }
    // 1: result of adding the contact, 2: result of sending a verification request
    switch (event.errorCode) {
      // Any code other than 1 or 2 matches no case, so such events change nothing.
      case 2: {
        taskId = 0;
        // On success the screen reports RESULT_OK and closes. On failure it stays open and shows
        // the server's content if that is non-empty, otherwise a generic send-failed text.
        if (errorInfo.getErrorCode() == 0) {
          String text = getString(R.string.add_contact_send);
          showToast(-1, text);
          setResult(RESULT_OK);
          finish();
        } else {
          String typeInfo;
          if (errorInfo.getContent() != null && errorInfo.getContent().length() != 0) {
            typeInfo = errorInfo.getContent();
          } else {
            typeInfo = getString(R.string.add_contact_send_failed);
          }
          showToast(-1, typeInfo);
          KeepAliveHelper.logWithCode(errorInfo.getErrorCode(), "send error ", "MicroMsg.Kids.AddContactActivity");
        }
        return;
      }
      case 1: {
        if (errorInfo.getErrorCode() == 0) {
          String errMsg = event.errMsg;
          // The extra DispatchTask runs only for a non-empty errMsg that does not end in
          // "@stranger". It is fire-and-forget on the io scheduler.
          if (errMsg != null && errMsg.length() != 0 && !errMsg.endsWith("@stranger")) {
            Single.create(new DispatchTask(6, event)).subscribeOn(Schedulers.io()).subscribe();
          }
          String invited = getString(R.string.addsuccess);
          showToast(-1, invited);
          setResult(RESULT_OK);
          finish();
        } else {
          // adding failed, send a verification request instead
          com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AddContactActivity", "add error try send " + errorInfo.getErrorCode(), null);
          // The new id is stored before the request is sent, so the code 2 event for this request
          // passes the taskId check at the top.
          taskId = AlitaInstance.get().getTaskManager().createTask();
          Lazy networkStatus = StartManager.startLazy;
          AlitaUserEntity.User user = BitmapUtil.getLoginState().latestUser;
          // String.valueOf turns a missing user into the text "null", which is not empty. So the
          // username fallback below runs only when the nickname is the empty string.
          String senderName = String.valueOf(user != null ? user.getNickname() : null);
          if (senderName.length() == 0) {
            AlitaUserEntity.User user2 = BitmapUtil.getLoginState().latestUser;
            senderName = String.valueOf(user2 != null ? user2.getUsername() : null);
          }
          long requestTaskId = taskId;
          ConversationContactSource networkStatusListener = ConversationContactSource.instance;
          String requestUsername = getUsername();
          AlitaDefineEntity.ContactAddScene requestScene = addScene;
          String verifyContent = "我是" + senderName;
          // Subscribed with no handlers; the outcome comes back through onAddContact as a code 2
          // event.
          Single.create(new EmojiOrContactTask(requestTaskId, requestUsername, requestScene, verifyContent)).subscribe();
        }
      }
    }
  }

  public final String getUsername() {
    return username;
  }
}
