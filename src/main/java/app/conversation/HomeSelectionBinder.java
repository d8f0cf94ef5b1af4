/*
 * Builds the five-entry home quick menu and handles taps on it. The constructor reads each entry's
 * label from string resources and pairs it with an icon id in a JumpItem. onItemClick receives one
 * of these items with its view holder and switches on the item's title. It then starts the
 * matching screen from the held activity, passing the tapped label's window centre and size as
 * reveal_* extras.
 */
package app.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.AlitaInstance;
import app.keepalive.KeepAliveHelper;
import app.rx.RxRuntime;
import app.support.AppUtils;
import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.addcontact.AddContactMainActivity;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;
import com.tencent.wechatkids.ui.pay.PayBindActivity;
import com.tencent.wechatkids.ui.setting.SettingAvatarSelectActivity;
import com.tencent.wechatkids.ui.setting.SettingDeviceQrcodeActivity;
import com.tencent.wechatkids.ui.setting.SettingMainActivity;
import config.AppConfig;
import device.info.DeviceInfo;
import key.ItemClickListener;
import key.ViewHolder;
import ui.BitmapUtil;

import java.util.ArrayList;

public final class HomeSelectionBinder implements ItemClickListener {

    /**
     * Holds the five JumpItems the constructor builds; onItemClick identifies an entry by its
     * title text, not by its position in this list.
     */
    public final ArrayList items;

    public RecyclerView recyclerView;

    public JumpMenuAdapter adapter;

    /**
     * Context for every screen this binder opens; onItemClick still checks it for null before each
     * use.
     */
    public final BaseActivity activity;

    public HomeSelectionBinder(BaseActivity baseActivity) {
        activity = baseActivity;

        BaseApplication app = BaseApplication.app;

        // Indexes 0 to 4 set the entry order; the first entry passes 0 as its icon id, while the
        // other four each name a drawable.
        JumpItem[] jumpItems = new JumpItem[5];

        String quickmenu_menu_contact = RxRuntime.getContext().getString(R.string.home_select_qrcode);
        AndroidUtils.checkNotNullMessage(quickmenu_menu_contact, "BaseApplication.context.\u2026tring.home_select_qrcode)");
        jumpItems[0] = new JumpItem(0, quickmenu_menu_contact);

        String quickmenu_menu_contact1 = RxRuntime.getContext().getString(R.string.home_select_contact);
        AndroidUtils.checkNotNullMessage(quickmenu_menu_contact1, "BaseApplication.context.\u2026ring.home_select_contact)");
        jumpItems[1] = new JumpItem(R.drawable.contact_icon_dialog, quickmenu_menu_contact1);

        String quickmenu_menu_pay = RxRuntime.getContext().getString(R.string.home_select_pay);
        AndroidUtils.checkNotNullMessage(quickmenu_menu_pay, "BaseApplication.context.\u2026R.string.home_select_pay)");
        jumpItems[2] = new JumpItem(R.drawable.pay_icon_dialog, quickmenu_menu_pay);

        String quickmenu_menu_moments = RxRuntime.getContext().getString(R.string.home_select_encounter);
        AndroidUtils.checkNotNullMessage(quickmenu_menu_moments, "BaseApplication.context.\u2026ng.home_select_encounter)");
        jumpItems[3] = new JumpItem(R.drawable.encounter_icon_dialog, quickmenu_menu_moments);

        String quickmenu_menu_setting = RxRuntime.getContext().getString(R.string.home_select_setting);
        AndroidUtils.checkNotNullMessage(quickmenu_menu_setting, "BaseApplication.context.\u2026ring.home_select_setting)");
        jumpItems[4] = new JumpItem(R.drawable.setting_icon_dialog, quickmenu_menu_setting);

        items = RxRuntime.newArrayList(jumpItems);
    }

    /**
     * Handles a tap on one menu row: obj must be a JumpItem, or the cast fails. The row's
     * name_text_view gives the position used for the reveal extras.
     */
    @Override
    public void onItemClick(Object obj, ViewHolder viewHolder, int i) {

        JumpItem jumpItem = (JumpItem) obj;
        AndroidUtils.requireNonNullNamed(jumpItem, "data");
        View text = viewHolder.getView(R.id.name_text_view);

        // Runs before the switch, so the activity is converted even when the title matches no case
        // and nothing is started.
        if (activity != null) {
            activity.convertFromTranslucent();
        }
        Intent intent;
        // Each case compares against a fixed string literal, so a branch runs only when the
        // resource-loaded title equals that literal exactly; any other title reaches default and
        // the tap has no further effect.
        switch (jumpItem.title) {
            case "支付":
                Context mContext = activity;

                // The bind state is read twice, once for this log line and again for the decision
                // below.
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationListSelectionWidget",
                        "get state" + AlitaInstance.get().getWxcodepayManager().getBindState(), null);

                // Only kBindingStateOk opens the pay screen through KeepAliveHelper; any other
                // state opens PayBindActivity instead, and only when the activity is not null.
                if (AlitaInstance.get().getWxcodepayManager().getBindState()
                        == AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk) {
                    KeepAliveHelper.startPayActivity(activity, text);
                } else if (mContext != null) {
                    intent = new Intent(mContext, PayBindActivity.class);
                    mContext.startActivity(intent);
                }

                boolean isQWallet = AppConfig.isQWallet;
                // The statistic is reported whichever screen opened, including when neither did
                // because the state was not OK and the activity was null.
                AppUtils.reportStat(23483, "1,,26", null);

                return;

            case "通讯录":
                Context context = activity;
                if (context != null) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ContactUI", "gotoContactListView", null);
                    intent = new Intent(context, ContactListActivity.class);
                    context.startActivity(intent);
                }
                return;

            case "设置":
                // Both the activity and the label view are needed, because the reveal extras come
                // from the view's position; if either is null the tap does nothing.
                if (activity != null && text != null) {
                    int[] iArr = new int[2];
                    text.getLocationInWindow(iArr);

                    // reveal_x and reveal_y are the label's centre in window coordinates, and the
                    // radius is half its larger side minus 15. Example: a label at (100, 200)
                    // sized 80 by 40 gives (140, 220) and a radius of 80 / 2 - 15 = 25.
                    intent = new Intent(activity, SettingMainActivity.class).putExtra("reveal_x", iArr[0] + (text.getWidth() / 2))
                            .putExtra("reveal_y", iArr[1] + (text.getHeight() / 2)).putExtra("reveal_color", R.color.colorSettingDoor)
                            .putExtra("reveal_transparent_radius", (text.getWidth() <  text.getHeight() ?text.getHeight():text.getWidth()) / 2 - 15);

                    AndroidUtils.checkNotNullMessage(intent, "Intent(context, SettingM\u2026 2 - 15\n                )");
                    activity.startActivity(intent);
                }
                return;

            case "加朋友":
                if (activity != null && text != null) {
                    int[] iArr2 = new int[2];
                    text.getLocationInWindow(iArr2);

                    Intent intent2 = new Intent(activity, AddContactMainActivity.class);
                    intent2.putExtra("reveal_x", iArr2[0] + ( text.getWidth() / 2));
                    intent2.putExtra("reveal_y", iArr2[1] + ( text.getHeight() / 2));
                    intent2.putExtra("reveal_color", R.color.colorHome);
                    // Same centre as the settings case, but the radius has nothing subtracted: the
                    // 80 by 40 label gives 80 / 2 = 40.
                    int max = text.getWidth() > text.getHeight() ? text.getWidth() : text.getHeight();
                    intent2.putExtra("reveal_transparent_radius",max / 2);
                    activity.startActivity(intent2);
                }
                return;

            case "我的二维码":
                // Without camera support no screen opens and BitmapUtil.showUnsupportedTip runs
                // instead. With camera support but a null activity or view, nothing is shown at
                // all.
                if (DeviceInfo.isCameraSupported()) {
                    if (activity != null && text != null) {
                        int[] iArr3 = new int[2];
                        text.getLocationInWindow(iArr3);

                        // Uses the settings-style radius (larger side / 2 - 15) with a different
                        // reveal colour.
                        Intent intent3 = new Intent(activity, SettingAvatarSelectActivity.class).putExtra("reveal_x", iArr3[0] + (text.getWidth() / 2))
                                .putExtra("reveal_y", iArr3[1] + (text.getHeight() / 2)).putExtra("reveal_color", R.color.colorActionBarSecondBG)
                                .putExtra("reveal_transparent_radius", (text.getWidth() <  text.getHeight() ?text.getHeight():text.getWidth()) / 2 - 15);
                        AndroidUtils.checkNotNullMessage(intent3, "Intent(context, SettingA\u2026 2 - 15\n                )");

                        activity.startActivity(intent3);

                        return;
                    }
                } else {
                    BitmapUtil.showUnsupportedTip(activity, text);
                }
                return;
           case "监护人设置":
                if(activity!=null&& text!=null){
                    int[] iArr = new int[2];
                    text.getLocationInWindow(iArr);
                    Intent intent4 = new Intent(activity, SettingDeviceQrcodeActivity.class);
                    intent4.putExtra("reveal_x", iArr[0] + (text.getWidth() / 2));
                    intent4.putExtra("reveal_y", iArr[1] + (text.getHeight() / 2));
                    intent4.putExtra("reveal_color", R.color.colorSettingQrcode);
                    // Like the add-contact case, the radius is half the larger side without the 15
                    // offset.
                    int max2 = text.getWidth() > text.getHeight() ? text.getWidth() : text.getHeight();
                    intent4.putExtra("reveal_transparent_radius", max2 / 2);
                    activity.startActivity(intent4);
                }
                return;
            default:
                break;
        }


    }
}
