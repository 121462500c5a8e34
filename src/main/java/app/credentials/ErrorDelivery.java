/*
 * Passes a throwable to the onError method of a raw OutcomeReceiver, as an unchecked call.
 */
package app.credentials;

import android.os.OutcomeReceiver;

public abstract class ErrorDelivery {

    public static void deliverError(
            OutcomeReceiver receiver,
            Throwable throwable
    ) {

        //noinspection unchecked
        receiver.onError(throwable);

    }

}
