/*
 * Returns a new, empty BeginCreateCredentialResponse.Builder on each call.
 */
package credentials;

import android.service.credentials.BeginCreateCredentialResponse;

public abstract class CreateCredentialResponses {
   public static BeginCreateCredentialResponse.Builder newBuilder() {
      return new BeginCreateCredentialResponse.Builder();
   }
}
