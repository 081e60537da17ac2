/*
 * Receives Firebase Cloud Messaging messages that reach this service and only logs them. The data
 * map and the whole message are always logged, then the data map again when it has entries, or
 * otherwise the notification body if a notification part exists. No notification is built here.
 */
package com.lannodor.smartboleta.notificacion;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "Mensaje Cuerpo 1: " + remoteMessage.getData());
        Log.e(TAG, "Mensaje Cuerpo 2: " + remoteMessage.toString());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Mensaje Cuerpo 1: " + remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Mensaje Cuerpo  2: " + remoteMessage.getNotification().getBody());
        }
    }
}
