package app.restrictions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service whose only call, code 1, registers a callback.
 */
public interface RestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    abstract class ServiceStub extends Binder implements RestrictionsService {
        public ServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = RestrictionsService.DESCRIPTOR;
            // Codes from 1 to 16777215 are user calls and must carry the interface token before
            // anything is read.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(str);
            }
            // This code asks for the interface descriptor, which is written into the reply.
            if (i == 1598968902) {
                parcel2.writeString(str);
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // The callback may be null when the parcel holds no binder.
                registerCallback(RestrictionsCallback.CallbackStub.asInterface(parcel.readStrongBinder()));
                return true;
            }
        }
    }

    void registerCallback(RestrictionsCallback restrictionsCallback);
}
