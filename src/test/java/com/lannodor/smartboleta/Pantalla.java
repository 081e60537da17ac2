package com.lannodor.smartboleta;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What a screen shows: the texts of its visible TextViews (buttons and fields included), one a line. */
public final class Pantalla {

    private Pantalla() {
    }

    public static String textos(View view) {
        StringBuilder sb = new StringBuilder();
        recorrer(view, sb);
        return sb.toString();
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
}
