// Stand-in for the BottomBar library (com.roughike.bottombar), written for this project with only the members the app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab: its badge (a number, hidden at 0) above its title, with the icon over the title.
 * The view id is the tab id from the tabs XML.
 */
public class BottomBarTab extends LinearLayout {

    private final TextView badge;
    private int cantidad;
    private boolean activo;
    private boolean ocultarBadge;

    BottomBarTab(Context context, int id, CharSequence titulo, int icono) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        badge = new TextView(context);
        badge.setBackgroundColor(Color.RED);
        badge.setTextColor(Color.WHITE);
        TextView tvTitulo = new TextView(context);
        tvTitulo.setText(titulo);
        tvTitulo.setCompoundDrawablesWithIntrinsicBounds(0, icono, 0, 0);
        addView(badge, centrado());
        addView(tvTitulo, centrado());
        setActivo(false, false);
    }

    private static LayoutParams centrado() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        return lp;
    }

    void setActivo(boolean activo, boolean ocultarBadge) {
        this.activo = activo;
        this.ocultarBadge = ocultarBadge;
        setSelected(activo);
        setAlpha(activo ? 1f : 0.6f);
        mostrarBadge();
    }

    public void setBadgeCount(int cantidad) {
        this.cantidad = cantidad;
        mostrarBadge();
    }

    private void mostrarBadge() {
        badge.setText(String.valueOf(cantidad));
        badge.setVisibility(cantidad > 0 && !(activo && ocultarBadge) ? View.VISIBLE : View.GONE);
    }
}
