/*
 * Receives binder transactions for the backport service and maps its single known call onto
 * registerCallback. onTransact answers interface queries with the descriptor and checks the token
 * on user calls. For the first call code it reads a strong binder, wraps it through
 * RestrictionsCallback.CallbackStub.asInterface and passes it to the subclass; other codes go to
 * Binder.
 */
package app.restrictions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    abstract class ServiceStub extends Binder implements RestrictionsService {
        public ServiceStub() {
            // Attaching itself under the descriptor lets queryLocalInterface return this object to
            // callers in the same process instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = RestrictionsService.DESCRIPTOR;
            // User calls must carry the interface token before anything is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code != IBinder.FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Nothing is written to reply; a null binder in the parcel reaches
                // registerCallback as null.
                registerCallback(RestrictionsCallback.CallbackStub.asInterface(data.readStrongBinder()));
                return true;
            }
        }
    }

    void registerCallback(RestrictionsCallback restrictionsCallback);
}
