/*
 * Returns a new, empty BeginGetCredentialResponse.Builder on each call.
 */
package credentials;

import android.service.credentials.BeginGetCredentialResponse;

public abstract class GetCredentialResponses {
   public static BeginGetCredentialResponse.Builder newBuilder() {
      return new BeginGetCredentialResponse.Builder();
   }
}
