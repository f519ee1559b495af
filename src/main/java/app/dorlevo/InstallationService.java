/*
 * Binder interface for asking a remote service to start an installation, passing a request, a Uri
 * and a callback binder for the result. Its proxy sends everything as transaction 1 and waits for
 * the reply.
 */
package app.dorlevo;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.android.hms.ppskit.RemoteInstallReq;

public interface InstallationService extends IInterface {
    abstract class InstallationStub extends Binder implements InstallationService {
        public static final int transactionNone = 0;

        public static final class InstallationProxy implements InstallationService {
            public IBinder remote;

            public InstallationProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void startInstallation(RemoteInstallReq remoteInstallReq, Uri uri, InstallationCallback installationCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSInstallationService");
                    // Each nullable parcelable is preceded by 1 when present or 0 when null, so
                    // the receiver knows whether data follows. A null request writes just the 0.
                    if (remoteInstallReq != null) {
                        obtain.writeInt(1);
                        remoteInstallReq.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (uri != null) {
                        obtain.writeInt(1);
                        uri.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The callback is sent as a binder the remote side can call back on. It must
                    // not be null, since asBinder is invoked on it.
                    obtain.writeStrongBinder(installationCallback.asBinder());
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i2 = InstallationStub.transactionNone;
                    }
                    // Rethrows an exception written by the remote side. Both parcels are recycled
                    // in the finally block.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }

    void startInstallation(RemoteInstallReq remoteInstallReq, Uri uri, InstallationCallback installationCallback) throws RemoteException;
}
