/*
 * Checks how CrearClaveActivity validates input when a user without a password creates one.
 * Reaching the screen from PreLoginActivity with document 70000003 makes the backend record an
 * emailed code, and the test reads that code back from the backend's outbox. Every invalid
 * submission must show an error or a toast and start no activity.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A first-time user (70000003, no password) sets one with the emailed code, under the group's password policy. */
@RunWith(RobolectricTestRunner.class)
public class CrearClaveActivityTest {

    /**
     * Set in setUp for each test, after the Backend rule has already started the backend.
     */
    private CrearClaveActivity activity;

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        PreLoginActivity preLogin = Backend.abrirPreLogin();
        ((EditText) preLogin.findViewById(R.id.tietDocumento)).setText("70000003");
        preLogin.findViewById(R.id.btn_get_started).performClick();
        // Pantalla.abrir waits until PreLoginActivity starts CrearClaveActivity, then builds and
        // starts that screen.
        activity = Pantalla.abrir(preLogin, CrearClaveActivity.class).get();
    }

    /**
     * Fills the code and both password fields, then submits; every call overwrites all three
     * fields, so one case does not leak into the next.
     */
    private void crear(String codigo, String clave, String repetida) {
        ((EditText) activity.findViewById(R.id.tietCodigo)).setText(codigo);
        ((EditText) activity.findViewById(R.id.tietPassword)).setText(clave);
        ((EditText) activity.findViewById(R.id.tietPasswordvalid)).setText(repetida);
        activity.findViewById(R.id.btnCrear).performClick();
    }

    @Test
    public void unCampoVacioUnaClaveFueraDeLaPoliticaOUnCodigoErradoSonRechazados() {
        String codigo = Backend.ultimoEnvio("70000003", "codigo");
        crear("", "Nueva-2024", "Nueva-2024");
        assertEquals("Campo requerido.", String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilCodigo)).getError()));
        crear(codigo, "Nueva-2024", "Nueva-2025");
        assertEquals("La contraseña no coinciden.", String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilPasswordvalid)).getError()));
        // Each case breaks one policy rule and keeps the others: no uppercase letter, no digit, no
        // symbol, and too short at five characters.
        String[][] casos = {{"nueva-2024", "una letra mayúscula"}, {"Nueva-abc", "un número"}, {"Nueva2024", "un símbolo"}, {"Nu-24", "8 caracteres"}};
        for (String[] caso : casos) {
            crear(codigo, caso[0], caso[0]);
            // Only the text before the first colon is compared, so the rest of the toast is not
            // pinned.
            assertEquals("La contraseña debe contener al menos " + caso[1], ShadowToast.getTextOfLatestToast().split(":")[0]);
        }
        // Appending a digit makes the code wrong while the password passes the local checks, so
        // the rejection comes from the backend's answer and must be awaited.
        crear(codigo + "9", "Nueva-2024", "Nueva-2024");
        TextInputLayout til = activity.findViewById(R.id.tilPassword);
        Backend.esperar(() -> "Credenciales incorrectas.".equals(String.valueOf(til.getError())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
