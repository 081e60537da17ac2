/*
 * Drives the digital-contract screens end to end under Robolectric: it signs in as user 70000001,
 * opens the pending-contract list and acts on contract rows by their send dates. It checks how
 * each signature type is routed (viewer, warning dialog, drawing pad, annex web page) and that a
 * signed contract leaves the list once it reloads. The Backend rule supplies the data, which some
 * tests edit before opening the list. Helpers share the list's ActivityController, so
 * abrirContratos must run before any helper that reads or taps the list. Activities built apart
 * from the list get their results passed back with shadowOf(...).receiveResult.
 */
package com.lannodor.smartboleta.ui.fragment.contrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.ContenedorActivity;
import com.lannodor.smartboleta.ui.activity.FirmaPaintActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.activity.WebContratoActivity;
import com.lannodor.smartboleta.utilitary.Constante;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The h2000dp qualifier gives a 2000dp-tall screen, so the rows the tests read and tap fit on
 * screen at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContratosDigitalesTest {

    /**
     * Set by abrirContratos; pause().resume() on it makes the list reload.
     */
    private ActivityController<ContenedorActivity> contenedor;

    @Rule
    public final Backend backend = new Backend();

    /** Signs in as 70000001 and opens Pendientes → Contratos, as the user does. */
    private void abrirContratos() {
        abrirContratos("2024-05-02");
    }

    /** The same, waiting for the contract sent on the given date. */
    private void abrirContratos(String fecha) {
        // The list loads asynchronously, so each step waits for its text before going on: the
        // "Contratos" entry before tapping it, then the row dated fecha.
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Contratos"));
        Pantalla.tocar(nav, "Contratos");
        contenedor = Pantalla.abrir(nav, ContenedorActivity.class);
        Backend.esperar(() -> pantalla().contains(fecha));
    }

    private String pantalla() {
        return Pantalla.textos(contenedor.get());
    }

    /** Taps the contract row sent on the given date. */
    private void tocar(String fecha) {
        Pantalla.tocar(contenedor.get(), fecha);
    }

    /** Opens the viewer of the contract sent on the given date, with its PDF loaded. */
    private VisorPDFActivity visor(String fecha) {
        tocar(fecha);
        VisorPDFActivity visor = Pantalla.abrir(contenedor.get(), VisorPDFActivity.class).get();
        // The PDF loads after the viewer opens, so this waits until it reports pages; callers then
        // get a viewer with its document in place.
        Backend.esperar(() -> ((PDFView) visor.findViewById(R.id.pdfView)).getPageCount() > 0);
        return visor;
    }

    private static FirmaPaintActivity pad(Intent intent) {
        return Robolectric.buildActivity(FirmaPaintActivity.class, intent).setup().get();
    }

    private static void firmar(FirmaPaintActivity pad, String token) {
        View lienzo = pad.findViewById(R.id.lienzo);
        // A down at (10,10) and a move to (90,40) leave a stroke on the canvas, which the pad
        // needs before it sends a drawn signature.
        lienzo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lienzo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 90, 40, 0));
        // A null token leaves the field as it is; an empty string clears it.
        if (token != null) ((EditText) pad.findViewById(R.id.etToken)).setText(token);
        pad.findViewById(R.id.btnEnviar).performClick();
    }

    /** Back on the list: it reloads in onResume; the contract sent on fecha is gone. */
    private void volverSinElContrato(String fecha) {
        contenedor.pause().resume();
        Backend.esperar(() -> !pantalla().contains(fecha));
        // Checks that the list still shows the 2024-05-09 row, so the missing row is not simply an
        // empty list; tests that sign that contract cannot use this helper.
        assertTrue(pantalla().contains("2024-05-09"));
    }

    /** Changes a contract process of the stand-in's data (its seed has annexes only for one token contract). */
    private void cambiarProceso(String id, String campo, Object valor) throws Exception {
        for (JsonElement p : Backend.datos("procesos")) {
            // Every process with this id is changed; the value is turned into a JSON tree, so
            // strings and booleans both work.
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) p.getAsJsonObject().add(campo, new Gson().toJsonTree(valor));
        }
    }

    /** The stand-in's document of 70000001 for a contract process. */
    private static JsonObject documento(String procesoId) throws Exception {
        for (JsonElement d : Backend.datos("documentos")) {
            // Documents of 70000001 have the id "d-ana-" plus the process id; a process with no
            // such document fails the test through the AssertionError below.
            if (d.getAsJsonObject().get("id").getAsString().equals("d-ana-" + procesoId)) return d.getAsJsonObject();
        }
        throw new AssertionError(procesoId);
    }

    @Test
    public void listaLosPendientesFiltraPorFechaDeEnvioYAlTocarPideSuDetalle() {
        abrirContratos();
        String texto = pantalla();
        // The 2024-05-09 row is shown while the 2024-02-01 row is not.
        assertTrue(texto, texto.contains("2024-05-09"));
        assertFalse(texto, texto.contains("2024-02-01"));
        ((EditText) contenedor.get().findViewById(R.id.etdBuscar)).setText("05-05");
        Backend.esperar(() -> !pantalla().contains("2024-05-02"));
        tocar("2024-05-05");
        Intent intent = Pantalla.siguiente(contenedor.get(), VisorPDFActivity.class);
        assertEquals("c-sin-autenticacion", intent.getStringExtra("contratoProcesoEnvioId"));
    }

    @Test
    public void unContratoSinAnexoSeVeEnElVisorConSuNombre() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-02");
        // A plain contract opens straight in the viewer with all 3 of its pages, and its name is
        // in the toolbar.
        assertEquals(3, ((PDFView) visor.findViewById(R.id.pdfView)).getPageCount());
        assertTrue(Pantalla.textos(visor.findViewById(R.id.toolbar)).contains("Contrato a plazo fijo"));
    }

    @Test
    public void firmaSinAutenticacionDesdeElVisor() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-05");
        // With no authentication, the sign button signs at once and closes the viewer; no pad or
        // dialog comes between.
        visor.findViewById(R.id.btnFirmar).performClick();
        Backend.esperar(visor::isFinishing);
        assertEquals("Documento firmado", ShadowToast.getTextOfLatestToast());
        volverSinElContrato("2024-05-05");
    }

    @Test
    public void conUnaBusquedaEscritaElContratoFirmadoSaleDeLaLista() {
        abrirContratos();
        ((EditText) contenedor.get().findViewById(R.id.etdBuscar)).setText("05-05");
        Backend.esperar(() -> !pantalla().contains("2024-05-02"));
        VisorPDFActivity visor = visor("2024-05-05");
        visor.findViewById(R.id.btnFirmar).performClick();
        Backend.esperar(visor::isFinishing);
        contenedor.pause().resume();
        Backend.esperar(() -> !pantalla().contains("2024-05-05"));
    }

    @Test
    public void alFirmarElUltimoPendienteLaListaQuedaVacia() throws Exception {
        for (String p : new String[]{"c-holografica", "c-holografica-token", "c-holografica-anexo", "c-biometrica",
                "c-biometrica-token", "c-biometrica-holografica-token", "c-biometrica-holografica"}) {
            // Marks every other pending document signed, so the 2024-05-05 contract is the only
            // one left; the list is opened waiting for that date because the default 2024-05-02
            // row is gone.
            documento(p).addProperty("firmado", true);
        }
        abrirContratos("2024-05-05");
        VisorPDFActivity visor = visor("2024-05-05");
        visor.findViewById(R.id.btnFirmar).performClick();
        Backend.esperar(visor::isFinishing);
        // volverSinElContrato is not used because its 2024-05-09 row was just marked signed, so
        // after this signature nothing should remain.
        contenedor.pause().resume();
        Backend.esperar(() -> !pantalla().contains("2024-05-05"));
        assertTrue(documento("c-sin-autenticacion").get("firmado").getAsBoolean());
    }

    @Test
    public void firmaHolograficaDibujadaEnElPad() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-02");
        visor.findViewById(R.id.btnFirmar).performClick();
        Intent intent = Pantalla.siguiente(visor, FirmaPaintActivity.class);
        FirmaPaintActivity pad = pad(intent);
        // Sending before drawing must not close the pad; it only shows a toast.
        pad.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Debe dibujar su firma", ShadowToast.getTextOfLatestToast());
        firmar(pad, null);
        Backend.esperar(pad::isFinishing);
        assertTrue(shadowOf(pad).getResultIntent().getBooleanExtra("accion", false));
        // The pad was built on its own, so its result is handed to the viewer by hand; the viewer
        // must then finish.
        shadowOf(visor).receiveResult(intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        assertTrue(visor.isFinishing());
        volverSinElContrato("2024-05-02");
    }

    @Test
    public void firmaHolograficaConTokenYAnexo() {
        abrirContratos();
        tocar("2024-05-04");
        // A token contract with an annex starts from the list row: a dialog first, then the pad
        // opens straight from the list and carries tieneAnexo.
        Pantalla.dialogo(R.id.btnContinuar).findViewById(R.id.btnContinuar).performClick();
        Intent intent = Pantalla.siguiente(contenedor.get(), FirmaPaintActivity.class);
        assertTrue(intent.getBooleanExtra("tieneAnexo", false));
        FirmaPaintActivity pad = pad(intent);
        TextInputLayout tilToken = pad.findViewById(R.id.tilToken);
        // An empty token is refused locally with "Campo requerido.".
        firmar(pad, "");
        assertEquals("Campo requerido.", String.valueOf(tilToken.getError()));
        String token = Backend.ultimoEnvio("70000001", "token");
        // Sends a code that surely differs from the real one: if the real token is "000000" it
        // sends "111111", otherwise "000000"; the server answer shows as "Codigo invalido.".
        firmar(pad, token.equals("000000") ? "111111" : "000000");
        Backend.esperar(() -> "Codigo invalido.".equals(String.valueOf(tilToken.getError())));
        // With the right token the pad opens the annex page, passing the token on in
        // tokenContrato.
        firmar(pad, token);
        Intent anexo = Pantalla.siguiente(pad, WebContratoActivity.class);
        assertEquals(token, anexo.getStringExtra("tokenContrato"));
        WebContratoActivity web = Robolectric.buildActivity(WebContratoActivity.class, anexo).setup().get();
        // The annex URL ends with the token as token_contrato_firma.
        assertTrue(shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl().endsWith("token_contrato_firma=" + token));
        shadowOf(web).clickMenuItem(android.R.id.home);
        Backend.esperar(web::isFinishing);
        // Leaving the annex page through Up finishes it; its result is passed to the pad, which
        // must finish with accion true.
        shadowOf(pad).receiveResult(anexo, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertTrue(pad.isFinishing());
        assertTrue(shadowOf(pad).getResultIntent().getBooleanExtra("accion", false));
        volverSinElContrato("2024-05-04");
    }

    @Test
    public void elAnexoRecibeEnteraUnaDireccionConNumeral() {
        // The address carries a '#': unless it is encoded, Uri would start the fragment there and
        // the query parameter would read "Calle 5 ".
        Backend.prefs().edit().putString("direccion", "Calle 5 #402, Lima").commit();
        Intent anexo = new Intent(RuntimeEnvironment.getApplication(), WebContratoActivity.class)
                .putExtra("contratoProcesoEnvioId", "c-holografica-anexo").putExtra("subDominio", "demo").putExtra("tokenContrato", "123456");
        WebContratoActivity web = Robolectric.buildActivity(WebContratoActivity.class, anexo).setup().get();
        Uri url = Uri.parse(shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Calle 5 #402, Lima", url.getQueryParameter("USUARIO_DIRECCION"));
        assertEquals("123456", url.getQueryParameter("token_contrato_firma"));
    }

    @Test
    public void lasBiometricasSeFirmanDesdeElPortal() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-06");
        visor.findViewById(R.id.btnFirmar).performClick();
        Dialog dialogo = Pantalla.dialogo(R.id.btnContinuar);
        assertTrue(Pantalla.textos(dialogo.getWindow().getDecorView()).contains("debe firmar el documento desde su portal"));
        // Biometric contracts are only pointed to the portal: continuing closes the dialog, the
        // viewer stays open and nothing else starts.
        dialogo.findViewById(R.id.btnContinuar).performClick();
        assertFalse(dialogo.isShowing());
        assertFalse(visor.isFinishing());
        assertNull(shadowOf(visor).getNextStartedActivity());
    }

    @Test
    public void tokenSinAnexoSeValidaYFirmaDesdeElVisor() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-03");
        visor.findViewById(R.id.btnFirmar).performClick();
        Pantalla.dialogo(R.id.btnContinuar).findViewById(R.id.btnContinuar).performClick();
        Intent intent = Pantalla.siguiente(visor, FirmaPaintActivity.class);
        // Without an annex the pad intent has no tieneAnexo extra at all.
        assertFalse(intent.hasExtra("tieneAnexo"));
        FirmaPaintActivity pad = pad(intent);
        firmar(pad, Backend.ultimoEnvio("70000001", "token"));
        Backend.esperar(pad::isFinishing);
        assertTrue(shadowOf(pad).getResultIntent().getBooleanExtra("accion", false));
        volverSinElContrato("2024-05-03");
    }

    @Test
    public void conLaSesionRechazadaElTokenNoQuedaValidandose() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-03");
        visor.findViewById(R.id.btnFirmar).performClick();
        Pantalla.dialogo(R.id.btnContinuar).findViewById(R.id.btnContinuar).performClick();
        FirmaPaintActivity pad = pad(Pantalla.siguiente(visor, FirmaPaintActivity.class));
        // a token the backend does not know: HTTP 401
        Backend.prefs().edit().putString("token", "caducado").commit();
        firmar(pad, Backend.ultimoEnvio("70000001", "token"));
        TextInputLayout tilToken = pad.findViewById(R.id.tilToken);
        Backend.esperar(() -> "Codigo invalido.".equals(String.valueOf(tilToken.getError())));
        // After the rejection the latest dialog must be closed again, so the pad does not stay
        // waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void conLaSesionRechazadaLaFirmaNoQuedaEnviandose() {
        abrirContratos();
        VisorPDFActivity visor = visor("2024-05-02");
        visor.findViewById(R.id.btnFirmar).performClick();
        FirmaPaintActivity pad = pad(Pantalla.siguiente(visor, FirmaPaintActivity.class));
        Backend.prefs().edit().putString("token", "caducado").commit();
        firmar(pad, null);
        // A rejected signature shows "Ocurrio un error", closes the latest dialog and leaves the
        // pad open so the user can retry.
        Backend.esperar(() -> "Ocurrio un error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pad.isFinishing());
    }

    @Test
    public void seRuteaPorTipoDeFirmaYAnexo() throws Exception {
        String[][] casos = {{"c-holografica", "2024-05-02", Constante.HOLOGRAFICA},
                {"c-biometrica", "2024-05-06", "Biometrica"}, {"c-biometrica-token", "2024-05-07", "Biometrica - Token"},
                {"c-biometrica-holografica-token", "2024-05-08", "Biometrica - Holagrafica - Token"},
                {"c-biometrica-holografica", "2024-05-09", "Biometrica - Holagrafica"},
                {"c-sin-autenticacion", "2024-05-05", null}};
        // Gives every listed process an annex, so each of them is routed from the list row itself
        // instead of the viewer.
        for (String[] c : casos) cambiarProceso(c[0], "tieneAnexo", true);
        // c-holografica-token (2024-05-03) gets the CONTRATO type with an annex;
        // c-holografica-anexo (2024-05-04) gets it without one.
        cambiarProceso("c-holografica-token", "tipoFirmaId", Constante.CONTRATO);
        cambiarProceso("c-holografica-token", "tieneAnexo", true);
        cambiarProceso("c-holografica-anexo", "tipoFirmaId", Constante.CONTRATO);
        cambiarProceso("c-holografica-anexo", "tieneAnexo", false);
        abrirContratos();
        tocar("2024-05-02");
        Intent intent = Pantalla.siguiente(contenedor.get(), FirmaPaintActivity.class);
        // A drawn signature with an annex goes from the list straight to the pad, with its type
        // and no tieneAnexo extra.
        assertEquals(Constante.HOLOGRAFICA, intent.getStringExtra("tipoFirma"));
        assertFalse(intent.hasExtra("tieneAnexo"));
        // Indexes 1 to 4 are the biometric rows; each shows a portal dialog naming its type, which
        // is dismissed before the next tap.
        for (int i = 1; i < 5; i++) {
            tocar(casos[i][1]);
            Dialog dialogo = Pantalla.dialogo(R.id.btnContinuar);
            assertTrue(Pantalla.textos(dialogo.getWindow().getDecorView()).contains("seguridad " + casos[i][2] + ", debe firmar"));
            dialogo.dismiss();
        }
        // without authentication and an unknown type (CONTRATO) only log, and open nothing
        for (String fecha : new String[]{"2024-05-05", "2024-05-03"}) {
            // Logs are cleared first, so a match left from the previous date cannot end the wait
            // early.
            ShadowLog.clear();
            tocar(fecha);
            Backend.esperar(() -> ShadowLog.getLogsForTag("ERROR").stream().anyMatch(l -> l.msg.contains("TIPO DE FIRMA NO VALIDA")));
            assertNull(shadowOf(contenedor.get()).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // without annex the viewer offers no signing for an unknown type
        assertEquals(View.GONE, visor("2024-05-04").findViewById(R.id.btnFirmar).getVisibility());
    }
}
