/*
 * Holds a WebView weakly, without keeping it from garbage collection.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewWeakRef extends WeakReference {

    public WebViewWeakRef(WebView webView) {
        super(webView);
    }
}
