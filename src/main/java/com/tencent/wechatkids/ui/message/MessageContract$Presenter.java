/*
 * Base presenter for the message screen, bound to a MessageView; its constructor passes context
 * and view to the MVP base and rejects null for either.
 */
package com.tencent.wechatkids.ui.message;

import android.content.Context;

import messageview.MessageView;
import app.util2.AndroidUtils;

import com.tencent.wechatkids.ui.component.MVPContract$Presenter;

public abstract class MessageContract$Presenter extends MVPContract$Presenter<MessageView> {
  public MessageContract$Presenter(Context context, MessageView view) {
    super(context, view);
    AndroidUtils.requireNonNullNamed(context, "context");
    AndroidUtils.requireNonNullNamed(view, "view");
  }
}
