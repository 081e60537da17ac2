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
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

import backendstub.BackendStub;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificacionTest {

    private BackendStub stub;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notificaciones = shadowOf(manager);

    @Before
    public void setUp() throws Exception {
        stub = Backend.iniciar();
        // The system creates the manifest's providers at app start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    /** Delivers the push broadcast as the system does, to whatever the manifest registers for it. */
    private Notification push(String titulo, String mensaje, String imagen) {
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("titulo", titulo).putExtra("mensaje", mensaje).putExtra("autor", "Recursos Humanos")
                .putExtra("comunidad", "general").putExtra("imagen", imagen));
        shadowOf(Looper.getMainLooper()).idle();
        System.gc(); // Picasso holds its Target weakly: the image notification must survive a collection
        // Picasso's dispatcher batches its results for 200 ms of the (paused) clock
        Backend.esperar(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            return notificaciones.getNotification(FirebaseDataReceiver.NOTIFICATION_ID) != null;
        });
        return notificaciones.getNotification(FirebaseDataReceiver.NOTIFICATION_ID);
    }

    private static String abre(Notification n) {
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // required from targetSdk 31; Robolectric does not check it
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void unPushMuestraLaNotificacionYAbreLaPantallaSegunLaSesion() {
        Notification texto = push("Boleta de mayo", "Ya puede ver su boleta de mayo.", "");
        assertEquals("com.lannodor.smartboleta.ANDROID", texto.getChannelId());
        assertEquals("Boleta de mayo", texto.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ya puede ver su boleta de mayo.", texto.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Recursos Humanos", texto.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(PreLoginActivity.class.getName(), abre(texto));

        Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        Notification imagen = push("Campaña de salud", "Vacunación el 20 de mayo.", stub.url() + "/imagen/anuncios/salud.png");
        assertEquals("Campaña de salud", imagen.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(imagen.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(NavigationActivity.class.getName(), abre(imagen));
    }
}
