// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written for this project with only the members the app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Hands out a token made on the device, the same one for the whole process. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCIA = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCIA;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
