package com.lannodor.smartboleta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a screen shows: the texts of its visible TextViews (buttons and fields included), one a line; and what a finger
 * does on it.
 */
public final class Pantalla {

    private Pantalla() {
    }

    public static String textos(View view) {
        StringBuilder sb = new StringBuilder();
        recorrer(view, sb);
        return sb.toString();
    }

    /** The texts of the activity's whole window. */
    public static String textos(Activity a) {
        return textos(a.getWindow().getDecorView());
    }

    private static void recorrer(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) recorrer(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** Taps what shows the text, as a finger does: the nearest view that takes clicks. */
    public static void tocar(Activity a, String texto) {
        View v = buscar(a.getWindow().getDecorView(), texto);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View buscar(View v, String texto) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View h = buscar(((ViewGroup) v).getChildAt(i), texto);
            if (h != null) return h;
        }
        return null;
    }

    /** The row of the list that shows the text. */
    public static View fila(RecyclerView lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista.getChildAt(i)).contains(texto)) return lista.getChildAt(i);
        }
        throw new AssertionError("no row shows " + texto);
    }

    /** The activity the given one started, checked by class. */
    public static Intent siguiente(Activity a, Class<?> clase) {
        Backend.esperar(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(clase.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The activity the given one started, checked by class, built and started. */
    public static <T extends Activity> ActivityController<T> abrir(Activity a, Class<T> clase) {
        return Robolectric.buildActivity(clase, siguiente(a, clase)).setup();
    }

    /** The dialog now showing that has the view. */
    public static Dialog dialogo(int id) {
        Backend.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }
}
