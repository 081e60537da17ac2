/*
 * Tests push notifications with Robolectric. It sends the FCM receive broadcast to the app, waits
 * for the notification with the receiver's fixed id, and checks its channel, texts, picture and
 * the screen its content intent opens. The Backend rule serves the image URL and handles the
 * sign-in. Whether a session exists decides if the notification opens PreLoginActivity or
 * NavigationActivity.
 */
package com.lannodor.smartboleta.notificacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.PreLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificacionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Shadow of the notification manager, used to read posted notifications by their id.
     */
    private final ShadowNotificationManager notificaciones = shadowOf(manager);

    @Rule
    public final Backend backend = new Backend();

    /** Delivers the push broadcast as the system does, to whatever the manifest registers for it. */
    private Notification push(String titulo, String mensaje, String imagen) {
        // Every push posts under the same id, so clearing first makes the wait below see this
        // push's notification and not one left from an earlier call.
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("titulo", titulo).putExtra("mensaje", mensaje).putExtra("autor", "Recursos Humanos")
                .putExtra("comunidad", "general").putExtra("imagen", imagen));
        // Runs the receiver work queued on the main looper before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        System.gc(); // Picasso holds its Target weakly: the image notification must survive a collection
        // An image notification is posted only after Picasso has loaded the picture over HTTP, so
        // the looper is run until it appears, for 10 s at most.
        Backend.esperar(() -> notificaciones.getNotification(FirebaseDataReceiver.NOTIFICATION_ID) != null);
        return notificaciones.getNotification(FirebaseDataReceiver.NOTIFICATION_ID);
    }

    private static String abre(Notification n) {
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // required from targetSdk 31; Robolectric does not check it
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void unPushMuestraLaNotificacionYAbreLaPantallaSegunLaSesion() {
        // An empty image URL gives a text notification: big-text style, with the author as summary
        // text.
        Notification texto = push("Boleta de mayo", "Ya puede ver su boleta de mayo.", "");
        assertEquals("com.lannodor.smartboleta.ANDROID", texto.getChannelId());
        assertEquals("Boleta de mayo", texto.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ya puede ver su boleta de mayo.", texto.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Recursos Humanos", texto.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(PreLoginActivity.class.getName(), abre(texto));

        // Signing in saves the session in prefs, which changes the target of the next notification
        // to NavigationActivity.
        Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        Notification imagen = push("Campaña de salud", "Vacunación el 20 de mayo.", Backend.stub().url() + "/imagen/anuncios/salud.png");
        assertEquals("Campaña de salud", imagen.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_PICTURE is set by big-picture style, so its presence shows that the downloaded
        // image was used.
        assertNotNull(imagen.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(NavigationActivity.class.getName(), abre(imagen));
    }
}
