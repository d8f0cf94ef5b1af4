/*
 * Binder base for the factory interface; its static defaultCode is always zero.
 */
package player.downloadproxy;

import android.os.Binder;

public abstract class DownloadProxyFactoryStub extends Binder implements DownloadProxyFactory {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }
}
