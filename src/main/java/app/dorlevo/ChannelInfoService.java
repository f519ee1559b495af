/*
 * Binder interface for sending channel information, as two strings and an int, to a remote
 * service. Its proxy marshals the call under the interface token, sends it as transaction code 2
 * and waits for the reply.
 */
package app.dorlevo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChannelInfoService extends IInterface {
    abstract class ChannelInfoStub extends Binder implements ChannelInfoService {
        public static final int transactionNone = 0;

        public static final class ChannelInfoProxy implements ChannelInfoService {
            public IBinder remote;

            public ChannelInfoProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void sendChannelInfo(String str, String str2, int i) throws RemoteException {
                // One parcel carries the arguments and one the reply. The finally block recycles
                // both even when the call throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.android.hms.ppskit.IPPSChannelInfoService");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeInt(i);
                    // Flags of 0 make the call synchronous, so the reply is ready for
                    // readException.
                    if (!this.remote.transact(2, obtain, obtain2, ChannelInfoStub.transactionNone)) {
                        int i2 = ChannelInfoStub.transactionNone;
                    }
                    // Rethrows an exception the remote side wrote into the reply.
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

    void sendChannelInfo(String str, String str2, int i) throws RemoteException;
}
