/*
 * Robolectric tests of the approver's inbox, opened from the drawer as 40000002. Row 0 is the
 * labour documents and opens DetalleAprobadorFragment, row 1 the communiqué and opens
 * AprobadorComunicadoFragment, row 2 the contract and opens AprobadorContratoFragment. The shared
 * nav field and actual(nav), the fragment on screen, feed the helpers: tocar taps rows or screen
 * buttons, dialogo answers the approve and reject dialogs, and verPdf runs the viewer. Outcomes
 * are read back from the screen and from the process objects the backend stores (estadoProcesoId 4
 * approved, 5 rejected). The last tests go up before an answer arrives and check that it is still
 * applied.
 */
package com.lannodor.smartboleta.ui.fragment.aprobador;

import static com.lannodor.smartboleta.PantallaPrincipal.actual;
import static com.lannodor.smartboleta.PantallaPrincipal.menu;
import static com.lannodor.smartboleta.PantallaPrincipal.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.aprobador.VisorPdfAprobadorActivity;
import com.lannodor.smartboleta.ui.adapter.DetalleAprobadorAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The approver's inbox (drawer item nav_aprobador2) and the three screens it routes to, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AprobadorTest {

    /**
     * Filled by abrirBandeja or set directly; every helper reads it.
     */
    private NavigationActivity nav;

    @Rule
    public final Backend backend = new Backend();

    /** Signs in as the approver of Andina and opens the inbox from the drawer. */
    private void abrirBandeja() {
        nav = PantallaPrincipal.abrir("40000002", "Aprueba#2024").get();
        menu(nav, R.id.nav_aprobador2);
        // The inbox opens with three processes, at positions 0, 1 and 2, which the tests address
        // by index.
        Backend.esperar(() -> filas() == 3);
    }

    private int filas() {
        // -1 when there is no current fragment, no view or no recyclerview, so it is never
        // mistaken for an empty list (0).
        RecyclerView rv = actual(nav) == null || actual(nav).getView() == null ? null : actual(nav).getView().findViewById(R.id.recyclerview);
        return rv == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Taps the view id inside a list row, or inside the screen when fila is -1, and runs what it started. */
    private void tocar(int fila, int id) {
        // A negative row means a button of the screen itself, such as btnAprobar or
        // btnVerDocumento.
        if (fila < 0) {
            actual(nav).getView().findViewById(id).performClick();
        } else {
            RecyclerView rv = actual(nav).getView().findViewById(R.id.recyclerview);
            // A row that is not laid out yet has no view holder and would give null, so the test
            // waits until it is bound.
            Backend.esperar(() -> rv.findViewHolderForAdapterPosition(fila) != null);
            rv.findViewHolderForAdapterPosition(fila).itemView.findViewById(id).performClick();
        }
        Backend.esperar(() -> true);
    }

    private void abrir(int fila, Class<?> pantalla) {
        tocar(fila, R.id.rootLayout);
        // filas() != 0 also holds for -1, so this only waits out an empty list; the type check is
        // what makes sure the screen has changed.
        Backend.esperar(() -> pantalla.isInstance(actual(nav)) && filas() != 0);
    }

    /** Presses the latest dialog's button, after typing texto in its reason field when given. */
    private Dialog dialogo(int boton, String texto) {
        Dialog d = ShadowDialog.getLatestDialog();
        // tietmensaje is the reason field; passing null leaves it as it is, for approvals.
        if (texto != null) ((EditText) d.findViewById(R.id.tietmensaje)).setText(texto);
        d.findViewById(boton).performClick();
        Backend.esperar(() -> true);
        return d;
    }

    /** The viewer the screen started, with its extra urlPdf, run until it shows the downloaded PDF's pages. */
    private Intent verPdf() {
        // Taps elsewhere only queue the viewer intent, so this builds the activity and waits until
        // PDFView has pages.
        Intent intent = Pantalla.siguiente(nav, VisorPdfAprobadorActivity.class);
        PDFView pdf = Robolectric.buildActivity(VisorPdfAprobadorActivity.class, intent).setup().get().findViewById(R.id.pdfView);
        Backend.esperar(() -> pdf.getPageCount() > 0);
        return intent;
    }

    /** A PDF the server doesn't have, as a document and as a contract: the viewer says so and closes its progress. */
    @Test
    public void unPdfQueNoSeDescargaSeAvisa() {
        Backend.iniciarSesion("40000002", "emp-andina", "Aprueba#2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisorPdfAprobadorActivity.class)
                .putExtra("urlPdf", Backend.stub().url() + "/archivo/no-existe.pdf");
        Robolectric.buildActivity(VisorPdfAprobadorActivity.class, intent).setup();
        Backend.esperar(() -> "No se pudo cargar el documento".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears the first toast, so the second wait cannot pass on it.
        ShadowToast.reset();
        intent.putExtra("urlPdf", "https://api-prod.payslips.example/documentolaboral/contratoProcesoEnvio/detalleProceso/obtenerPdf/"
                + "c-pendiente/no-existe/emp-andina/demo").putExtra("contrato", "contrato");
        Robolectric.buildActivity(VisorPdfAprobadorActivity.class, intent).setup();
        Backend.esperar(() -> "No se pudo cargar el documento".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses the latest dialog's button, after typing texto when given, and goes up at once, before the answer arrives. */
    private void confirmarYSubir(int boton, String texto) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (texto != null) ((EditText) d.findViewById(R.id.tietmensaje)).setText(texto);
        // Unlike dialogo, there is no wait between the click and the up press, so the request is
        // still pending when the screen leaves.
        d.findViewById(boton).performClick();
        subir();
    }

    /** The toolbar's up arrow, its back-stack pop run at once. */
    private void subir() {
        shadowOf(nav).clickMenuItem(android.R.id.home);
        // Runs the back-stack pop now, so actual(nav) is already the inbox when the test checks
        // it.
        nav.getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs the main looper for a second, so the answers still on their way arrive. */
    private static void dejarLlegarLasRespuestas() {
        long fin = System.currentTimeMillis() + 1000;
        // The condition looks only at the clock, so the wait lasts the full second whatever the
        // app is doing.
        Backend.esperar(() -> System.currentTimeMillis() > fin);
    }

    /** A process of the stand-in's data. */
    private static JsonObject proceso(String id) throws Exception {
        // Returns the backend's own object, which is why addProperty in the tests changes what the
        // server then answers.
        for (JsonElement p : Backend.datos("procesos")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private void volverALaBandejaSin(String proceso) {
        // One process gone from three leaves two rows, and its title must be missing from the
        // screen.
        Backend.esperar(() -> actual(nav) instanceof AprobadorFragment && filas() == 2);
        assertFalse(textos(nav), textos(nav).contains(proceso));
    }

    @Test
    public void elAprobadorVeSusProcesosPendientesYUnColaboradorNoTieneBandeja() {
        abrirBandeja();
        String bandeja = textos(nav);
        assertTrue(bandeja, bandeja.contains("Documentos laborales\nBoleta de pago\nAbril 2024\n2024-04-30\n3 Documentos"));
        assertTrue(bandeja, bandeja.contains("Comunicados\nAniversario de la empresa"));
        assertTrue(bandeja, bandeja.contains("Contratos\nPacto de horas extra"));

        NavigationView menu = PantallaPrincipal.abrir("70000001", "Clave#2024").get().findViewById(R.id.nav_view);
        // A collaborator's drawer hides the inbox item.
        assertFalse(menu.getMenu().findItem(R.id.nav_aprobador2).isVisible());
    }

    @Test
    public void documentosLaboralesSeFiltranSeVenYSeRechazanConMotivo() {
        abrirBandeja();
        abrir(0, DetalleAprobadorFragment.class);
        assertEquals(3, filas());
        assertTrue(textos(nav), textos(nav).contains("Ana Rojas Vega\n70000001\nana.rojas@demo.example"));

        shadowOf(nav).clickMenuItem(R.id.item_filtro);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tietnumerodocumento)).setText("70000003");
        dialogo(R.id.btnBuscar, null);
        Backend.esperar(() -> filas() == 1);
        assertTrue(textos(nav), textos(nav).contains("Carla Núñez Paz"));

        tocar(0, R.id.rootLayout);
        assertTrue(verPdf().getStringExtra("urlPdf").endsWith("/archivo/d-carla-bol-04.pdf"));

        tocar(-1, R.id.btnRechazar);
        dialogo(R.id.btnRechazar, "Montos errados");
        volverALaBandejaSin("Boleta de pago");
    }

    @Test
    public void elDetalleConservaSusAprobadoresAlRecibirLaMismaLista() {
        abrirBandeja();
        abrir(0, DetalleAprobadorFragment.class);
        DetalleAprobadorAdapter adaptador = (DetalleAprobadorAdapter) ((RecyclerView) actual(nav).getView().findViewById(R.id.recyclerview)).getAdapter();
        // Handing the adapter its own list again must keep the three rows and the approver's data.
        adaptador.setLista(adaptador.getLista());
        Backend.esperar(() -> true);
        assertEquals(3, filas());
        assertTrue(textos(nav), textos(nav).contains("Ana Rojas Vega\n70000001\nana.rojas@demo.example"));
    }

    @Test
    public void unComunicadoMuestraSusDatosSuDocumentoYSeAprueba() {
        abrirBandeja();
        abrir(1, AprobadorComunicadoFragment.class);
        assertTrue(textos(nav), textos(nav).contains("Comunicados\nAniversario de la empresa\nJunio 2024\n2024-06-01\n3 Documentos"));

        tocar(-1, R.id.btnVerDocumento);
        assertTrue(verPdf().getStringExtra("urlPdf").endsWith("/archivo/p-com-3.pdf"));

        tocar(-1, R.id.btnAprobar);
        dialogo(R.id.btnAprobar, null);
        volverALaBandejaSin("Aniversario de la empresa");
    }

    @Test
    public void enUnContratoSeApruebanTodosLosPendientesYSeVeElContratoFirmado() {
        abrirBandeja();
        abrir(2, AprobadorContratoFragment.class);
        assertTrue(textos(nav), textos(nav).contains("Ana Rojas Vega\n70000001\nana.rojas@demo.example\nPendiente"));

        // Select-all marks every pending row, so approving turns all three into "Aprobado".
        shadowOf(nav).clickMenuItem(R.id.item_select_all);
        tocar(-1, R.id.btnAprobar);
        dialogo(R.id.btnAprobar, null);
        Backend.esperar(() -> !textos(nav).contains("Pendiente"));
        // Counts occurrences by splitting: text holding "Aprobado" three times, with more text
        // after the last, splits into 4 pieces, and 4 - 1 = 3.
        assertEquals(3, textos(nav).split("Aprobado").length - 1);

        tocar(1, R.id.rootLayout);
        Intent visor = verPdf();
        assertEquals("contrato", visor.getStringExtra("contrato"));
        // Contracts use the obtenerPdf path with the process c-pendiente and the company
        // emp-andina, and the extra "contrato" tells the viewer it is a contract.
        assertTrue(visor.getStringExtra("urlPdf").endsWith("/obtenerPdf/c-pendiente/d-carla-c-pendiente/emp-andina/demo"));
    }

    @Test
    public void aprobarYRechazarUnProcesoCompleto() {
        abrirBandeja();
        abrir(1, AprobadorComunicadoFragment.class);
        tocar(-1, R.id.btnRechazar);
        // A reason of only spaces counts as empty: the field shows "Campo requerido." and the
        // dialog stays open.
        Dialog rechazo = dialogo(R.id.btnRechazar, "  ");
        assertEquals("Campo requerido.", String.valueOf(((TextInputLayout) rechazo.findViewById(R.id.tilMensaje)).getError()));
        assertTrue(rechazo.isShowing());
        dialogo(R.id.btnRechazar, "Fecha equivocada");
        volverALaBandejaSin("Aniversario de la empresa");

        abrir(0, DetalleAprobadorFragment.class);
        tocar(-1, R.id.btnAprobar);
        dialogo(R.id.btnAprobar, null);
        // After the communiqué is rejected and the labour documents approved, only the contract is
        // left.
        Backend.esperar(() -> actual(nav) instanceof AprobadorFragment && filas() == 1);
        assertTrue(textos(nav), textos(nav).contains("Pacto de horas extra"));
    }

    @Test
    public void enUnContratoSoloSeRechazanLosMarcadosConMotivo() {
        abrirBandeja();
        abrir(2, AprobadorContratoFragment.class);
        tocar(-1, R.id.btnRechazar);
        // With no row checked the rejection is not sent, even with a reason, and the dialog stays
        // open.
        assertTrue(dialogo(R.id.btnRechazar, "Sin firma").isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Checks only Ana's row, so the rejection touches one of the three.
        tocar(0, R.id.check);
        tocar(-1, R.id.btnRechazar);
        Dialog rechazo = dialogo(R.id.btnRechazar, "");
        assertTrue(rechazo.isShowing());
        dialogo(R.id.btnRechazar, "Sin firma");
        Backend.esperar(() -> textos(nav).contains("Rechazado"));
        assertTrue(textos(nav), textos(nav).contains("Ana Rojas Vega\n70000001\nana.rojas@demo.example\nRechazado"));
        // The other two stay "Pendiente".
        assertEquals(2, textos(nav).split("Pendiente").length - 1);
    }

    @Test
    public void alAprobarDocumentosLaboralesSeEnviaElNombreYElCorreoDelAnalista() throws Exception {
        abrirBandeja();
        abrir(0, DetalleAprobadorFragment.class);
        tocar(-1, R.id.btnAprobar);
        dialogo(R.id.btnAprobar, null);
        volverALaBandejaSin("Boleta de pago");
        // The approval stores the analyst's name and email on the process.
        assertEquals("Bruno Díaz Salas", proceso("p-bol-2024-04").get("analistaNombre").getAsString());
        assertEquals("bruno.diaz@demo.example", proceso("p-bol-2024-04").get("analistaCorreo").getAsString());
    }

    @Test
    public void unRechazoQueElServidorNoAceptaSeAvisaYElComunicadoSigueAbierto() throws Exception {
        abrirBandeja();
        abrir(1, AprobadorComunicadoFragment.class);
        // meanwhile approved from the portal: the stand-in no longer accepts its rejection
        proceso("p-com-3").addProperty("estadoProcesoId", 4);
        tocar(-1, R.id.btnRechazar);
        dialogo(R.id.btnRechazar, "Fecha equivocada");
        Backend.esperar(() -> "No se puedo procesar la actualización".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(actual(nav) instanceof AprobadorComunicadoFragment);
    }

    @Test
    public void unRechazoQueElServidorNoAceptaSeAvisaYElProcesoSigueAbierto() throws Exception {
        abrirBandeja();
        abrir(0, DetalleAprobadorFragment.class);
        // Marks the process approved behind the app's back, so the backend turns the rejection
        // down.
        proceso("p-bol-2024-04").addProperty("estadoProcesoId", 4);
        tocar(-1, R.id.btnRechazar);
        dialogo(R.id.btnRechazar, "Montos errados");
        Backend.esperar(() -> "No se puedo procesar la actualización".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(actual(nav) instanceof DetalleAprobadorFragment);
    }

    @Test
    public void siNoLlegaElDetalleDeUnContratoLaPantallaQuedaSinFilas() {
        abrirBandeja();
        // the server can no longer be reached
        System.setProperty("backend.url", "http://127.0.0.1:1");
        tocar(2, R.id.rootLayout);
        dejarLlegarLasRespuestas();
        assertTrue(actual(nav) instanceof AprobadorContratoFragment);
        // The contract screen still opens but keeps an empty list.
        assertEquals(0, filas());
    }

    @Test
    public void alSubirAntesDeQueLlegueElDocumentoDelComunicadoNoSeAbreNada() {
        abrirBandeja();
        abrir(1, AprobadorComunicadoFragment.class);
        // Clicked without a wait, so the document's answer is still pending when the screen goes
        // up.
        actual(nav).getView().findViewById(R.id.btnVerDocumento).performClick();
        subir();
        dejarLlegarLasRespuestas();
        assertTrue(actual(nav) instanceof AprobadorFragment);
        // The late answer must not start a viewer once the screen is gone.
        assertNull(shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void alSubirAntesDeQueLlegueElRechazoElProcesoQuedaRechazado() throws Exception {
        abrirBandeja();
        abrir(0, DetalleAprobadorFragment.class);
        tocar(-1, R.id.btnRechazar);
        confirmarYSubir(R.id.btnRechazar, "Montos errados");
        dejarLlegarLasRespuestas();
        assertTrue(actual(nav) instanceof AprobadorFragment);
        // The rejection sent before leaving is still applied: state 5.
        assertEquals(5, proceso("p-bol-2024-04").get("estadoProcesoId").getAsInt());
    }

    @Test
    public void alSubirAntesDeQueLlegueLaAprobacionDelContratoQuedaAprobado() throws Exception {
        abrirBandeja();
        abrir(2, AprobadorContratoFragment.class);
        shadowOf(nav).clickMenuItem(R.id.item_select_all);
        tocar(-1, R.id.btnAprobar);
        confirmarYSubir(R.id.btnAprobar, null);
        dejarLlegarLasRespuestas();
        assertTrue(actual(nav) instanceof AprobadorFragment);
        // The approval sent before leaving is still applied: state 4.
        assertEquals(4, proceso("c-pendiente").get("estadoProcesoId").getAsInt());
    }
}
