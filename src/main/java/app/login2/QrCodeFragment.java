/*
 * Shows a QR code for login or for binding. getLayoutId reads the request type from the arguments,
 * and the constructor prepares lazy view lookups. initContent shows a loading image and wires the
 * QR image and the refresh button. onILinkInit calls fetchQrCode once the licence is ready or
 * initialisation succeeds. The result arrives on the main thread as a LoginCodeShowEvent, which
 * either shows the code image or falls back to showRefreshButton.
 */
package app.login2;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;


import app.chat2.AlitaInstance;
import app.ilink.ILinkInitEvent;
import app.ui.actions.ViewClickListener;

import com.tencent.wechatkids.ui.login.LoginActivity;

import event.model.LoginCodeShowEvent;
import ilink.IlinkManager;
import kids.ui.BaseFragment;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ui.BitmapUtil;

public final class QrCodeFragment extends BaseFragment
{
    public final kotlin.Lazy qrImage;
    public final kotlin.Lazy refreshButton;
    public final kotlin.Lazy loadingView;
    /**
     * -1 means no request type. Only 1 (login code) and 2 (bind code) lead to a fetch.
     */
    public int requestType = -1;
    public static final int defaultValue;


    static
    {
        defaultValue= 0;
    }

    /**
     * Each view is resolved on its first getValue call, not here in the constructor.
     */
    public QrCodeFragment()
    {
        this.qrImage = this.findViewAsync(2131362284);
        this.refreshButton = this.findViewAsync(2131362286);
        this.loadingView = this.findViewAsync(2131362285);
    }

    @Override
    public final void initContent()
    {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.QRCodeFragment", "init", null);
        BitmapUtil.loadImage(
                this.requireContext(),
                2131230832,
                null,
                (ImageView)this.loadingView.getValue(),
                -1,
                4);

        ((ImageView)this.qrImage.getValue()).setOnLongClickListener(new QrCodeLongClickListener());
        ((ImageView)this.refreshButton.getValue()).setOnClickListener(new ViewClickListener(8, this));
    }

    /**
     * Asks the login manager for a new code based on requestType. Any other value, including the
     * default -1, returns without making a request.
     */
    public final void fetchQrCode()
    {
        switch (this.requestType)
        {
            default:
            {
                return;
            }
            case 2:
            {
                final String f_tag = "MicroMsg.Kids.QRCodeFragment";
                final String msg = "fetchBindCode()";
                com.tencent.mars.xlog.Log.f(f_tag, msg, null);
                AlitaInstance.get().getLoginManager().getBindQrCode(0L, "", "", 7);
                return;
            }
            case 1:
            {
                final String f_tag = "MicroMsg.Kids.QRCodeFragment";
                final String msg = "fetchLoginCode(): ";
                com.tencent.mars.xlog.Log.f(f_tag, msg, null);
                AlitaInstance.get().getLoginManager().getLoginQrCode(0L);
                return;
            }
        }
    }

    /**
     * The fetched code's image file replaces the loading image (the refresh button loads that
     * again); a failed fetch offers the refresh button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginCodeShowEvent(final LoginCodeShowEvent event)
    {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.QRCodeFragment", "onLoginCodeShowEvent: " + event, null);
        ((ImageView)this.loadingView.getValue()).setImageDrawable(null);
        // Any nonzero errCode counts as failure, and the QR image is then left as it was.
        if (event.errCode != 0)
        {
            showRefreshButton();
            return;
        }
        BitmapUtil.loadImage(event.path, (ImageView)this.qrImage.getValue(), Boolean.FALSE, DownsampleStrategy.DEFAULT, 2, null, null, null, 784);
        ((ImageView)this.qrImage.getValue()).setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onILinkInit(final ILinkInitEvent event)
    {
        // The licence check comes first, so initIlink is called only when the licence is not ready
        // yet. The fetch runs when either one succeeds.
        if (IlinkManager.isLicenceReady() || IlinkManager.initIlink())
        {
            fetchQrCode();
        }
    }

    /**
     * Sets the host LoginActivity's state to 3 and shows the refresh button. The host must be a
     * LoginActivity for the cast, and with no host attached only the button is shown.
     */
    public final void showRefreshButton()
    {
        final LoginActivity activity;
        if ((activity = (LoginActivity) (this.getActivity())) != null)
        {
            activity.setState(3);
        }
        ((ImageView)this.refreshButton.getValue()).setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        final BaseBundle arguments = this.getArguments();
        // requestType is set as part of the layout lookup. A missing bundle or key leaves it at
        // -1, which fetchQrCode ignores.
        this.requestType = (arguments != null ? arguments.getInt("tag_request_type", -1) : -1);
        return 2131558480;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }
}
