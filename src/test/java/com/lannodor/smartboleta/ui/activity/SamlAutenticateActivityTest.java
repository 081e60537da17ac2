/*
 * Checks the screen that receives the SAML return link. The first test asks the backend stub's
 * start endpoint for a redirect and opens SamlAutenticateActivity with its Location as the link,
 * expecting a session and NavigationActivity. The second uses a link the server does not accept
 * and expects a notice closed with btnclose and no navigation.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SamlAutenticateActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void elEnlaceDelServicioSamlIniciaLaSesion() throws Exception {
        HttpURLConnection sso = (HttpURLConnection) new URL(Backend.stub().url() + "/saml/start/tenant?documento=70000004").openConnection();
        // Redirects are turned off so the Location header can be read as the app link instead of
        // being followed.
        sso.setInstanceFollowRedirects(false);
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse(sso.getHeaderField("Location")));
        SamlAutenticateActivity activity = Robolectric.buildActivity(SamlAutenticateActivity.class, enlace).setup().get();
        // Reaching NavigationActivity alone does not prove the login, so the name and company
        // saved to preferences are checked too.
        Pantalla.siguiente(activity, NavigationActivity.class);
        assertEquals("Diego Soto León", Backend.prefs().getString("nombreCompleto", ""));
        assertEquals("emp-sur", Backend.prefs().getString("empresaId", ""));
    }

    @Test
    public void unEnlaceQueElServidorNoAceptaMuestraElAviso() {
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse("smartboleta://saml/auth/70000004/demo/0123456789abcdef"));
        SamlAutenticateActivity activity = Robolectric.buildActivity(SamlAutenticateActivity.class, enlace).setup().get();
        Pantalla.dialogo(R.id.btnclose);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
