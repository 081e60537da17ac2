/*
 * Tests LoginActivity with Robolectric against the backend started by the Backend rule. It covers
 * correct and wrong passwords, the password field's font, the latest announcement with its detail
 * dialog, and the WhatsApp support contact. It also covers the forgotten-password path through
 * RecuperarUsuarioActivity and CrearClaveActivity. Network answers are awaited by running the main
 * looper through Backend.esperar.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Opens LoginActivity directly with login, company, subdomain and email extras;
     * Backend.iniciarSesion passes no email extra.
     */
    private static LoginActivity abrir(String login) {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login", login)
                .putExtra("empresaId", "emp-andina").putExtra("subdominio", "demo").putExtra("correo", "x@demo.example");
        return Robolectric.buildActivity(LoginActivity.class, extras).setup().get();
    }

    private static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    @Test
    public void conLaClaveCorrectaEntraAlInicioConSuNombre() {
        // iniciarSesion types the password, taps login and waits until NavigationActivity is
        // started.
        Intent intent = Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Runs the main looper once, for 20 ms of its clock, so that work posted while the screen
        // starts is handled before the name is read.
        Backend.esperar(() -> true);
        TextView nombre = navigation.findViewById(R.id.tvNombreUsuario);
        // Only the first name is pinned; the full text serves as the failure message.
        assertTrue(nombre.getText().toString(), nombre.getText().toString().startsWith("Ana"));
    }

    @Test
    public void laClaveSeEscribeConLaFuenteDeSuCampo() {
        LoginActivity activity = abrir("70000001");
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/MavenPro-Regular.ttf"),
                ((EditText) activity.findViewById(R.id.tietPassword)).getTypeface());
    }

    @Test
    public void unaClaveVaciaOErradaEsRechazada() {
        LoginActivity activity = abrir("70000001");
        TextInputLayout til = activity.findViewById(R.id.tilPassword);
        // An empty field is rejected locally, so the error is set at once, with no wait.
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Campo requerido.", String.valueOf(til.getError()));
        escribir(activity, R.id.tietPassword, "Clave#2025");
        activity.findViewById(R.id.btnLogin).performClick();
        // A wrong password is rejected only once the backend answers, so the error is awaited.
        Backend.esperar(() -> "Credenciales incorrectas.".equals(String.valueOf(til.getError())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void muestraElUltimoAnuncioYAlTocarloSuDetalle() {
        LoginActivity activity = abrir("70000001");
        TextView message = activity.findViewById(R.id.message);
        // The announcement text arrives from the backend after the screen starts, so the test
        // waits until the text is non-empty.
        Backend.esperar(() -> message.getText().length() > 0);
        assertEquals("El 20 de mayo hay vacunación en la sede Lima.", message.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contenedorAnuncio).getVisibility());
        message.performClick();
        // Gathers the texts of the detail dialog's whole window, so the three expected texts can
        // be checked together.
        String textos = Pantalla.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(textos, textos.contains("Campaña de salud") && textos.contains("Bienestar social") && textos.contains("2024-05-15"));
    }

    @Test
    public void elContactoAbreWhatsappConElNumeroDeSoporte() {
        LoginActivity activity = abrir("70000001");
        activity.findViewById(R.id.llContacto).performClick();
        // Activity checks are still off here, so the WhatsApp intent is recorded even though
        // nothing installed can handle it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("51900000000@s.whatsapp.net", intent.getStringExtra("jid"));

        activity.findViewById(R.id.llRecuperar).performClick();
        RecuperarUsuarioActivity recuperar = Pantalla.abrir(activity, RecuperarUsuarioActivity.class).get();
        // From here on, startActivity fails for intents that no installed activity handles, so the
        // link takes its error path and shows an error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        recuperar.findViewById(R.id.link).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertNull(shadowOf(recuperar).getNextStartedActivity());
    }

    @Test
    public void olvideMiClaveConElCodigoDelCorreoYUnaClaveNuevaEntraAlInicio() {
        // 70000003 has no password yet, so recovery sends a code, which the test takes from the
        // backend's outbox.
        LoginActivity login = abrir("70000003");
        login.findViewById(R.id.llRecuperar).performClick();
        RecuperarUsuarioActivity recuperar = Pantalla.abrir(login, RecuperarUsuarioActivity.class).get();
        // Asks the backend to send a code and moves on to CrearClaveActivity.
        recuperar.findViewById(R.id.btnGenerar).performClick();
        CrearClaveActivity crear = Pantalla.abrir(recuperar, CrearClaveActivity.class).get();
        escribir(crear, R.id.tietCodigo, Backend.ultimoEnvio("70000003", "codigo"));
        escribir(crear, R.id.tietPassword, "Nueva-2024");
        escribir(crear, R.id.tietPasswordvalid, "Nueva-2024");
        crear.findViewById(R.id.btnCrear).performClick();
        // NavigationActivity starting shows the new password was accepted and the user signed in.
        Pantalla.abrir(crear, NavigationActivity.class);
        // The full name saved in prefs shows the session belongs to the recovered user.
        assertEquals("Carla Núñez Paz", Backend.prefs().getString("nombreCompleto", ""));
    }
}
