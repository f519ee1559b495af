/*
 * Binder callback that delivers an installation result, a success flag and an int code, across
 * processes. The stub receives transaction 1 and calls onInstallationResult, and the proxy sends
 * the same values. asInterface returns the stub directly when the binder is local. A process-wide
 * default implementation can be registered once, and the proxy uses it when the remote side does
 * not handle the call.
 */
package app.dorlevo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallationCallback extends IInterface {
    abstract class InstallationCallbackStub extends Binder implements InstallationCallback {
        private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSInstallationServiceCallback";
        public static final int transactionResult = 1;

        /**
         * Registering under the descriptor lets queryLocalInterface return this object in the same
         * process.
         */
        public InstallationCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static InstallationCallback getDefaultImpl() {
            return InstallationCallbackProxy.sDefaultImpl;
        }

        /**
         * A null binder gives null. A local object of the right type is returned as is; otherwise
         * calls are wrapped in a proxy.
         */
        public static InstallationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof InstallationCallback)) {
                return (InstallationCallback) queryLocalInterface;
            }
            return new InstallationCallbackProxy(iBinder);
        }

        /**
         * Settable once: a second call throws even when passed null. A null first call returns
         * false and leaves nothing set.
         */
        public static boolean setDefaultImpl(InstallationCallback installationCallback) {
            if (InstallationCallbackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (installationCallback == null) {
                return false;
            } else {
                InstallationCallbackProxy.sDefaultImpl = installationCallback;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            // Reads in the order the proxy writes: first the flag as an int, where any non-zero
            // value means true, then the code.
            if (i == 1) {
                parcel.enforceInterface(str);
                onInstallationResult(parcel.readInt() != 0, parcel.readInt());
                parcel2.writeNoException();
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(str);
                return true;
            }
        }

        public static final class InstallationCallbackProxy implements InstallationCallback {
            public static InstallationCallback sDefaultImpl;
            public IBinder remote;

            public InstallationCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final void onInstallationResult(boolean z, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(InstallationCallbackStub.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeInt(i);
                    // If transact reports the call unhandled and a default exists, the values go
                    // to the default locally and the reply is not read.
                    if (this.remote.transact(1, obtain, obtain2, 0) || InstallationCallbackStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        InstallationCallbackStub.getDefaultImpl().onInstallationResult(z, i);
                    }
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

    void onInstallationResult(boolean z, int i) throws RemoteException;
}
