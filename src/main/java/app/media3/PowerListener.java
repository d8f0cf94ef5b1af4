package app.media3;

/**
 * 充电电源监听器.
 */
public final class PowerListener {
    public final VoipInterruptor interruptor;

    /**
     * 充电电源监听. true-充电
     * @param isConnected boolean
     */
    public final void onPowerChanged(final boolean isConnected) {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipInterruptor",
                                 "onPowerChanged: isConnected " + isConnected, null);
        // 接入电源 打断
        if (isConnected) {
            // POWER_CONNECTED
            VoipInterruptor.interrupt(2);
        }
    }

    /**
     * 自定义构造方法. 初始化
     * @param interruptor {@link VoipInterruptor}.
     */
    public PowerListener(final VoipInterruptor interruptor) {
        this.interruptor = interruptor;
    }
}
