// Stand-in for the Firebase Authentication Facebook provider (see FirebaseAuth).
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
