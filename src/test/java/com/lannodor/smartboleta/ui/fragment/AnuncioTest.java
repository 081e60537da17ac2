package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.AnuncioActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnuncioTest {

    @Before
    public void setUp() throws Exception {
        Backend.iniciar();
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    @Test
    public void laPestanaListaLosAnunciosYAbreElElegido() {
        NavigationActivity nav = PantallaPrincipal.abrir();
        nav.findViewById(R.id.rank).performClick();
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Bienvenidos al portal"));
        assertTrue(PantallaPrincipal.textos(nav).contains("Campaña de salud"));

        PantallaPrincipal.fila(nav.findViewById(R.id.recyclerview_id), "Campaña de salud").findViewById(R.id.cardButton).performClick();
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(AnuncioActivity.class.getName(), intent.getComponent().getClassName());
        String textos = Pantalla.textos(Robolectric.buildActivity(AnuncioActivity.class, intent).setup().get().getWindow().getDecorView());
        assertTrue(textos, textos.contains("Campaña de salud\nEl 20 de mayo hay vacunación en la sede Lima."));
        assertTrue(textos, textos.contains("Bienestar social"));
    }
}
