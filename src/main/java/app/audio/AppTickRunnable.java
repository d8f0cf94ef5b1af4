package app.audio;

import app.kernel.AlitaKernel;

/**
 * Posted on AlitaKernel.mainHandler to tell the kernel listeners about the current user. Kind 2
 * (app.chat.LogoutAction, after the per-user state was cleared) reports the signed-out user, which
 * the home view model takes because the logout set its initialized flag first. Kinds 9-11 were
 * used only by app/kernel/WalletEventListener.java, kept out as a copy of WxcodepayEventListener.
 */
public final class AppTickRunnable implements Runnable {
    public final int kind;

    public AppTickRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        AlitaKernel.playPendingItem();
    }
}
