package com.lannodor.smartboleta.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/** The main screen as Ana (70000001) reaches it by signing in, and the ways into its screens. */
final class PantallaPrincipal {

    private PantallaPrincipal() {
    }

    static NavigationActivity abrir() {
        // On a device the manifest's PicassoProvider starts with the app; Robolectric creates providers only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        Backend.esperar(() -> actual(nav) != null);
        return nav;
    }

    /** Taps a drawer item. */
    static void menu(NavigationActivity nav, int item) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Backend.esperar(() -> true);
    }

    static Fragment actual(NavigationActivity nav) {
        return nav.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    static String textos(NavigationActivity nav) {
        return Pantalla.textos(actual(nav).getView());
    }

    /** The row of the list that shows the text. */
    static View fila(RecyclerView lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (Pantalla.textos(lista.getChildAt(i)).contains(texto)) return lista.getChildAt(i);
        }
        throw new AssertionError("no row shows " + texto);
    }
}
