// Stand-in for the Firebase Authentication credential (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthCredential {

    final String accessToken;

    AuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
