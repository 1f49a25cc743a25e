// Stand-in for the Firebase SDK's app: initializeApp makes the default app, and a later call replaces it.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // Replaces any default app; the real SDK throws if one already exists.
        defaultApp = new FirebaseApp(options);
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("The default FirebaseApp is not initialized; call initializeApp first");
        }
        return defaultApp;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
