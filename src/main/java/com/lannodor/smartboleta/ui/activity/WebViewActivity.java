/*
 * Opens a pending form as a web page in a WebView. The form id comes from a
 * FormularioPendResponse.Formulario passed in the intent, and every other query value, including
 * the subdomain and token, comes from the app's shared preferences. The WebView setup matches the
 * contract screen: JavaScript, cookies, DOM storage and app cache are all enabled. Tapping Up
 * simply finishes, with no status check and no result.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;
import com.lannodor.smartboleta.utilitary.Util;

public class WebViewActivity extends AppCompatActivity {

    private WebView myWebView;
    private SharedPreferences sharedPreferences;
    /**
     * Deserialized from the "object" extra; only its id is used, as the form id in the URL.
     */
    private FormularioPendResponse.Formulario formulario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolbar();

        sharedPreferences = getApplicationContext().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        // The caller must pass the form under "object". Its id is read further down with no null
        // check.
        formulario = (FormularioPendResponse.Formulario) getIntent().getSerializableExtra("object");

        myWebView = findViewById(R.id.webView);

        // The same settings object that the getSettings() calls below change.
        WebSettings webSettings = myWebView.getSettings();

        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSaveFormData(false);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Cookies are accepted so the form page can keep its session inside the WebView. The
        // third-party setting below only exists from API 21.
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);
        }
        // Enables DOM storage and an application cache stored in this app's cache directory.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()); // set path to cache
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        String empresaUID = sharedPreferences.getString("empresaId", "");
        String formularioId = formulario.getId();
        String loginUsuario = sharedPreferences.getString("loginUsuario", "");
        String nombreCompleto = sharedPreferences.getString("nombreCompleto", "");
        // Unlike the contract screen, the phone number here comes from preferences, not from the
        // intent.
        String numeroCelular = sharedPreferences.getString("numeroCelular", "");
        String usuarioCorreoElectronico = sharedPreferences.getString("correoElectronico", "");
        String razonSocial = sharedPreferences.getString("razonSocial", "");
        String empresaRUC = sharedPreferences.getString("ruc", "");
        String subdominio = sharedPreferences.getString("subdominio", "");
        String token = sharedPreferences.getString("token", "");
        String codigoUsuario = sharedPreferences.getString("codigo", "");

        // Each value is percent-encoded with Uri.encode; the subdomain also forms the host name.
        // The parameters match the contract page except for the detail id, the business group id
        // and the contract token. The login again fills both USUARIO_LOGIN and
        // USUARIO_NUMERO_DOCUMENTO.
        String url = "https://" + subdominio + ".smartboleta.com/formularios"
                + "?" + "id=" + Uri.encode(formularioId)
                + "&EMPRESA_UID=" + Uri.encode(empresaUID)
                + "&USUARIO_LOGIN=" + Uri.encode(loginUsuario)
                + "&USUARIO_NOMBRE_COMPLETO=" + Uri.encode(nombreCompleto)
                + "&USUARIO_CELULAR=" + Uri.encode(numeroCelular)
                + "&USUARIO_NUMERO_DOCUMENTO=" + Uri.encode(loginUsuario)
                + "&USUARIO_CORREO_ELECTRONICO=" + Uri.encode(usuarioCorreoElectronico)
                + "&EMPRESA_RAZON_SOCIAL=" + Uri.encode(razonSocial)
                + "&USUARIO_DIRECCION=" + Uri.encode(sharedPreferences.getString("direccion", ""))
                + "&FECHA_DE_INGRESO=" + Uri.encode(sharedPreferences.getString("fechaIngreso", ""))
                + "&USUARIO_SUBDOMINIO=" + Uri.encode(subdominio)
                + "&EMPRESA_RUC=" + Uri.encode(empresaRUC)
                + "&CODIGO_USUARIO=" + Uri.encode(codigoUsuario)
                + "&access_token=" + Uri.encode(token);
        myWebView.loadUrl(url);
    }

    /**
     * Must run after setContentView; shows the title "Formulario" and a white-tinted back arrow.
     */
    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Formulario");
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable myIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_atras, null));
            DrawableCompat.setTint(myIcon, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(myIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the form without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
