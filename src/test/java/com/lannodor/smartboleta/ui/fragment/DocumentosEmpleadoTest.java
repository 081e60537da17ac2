/*
 * Robolectric tests that sign an employee into NavigationActivity against the Backend rule and
 * check what its screens load and which screens they start. Each test first calls entrar, which
 * fills the shared inicio and nav fields that every other helper reads. Card taps are checked
 * through the extras of the Intent they start, mainly tipocategoria and estado. Some tests go
 * further and build the started ContenedorActivity, VisorPDFActivity or WebViewActivity
 * themselves. Several tests overwrite the stored token with "caducado" to provoke a 401, and
 * sometimes restore it. A lifecycle replay (volver) then makes the screen reload.
 */
package com.lannodor.smartboleta.ui.fragment;

import static com.lannodor.smartboleta.Backend.prefs;
import static com.lannodor.smartboleta.Pantalla.abrir;
import static com.lannodor.smartboleta.Pantalla.dialogo;
import static com.lannodor.smartboleta.Pantalla.siguiente;
import static com.lannodor.smartboleta.Pantalla.textos;
import static com.lannodor.smartboleta.Pantalla.tocar;
import static com.lannodor.smartboleta.PantallaPrincipal.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.ContenedorActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.PreLoginActivity;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.activity.WebViewActivity;
import com.lannodor.smartboleta.ui.fragment.contrato.ContratosDigitalesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the signed-in employee (70000001) in the main screen: documents by category, pending ones, forms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DocumentosEmpleadoTest {

    /**
     * Kept beside nav so volver(inicio) can replay the main screen's lifecycle and make it load
     * its counts again.
     */
    private ActivityController<NavigationActivity> inicio;
    private NavigationActivity nav;

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Backend
     * rule object; prefs() and Backend.esperar come from it.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Opens the main screen without waiting for anything, so a caller that signs in as another
     * user must wait on its own, as sinPendientesLaInsigniaVuelveACero does with frmEmpety.
     */
    private void entrar(String login, String clave) {
        inicio = PantallaPrincipal.abrir(login, clave);
        nav = inicio.get();
    }

    /**
     * Waits for "pendientes", which only shows once the pending counts ("2 pendientes") are on
     * screen, so no test acts on a half-loaded main screen.
     */
    private void entrar() {
        entrar("70000001", "Clave#2024");
        esperar(nav, "pendientes");
    }

    /**
     * Polls until the activity's texts contain the fragment; the multi-line expectations elsewhere
     * show that textos joins the visible texts with newlines.
     */
    private static void esperar(Activity a, String texto) {
        Backend.esperar(() -> textos(a).contains(texto));
    }

    /** Back from an activity it started: the list screen resumes. */
    private static void volver(ActivityController<?> c) {
        // This chain is the same sequence Android runs when the user comes back to a stopped
        // activity, so each onResume reload runs again without any real navigation.
        c.pause().stop().restart().start().resume();
    }

    /**
     * The badge is the first child of tabPendientes; with the counts of the default user it reads
     * 2+1+8+2 = "13".
     */
    private String insignia() {
        TextView badge = (TextView) nav.tabPendientes.getChildAt(0);
        return badge.getText().toString();
    }

    /**
     * From the menu of viewed documents, Comunicados starts ContenedorActivity with tipocategoria
     * 2 and estado 1. The list then holds the viewed notice but not the pending "Política de
     * teletrabajo".
     */
    @Test
    public void documentosVistosPorCategoria() {
        entrar();
        menu(nav, R.id.nav_documento);
        esperar(nav, "Formatos");
        tocar(nav, "Comunicados");
        Intent i = siguiente(nav, ContenedorActivity.class);
        assertEquals(2, i.getIntExtra("tipocategoria", 0));
        assertEquals(1, i.getIntExtra("estado", 0));
        ContenedorActivity c = Robolectric.buildActivity(ContenedorActivity.class, i).setup().get();
        esperar(c, "Horario de verano");
        assertFalse(textos(c).contains("Política de teletrabajo"));
        // labour documents still pending: only the notice, nothing opens
        tocar(nav, "Documentos laborales");
        // A dialog with a close button is the only result of the tap; no activity is queued.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose));
        assertNull(shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void pendientesPorCategoriaConElTotalEnLaInsignia() {
        entrar();
        // The four pending counts, 2+1+8+2, add up to the badge value checked next.
        assertTrue(textos(nav).contains("Documentos Laborales\n2 pendientes\nComunicados\n1 pendientes\nContratos\n8 pendientes\n"
                + "Formularios\n2 pendientes"));
        assertEquals("13", insignia());
        tocar(nav, "Contratos");
        Intent i = siguiente(nav, ContenedorActivity.class);
        assertEquals(3, i.getIntExtra("tipocategoria", 0));
        // Default 1 here, unlike the default 0 above, so a missing estado extra fails the check
        // instead of passing as 0.
        assertEquals(0, i.getIntExtra("estado", 1));
    }

    /** Taps a document row and takes the viewer it opens (mostrarPdf marks it viewed). */
    private static Intent ver(Activity a, String texto) {
        tocar(a, texto);
        return siguiente(a, VisorPDFActivity.class);
    }

    /**
     * The pending March boleta and May CTS are both viewed, so the labour category lists them
     * under viewed documents. The month filter then narrows those rows, and the remaining row
     * opens the viewer with its name and PDF address.
     */
    @Test
    public void boletasPorTipoYPeriodoConSuFiltro() {
        entrar();
        tocar(nav, "Documentos Laborales");
        ContenedorActivity c = abrir(nav, ContenedorActivity.class).get();
        esperar(c, "Constancia de CTS");
        tocar(c, "Boleta de pago");
        esperar(c, "Marzo 2024");
        // January is not pending, so the pending month list leaves it out.
        assertFalse(textos(c).contains("Enero 2024"));
        ver(c, "Marzo 2024");
        // Back inside ContenedorActivity goes from the month list to the type list without leaving
        // the activity.
        c.onBackPressed();
        esperar(c, "Constancia de CTS");
        tocar(c, "Constancia de CTS");
        esperar(c, "Mayo 2024");
        ver(c, "Mayo 2024");
        // nothing pending any more: the viewed ones open from the categories
        nav.findViewById(R.id.home).performClick();
        esperar(nav, "Formatos");
        tocar(nav, "Documentos laborales");
        ContenedorActivity vistas = abrir(nav, ContenedorActivity.class).get();
        esperar(vistas, "Boleta de pago");
        tocar(vistas, "Boleta de pago");
        // The viewed months come back in the order January, February, March.
        esperar(vistas, "Enero 2024\nBoleta de pago\nFebrero 2024\nBoleta de pago\nMarzo 2024");
        ((EditText) vistas.findViewById(R.id.etdBuscar)).setText("Feb");
        // The test waits for January to disappear instead of asserting at once, so the filter's
        // update has landed before the row is tapped.
        Backend.esperar(() -> !textos(vistas).contains("Enero 2024"));
        Intent visor = ver(vistas, "Febrero 2024");
        assertEquals("Febrero 2024", visor.getStringExtra("nombre"));
        assertTrue(visor.getStringExtra("urlPdf").endsWith("/d-ana-bol-02.pdf"));
    }

    @Test
    public void abrirUnDocumentoLoMuestraYLoSacaDePendientes() {
        entrar();
        tocar(nav, "Documentos Laborales");
        ActivityController<ContenedorActivity> c = abrir(nav, ContenedorActivity.class);
        esperar(c.get(), "Boleta de pago");
        tocar(c.get(), "Boleta de pago");
        esperar(c.get(), "Marzo 2024");
        tocar(c.get(), "Marzo 2024");
        VisorPDFActivity visor = abrir(c.get(), VisorPDFActivity.class).get();
        // The single-page boleta is on screen once PDFView reports one page; the communiqué below
        // has two.
        Backend.esperar(() -> ((PDFView) visor.findViewById(R.id.pdfView)).getPageCount() == 1);
        assertTrue(textos(visor).contains("Marzo 2024"));
        // Returning to the list reloads it, and the viewed month must then drop out of the pending
        // rows.
        volver(c);
        Backend.esperar(() -> !textos(c.get()).contains("Marzo 2024"));
        // a communiqué, through DocumentosFragment
        tocar(nav, "Comunicados");
        ActivityController<ContenedorActivity> d = abrir(nav, ContenedorActivity.class);
        esperar(d.get(), "Política de teletrabajo");
        tocar(d.get(), "Política de teletrabajo");
        VisorPDFActivity visor2 = abrir(d.get(), VisorPDFActivity.class).get();
        Backend.esperar(() -> ((PDFView) visor2.findViewById(R.id.pdfView)).getPageCount() == 2);
        volver(d);
        Backend.esperar(() -> !textos(d.get()).contains("Política de teletrabajo"));
        // The main screen reloads its counts: labour documents fall from 2 to 1 pending, because
        // only the boleta was viewed.
        volver(inicio);
        esperar(nav, "Documentos Laborales\n1 pendientes\nContratos");
    }

    @Test
    public void sinConexionElInicioMuestraQueNoHayDocumentos() {
        entrar();
        // With the backend stopped, the reload triggered by Home fails and the screen falls back
        // to its empty notice.
        Backend.detener();
        nav.findViewById(R.id.home).performClick();
        esperar(nav, "No tienes documentos.");
    }

    /**
     * Two rounds on the pending screen. After the 401, Refresh stores a new token and the counts
     * load again. Cancel starts PreLoginActivity and removes the token from prefs.
     */
    @Test
    public void sesionCaducadaEnPendientesRefrescaORecargaOCierra() {
        entrar();
        // a token the backend does not know: HTTP 401
        prefs().edit().putString("token", "caducado").commit();
        menu(nav, R.id.nav_pendientes);
        dialogo(R.id.btnRefresh).findViewById(R.id.btnRefresh).performClick();
        esperar(nav, "Contratos\n8 pendientes");
        // Any value other than "caducado" shows the refresh wrote a new token.
        assertFalse(prefs().getString("token", "").equals("caducado"));
        prefs().edit().putString("token", "caducado").commit();
        menu(nav, R.id.nav_pendientes);
        // The token is set back to "caducado" first, so a second 401 brings the dialog up again
        // for the Cancel path.
        dialogo(R.id.btnCancelar).findViewById(R.id.btnCancelar).performClick();
        siguiente(nav, PreLoginActivity.class);
        assertFalse(prefs().contains("token"));
    }

    @Test
    public void sinPoderRefrescarLaSesionLasTarjetasPendientesSiguenAbriendo() {
        entrar();
        // both tokens expired: the reload answers 401 and the refresh is refused
        prefs().edit().putString("token", "caducado").putString("refreshtoken", "caducado").commit();
        volver(inicio);
        dialogo(R.id.btnRefresh).findViewById(R.id.btnRefresh).performClick();
        tocar(nav, "Contratos");
        // The cards are still wired after the failed refresh: Contratos still starts
        // ContenedorActivity with tipocategoria 3.
        assertEquals(3, siguiente(nav, ContenedorActivity.class).getIntExtra("tipocategoria", 0));
    }

    @Test
    public void lasCategoriasConDocumentosQuitanElAvisoDeVacio() {
        entrar();
        menu(nav, R.id.nav_documento);
        esperar(nav, "Formatos");
        // The valid token is kept so it can be put back after the expired-session round.
        String token = prefs().getString("token", "");
        // an expired session: this screen answers it with no documents
        prefs().edit().putString("token", "caducado").commit();
        volver(inicio);
        // The 401 on this screen ends in the same empty notice as a failed connection.
        esperar(nav, "No tienes documentos.");
        prefs().edit().putString("token", token).commit();
        volver(inicio);
        esperar(nav, "Formatos");
        // Loading categories again must also hide the empty notice, not only show the cards.
        assertFalse(textos(nav).contains("No tienes documentos."));
    }

    @Test
    public void formulariosPendientesTrasUnaSesionCaducada() {
        entrar();
        esperar(nav, "Formularios\n2 pendientes");
        String token = prefs().getString("token", "");
        prefs().edit().putString("token", "caducado").commit();
        // Forms are opened while the token is still expired, so the container's first load gets
        // the 401.
        tocar(nav, "Formularios");
        ActivityController<ContenedorActivity> c = abrir(nav, ContenedorActivity.class);
        // the 401 comes first; with a valid token again, the next resume lists the forms
        prefs().edit().putString("token", token).commit();
        // Only this resume runs with the restored token, and its reload is what lists the pending
        // forms.
        volver(c);
        esperar(c.get(), "Cuenta bancaria para haberes");
    }

    @Test
    public void unComunicadoAbreSuPdf() {
        entrar();
        // The category id and title go straight into ComunicadosFragment.newInstance, placed in
        // content_main without the menu; the row's viewer intent carries the PDF address.
        nav.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, ComunicadosFragment.newInstance("14a2f080-b573-11e9-897d-2bc46f8d1eb9", "Comunicados")).commit();
        esperar(nav, "Horario de verano");
        assertTrue(ver(nav, "Horario de verano").getStringExtra("urlPdf").endsWith("/d-ana-com-1.pdf"));
    }

    /**
     * The form's WebView URL carries the form id, company, login and the full name URL-encoded
     * (spaces as %20), and ends with the stored token as access_token. Pending forms list only the
     * unfilled ones.
     */
    @Test
    public void formulariosAbrenLaWebConLosDatosDelUsuario() {
        entrar();
        String token = prefs().getString("token", "");
        nav.findViewById(R.id.formulario).performClick();
        esperar(nav, "Ficha de datos personales");
        tocar(nav, "Declaración jurada de salud");
        WebViewActivity web = abrir(nav, WebViewActivity.class).get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://demo.smartboleta.com/formularios?id=f-ana-salud&EMPRESA_UID=emp-andina"
                + "&USUARIO_LOGIN=70000001&USUARIO_NOMBRE_COMPLETO=Ana%20Rojas%20Vega"));
        assertTrue(url, url.endsWith("&access_token=" + token));
        // the pending ones: only the forms not filled yet
        menu(nav, R.id.nav_pendientes);
        esperar(nav, "Formularios\n2 pendientes");
        tocar(nav, "Formularios");
        ContenedorActivity c = abrir(nav, ContenedorActivity.class).get();
        esperar(c, "Cuenta bancaria para haberes");
        assertFalse(textos(c).contains("Ficha de datos personales"));
        tocar(c, "Cuenta bancaria para haberes");
        // A tap inside ContenedorActivity only records the intent, so the test builds the
        // WebViewActivity from it to read the URL it loads.
        web = Robolectric.buildActivity(WebViewActivity.class, siguiente(c, WebViewActivity.class)).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().contains("?id=f-ana-banco&"));
    }

    /**
     * In a URL an unescaped '#' ends the query and starts the fragment, which would cut the
     * address at "Calle 5 " and drop every later parameter. Reading both values back through
     * Uri.getQueryParameter checks that the address and access_token arrive whole.
     */
    @Test
    public void unaDireccionConNumeralLlegaEnteraAlFormulario() {
        entrar();
        prefs().edit().putString("direccion", "Calle 5 #402, Lima").commit();
        nav.findViewById(R.id.formulario).performClick();
        esperar(nav, "Ficha de datos personales");
        tocar(nav, "Declaración jurada de salud");
        WebViewActivity web = abrir(nav, WebViewActivity.class).get();
        Uri url = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Calle 5 #402, Lima", url.getQueryParameter("USUARIO_DIRECCION"));
        assertEquals(prefs().getString("token", ""), url.getQueryParameter("access_token"));
    }

    /**
     * Builds the same four extras a card tap supplies: category id, tipocategoria, estado and the
     * card position as "drawable". It then runs ContenedorActivity through setup so its fragment
     * is in place.
     */
    private ContenedorActivity contenedor(String categoria, int tipo, int estado, int posicion) {
        Intent i = new Intent(nav, ContenedorActivity.class).putExtra("categoriaDocumentoId", categoria)
                .putExtra("tipocategoria", tipo).putExtra("estado", estado).putExtra("drawable", posicion);
        return Robolectric.buildActivity(ContenedorActivity.class, i).setup().get();
    }

    private static Class<?> fragmento(ContenedorActivity c) {
        // Throws NullPointerException if nothing was added to R.id.contenedor, which fails the
        // test.
        return c.getSupportFragmentManager().findFragmentById(R.id.contenedor).getClass();
    }

    @Test
    public void contenedorEnrutaPorTipoYEstado() {
        entrar();
        String laborales = "14a1df10-b573-11e9-897d-2bc46f8d1eb9";
        // labour documents of the state asked for, whatever the card's position: pending CTS (May), none viewed yet
        ContenedorActivity c = contenedor(laborales, 1, 0, 1);
        assertEquals(TiposDocumentosLaboralesFragment.class, fragmento(c));
        esperar(c, "Constancia de CTS");
        // Position 0 instead of 1 does not change the content: only the viewed boleta shows, not
        // the pending CTS.
        c = contenedor(laborales, 1, 1, 0);
        esperar(c, "Boleta de pago");
        assertFalse(textos(c).contains("Constancia de CTS"));
        assertEquals(ContratosDigitalesFragment.class, fragmento(contenedor("d097c893-c2b8-11e9-9d0e-4342a26c2558", 3, 0, 2)));
        c = contenedor("d097c893-c2b8-11e9-9d0e-4342a26c2558", 3, 1, 2);
        assertEquals(DocumentosFragment.class, fragmento(c));
        esperar(c, "Constancia de inducción");
        assertEquals(FormularioPendienteFragment.class, fragmento(contenedor("1a19b5d3-f060-11e9-b842-f1e5bdb2049d", 4, 0, 3)));
        c = contenedor("1a19b5d3-f060-11e9-b842-f1e5bdb2049d", 4, 1, 3);
        assertEquals(DocumentosFragment.class, fragmento(c));
        esperar(c, "Ficha de datos personales");
        c = contenedor("14a38cc3-b573-11e9-897d-2bc46f8d1eb9", 5, 1, 4);
        assertEquals(DocumentosFragment.class, fragmento(c));
        esperar(c, "Formato de vacaciones");
    }

    /**
     * After the date filter, the tapped row must open the document shown on screen, "Contrato a
     * plazo indeterminado", and not the row that held that position before filtering. The same is
     * then checked for viewed communiqués.
     */
    @Test
    public void trasFiltrarSeAbreLaFilaQueSeVe() {
        entrar();
        tocar(nav, "Contratos");
        ContenedorActivity c = abrir(nav, ContenedorActivity.class).get();
        esperar(c, "2024-05-09");
        ((EditText) c.findViewById(R.id.etdBuscar)).setText("05-06");
        Backend.esperar(() -> !textos(c).contains("2024-05-02"));
        tocar(c, "2024-05-06");
        assertEquals("Contrato a plazo indeterminado", siguiente(c, VisorPDFActivity.class).getStringExtra("nombre"));
        // communiqués, through DocumentosFragment, once the pending one is viewed
        tocar(nav, "Comunicados");
        ContenedorActivity p = abrir(nav, ContenedorActivity.class).get();
        esperar(p, "Política de teletrabajo");
        // The pending communiqué is viewed first, so the viewed list holds April as well as
        // January.
        ver(p, "Política de teletrabajo");
        menu(nav, R.id.nav_documento);
        esperar(nav, "Formatos");
        tocar(nav, "Comunicados");
        ContenedorActivity v = abrir(nav, ContenedorActivity.class).get();
        esperar(v, "Abril 2024");
        ((EditText) v.findViewById(R.id.etdBuscar)).setText("Abril");
        Backend.esperar(() -> !textos(v).contains("Enero 2024"));
        assertTrue(ver(v, "Abril 2024").getStringExtra("urlPdf").endsWith("/d-ana-com-2.pdf"));
    }

    /**
     * The approver's main screen shows frmEmpety. A badge forced to 4 must drop back to "0" once
     * the pending list loads with nothing in it.
     */
    @Test
    public void sinPendientesLaInsigniaVuelveACero() {
        // the approver has no documents of his own
        entrar("40000002", "Aprueba#2024");
        Backend.esperar(() -> nav.findViewById(R.id.frmEmpety).isShown());
        nav.tabPendientes.setBadgeCount(4);
        menu(nav, R.id.nav_pendientes);
        Backend.esperar(() -> insignia().equals("0"));
    }
}
