/*
 * Ties MVPContract$Presenter to LoginUiContract, so that LoginPresenter gets its context and view
 * through this constructor.
 */
package com.tencent.wechatkids.ui.login;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.wechatkids.ui.component.MVPContract$Presenter;

import app.login2.LoginUiContract;

public abstract class LoginContract$Presenter extends MVPContract$Presenter<LoginUiContract>
{
    public LoginContract$Presenter(@NonNull Context context, @NonNull LoginUiContract loginUiContract)
    {
        super(context, loginUiContract);
    }
}
