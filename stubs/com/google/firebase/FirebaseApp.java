// Stand-in for Firebase's FirebaseApp: keeps the application context that the other Firebase
// stand-ins read their resources with. No Firebase server is reached.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        Log.d("FirebaseApp", "initializeApp");
        return instance;
    }

    /** Throws, as Firebase does, when the app was never initialised. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
