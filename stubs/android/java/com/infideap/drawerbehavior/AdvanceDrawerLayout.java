// Stand-in for the drawerbehavior library (com.infideap.drawerbehavior), written for this project with only the members the app calls.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that shrinks the main view (the first child) and raises it while the drawer
 * slides open. The gravity arguments are not told apart.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    private float escala = 1f;
    private float elevacion;

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                View contenido = getChildAt(0);
                float s = 1f - (1f - escala) * slideOffset;
                contenido.setScaleX(s);
                contenido.setScaleY(s);
                contenido.setElevation(elevacion * slideOffset);
            }
        });
    }

    public void setViewScale(int gravity, float scale) {
        escala = scale;
    }

    public void setRadius(int gravity, float radius) {
        // The main view's corners are not rounded.
    }

    public void setViewElevation(int gravity, float elevation) {
        elevacion = elevation * getResources().getDisplayMetrics().density;
    }
}
