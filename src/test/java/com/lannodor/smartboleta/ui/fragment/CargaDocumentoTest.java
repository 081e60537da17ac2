package com.lannodor.smartboleta.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class CargaDocumentoTest {

    @Before
    public void setUp() throws Exception {
        Backend.iniciar();
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    @Test
    public void enviaUnArchivoParaLaSolicitudYEstaPasaACargado() {
        NavigationActivity nav = PantallaPrincipal.abrir();
        PantallaPrincipal.menu(nav, R.id.nav_cargadocumento);
        RecyclerView lista = nav.findViewById(R.id.recyclerview);
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Certificado de estudios\n2024-05-02\nRegistrado"));

        PantallaPrincipal.fila(lista, "Certificado de estudios").performClick();
        Intent selector = shadowOf(nav).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        shadowOf(nav.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4 certificado".getBytes()));
        shadowOf(nav).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(uri));
        Backend.esperar(() -> Pantalla.textos(PantallaPrincipal.fila(lista, "Certificado de estudios")).contains("Documento Cargado"));
    }
}
