/*
 * Handles a broadcast that points into a call by choosing one of three outcomes from shared static
 * state. If the Alita SDK is not ready or not logged in, it shows the login screen. If no call is
 * in progress, it holds a 60-second wake lock and opens the home screen. Otherwise it resolves the
 * caller id in VoipSource into a conversation, falling back to a contact lookup, and shows the
 * VoIP notification. Every path ends by logging "onReceive exit".
 */
package com.tencent.wechatkids.ui.voip;

import app.chat2.AlitaInstance;
import app.chat2.ContactConverter;
import app.chat2.VoipSource;

import user.UserManager2;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.rx.RxRuntime;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.ui.home.HomeActivity;

import camera2.AlitaHolder;

import app.device.WakeLockController;

import app.voip.VoipHelper;

/**
 * 通话的Intent入口
 */
public final class VoipPushReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.f("MicroMsg.Kids.VoipPushReceiver", "onReceive", null);
        String s;
        // ready is tested first, and && short-circuits, so get() is only reached once the instance
        // is ready.
        if (AlitaInstance.ready && AlitaInstance.get().getLoginManager().getLoginState()
                == AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
            AlitaDefineEntity.VoIPState currentState = VoipSource.currentVoipState;
            // Inited and Unknown are treated as "no call"; any other state goes on to the caller
            // lookup.
            if (currentState == AlitaDefineEntity.VoIPState.kVoIPStateInited
                    || currentState == AlitaDefineEntity.VoIPState.kVoIPStateUnknown) {
                // 没有进行中的通话，跳回到主界面
                WakeLockController.acquireWakeLock(60000L);
                Context appContext = RxRuntime.getAppContext();
                Log.f("MicroMsg.Kids.HomeUI", "goToHome", null);
                // The application context is not an Activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                Intent homeIntent = new Intent(appContext, HomeActivity.class).putExtra("EXTRA_START_SOUND", false)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(homeIntent);
                Log.f("MicroMsg.Kids.VoipPushReceiver", "onReceive exit", null);
                return;
            }
            String callFrom = VoipSource.callFrom;
            // With no recorded caller id there is nothing to show, so the receiver exits without a
            // notification.
            if (callFrom == null) {
                Log.f("MicroMsg.Kids.VoipPushReceiver", "onReceive exit", null);
                return;
            }
            AlitaConversationEntity.Conversation conversation =
                    AlitaInstance.get().getConversationManager().getConversation(callFrom);

            // A conversation with an empty name is rebuilt from the contact record for the same
            // id.
            if (conversation.getConversationName().isEmpty()) {
                AlitaContactEntity.Contact contact = AlitaInstance.get().getContactManager().getContact(callFrom);
                conversation = ContactConverter.toConversation(contact);
            }

            // If both lookups give an empty name, no notification is shown and the reason is
            // logged at the end.
            if (!conversation.getConversationName().isEmpty()) {
                VoipHelper.showVoipNotification(RxRuntime.getAppContext(), conversation, !VoipSource.inviteActive,
                        VoipSource.callMode == 0);
                Log.f("MicroMsg.Kids.VoipPushReceiver", "onReceive exit", null);
                return;
            } else {
                s = "voip conversationName empty";
            }
        } else {
            ((UserManager2) AlitaHolder.instance).showLogin(context);
            s = "not logined";
        }
        // s holds the reason for whichever of the two failure paths was taken.
        Log.f("MicroMsg.Kids.VoipPushReceiver", s, null);
        Log.f("MicroMsg.Kids.VoipPushReceiver", "onReceive exit", null);
    }
}
