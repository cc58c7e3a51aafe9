/* Stand-in for the remote identifier service's AIDL stub (another app's service): the plain AIDL Binder/Proxy pair. */
package remote.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IdentifierServiceStub extends Binder implements IdentifierService {

    private static final String DESCRIPTOR = "remote.identifier.aidl.IdentifierService";
    private static final int GET_DEVICE_ID = FIRST_CALL_TRANSACTION;
    private static final int GET_SESSION_ID = FIRST_CALL_TRANSACTION + 1;
    private static final int GET_APP_INFO = FIRST_CALL_TRANSACTION + 2;

    public IdentifierServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IdentifierService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IdentifierService) {
            return (IdentifierService) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String value;
        switch (code) {
            case GET_DEVICE_ID:
                data.enforceInterface(DESCRIPTOR);
                value = getDeviceId();
                break;
            case GET_SESSION_ID:
                data.enforceInterface(DESCRIPTOR);
                value = getSessionId();
                break;
            case GET_APP_INFO:
                data.enforceInterface(DESCRIPTOR);
                value = getAppInfo();
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        reply.writeString(value);
        return true;
    }

    private static class Proxy implements IdentifierService {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getDeviceId() throws RemoteException {
            return call(GET_DEVICE_ID);
        }

        @Override
        public String getSessionId() throws RemoteException {
            return call(GET_SESSION_ID);
        }

        @Override
        public String getAppInfo() throws RemoteException {
            return call(GET_APP_INFO);
        }

        private String call(int code) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
