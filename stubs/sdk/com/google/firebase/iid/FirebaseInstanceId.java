/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The real library is served,
 * but it can't run here: FirebaseInstanceId.getInstance() needs a FirebaseApp set up with the
 * app's Google project settings (application id, API key, project id), which the project does
 * not have, and getToken() starts a background fetch from Google's servers (Firebase
 * Installations and FCM registration through Google Play services). Runs and tests may not go off
 * this machine. It is not the real library.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The push token of this app instance, made once per process. The app only passes it on to its
 * login and registration calls.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
