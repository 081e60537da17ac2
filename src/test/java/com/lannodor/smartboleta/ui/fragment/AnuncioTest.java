/*
 * Covers announcements. The tab in NavigationActivity lists them and opens the tapped one in
 * AnuncioActivity. AnuncioActivity also opens straight from an Anuncio extra, even with an empty
 * image path. An AnuncioDialogFragment shown on the main screen must keep its text after the
 * activity is recreated. The navigation tests log in through PantallaPrincipal.abrir with the same
 * document and password.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.AnuncioActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.entity.Anuncio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnuncioTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void laPestanaListaLosAnunciosYAbreElElegido() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        // The list loads after the tab opens, so the test waits for the first announcement before
        // checking that the second one is present too.
        nav.findViewById(R.id.rank).performClick();
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Bienvenidos al portal"));
        assertTrue(PantallaPrincipal.textos(nav).contains("Campaña de salud"));

        // The tap goes to cardButton inside the matched row, not the row itself; Pantalla.abrir
        // then supplies the AnuncioActivity that was started.
        Pantalla.fila(nav.findViewById(R.id.recyclerview_id), "Campaña de salud").findViewById(R.id.cardButton).performClick();
        String textos = Pantalla.textos(Pantalla.abrir(nav, AnuncioActivity.class).get());
        // The title and its content must appear as consecutive lines of the collected text,
        // together with the category.
        assertTrue(textos, textos.contains("Campaña de salud\nEl 20 de mayo hay vacunación en la sede Lima."));
        assertTrue(textos, textos.contains("Bienestar social"));
    }

    @Test
    public void unAnuncioSinImagenSeAbreConSuTexto() {
        Anuncio anuncio = new Anuncio();
        anuncio.setTitulo("Horario de verano");
        anuncio.setContenido("Desde enero salimos a las 17:00.");
        // An empty image path must still render the title and content.
        anuncio.setRutaImagenAnuncioS3("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnuncioActivity.class).putExtra("anuncio", anuncio);
        String textos = Pantalla.textos(Robolectric.buildActivity(AnuncioActivity.class, intent).setup().get());
        assertTrue(textos, textos.contains("Horario de verano\nDesde enero salimos a las 17:00."));
    }

    @Test
    public void elDialogoDelAnuncioSigueTrasGirarLaPantalla() {
        ActivityController<NavigationActivity> inicio = PantallaPrincipal.abrir("70000001", "Clave#2024");
        Anuncio anuncio = new Anuncio();
        anuncio.setTitulo("Campaña de salud");
        anuncio.setContenido("El 20 de mayo hay vacunación en la sede Lima.");
        // On recreate() the framework rebuilds fragments with their no-argument constructor, so
        // the dialog restored by the "anuncio" tag does not get this Anuncio through the
        // constructor and must still show its title and content.
        new AnuncioDialogFragment(anuncio).show(inicio.get().getSupportFragmentManager(), "anuncio");
        Backend.esperar(() -> true);
        inicio.recreate();
        Backend.esperar(() -> true);
        AnuncioDialogFragment dialogo = (AnuncioDialogFragment) inicio.get().getSupportFragmentManager().findFragmentByTag("anuncio");
        String textos = Pantalla.textos(dialogo.getDialog().getWindow().getDecorView());
        assertTrue(textos, textos.contains("Campaña de salud"));
        assertTrue(textos, textos.contains("El 20 de mayo hay vacunación en la sede Lima."));
    }
}
