package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannodor.smartboleta.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SamlAutenticateActivityTest {

    @After
    public void tearDown() {
        Backend.detener();
    }

    @Test
    public void elEnlaceDelServicioSamlIniciaLaSesion() throws Exception {
        HttpURLConnection sso = (HttpURLConnection) new URL(Backend.iniciar().url() + "/saml/start/tenant?documento=70000004").openConnection();
        sso.setInstanceFollowRedirects(false);
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse(sso.getHeaderField("Location")));
        SamlAutenticateActivity activity = Robolectric.buildActivity(SamlAutenticateActivity.class, enlace).setup().get();
        Backend.esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Diego Soto León", activity.getSharedPreferences("LANNODOR", Context.MODE_PRIVATE).getString("nombreCompleto", ""));
        assertEquals("emp-sur", activity.getSharedPreferences("LANNODOR", Context.MODE_PRIVATE).getString("empresaId", ""));
    }
}
