package com.lannodor.smartboleta.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.iniciar();
    }

    @After
    public void tearDown() {
        Backend.detener();
    }

    @Test
    public void conLaClaveCorrectaEntraAlInicioConSuNombre() {
        Intent intent = Backend.iniciarSesion("70000001", "emp-andina", "Clave#2024");
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        Backend.esperar(() -> true);
        TextView nombre = navigation.findViewById(R.id.tvNombreUsuario);
        assertTrue(nombre.getText().toString(), nombre.getText().toString().startsWith("Ana"));
    }
}
