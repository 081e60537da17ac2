/*
 * Gathers shared helpers: three Retrofit factories that differ in the headers they add, logout,
 * progress dialogs, colored snackbars, a color-index-to-drawable map and a signature-type check.
 * Each factory builds a new OkHttpClient with 60-second read and connect timeouts, the BACKEND
 * interceptor and body-level logging. Two factories also add a header interceptor whose values are
 * read from the app's SharedPreferences file once, when the client is built. The progress helpers
 * share the static progressDialog slot and touch dialogs, so they must run on the UI thread of a
 * live activity.
 */
package com.lannodor.smartboleta.utilitary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.PreLoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Util {

    public static final String BASE_URL="https://api-prod.docsapp.example";
    public static final String BASE_URL_ROUTER="https://api-suite.docsapp.example";

    /**
     * The credentials are Base64-encoded with NO_WRAP, so the header value holds no line break.
     * Only getRetrofitBuilderTwo sends this header.
     */
    private static final String AUTH = "Basic "+Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
    public static final String IP_SERVICE_AUTH="https://api-prod.docsapp.example";


    //ERROR
    public static final String INVALID_DOCUMENT="Documento invalido.";
    public static final String REQUIRED_FIELD="Campo requerido.";
    public static final String INVALID_PASS="La contraseña no coinciden.";
    public static final String INVALID_CODIGO="Codigo invalido.";
    public static final String CREDENCIALES_INCORRECTAS="Credenciales incorrectas.";


    /**
     * This is the name of the SharedPreferences file that holds "token" and "urlDomain" and that
     * cerrarSesion clears.
     */
    public static final String ID_APP = "LANNODOR";
    public static final String ID_ONBOARDING = "ONBOARDING";

    /**
     * A single shared slot: each show dismisses the dialog it holds before replacing it, so
     * hideProgreesDialogLannodor always reaches the one showing.
     */
    private static ProgressDialog progressDialog;

    /**
     * The setting "backend.url" (a system property, e.g. http://127.0.0.1:8080): when set, every request of the three
     * clients below, absolute @Url ones included, goes to that address with its own path; unset, the given hosts stand.
     */
    private static final Interceptor BACKEND = chain -> {
        String backend = System.getProperty("backend.url");
        if (backend == null) return chain.proceed(chain.request());
        HttpUrl to = HttpUrl.get(backend);
        // Only the scheme, host and port are replaced; the path and query pass through unchanged.
        // For example, a request to some host at path /a/b?x=1 keeps /a/b?x=1 and takes the
        // property's scheme, host and port. A malformed property value makes HttpUrl.get throw,
        // which fails the request.
        HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    };

    public static Retrofit getRetrofitBuilderTwo(String base_url, Context context) {
        SharedPreferences sharedPreferences=context.getSharedPreferences(ID_APP,Context.MODE_PRIVATE);
        // The value is read once, when the client is built. After urlDomain changes, a new
        // Retrofit instance is needed.
        String urlDomain=sharedPreferences.getString("urlDomain","");
        Log.e("subDomain",urlDomain);
        Log.e("urlxxx",base_url);
        HttpLoggingInterceptor loggingInternal = new HttpLoggingInterceptor();
        loggingInternal.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added. Logging therefore shows the
        // URL already rewritten by BACKEND, but not the headers the later interceptor adds. The
        // same holds in getRetrofitBuilderToken.
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(BACKEND).addInterceptor(loggingInternal)
                .connectTimeout(60, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // addHeader appends rather than replaces, so a same-named header set on
                        // the call is sent as well. The method and body pass through unchanged.
                        // The form-urlencoded Content-Type is added to every request, including
                        // those without a body.
                        final Request request = original.newBuilder()
                                .addHeader("Authorization", AUTH)
                                .addHeader("Content-Type", "application/x-www-form-urlencoded" )
                                .addHeader("Origin", urlDomain).method(original.method(), original.body())
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();
        // Retrofit requires a base_url that has a path to end with '/'. Otherwise Builder.baseUrl
        // throws IllegalArgumentException.
        return new retrofit2.Retrofit.Builder()
                .baseUrl(base_url).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
    }

    /**
     * Each call returns a new mutable list holding 5, 10 and 15.
     */
    public static List<Integer> listaCantidad(){
        List<Integer> listCantidad=new ArrayList<>();
        listCantidad.add(5);
        listCantidad.add(10);
        listCantidad.add(15);
        return  listCantidad;
    }

    /* Getting the measure of device */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static Retrofit getRetrofitBuilderToken(String base_url, Context context) {
        SharedPreferences sharedPreferences=context.getSharedPreferences(ID_APP,Context.MODE_PRIVATE);
        // The token is read once, when the client is built. After a new token is stored, a new
        // Retrofit instance must be obtained to send it.
        String token=sharedPreferences.getString("token","");
        String urlDomain=sharedPreferences.getString("urlDomain","");
        Log.e("baseURL",""+urlDomain);
        HttpLoggingInterceptor loggingInternal = new HttpLoggingInterceptor();
        loggingInternal.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(BACKEND).addInterceptor(loggingInternal)
                .addInterceptor(new Interceptor() {
                    // Unlike getRetrofitBuilderTwo, this interceptor forces no Content-Type, so
                    // the body's own media type stands.
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request newRequest = request.newBuilder()
                                .addHeader("Authorization", "Bearer " + token)
                                .addHeader("Origin", urlDomain)
                                .build();
                        return chain.proceed(newRequest);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getRetrofitBuilder(String base_url) {
        HttpLoggingInterceptor loggingInternal = new HttpLoggingInterceptor();
        loggingInternal.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(BACKEND).addInterceptor(loggingInternal)
                .build();
        return new retrofit2.Retrofit.Builder()
                .baseUrl(base_url).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static void cerrarSesion(Activity activity){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(ID_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() followed by apply() removes every key in the file, including token and
        // urlDomain. The in-memory preferences change at once, and the write to disk happens
        // asynchronously.
        editor .clear();
        editor.apply();
        Intent intent=new Intent(activity, PreLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to screens
        // behind PreLoginActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static ProgressDialog getProgressDialog(Activity activity, String title) {
        // A non-cancelable dialog ignores Back and outside taps. Only dismiss() closes it.
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.screenDialog);
        progressDialog.setMessage(title);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog showProgreesHagroy(Activity activity){
        ProgressDialog progressDialog = new ProgressDialog(activity,R.style.screenDialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * setContentView must follow show(), because ProgressDialog installs its own content when it
     * is first shown and would replace a view set earlier.
     */
    public static void showProgressDialogLannodor(Activity activity, String message) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_autenticando, null);
        TextView tvAccion=dialogView.findViewById(R.id.tvAccion);
        tvAccion.setText(message);
        hideProgreesDialogLannodor();
        progressDialog = getProgressDialog(activity,message);
        progressDialog.show();
        progressDialog.setContentView(dialogView);
        progressDialog.setCancelable(false);
    }

    public static void hideProgreesDialogLannodor() {
        // The dismissed dialog stays in the slot. A second call does nothing because isShowing()
        // is then false.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The mapping is 0 to gradiente_one, 1 to gradiente_two, 2 to gradiente_three, and 3 or any
     * other value to gradiente_four. Comparing the Integer with == unboxes it, so a null argument
     * throws NullPointerException.
     */
    public static Integer cardColor(Integer color){
        if(color==0){
            return R.drawable.gradiente_one;
        }else if(color==1){
            return R.drawable.gradiente_two;
        }else if(color==2){
            return R.drawable.gradiente_three;
        }else if(color==3){
            return R.drawable.gradiente_four;
        }else{
            return R.drawable.gradiente_four;
        }
    }

    /**
     * Returns the argument itself when it equals one of the seven signature identifiers in
     * Constante, and null otherwise. For example, obtenerTipoFirma(Constante.BIOMETRICA) returns
     * that same string, while CONTRATO yields null. Switching on a null String throws
     * NullPointerException.
     */
    public static String obtenerTipoFirma(String firma){
        String tipoFirma=null;
        switch (firma){
            case Constante.FIRMA_SIN_AUTENTICACION:
                tipoFirma=Constante.FIRMA_SIN_AUTENTICACION;
                break;
            case Constante.BIOMETRICA:
                tipoFirma=Constante.BIOMETRICA;
                break;
            case Constante.HOLOGRAFICA:
                tipoFirma=Constante.HOLOGRAFICA;
                break;
            case Constante.BIOMETICA_HOLOGRAFICA_TOKEN:
                tipoFirma=Constante.BIOMETICA_HOLOGRAFICA_TOKEN;
                break;
            case Constante.BIOMETICA_TOKEN:
                tipoFirma=Constante.BIOMETICA_TOKEN;
                break;
            case Constante.HOLOGRAFICA_TOKEN:
                tipoFirma=Constante.HOLOGRAFICA_TOKEN;
                break;
            case Constante.BIOMETRICA_HOLOGRAFICA:
                tipoFirma=Constante.BIOMETRICA_HOLOGRAFICA;
                break;
            default:
                tipoFirma=null;
                break;
        }
        return tipoFirma;
    }

    //snackbar
    public static void snackbarMessageError(View view, String message){
        // The three snackbar helpers differ only in background color and duration: error and alert
        // are short, and success is long. The text is forced to white by finding the snackbar's
        // text view through the material library's snackbar_text id.
        Snackbar snackbar = Snackbar.make(view,message,Snackbar.LENGTH_SHORT);
        View viewSnackbar = snackbar.getView();
        viewSnackbar.setBackgroundColor(Color.parseColor("#E6120A"));
        TextView textView = viewSnackbar.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    public static void snackbarMessageAlert(View view, String message){
        Snackbar snackbar = Snackbar.make(view,message,Snackbar.LENGTH_SHORT);
        View viewSnackbar = snackbar.getView();
        viewSnackbar.setBackgroundColor(Color.parseColor("#FFCE42"));
        TextView textView = viewSnackbar.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    public static void snackbarMessageSuccess(View view, String message){
        Snackbar snackbar = Snackbar.make(view,message,Snackbar.LENGTH_LONG);
        View viewSnackbar = snackbar.getView();
        viewSnackbar.setBackgroundColor(Color.parseColor("#17A05E"));
        TextView textView = viewSnackbar.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }
}
