package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class WebViewActivity extends AppCompatActivity {

    private WebView myWebView;
    private SharedPreferences sharedPreferences;
    private FormularioPendResponse.Formulario documento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolbar();

        sharedPreferences = getApplicationContext().getSharedPreferences("LANNODOR", Context.MODE_PRIVATE);
        documento = (FormularioPendResponse.Formulario) getIntent().getSerializableExtra("object");

        myWebView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = myWebView.getSettings();

        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSaveFormData(false);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()); // set path to cache
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        String empresaUID = sharedPreferences.getString("empresaId", "");
        String formularioId = documento.getId();
        String usuarioSubdominio = sharedPreferences.getString("loginUsuario", "");
        String nombreCompleto = sharedPreferences.getString("nombreCompleto", "");
        String numeroCelular = sharedPreferences.getString("numeroCelular", "");
        String usuarioCorreoElectronico = sharedPreferences.getString("correoElectronico", "");
        String razonSocial = sharedPreferences.getString("razonSocial", "");
        String empresaRUC = sharedPreferences.getString("ruc", "");
        String usuarioId = sharedPreferences.getString("subdominio", "");
        String token = sharedPreferences.getString("token", "");
        String codigoUsuario = sharedPreferences.getString("codigo", "");

        String url = "https://" + usuarioId + ".smartboleta.com/formularios"
                + "?" + "id=" + formularioId
                + "&EMPRESA_UID=" + empresaUID
                + "&USUARIO_LOGIN=" + usuarioSubdominio
                + "&USUARIO_NOMBRE_COMPLETO=" + nombreCompleto
                + "&USUARIO_CELULAR=" + numeroCelular
                + "&USUARIO_NUMERO_DOCUMENTO=" + usuarioSubdominio
                + "&USUARIO_CORREO_ELECTRONICO=" + usuarioCorreoElectronico
                + "&EMPRESA_RAZON_SOCIAL=" + razonSocial
                + "&USUARIO_DIRECCION=" + sharedPreferences.getString("direccion", "")
                + "&FECHA_DE_INGRESO=" + sharedPreferences.getString("fechaIngreso", "")
                + "&USUARIO_SUBDOMINIO=" + usuarioId
                + "&EMPRESA_RUC=" + empresaRUC
                + "&CODIGO_USUARIO=" + codigoUsuario
                + "&access_token=" + token;
        myWebView.loadUrl(url);
    }

    private void setToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
