/*
 * Checks where the launcher screen leads and how its tour pager behaves, using Robolectric. Each
 * test builds a fresh OnboardingActivity through lanzar and then reads its views or the next
 * Intent it started. The update prompt is driven by three remote-config values that the test sets
 * as JVM system properties. Routing depends on preferences that a test writes before launching:
 * the ONBOARDING flag and a stored loginUsuario.
 */
package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.utilitary.custom.CustomViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @After
    public void tearDown() {
        // System properties persist across tests in the same JVM, so all three keys set by the
        // update test are cleared here; JUnit runs @After even when a test fails partway.
        for (String k : new String[]{"isUpdate", "version", "url_app"}) System.clearProperty("remoteconfig." + k);
    }

    private static OnboardingActivity lanzar() {
        // setup() drives the activity through create, start, resume and visible, so any activity
        // it starts during launch is already recorded when get() returns.
        return Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    }

    private static String siguiente(OnboardingActivity activity) {
        // getNextStartedActivity consumes the recorded intent, so a second call on the same
        // activity only sees later starts; null means the activity started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Casts to TextView, so it only suits ids whose view is a TextView or a subclass.
     */
    private static String texto(OnboardingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void elLanzadorAbreElTourEnSuPrimeraPagina() {
        OnboardingActivity activity = lanzar();
        String textos = Pantalla.textos(activity);
        // The assertion message is the whole collected text, so a failure shows what the first
        // page actually rendered.
        assertTrue(textos, textos.contains(activity.getString(R.string.onboarding_bienvenida)));
        assertEquals("Siguiente", texto(activity, R.id.btn_next));
        // With no saved flags, no intent is started: a first-time user stays on the tour.
        assertNull(siguiente(activity));
    }

    @Test
    public void elLanzadorLlevaAlUsuarioConSesionAlInicioYAlQueYaVioElTourAlPreLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is in place before the next launch reads it;
        // with no stored login, the launcher goes to PreLoginActivity.
        app.getSharedPreferences("ONBOARDING", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit();
        assertEquals(PreLoginActivity.class.getName(), siguiente(lanzar()));
        // The flag is still set from the previous step, and adding loginUsuario on top of it
        // switches the target to NavigationActivity.
        Backend.prefs().edit().putString("loginUsuario", "70000001").commit();
        assertEquals(NavigationActivity.class.getName(), siguiente(lanzar()));
    }

    @Test
    public void conUnaVersionNuevaAvisaYAbreElEnlaceDeRemoteConfig() {
        System.setProperty("remoteconfig.isUpdate", "true");
        System.setProperty("remoteconfig.version", "37");
        System.setProperty("remoteconfig.url_app", "https://play.example/app");
        // With isUpdate true and version 37, launching shows an AlertDialog whose positive button
        // opens the configured link through ACTION_VIEW.
        OnboardingActivity activity = lanzar();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the click's startActivity is recorded before
        // the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.example/app", intent.getDataString());
        // After the version is lowered to 36, a new launch adds no dialog, because the latest
        // dialog is still the first one; the prompt depends on the version value and not on
        // isUpdate alone.
        System.setProperty("remoteconfig.version", "36");
        lanzar();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void elTourPideElegirNuevoOAntiguoYMuestraEsaEleccion() {
        OnboardingActivity activity = lanzar();
        CustomViewPager pager = activity.findViewById(R.id.screen_viewpager);
        // Next on page 0 moves to page 1, where next is hidden so the user must choose; before the
        // choice the adapter holds only 2 pages.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Choosing the old option moves to page 2 and shows the old description there. fromHtml
        // strips markup, so the comparison is on plain text.
        activity.findViewById(R.id.btnAntiguo).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Html.fromHtml(activity.getString(R.string.message_descripcion_old)).toString(), texto(activity, R.id.descripcion1_new));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.descripcion2_new).getVisibility());
        // The first tap after the choice keeps the user in the tour and only the second leaves for
        // PreLoginActivity, so at least one more page follows index 2.
        activity.findViewById(R.id.btn_next).performClick();
        assertNull(siguiente(activity));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(PreLoginActivity.class.getName(), siguiente(activity));

        // A fresh launch checks the other branch: the new option fills descripcion3_new, and
        // tv_skip leaves straight for PreLoginActivity.
        activity = lanzar();
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btnNuevo).performClick();
        assertEquals(Html.fromHtml(activity.getString(R.string.message_sub_twonew)).toString(), texto(activity, R.id.descripcion3_new));
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(PreLoginActivity.class.getName(), siguiente(activity));
    }
}
