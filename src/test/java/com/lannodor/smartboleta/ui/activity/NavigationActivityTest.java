package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.iniciar();
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LANNODOR", Context.MODE_PRIVATE);
    }

    private static void escribir(Dialog dialog, int id, String texto) {
        ((EditText) dialog.findViewById(id)).setText(texto);
    }

    @Test
    public void conClaveTemporalDebeCambiarlaYSusDatosAntesDeSeguir() {
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        ((EditText) preLogin.findViewById(R.id.tietDocumento)).setText("70000005");
        preLogin.findViewById(R.id.btn_get_started).performClick();
        Backend.esperar(() -> shadowOf(preLogin).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(preLogin).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.tietPassword)).setText("Temporal#1");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.esperar(() -> shadowOf(login).peekNextStartedActivity() != null);
        Robolectric.buildActivity(NavigationActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.btnActualizar) != null) dialog = d;
        escribir(dialog, R.id.tietTelefono, "900000099");
        escribir(dialog, R.id.tietDireccion, "Av. Larco 101, Lima");
        escribir(dialog, R.id.tietPassword, "Nueva2024");
        escribir(dialog, R.id.tietPasswordvalid, "Nueva2024");
        dialog.findViewById(R.id.btnActualizar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La contraseña debe contener al menos un símbolo"));
        escribir(dialog, R.id.tietPassword, "Nueva-2024");
        escribir(dialog, R.id.tietPasswordvalid, "Nueva-2024");
        dialog.findViewById(R.id.btnActualizar).performClick();
        Dialog actualizar = dialog;
        Backend.esperar(() -> !actualizar.isShowing());
        assertEquals("900000099", prefs().getString("numeroCelular", ""));
        assertFalse(prefs().getBoolean("isclavetemporal", true));
        assertEquals(NavigationActivity.class.getName(),
                Backend.iniciarSesion("70000005", "emp-andina", "Nueva-2024").getComponent().getClassName());
    }

    @Test
    public void cerrarSesionLlevaAlPreLoginYElLanzadorYaNoEntraAlInicio() {
        Intent intent = Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        ((NavigationView) navigation.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sesion, 0);
        assertEquals(PreLoginActivity.class.getName(), shadowOf(navigation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(navigation.isFinishing());
        assertEquals("", prefs().getString("loginUsuario", ""));
        OnboardingActivity lanzador = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals(PreLoginActivity.class.getName(), shadowOf(lanzador).getNextStartedActivity().getComponent().getClassName());
    }
}
