/*
 * Turns an incoming push message's extras into a system notification. onReceive accepts a message
 * only when both "titulo" and "mensaje" are non-empty. It copies the extras into a
 * MockNotificationData, registers the channel through NotificationUtil, and chooses the screen a
 * tap opens from whether a stored login user exists. With a non-empty "imagen" URL, the
 * notification is built later inside a Picasso callback using a big-picture style; otherwise it is
 * built at once with a big-text style. Both paths hand their builder to GlobalNotificationBuilder
 * and post under the same fixed ID.
 */
package com.lannodor.smartboleta.notificacion;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.PreLoginActivity;
import com.lannodor.smartboleta.utilitary.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

@SuppressWarnings("ALL")
public class FirebaseDataReceiver extends WakefulBroadcastReceiver {

    /**
     * Holds the image handed to the Picasso callback for the notification being built; it is
     * written only there.
     */
    private Bitmap bmp;
    /**
     * Every notification is posted under this one ID, so a new message replaces the one already
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 888;
    /**
     * Set again on each accepted message, then used by whichever path posts the notification.
     */
    private NotificationManagerCompat mNotificationManagerCompat;
    private SharedPreferences sharedPreferences;
    // Picasso holds a Target only weakly; this keeps it until the image arrives.
    private static Target target;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // Both title and message must be present and non-empty, and a message lacking either is
        // only logged. For example, titulo "Aviso" with mensaje "" goes to the else branch and
        // nothing is shown.
        if (extras.getString("titulo") != null && !extras.getString("titulo").equals("") && extras.getString("mensaje") != null && !extras.getString("mensaje").equals("")) {
            mNotificationManagerCompat = NotificationManagerCompat.from(context);
            // Opened under Util.ID_APP in private mode; only the loginUsuario entry is read from
            // it here.
            sharedPreferences = context.getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
            // Author, community and image are copied as they are and may be null; channel,
            // priority and visibility keep the defaults declared in MockNotificationData.
            final MockNotificationData mockNotificationData = new MockNotificationData();
            mockNotificationData.setmContentTitle(extras.getString("titulo"));
            mockNotificationData.setmContentText(extras.getString("mensaje"));
            mockNotificationData.setmRemitente(extras.getString("autor"));
            mockNotificationData.setmComunidad(extras.getString("comunidad"));
            mockNotificationData.setmImagen(extras.getString("imagen"));


            // On API 26 and above this is the channel ID; below that it is null, and the builders
            // still take it because channel IDs only matter from API 26.
            final String notificationChannelId = NotificationUtil.createNotificationChannel(context, mockNotificationData);

            final String contentTitle = mockNotificationData.getmContentTitle();

            // The empty default stands for no stored user: any non-empty value sends a tap to
            // NavigationActivity, otherwise to PreLoginActivity.
            String loginUser = sharedPreferences.getString("loginUsuario", "");

            Intent resultIntent;
            Log.e("loginUser", "" + loginUser);
            if (!loginUser.equals("")) {
                resultIntent = new Intent(context, NavigationActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(NavigationActivity.class);

                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
            } else {
                resultIntent = new Intent(context, PreLoginActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(PreLoginActivity.class);

                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
            }

            // The PendingIntent to launch our activity if the user selects
            // this notification
            final PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // A non-empty image URL selects the asynchronous big-picture path; null or "" falls to
            // the big-text path.
            if (mockNotificationData.getmImagen() != null && !mockNotificationData.getmImagen().equals("")) {
                String url = mockNotificationData.getmImagen();

                // The anonymous Target captures the context, channel ID, pending intent and data
                // object, so the notification can be built after onReceive has returned.
                target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        bmp = bitmap;
                        Log.e("entro", "onBitmapLoaded");

                        // The expanded view shows the image with the title, and the author as
                        // summary; the collapsed view uses the title and message set on the
                        // builder below.
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                                .bigPicture(bmp)
                                .setBigContentTitle(mockNotificationData.getmContentTitle())
                                .setSummaryText(mockNotificationData.getmRemitente());
                        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, notificationChannelId);
                        // Both paths hand their builder to GlobalNotificationBuilder before
                        // configuring it.
                        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(mNotifyBuilder);

                        mNotifyBuilder.setStyle(style)
                                .setContentTitle(contentTitle)
                                .setContentText(mockNotificationData.getmContentText())
                                .setSmallIcon(R.mipmap.ic_launcher2)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher2))
                                .setContentIntent(mainPendingIntent)
                                .setDefaults(Notification.DEFAULT_ALL) // requires VIBRATE permission
                                .setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.cardCeleste))
                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                .setPriority(mockNotificationData.getmPriority())
                                .setVisibility(mockNotificationData.getmChannelLockscreenVisibility());

                        // Show the notification
                        Notification notification = mNotifyBuilder.build();
                        mNotificationManagerCompat.notify(NOTIFICATION_ID, notification);
                    }

                    // The failure and preparation callbacks do nothing, so on this path a
                    // notification is posted only after the bitmap has loaded.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Starts the load and lets onReceive return at once; the Target above finishes the
                // work when the image arrives.
                Picasso.get().load(url).into(target);

            } else {
                // Without an image, the expanded view shows the full message text with the author
                // as summary.
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(mockNotificationData.getmContentText());
                bigText.setSummaryText(mockNotificationData.getmRemitente());

                NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, notificationChannelId);
                GlobalNotificationBuilder.setNotificationCompatBuilderInstance(mNotifyBuilder);

                mNotifyBuilder.setStyle(bigText)
                        .setContentTitle(contentTitle)
                        .setContentText(mockNotificationData.getmContentText())
                        .setSmallIcon(R.mipmap.ic_launcher2)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher2))
                        .setContentIntent(mainPendingIntent)
                        .setDefaults(Notification.DEFAULT_ALL) // requires VIBRATE permission
                        .setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.cardCeleste))
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setPriority(mockNotificationData.getmPriority())
                        .setVisibility(mockNotificationData.getmChannelLockscreenVisibility());

                // Show the notification
                Notification notification = mNotifyBuilder.build();
                mNotificationManagerCompat.notify(NOTIFICATION_ID, notification);
            }
        } else {
            // Reached when the title or the message is missing or empty; no notification is
            // posted.
            Log.e("body : ", " es NULLL ");
        }
    }
}
