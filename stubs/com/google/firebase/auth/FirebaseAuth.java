// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: a credential
// with a non-empty access token signs in with a uid that depends only on that token; an empty one fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        FirebaseApp.getInstance();
        return new FirebaseAuth();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.accessToken;
        if (token == null || token.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("The auth credential is invalid: its access token is empty"));
        }
        String uid = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return new Task<>(new AuthResult(new FirebaseUser(uid)), null);
    }
}
