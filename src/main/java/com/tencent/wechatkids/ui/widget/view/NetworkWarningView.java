package com.tencent.wechatkids.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.IntBox;
import app.rx.RxRuntime;
import app.ui.actions.ViewClickListener;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.common.perf.NetworkStatus;

/**
 * A bar that shows while the network is disconnected. It follows the connection state that
 * NetworkStatus posts (1 reconnected, 2 connected but weak, 3 disconnected) once setup() ran, and
 * a tap checks the state again.
 */
public final class NetworkWarningView extends AppCompatTextView {
    private static final int STATE_DISCONNECTED = 3;

    public NetworkWarningView(Context context) {
        this(context, null);
    }

    public NetworkWarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText(R.string.network_warning_tip);
    }

    /** Shows the current state and follows later changes until the view is detached. */
    public void setup() {
        setOnClickListener(new ViewClickListener(17, this));
        NetworkStatus status = (NetworkStatus) NetworkStatus.statusType.getValue();
        setWarningVisible(status.connectionState != STATE_DISCONNECTED);
        if (!RxRuntime.isRegistered(this)) {
            RxRuntime.registerBus(this);
        }
    }

    /** The warning hides while the network is available and shows otherwise. */
    public void setWarningVisible(boolean networkAvailable) {
        setVisibility(networkAvailable ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(IntBox event) {
        setWarningVisible(event.value != STATE_DISCONNECTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (RxRuntime.isRegistered(this)) {
            RxRuntime.unregisterBus(this);
        }
    }
}
