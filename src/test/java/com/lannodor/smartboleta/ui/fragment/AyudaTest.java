/*
 * Opens the help section and the menu tutorial inside NavigationActivity. Help lists its topics,
 * and tapping Cuponera switches the current fragment to CuponeraFragment. The tutorial reuses the
 * tour pager, where choosing the new option moves to page 2 and the adapter then reports 4 pages.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyudaTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void laAyudaMuestraSusTemasYAbreElTocado() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_ayuda);
        assertTrue(PantallaPrincipal.textos(nav).contains("Pendientes\nRevisa los documentos que aún no has visto o firmado."));
        // Pantalla.fila finds the row by its text; the fragment switch happens afterwards, so the
        // test waits for it.
        Pantalla.fila(nav.findViewById(R.id.recyclerview), "Cuponera").performClick();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof CuponeraFragment);
    }

    @Test
    public void elTutorialDelMenuRecorreLasPaginasDelTour() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_onboarding);
        assertTrue(PantallaPrincipal.textos(nav).contains(nav.getString(R.string.onboarding_bienvenida)));
        ViewPager paginas = nav.findViewById(R.id.screen_viewpager);
        // Jumps straight to page 1, where the choice buttons are, instead of tapping next.
        paginas.setCurrentItem(1);
        Backend.esperar(() -> true);
        nav.findViewById(R.id.btnNuevo).performClick();
        Backend.esperar(() -> true);
        assertEquals(2, paginas.getCurrentItem());
        // After the new option is chosen, the pager reports 4 pages and shows the new description.
        assertEquals(4, paginas.getAdapter().getCount());
        assertTrue(PantallaPrincipal.textos(nav).contains(android.text.Html.fromHtml(nav.getString(R.string.message_descripcion_new)).toString()));
    }
}
