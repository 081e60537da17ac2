package com.lannodor.smartboleta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lannodor.smartboleta.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the backend stand-in in-process on a free 127.0.0.1 port, points the app at it with the setting
 * backend.url, and waits for the app's network answers by running the main looper.
 */
public final class Backend {

    private static BackendStub stub;

    private Backend() {
    }

    /** A fresh stand-in (seed state) for each test. Retrofit only posts callbacks to the main thread on Android's VM. */
    public static BackendStub iniciar() throws Exception {
        detener();
        System.setProperty("java.vm.name", "Dalvik");
        stub = BackendStub.start("127.0.0.1", 0);
        System.setProperty("backend.url", stub.url());
        return stub;
    }

    public static void detener() {
        if (stub != null) stub.stop();
        stub = null;
        System.clearProperty("backend.url");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
        esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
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
