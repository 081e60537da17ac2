/*
 * Tests the change-password screen opened from the nav_seguridad menu entry. escribir fills the
 * new and confirmation fields and taps btnCambiar. Success shows as a dialog with the confirmation
 * text, and then Backend.iniciarSesion with the new password must reach NavigationActivity. A
 * policy failure shows as a toast and a mismatch as an error on the confirmation field, with no
 * dialog in either case.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CambiarClaveTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void cambiaLaClaveYConLaNuevaEntra() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_seguridad);
        TextInputLayout nueva = nav.findViewById(R.id.tilNuevoPassword);
        // Empty input gets the required error on the new-password field at once, without waiting
        // for the server.
        escribir(nav, "", "");
        assertEquals("Campo requerido.", nueva.getError());

        escribir(nav, "Nueva#2025", "Nueva#2025");
        // The wait ends only when a dialog shows the success text; after that the old error must
        // be cleared and the new-password field emptied.
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != null
                && Pantalla.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Tu contraseña se cambió correctamente."));
        assertNull(nueva.getError());
        assertEquals("", ((EditText) nav.findViewById(R.id.tietNuevoPassword)).getText().toString());

        // A fresh login with the new password proves the server stored it.
        assertEquals(NavigationActivity.class.getName(),
                Backend.iniciarSesion("70000001", "emp-andina", "Nueva#2025").getComponent().getClassName());
    }

    @Test
    public void unEspacioFinalEnLaNuevaNoCambiaLaClaveConfirmada() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_seguridad);
        // The new password has a trailing space that the confirmation lacks, yet the change
        // succeeds and the login with the unspaced value works, so the space must not reach the
        // stored password.
        escribir(nav, "Nueva#2025 ", "Nueva#2025");
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != null
                && Pantalla.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Tu contraseña se cambió correctamente."));
        assertEquals(NavigationActivity.class.getName(),
                Backend.iniciarSesion("70000001", "emp-andina", "Nueva#2025").getComponent().getClassName());
    }

    @Test
    public void laPoliticaRechazaCadaFaltaConSuMensaje() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_seguridad);
        // The latest dialog is saved before any attempt, so assertSame at the end shows that no
        // rejected input opened a dialog.
        Dialog antes = ShadowDialog.getLatestDialog();
        // Each case breaks one rule: "Clave#ab" has 8 characters, an uppercase letter and a symbol
        // but no digit; "Cla#1" has only 5 characters.
        String[][] casos = {
                {"Clave#ab", "La contraseña debe contener al menos un número"},
                {"clave#12", "La contraseña debe contener al menos una letra mayúscula"},
                {"Clave123", "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `"},
                {"Cla#1", "La contraseña debe contener al menos 8 caracteres"}};
        for (String[] caso : casos) {
            escribir(nav, caso[0], caso[0]);
            // The password is the assertion message, so a failure names the case that broke.
            assertEquals(caso[0], caso[1], ShadowToast.getTextOfLatestToast());
        }
        // Both values pass the policy but differ in their last digit, so only the mismatch error
        // on the confirmation field appears.
        escribir(nav, "Clave#123", "Clave#124");
        assertEquals("La contraseña no coinciden.", ((TextInputLayout) nav.findViewById(R.id.tilPasswordvalid)).getError());
        Backend.esperar(() -> true);
        assertSame(antes, ShadowDialog.getLatestDialog());
    }

    @Test
    public void laNuevaClaveSeEscribeConLaFuenteDeSuCampo() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_seguridad);
        // Compares the field's typeface with the one built from the font asset.
        assertEquals(Typeface.createFromAsset(nav.getAssets(), "fonts/MavenPro-Black.ttf"),
                ((EditText) nav.findViewById(R.id.tietNuevoPassword)).getTypeface());
    }

    /**
     * Both fields are set before the click, because the screen checks the pair together.
     */
    private static void escribir(NavigationActivity nav, String clave, String confirmacion) {
        ((EditText) nav.findViewById(R.id.tietNuevoPassword)).setText(clave);
        ((EditText) nav.findViewById(R.id.tietPasswordvalid)).setText(confirmacion);
        nav.findViewById(R.id.btnCambiar).performClick();
    }
}
