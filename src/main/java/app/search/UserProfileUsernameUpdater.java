/*
 * Callback that receives a fetched user profile and sets the search screen's tvUsername label to a
 * prefix string followed by one identifier. It uses the bound mobile number first, then the
 * lower-cased alias, then the lower-cased user name. A user name that starts with "wxid_" instead
 * adds a TipFragment asking the user to bind a phone, and the label is left unchanged. tvUsername
 * must already be set on the activity whenever a branch writes to it.
 */
package app.search;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import checks.NullChecks;

import collections.BaseCallback;

import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.addcontact.SearchContactActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tips.TipFragment;

/**
 * [SearchContactActivity]でユーザー情報を取得した後、ユーザー情報に応じて[SearchContactActivity.tvUsername]の表示文字列を変化させるcallback
 */
public final class UserProfileUsernameUpdater extends BaseCallback implements Function1 {
    public final SearchContactActivity activity;

    public UserProfileUsernameUpdater(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object profile) {
        TextView tvUsername;
        String usernameText;
        String string;
        StringBuilder append;
        AlitaUserEntity.UserProfile it = (AlitaUserEntity.UserProfile) profile;
        NullChecks.requireNonNullNamed(it, "it");
        String bindMobile = it.getUserInfo().getBindMobile().getString();
        NullChecks.requireNonNullValue(bindMobile, "it.userInfo.bindMobile.string");
        SearchContactActivity activity = this.activity;
        // A non-empty bound mobile wins and is shown exactly as stored, after the current-mobile
        // prefix.
        if (bindMobile.length() > 0) {
            tvUsername = activity.tvUsername;
            if (tvUsername == null) {
                NullChecks.throwUninitialized("tvUsername");
                throw null;
            }
            usernameText = activity.getString(R.string.search_login_current_mobile);
            string = it.getUserInfo().getBindMobile().getString();
            append = new StringBuilder();
        } else {
            String alias = it.getUserInfo().getAlias();
            NullChecks.requireNonNullValue(alias, "it.userInfo.alias");
            // The alias is used only when no mobile is bound, and it gets the same prefix as the
            // user name.
            if (alias.length() > 0) {
                tvUsername = activity.tvUsername;
                if (tvUsername == null) {
                    NullChecks.throwUninitialized("tvUsername");
                    throw null;
                }
                usernameText = activity.getString(R.string.search_login_current_wechart_id);
                String alias2 = it.getUserInfo().getAlias();
                NullChecks.requireNonNullValue(alias2, "it.userInfo.alias");
                // toLowerCase() with no argument uses the device's default locale.
                string = alias2.toLowerCase();
                NullChecks.requireNonNullValue(string, "this as java.lang.String).toLowerCase()");
                append = new StringBuilder();
            } else {
                String string2 = it.getUserInfo().getUserName().getString();
                NullChecks.requireNonNullValue(string2, "it.userInfo.userName.string");
                // A user name with the "wxid_" prefix gets no label. Instead, a TipFragment
                // carrying the bind-phone text under the "tip" argument is added over
                // android.R.id.content.
                if (string2.startsWith("wxid_")) {
                    String string3 = activity.getString(R.string.search_bind_phone);
                    NullChecks.requireNonNullValue(string3, "getString(R.string.search_bind_phone)");
                    Fragment fragment = new TipFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("tip", string3);
                    fragment.setArguments(bundle);
                    NullChecks.requireNonNullValue(activity.getSupportFragmentManager(), "supportFragmentManager");
                    // commitAllowingStateLoss runs the transaction even after the activity has
                    // saved its state, and the tip may then be missing if that state is restored.
                    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
                    return Unit.INSTANCE;
                }
                tvUsername = activity.tvUsername;
                if (tvUsername == null) {
                    NullChecks.throwUninitialized("tvUsername");
                    throw null;
                }
                usernameText = activity.getString(R.string.search_login_current_wechart_id);
                String string4 = it.getUserInfo().getUserName().getString();
                NullChecks.requireNonNullValue(string4, "it.userInfo.userName.string");
                string = string4.toLowerCase();
                NullChecks.requireNonNullValue(string, "this as java.lang.String).toLowerCase()");
                append = new StringBuilder();
            }
        }
        // No separator is inserted, so any spacing has to come from the prefix string resource.
        append.append(usernameText).append(string);
        tvUsername.setText(append.toString());
        return Unit.INSTANCE;
    }
}
