/*
 * A task whose execute result depends on kind, with payload cast to the type that branch needs.
 * Kind 0 hides the capture and album buttons of a SettingAvatarActivity and starts the camera or
 * album screen for a result. Kind 1 returns a number: a resource color for intValue 0 to 3, or a
 * dp-to-px size for any other value. Every other kind returns a paint for a PressingRecordButton.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.album.AlbumActivity;
import com.tencent.wechatkids.ui.camera.CameraActivity;
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity;
import com.tencent.wechatkids.ui.widget.view.button.PressStateButton;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;

import app.concurrent.TaskSupplier;
import app.network.DensityUtils;
import collections.BaseCallback;
import kotlin.Unit;
public final class ActivityTask extends BaseCallback implements TaskSupplier {

    /**
     * Selects the branch in execute.
     */
    public final int  kind;
    /**
     * Selects the variant inside a branch: camera or album, which color or size, which paint.
     */
    public final int  intValue;
    /**
     * Its type must match kind: SettingAvatarActivity for 0, Context for 1, PressingRecordButton
     * otherwise; a mismatch throws ClassCastException.
     */
    public final Object payload ;


    public ActivityTask(Object payload, int index , int kind) {
        super();
        this.kind = kind;
        this.intValue = index;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0:

                gotoCaptureOrAlbum();
                return Unit.INSTANCE;
            case 1:
                Number number;
                // Example: intValue 4 gives 8dp converted, 7 gives 10dp converted, and 2 gives a
                // color.
                if (intValue != 0 && intValue != 1 && intValue != 2 && intValue != 3) {
                    Context context = (Context) payload;
                    number = intValue != 4 ? DensityUtils.dpToPx(context, 10.0F) : DensityUtils.dpToPx(context, 8.0F);
                } else {
                    number = defaultColor();
                }
                return number;
            default:
                PressingRecordButton pressingRecordButton = (PressingRecordButton)payload;
                // intValue 0 gives the background paint; any other value gives the button paint.
                return intValue == 0 ? PressingRecordButton.createBackgroundPaint(pressingRecordButton)
                        : PressingRecordButton.createBtnPaint(pressingRecordButton);
        }
    }

    /**
     * intValue 0 opens the camera with REQUEST_CAPTURE; any other value opens the album with
     * IsSearchVideo false and REQUEST_ALBUM. The request code tells the activity's
     * onActivityResult which screen answered.
     */
    public void gotoCaptureOrAlbum() {
        Intent intent;
        int requestCode;
        if (intValue == 0) {
            SettingAvatarActivity settingAvatarActivity = (SettingAvatarActivity) this.payload;
            int requestDefault = SettingAvatarActivity.REQUEST_DEFAULT;
            PressStateButton button = settingAvatarActivity.getBtnCapture();
            PressStateButton button1 = settingAvatarActivity.getBtnAlbum();
            // Both buttons are hidden before the new screen starts, on either path.
            for (View buttonView : new View[]{button, button1}) {
                buttonView.setVisibility(View.GONE);
            }
            Log.f("MicroMsg.Kids.CameraUI", "gotoCameraViewForResult", null);
            intent = new Intent(settingAvatarActivity, CameraActivity.class);
            requestCode = settingAvatarActivity.REQUEST_CAPTURE;
        } else {
            SettingAvatarActivity settingAvatarActivity2 = (SettingAvatarActivity) this.payload;
            int requestDefault2 = SettingAvatarActivity.REQUEST_DEFAULT;
            PressStateButton button = settingAvatarActivity2.getBtnCapture();
            PressStateButton button1 = settingAvatarActivity2.getBtnAlbum();
            for (View buttonView : new View[]{button, button1}) {
                buttonView.setVisibility(View.GONE);
            }
            intent = new Intent(settingAvatarActivity2, AlbumActivity.class);
            intent.putExtra("IsSearchVideo", false);
            requestCode = settingAvatarActivity2.REQUEST_ALBUM;
        }
        ((Activity)this.payload).startActivityForResult(intent, requestCode);
    }

    /**
     * intValue 0, 1 and 2 each map to their own color; 3 and every other value fall to the default
     * color.
     */
    public Integer defaultColor() {
        switch (intValue) {
            case 0:
                return (((Context)this.payload).getColor(2131099703));
            case 1:
                return (((Context)this.payload).getColor(2131099693));
            case 2:
                return (((Context)this.payload).getColor(2131099755));
            default:
                return (((Context)this.payload).getColor(2131099756));
        }
    }
}
