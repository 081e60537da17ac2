package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.Pantalla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void elLanzadorAbreElTourEnSuPrimeraPagina() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        String textos = Pantalla.textos(activity.getWindow().getDecorView());
        assertTrue(textos, textos.contains(activity.getString(R.string.onboarding_bienvenida)));
        assertEquals("Siguiente", ((TextView) activity.findViewById(R.id.btn_next)).getText().toString());
    }
}
