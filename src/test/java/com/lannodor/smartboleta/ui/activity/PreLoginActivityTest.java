/*
 * Drives the document-entry screen against the Backend rule. Each test opens PreLoginActivity
 * through Backend.abrirPreLogin, then types a document and taps start through identificarse. It
 * then checks the field error, the dialogs shown or the intent started. Server answers arrive
 * later, so checks that depend on them wait with Backend.esperar, and Pantalla.siguiente fetches
 * the intent for an expected target class. The document number picks the case: one company,
 * several companies, several groups, no password, or SAML login. elegir and lista tap rows in the
 * choice dialogs.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {

    private PreLoginActivity activity;

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        activity = Backend.abrirPreLogin();
    }

    /**
     * setText followed by a click on start, the way a user submits; any server lookup that follows
     * finishes after this method returns.
     */
    private void identificarse(String documento) {
        ((EditText) activity.findViewById(R.id.tietDocumento)).setText(documento);
        activity.findViewById(R.id.btn_get_started).performClick();
    }

    /** Waits for a new dialog, checks the texts it shows and taps its list's row; returns the dialog. */
    private Dialog elegir(Dialog anterior, String muestra, int fila) {
        // Waits until the latest dialog differs from anterior, so callers pass the previous
        // dialog, or null for the first one, to be sure they read the newly opened list and not a
        // stale one.
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != anterior);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String textos = Pantalla.textos(dialog.getWindow().getDecorView());
        assertTrue(textos, textos.contains(muestra));
        // Fires the list's item-click listener with position and id both set to fila (zero-based)
        // without needing a real row view.
        lista(dialog.getWindow().getDecorView()).performItemClick(null, fila, fila);
        return dialog;
    }

    private static ListView lista(View v) {
        // Depth-first search of the view tree that returns the first ListView found, or null. A
        // view that is not a ViewGroup fails the loop condition at once and ends that branch.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = lista(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void unDocumentoConUnaEmpresaYClaveAbreElLoginDeEsaEmpresa() {
        identificarse("70000001");
        // For 70000001 the login screen receives the document, the company id and the subdomain as
        // extras.
        Intent intent = Pantalla.siguiente(activity, LoginActivity.class);
        assertEquals("70000001", intent.getStringExtra("login"));
        assertEquals("emp-andina", intent.getStringExtra("empresaId"));
        assertEquals("demo", intent.getStringExtra("subdominio"));
    }

    @Test
    public void unDocumentoVacioDesconocidoOSinServidorEsRechazado() {
        TextInputLayout til = activity.findViewById(R.id.tilDocumento);
        // A lone space gets the required-field error at once, with no wait, so blank input is
        // rejected before any server call.
        identificarse(" ");
        assertEquals("Campo requerido.", String.valueOf(til.getError()));
        // An unknown document is only flagged after the server answers, which is why this check
        // waits and the previous one did not.
        identificarse("99999999");
        Backend.esperar(() -> "Documento invalido.".equals(String.valueOf(til.getError())));
        Backend.detener();
        identificarse("70000001");
        // The progress dialog is captured first so the wait can tell when another dialog replaces
        // it; that dialog must report "Sin conexión" and no activity may start.
        Dialog progreso = ShadowDialog.getLatestDialog();
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != progreso);
        assertTrue(Pantalla.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sin conexión"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dosToquesSeguidosNoDejanElProgresoAbierto() {
        TextInputLayout til = activity.findViewById(R.id.tilDocumento);
        // Two taps go in before the answer arrives; afterwards every dialog ever shown must be
        // closed, so the second tap's progress dialog cannot be left open.
        identificarse("99999999");
        activity.findViewById(R.id.btn_get_started).performClick();
        Backend.esperar(() -> "Documento invalido.".equals(String.valueOf(til.getError())));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void sinClaveSePideElCodigoYSeAbreCrearClave() {
        identificarse("70000003");
        // 70000003 has no password, so the flow goes to CrearClaveActivity with the list of
        // validator names, and the backend records a six-character code sent to that document.
        Intent intent = Pantalla.siguiente(activity, CrearClaveActivity.class);
        assertEquals("emp-andina", intent.getStringExtra("empresaId"));
        assertEquals(Arrays.asList("NumberValidator", "CapitalValidator", "symbolValidator", "Length8Validator"),
                intent.getSerializableExtra("politicaClave"));
        assertEquals(6, Backend.ultimoEnvio("70000003", "codigo").length());
    }

    @Test
    public void variasEmpresasMuestranLaListaYLaElegidaAbreSuLogin() {
        identificarse("40000002");
        // Row index 1 selects the second company, which is the one the login extras and the saved
        // logo must then refer to.
        elegir(null, "Servicios del Sur S.A.", 1);
        Intent intent = Pantalla.siguiente(activity, LoginActivity.class);
        assertEquals("emp-sur", intent.getStringExtra("empresaId"));
        assertEquals("20100000002", intent.getStringExtra("ruc"));
        String logo = Backend.prefs().getString("logo", "");
        assertTrue(logo, logo.endsWith("logos/sur.png"));
    }

    @Test
    public void variosGruposMuestranLaListaDeGruposLuegoLaDeEmpresasYSinClavePidenElCodigo() {
        identificarse("70000006");
        // The inner call taps group row 0 and returns that dialog, and the outer call uses it as
        // anterior to wait for the company list that follows.
        elegir(elegir(null, "norte", 0), "Servicios del Sur S.A.", 1);
        Intent intent = Pantalla.siguiente(activity, CrearClaveActivity.class);
        assertEquals("emp-sur", intent.getStringExtra("empresaId"));
        assertEquals("20100000002", intent.getStringExtra("ruc"));
        // The code's delivery is awaited separately, because it can arrive after the activity has
        // already been started.
        Backend.esperar(() -> Backend.stub().outbox().size() > 0);
        assertEquals(6, Backend.ultimoEnvio("70000006", "codigo").length());
    }

    @Test
    public void unUsuarioSamlVaAlNavegador() {
        identificarse("70000004");
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // getNextStartedActivity, which must be a browser ACTION_VIEW to the SAML start address.
        Backend.esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://sso.example/saml/start/tenant", intent.getDataString());
    }

    @Test
    public void elBotonDeInformacionListaLosDocumentosAceptados() {
        activity.findViewById(R.id.btnInfo).performClick();
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != null);
        String textos = Pantalla.textos(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(textos, textos.contains("DNI") && textos.contains("Carné de extranjería") && textos.contains("Pasaporte"));
    }
}
