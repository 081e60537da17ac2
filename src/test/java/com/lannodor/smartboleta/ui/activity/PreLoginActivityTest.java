package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {

    private PreLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.iniciar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    private void identificarse(String documento) {
        ((EditText) activity.findViewById(R.id.tietDocumento)).setText(documento);
        activity.findViewById(R.id.btn_get_started).performClick();
    }

    @Test
    public void unDocumentoConUnaEmpresaYClaveAbreElLoginDeEsaEmpresa() {
        identificarse("70000001");
        Backend.esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("70000001", intent.getStringExtra("login"));
        assertEquals("emp-andina", intent.getStringExtra("empresaId"));
        assertEquals("demo", intent.getStringExtra("subdominio"));
    }

    @Test
    public void unDocumentoDesconocidoEsRechazado() {
        identificarse("99999999");
        TextInputLayout til = activity.findViewById(R.id.tilDocumento);
        Backend.esperar(() -> til.getError() != null);
        assertEquals("Documento invalido.", String.valueOf(til.getError()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
