/*
 * Client-side binder proxy for the download-proxy factory: createDownloadProxy sends the interface
 * token and an int as transaction 1, waits for the reply, and turns the returned binder into a
 * DownloadProxy.
 */
package player.downloadproxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class DownloadProxyFactoryProxy implements DownloadProxyFactory {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final DownloadProxy createDownloadProxy(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.tencent.thumbplayer.core.downloadproxy.aidl.TPDownloadProxyFactoryAidl");
            obtain.writeInt(i);
            this.remote.transact(1, obtain, obtain2, 0);
            // Rethrows any exception the remote side wrote into the reply, before the result is
            // read.
            obtain2.readException();
            IBinder readStrongBinder = obtain2.readStrongBinder();
            // Reading the field makes sure the stub class is initialized.
            int i2 = AbstractDownloadProxyStub.defaultCode;
            if (readStrongBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.tencent.thumbplayer.core.downloadproxy.aidl.ITPDownloadProxyAidl");
            // A binder from the same process yields its local object, which is returned directly;
            // any other binder is wrapped in a new DownloadProxyStub.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof DownloadProxy)) {
                DownloadProxyStub downloadProxyStub = new DownloadProxyStub();
                downloadProxyStub.binder = readStrongBinder;
                return downloadProxyStub;
            }
            return (DownloadProxy) queryLocalInterface;
        } finally {
            // Both parcels came from Parcel.obtain and go back to the pool on every path,
            // including when transact throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
