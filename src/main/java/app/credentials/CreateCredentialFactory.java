/*
 * Static helper that builds an Android CreateCredentialException from a type string and a message.
 */
package app.credentials;

import android.credentials.CreateCredentialException;

public abstract class CreateCredentialFactory {
    public static CreateCredentialException newCreateException(String type, String message) {
        return new CreateCredentialException(type, message);
    }
}
