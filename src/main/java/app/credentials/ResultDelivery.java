/*
 * Passes a result object to the onResult method of a raw OutcomeReceiver, as an unchecked call.
 */
package app.credentials;

import android.os.OutcomeReceiver;

public abstract class ResultDelivery {

    public static void deliverResult(
            OutcomeReceiver receiver,
            Object result
    ) {

        //noinspection unchecked
        receiver.onResult(result);

    }

}
