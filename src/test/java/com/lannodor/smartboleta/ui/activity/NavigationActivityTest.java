/*
 * Tests the update that NavigationActivity forces on a user who signs in with a temporary
 * password, and tests sign-out. User 70000005 goes through PreLogin, Login and Navigation. The
 * dialog with btnActualizar must accept a new password that meets the policy, plus contact data,
 * and the update succeeds only when the backend answers. Sign-out must clear the saved login, so
 * that the launcher sends the user to PreLoginActivity.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private static void escribir(Dialog dialog, int id, String texto) {
        ((EditText) dialog.findViewById(id)).setText(texto);
    }

    /** Signs in as 70000005 with her temporary password; returns the dialog that asks for a new one and her data. */
    private static Dialog entrarConClaveTemporal() {
        // The storage permissions are granted first, so PreLoginActivity goes on without asking.
        PreLoginActivity preLogin = Backend.abrirPreLogin();
        ((EditText) preLogin.findViewById(R.id.tietDocumento)).setText("70000005");
        preLogin.findViewById(R.id.btn_get_started).performClick();
        LoginActivity login = Pantalla.abrir(preLogin, LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.tietPassword)).setText("Temporal#1");
        login.findViewById(R.id.btnLogin).performClick();
        Pantalla.abrir(login, NavigationActivity.class);
        Dialog dialog = null;
        // Keeps the last shown dialog that has the update button and skips other dialogs shown on
        // the way; the result is null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btnActualizar) != null) dialog = d;
        return dialog;
    }

    @Test
    public void conClaveTemporalDebeCambiarlaYSusDatosAntesDeSeguir() {
        Dialog dialog = entrarConClaveTemporal();
        escribir(dialog, R.id.tietTelefono, "900000099");
        escribir(dialog, R.id.tietDireccion, "Av. Larco 101, Lima");
        escribir(dialog, R.id.tietPassword, "Nueva2024");
        escribir(dialog, R.id.tietPasswordvalid, "Nueva2024");
        dialog.findViewById(R.id.btnActualizar).performClick();
        // Nueva2024 has a letter, digits and nine characters but no symbol, so the policy rejects
        // it with a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La contraseña debe contener al menos un símbolo"));
        escribir(dialog, R.id.tietPassword, "Nueva-2024");
        escribir(dialog, R.id.tietPasswordvalid, "Nueva-2024");
        dialog.findViewById(R.id.btnActualizar).performClick();
        Dialog actualizar = dialog;
        // The dialog closes only once the backend accepts the update.
        Backend.esperar(() -> !actualizar.isShowing());
        assertEquals("900000099", Backend.prefs().getString("numeroCelular", ""));
        // The default is true, so the check fails unless the flag was stored as false.
        assertFalse(Backend.prefs().getBoolean("isclavetemporal", true));
        // Signing in again with the new password shows the backend stored it.
        assertEquals(NavigationActivity.class.getName(),
                Backend.iniciarSesion("70000005", "emp-andina", "Nueva-2024").getComponent().getClassName());
    }

    @Test
    public void sinConexionAlActualizarLosDatosAvisaYElDialogoSigue() {
        Dialog dialog = entrarConClaveTemporal();
        escribir(dialog, R.id.tietTelefono, "900000099");
        escribir(dialog, R.id.tietDireccion, "Av. Larco 101, Lima");
        escribir(dialog, R.id.tietPassword, "Nueva-2024");
        escribir(dialog, R.id.tietPasswordvalid, "Nueva-2024");
        // With the backend stopped, the update request fails at the network level.
        Backend.detener();
        dialog.findViewById(R.id.btnActualizar).performClick();
        Backend.esperar(() -> "Ocurrio un error server.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // The default is false here, so the flag must still be stored as true after the failure.
        assertTrue(Backend.prefs().getBoolean("isclavetemporal", false));
    }

    @Test
    public void cerrarSesionLlevaAlPreLoginYElLanzadorYaNoEntraAlInicio() {
        NavigationActivity navigation = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        // Picks the sign-out drawer item, as a tap would.
        PantallaPrincipal.menu(navigation, R.id.nav_sesion);
        Pantalla.siguiente(navigation, PreLoginActivity.class);
        assertTrue(navigation.isFinishing());
        assertEquals("", Backend.prefs().getString("loginUsuario", ""));
        OnboardingActivity lanzador = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // A fresh launcher, with no saved login, must start PreLoginActivity and not the main
        // screen.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(lanzador).getNextStartedActivity().getComponent().getClassName());
    }
}
