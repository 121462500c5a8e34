/*
 * Turns a binder for the unused-app-restrictions backport callback into a RestrictionsCallback.
 * asInterface returns the in-process object when the binder holds one, and otherwise wraps the
 * binder in a proxy that carries nothing but the binder.
 */
package app.restrictions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RestrictionsCallback extends IInterface {
    /**
     * Replacing each dollar sign with a dot gives the dotted interface name that
     * queryLocalInterface is matched against.
     */
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');

    abstract class CallbackStub extends Binder implements RestrictionsCallback {

        private static class CallbackProxy implements RestrictionsCallback {
            private IBinder remote;

            CallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static RestrictionsCallback asInterface(IBinder iBinder) {
            RestrictionsCallback restrictionsCallback = null;
            // A null binder gives a null callback, and the service hands that null on to
            // registerCallback.
            if (iBinder == null) {
                return restrictionsCallback;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof RestrictionsCallback)) {
                return (RestrictionsCallback) queryLocalInterface;
            }
            return new CallbackProxy(iBinder);
        }
    }
}
