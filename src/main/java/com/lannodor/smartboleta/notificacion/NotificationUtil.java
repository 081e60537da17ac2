package com.lannodor.smartboleta.notificacion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

@SuppressWarnings("ALL")
public class NotificationUtil {


    /**
     * Create notification channel. If android version is Oreo or above. If not, this will return null.
     * The channel format is taken from the given MockNotificationData.
     * @param context app context.
     * @param mockNotificationData channel settings.
     * @return notificationChannelId or null when android version is below Oreo (26).
     */
    public static String createNotificationChannel(Context context, MockNotificationData mockNotificationData) {
        // NotificationChannel exists only from API 26 (Oreo).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel
            final String notificationChannelId = mockNotificationData.getmChannelId();
            CharSequence name = mockNotificationData.getmChannelName();
            String description = mockNotificationData.getmChannelDescription();
            int importance = mockNotificationData.getmChannelImportance();
            boolean enableVibrate = mockNotificationData.ismChannelEnableVibrate();
            int lockScreenVisibility = mockNotificationData.getmChannelLockscreenVisibility();

            NotificationChannel mChannel = new NotificationChannel(notificationChannelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(enableVibrate);
            mChannel.setLockscreenVisibility(lockScreenVisibility);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling this with an existing ID does not reset the channel. Only name and
            // description are updated; importance, vibration and visibility stay as first created.
            notificationManager.createNotificationChannel(mChannel);

            return notificationChannelId;
        }

        // Callers pass this null to the builder, which ignores the channel below API 26.
        return null;
    }
}
