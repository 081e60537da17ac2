/*
 * Tests uploading a file for a document request. elegirArchivo opens the upload list, taps the
 * request's row and captures the file-picker intent. It then registers a content URI that yields a
 * few PDF bytes, runs a hook and delivers RESULT_OK with that URI. In the first test the row must
 * turn to Documento Cargado; in the second the hook swaps the token so the upload fails with a
 * message.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class CargaDocumentoTest {

    @Rule
    public final Backend backend = new Backend();

    private NavigationActivity nav;
    private RecyclerView lista;

    /** Opens the upload requests and picks a file for the first one, as the user does. */
    private void elegirArchivo(Runnable antesDeEnviar) {
        nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_cargadocumento);
        lista = nav.findViewById(R.id.recyclerview);
        // The list comes from the server, so the wait requires the row's name, date and status
        // before tapping it.
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Certificado de estudios\n2024-05-02\nRegistrado"));

        Pantalla.fila(lista, "Certificado de estudios").performClick();
        // getNextStartedActivityForResult keeps the request code with the intent, which lets
        // receiveResult route the result back to the right handler.
        Intent selector = shadowOf(nav).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        // Registered on the shadow content resolver so that opening this URI returns these bytes
        // as the picked file.
        shadowOf(nav.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4 certificado".getBytes()));
        // The hook runs after the pick but before the result is delivered, so whatever it changes
        // is in place when the upload starts.
        antesDeEnviar.run();
        shadowOf(nav).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void enviaUnArchivoParaLaSolicitudYEstaPasaACargado() {
        elegirArchivo(() -> { });
        Backend.esperar(() -> Pantalla.textos(Pantalla.fila(lista, "Certificado de estudios")).contains("Documento Cargado"));
    }

    @Test
    public void unEnvioRechazadoPorElServidorAvisaQueNoSeCargo() {
        // a token the backend does not know: HTTP 401
        elegirArchivo(() -> Backend.prefs().edit().putString("token", "caducado").commit());
        Backend.esperar(() -> Pantalla.textos(nav).contains("No se pudo cargar el documento."));
        // Once the failure message is up, the last dialog shown must be closed, so no progress
        // dialog stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
