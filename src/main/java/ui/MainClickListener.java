/*
 * A click listener whose id picks the action. Id 0 starts logout cleanup: it logs, clears Glide's
 * memory cache, cleans the whole Alita cache if Alita is ready, and runs a PayCodeFetcher(19)
 * Single on the IO scheduler. Id 1 reads a constant and does nothing else, and any other id does
 * nothing.
 */
package ui;

import android.view.View;

import com.tencent.wechat.alita.interfaces.Application;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.setting.SettingMainActivity;
import com.tencent.wechatkids.ui.widget.view.keyboard.NumKeyBoardView;

import io.reactivex.Single;
import com.bumptech.glide.Glide;
import app.chat2.AlitaInstance;
import pay.PayCodeFetcher;
import app.rx.RxRuntime;
import io.reactivex.schedulers.Schedulers;
import app.voip.VoipVoiceFragment;
import com.tencent.mars.xlog.Log;

public final class MainClickListener implements View.OnClickListener {

    public final int id;

    public MainClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        if (id != 0) {
            if (id != 1) {
                return;
            }
            int zeroValue = VoipVoiceFragment.ZERO_VALUE;

            return;
        }

        Log.f("MicroMsg.Kids.SettingMainActivity", "gotoLogoutView", null);
        BaseApplication baseApplication = BaseApplication.app;
        // Glide's clearMemory must run on the main thread, which onClick does.
        Glide.get(RxRuntime.getAppContext()).clearMemory();

        // 清除Alita缓存
        Context context = AlitaInstance.getIfReady();
        if (context != null) {
            Application application = context.getApplication();
            if (application != null) {
                // The range 0 to Long.MAX_VALUE covers every timestamp, so the whole cache is
                // cleaned.
                application.cleanCache(0L, Long.MAX_VALUE);
            }
        }
        Single contactSource = Single.create(new PayCodeFetcher(19));
        // Subscribed with no callbacks: the result is dropped and errors go to RxJavaPlugins'
        // global error handler.
        contactSource.subscribeOn(Schedulers.io()).subscribe();
    }
}
