// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: only the members this app
// calls. No cloud behind it: the token is made here once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token of this install. */
    public String getToken() {
        return token;
    }
}
