/*
 * Robolectric tests for the profile screen and the photo in the drawer header. The new-photo path
 * runs as a chain of steps: the menu's photo action starts a chooser, the test hands back a PNG,
 * and a confirmation dialog accepts it. After that, the header and the profile both show the
 * image, and the prefs hold a keyFoto value under "fotos/<login>-". The shared helpers read header
 * and profile drawables by bitmap width, so the waits end only once a real bitmap of the expected
 * width is shown.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.Supplier;

/**
 * Runs on Robolectric's Android runtime, with one Backend rule for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void muestraSusDatosYLaFotoNuevaAquiYEnLaCabecera() {
        // Opened without a wait, so the header photo and the profile text are each waited for
        // separately.
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        ImageView cabecera = cabecera(nav);
        nav.findViewById(R.id.lnlaccount).performClick();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof PerfilFragment);
        assertTrue(PantallaPrincipal.textos(nav).contains("Documento\n70000001\nCorreo\nana.rojas@demo.example"));

        shadowOf(nav).clickMenuItem(R.id.accion_foto);
        Intent selector = shadowOf(nav).getNextStartedActivityForResult().intent;
        Intent galeria = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, galeria.getAction());
        assertEquals("image/*", galeria.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 160×120 PNG is registered as the content of the picked URI, so the app reads these
        // bytes when it opens the result.
        Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(nav.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(nav).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo is only taken after this confirmation dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAceptar).performClick();

        // The header shows the photo at 90 px wide, while the profile's own ImageView keeps the
        // 160 px width of the picked image.
        esperarFoto(() -> cabecera);
        assertEquals(160, ancho(((ImageView) nav.findViewById(R.id.imageFoto)).getDrawable()));
        String clave = Backend.prefs().getString("keyFoto", "");
        assertTrue(clave, clave.startsWith("fotos/70000001-"));

        // Opened again, the profile gets the stored photo from the server, cut to a circle.
        nav.findViewById(R.id.lnlaccount).performClick();
        esperarFoto(() -> PantallaPrincipal.actual(nav).getView().findViewById(R.id.imageFoto));
        Bitmap foto = ((BitmapDrawable) ((ImageView) PantallaPrincipal.actual(nav).getView().findViewById(R.id.imageFoto)).getDrawable()).getBitmap();
        // The corner pixel is fully transparent, which shows the circular cut of the photo loaded
        // from the server.
        assertEquals(0, Color.alpha(foto.getPixel(0, 0)));
    }

    @Test
    public void laCabeceraMuestraAlAbrirLaFotoGuardadaOElAvatar() {
        ImageView sinFoto = cabecera(PantallaPrincipal.abrir("70000001", "Clave#2024").get());
        // A user without a stored photo keeps the avatar2 mipmap; the approver has one, so his
        // header gets a 90 px bitmap.
        assertEquals(R.mipmap.avatar2, shadowOf(sinFoto.getDrawable()).getCreatedFromResId());
        ImageView conFoto = cabecera(PantallaPrincipal.abrir("40000002", "Aprueba#2024").get());
        esperarFoto(() -> conFoto);
    }

    private static ImageView cabecera(NavigationActivity nav) {
        return ((NavigationView) nav.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imgFoto);
    }

    /** Waits for a 90 px photo. */
    private static void esperarFoto(Supplier<ImageView> vista) {
        // The supplier is called on every poll, so a view that is replaced when the profile opens
        // again is looked up afresh.
        Backend.esperar(() -> ancho(vista.get().getDrawable()) == 90);
    }

    private static int ancho(Drawable drawable) {
        // -1 for any drawable that is not a bitmap, such as the avatar resource, so a width wait
        // cannot end on it.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }
}
