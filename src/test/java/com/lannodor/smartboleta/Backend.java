package com.lannodor.smartboleta;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannodor.smartboleta.ui.activity.LoginActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.activity.PreLoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support, as a JUnit rule: starts the backend stand-in in-process on a free 127.0.0.1 port for each test, points the
 * app at it with the setting backend.url, and waits for the app's network answers by running the main looper.
 */
public final class Backend extends ExternalResource {

    private static BackendStub stub;

    /**
     * A fresh stand-in (seed state). Retrofit only posts callbacks to the main thread on Android's VM. On a device the
     * manifest's PicassoProvider starts with the app; Robolectric creates providers only on demand.
     */
    @Override
    protected void before() throws Exception {
        detener();
        System.setProperty("java.vm.name", "Dalvik");
        stub = BackendStub.start("127.0.0.1", 0);
        System.setProperty("backend.url", stub.url());
        Robolectric.setupContentProvider(PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    @Override
    protected void after() {
        detener();
    }

    public static BackendStub stub() {
        return stub;
    }

    public static void detener() {
        if (stub != null) stub.stop();
        stub = null;
        System.clearProperty("backend.url");
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), letting 20 ms of its clock pass each round: Picasso,
     * for one, hands its results to the main thread in batches, 200 ms apart.
     */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicion.getAsBoolean()) return;
            if (System.currentTimeMillis() > fin) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in as the user does, through LoginActivity (token, loginPorEmpresa, device token, prefs), and returns the
     * intent it starts NavigationActivity with.
     */
    public static Intent iniciarSesion(String login, String empresaId, String clave) {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("login", login).putExtra("empresaId", empresaId).putExtra("subdominio", "demo");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, extras).setup().get();
        ((EditText) activity.findViewById(R.id.tietPassword)).setText(clave);
        activity.findViewById(R.id.btnLogin).performClick();
        return Pantalla.siguiente(activity, NavigationActivity.class);
    }

    /** PreLoginActivity, the first screen without a session, once the user allowed the storage access it asks for. */
    public static PreLoginActivity abrirPreLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(PreLoginActivity.class).setup().get();
    }

    /** The app's settings, where it keeps the session. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LANNODOR", Context.MODE_PRIVATE);
    }

    /** One array of the stand-in's data, live: a test changes it as the company's portal would. */
    public static JsonArray datos(String nombre) throws Exception {
        Field f = BackendStub.class.getDeclaredField("datos");
        f.setAccessible(true);
        return ((JsonObject) f.get(stub)).getAsJsonArray(nombre);
    }

    /** The last code or token the stand-in "sent" to a login (its outbox: "<login> codigo|token <n>"). */
    public static String ultimoEnvio(String login, String tipo) {
        List<String> outbox = stub.outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] partes = outbox.get(i).split(" ");
            if (partes[0].equals(login) && partes[1].equals(tipo)) return partes[2];
        }
        throw new AssertionError("nothing sent to " + login);
    }
}
