/*
 * Static helper that builds an Android GetCredentialException from a type string and a message.
 */
package app.credentials;

import android.credentials.GetCredentialException;

public abstract class GetCredentialFactory {
    public static GetCredentialException newGetException(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
