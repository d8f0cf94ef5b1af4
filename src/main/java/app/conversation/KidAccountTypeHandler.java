/*
 * Callback that receives the signed-in account type. For a kid account it appends an add-device
 * JumpItem to the host's menu items and has the host's adapter redraw the list. Any other account
 * type leaves the menu unchanged, and the callback always returns Unit.
 */
package app.conversation;

import androidx.recyclerview.widget.RecyclerView;

import app.rx.RxRuntime;

import checks.NullChecks;

import collections.BaseCallback;

import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

/** キッズアカウントの場合はデバイス追加の項目をメニューに追加します */
public final class KidAccountTypeHandler extends BaseCallback implements Function1 {

    public final HomeSelectionBinder host;

    public KidAccountTypeHandler(HomeSelectionBinder host) {
        super();
        this.host = host;
    }

    @Override
    public final Object invoke(Object accountType1) {
        AlitaUserEntity.AccountType accountType = (AlitaUserEntity.AccountType) accountType1;
        NullChecks.requireNonNullNamed(accountType, "accountType");
        if (accountType == AlitaUserEntity.AccountType.kAccountTypeKid) {
            HomeSelectionBinder host = this.host;
            ArrayList arrayList = host.items;
            BaseApplication application = BaseApplication.app;
            String string = RxRuntime.getAppContext().getString(R.string.home_select_device);
            NullChecks.requireNonNullValue(string, "BaseApplication.context.\u2026tring.home_select_device)");
            // Each call with a kid account appends another entry, so two calls add the item twice.
            arrayList.add(new JumpItem(R.drawable.home_icon_menu_add_device, string));
            RecyclerView.Adapter homeFragmentAdapter = host.adapter;
            // The host's adapter must be set before this runs. Otherwise throwUninitialized is
            // called for rvAdapter, and the call still ends with an exception even if that
            // returns.
            if (homeFragmentAdapter != null) {
                arrayList.size();
                homeFragmentAdapter.notifyDataSetChanged();
            } else {
                NullChecks.throwUninitialized("rvAdapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
