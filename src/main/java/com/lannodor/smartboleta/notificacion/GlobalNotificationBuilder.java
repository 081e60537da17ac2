/*
 * Process-wide holder for one NotificationCompat.Builder: a single static field, set and read
 * through two static methods. The private constructor prevents instances.
 */
package com.lannodor.smartboleta.notificacion;

import androidx.core.app.NotificationCompat;

/**
 * Guarda el ultimo NotificationCompat.Builder para poder reutilizarlo al actualizar la notificacion.
 */
public final class GlobalNotificationBuilder {

    /**
     * Starts as null, so a get before any set returns null. Each set replaces the previous
     * builder, and the last one set wins.
     */
    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder = null;

    private GlobalNotificationBuilder() {
    }

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder notificationCompatBuilder) {
        sGlobalNotificationCompatBuilder = notificationCompatBuilder;
    }

    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }
}
