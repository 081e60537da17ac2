package com.lannodor.smartboleta;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.fragment.PendientesFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen as a user of Andina reaches it by signing in, and the ways into its screens. */
public final class PantallaPrincipal {

    private PantallaPrincipal() {
    }

    /** Signs in and opens the main screen, which starts on the pending tab. */
    public static ActivityController<NavigationActivity> abrir(String login, String clave) {
        ActivityController<NavigationActivity> inicio =
                Robolectric.buildActivity(NavigationActivity.class, Backend.iniciarSesion(login, "emp-andina", clave)).setup();
        Backend.esperar(() -> actual(inicio.get()) instanceof PendientesFragment);
        return inicio;
    }

    /** Taps a drawer item. */
    public static void menu(NavigationActivity nav, int item) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Backend.esperar(() -> true);
    }

    public static Fragment actual(NavigationActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** The texts of the screen now in content_main. */
    public static String textos(NavigationActivity nav) {
        return Pantalla.textos(actual(nav).getView());
    }
}
