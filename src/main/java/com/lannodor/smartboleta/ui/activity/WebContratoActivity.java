/*
 * Shows a contract form as a web page inside a WebView and, when the user taps Up, asks the server
 * whether the document has been signed before closing. onCreate sets up the WebView and cookies
 * and stores the two process ids from the intent in fields. It builds the page URL from intent
 * extras and stored session values, then loads it. The Up handler calls comprobarEstadoDetalle,
 * which sends those same ids through ContratoViewModel. It finishes with RESULT_OK and "accion" =
 * true only when the response reports a signed document.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.ValidarContratoResponse;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;

import java.util.HashMap;

public class WebContratoActivity extends AppCompatActivity {

    private WebView myWebView;
    private SharedPreferences sharedPreferences;
    private ContratoViewModel contratoViewModel;
    /**
     * Read from the intent in onCreate and reused by comprobarEstadoDetalle, so the page and the
     * status check refer to the same contract process.
     */
    private String detalleProcesoId;
    private String contratoProcesoEnvioId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_contrato);
        setToolbar();

        contratoViewModel = new ViewModelProvider(this).get(ContratoViewModel.class);
        // The preferences file named by Util.ID_APP holds the session values read below, such as
        // login, company data and token.
        sharedPreferences = getApplicationContext().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);

        myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        myWebView.getSettings().setJavaScriptEnabled(true);
        // Stops the WebView from remembering what the user types into the form fields.
        myWebView.getSettings().setSaveFormData(false);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Cookies are accepted so the page can keep its own session across requests inside the
        // WebView.
        CookieManager.getInstance().setAcceptCookie(true);

        // setAcceptThirdPartyCookies exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);
        }

        WebSettings webSettings = myWebView.getSettings();
        // DOM storage and the application cache are enabled for the page, with the cache kept in
        // this app's cache directory.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath()); // set path to cache
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);


        contratoProcesoEnvioId = getIntent().getStringExtra("contratoProcesoEnvioId");
        detalleProcesoId = getIntent().getStringExtra("detalleProcesoId");

        // Preference keys that are missing fall back to "", so the matching query parameter is
        // sent empty. Intent extras have no default and are null when the caller omits them.
        String loginUsuario  = sharedPreferences.getString("loginUsuario","");
        String subdominio = getIntent().getStringExtra("subDominio");
        String empresaUID = sharedPreferences.getString("empresaId","");
        String usuarioNombreCompleto = sharedPreferences.getString("nombreCompleto","");
        String usuarioCorreoElectronico = sharedPreferences.getString("correoElectronico","");
        String empresaRazonSocial = sharedPreferences.getString("razonSocial","");
        String empresaRUC = sharedPreferences.getString("ruc","");
        String usuarioGrupoEmpresarialId = sharedPreferences.getString("idGrupoEmpresarial","");
        String token = sharedPreferences.getString("token","");
        String tokenContrato = getIntent().getStringExtra("tokenContrato");
        String numeroCelular = getIntent().getStringExtra("numeroCelular");
        String codigoUsuario = sharedPreferences.getString("codigo","");
        String direccion = sharedPreferences.getString("direccion","");
        String fechaIngreso = sharedPreferences.getString("fechaIngreso","");

        // The subdomain is placed in the host name unencoded, so only letters, digits, dots and
        // hyphens are allowed. For example "demo-1" passes, but "demo/x" fails and the screen
        // closes before anything loads.
        if (subdominio != null && !subdominio.matches("[A-Za-z0-9.-]*")) {
            finish();
            return;
        }


        // Every query value goes through Uri.encode, so "a b&c" becomes "a%20b%26c" and cannot
        // split into extra parameters. The login is sent twice, as USUARIO_LOGIN and as
        // USUARIO_NUMERO_DOCUMENTO.
        String url = "https://"+subdominio+".smartboleta.com/formularios/contrato?id="+Uri.encode(contratoProcesoEnvioId)
                +"&detalle="+Uri.encode(detalleProcesoId)
                +"&EMPRESA_UID="+Uri.encode(empresaUID)
                +"&USUARIO_LOGIN="+Uri.encode(loginUsuario)
                +"&USUARIO_NOMBRE_COMPLETO="+Uri.encode(usuarioNombreCompleto)
                +"&USUARIO_CELULAR="+Uri.encode(numeroCelular)
                +"&USUARIO_NUMERO_DOCUMENTO="+Uri.encode(loginUsuario)
                +"&USUARIO_CORREO_ELECTRONICO="+Uri.encode(usuarioCorreoElectronico)
                +"&EMPRESA_RAZON_SOCIAL="+Uri.encode(empresaRazonSocial)
                +"&USUARIO_DIRECCION="+Uri.encode(direccion)
                +"&FECHA_DE_INGRESO="+Uri.encode(fechaIngreso)
                +"&USUARIO_SUBDOMINIO="+Uri.encode(subdominio)
                +"&EMPRESA_RUC="+Uri.encode(empresaRUC)
                +"&CODIGO_USUARIO="+Uri.encode(codigoUsuario)
                +"&USUARIO_GRUPO_EMPRESARIAL_ID="+Uri.encode(usuarioGrupoEmpresarialId)
                +"&access_token="+Uri.encode(token)
                +"&token_contrato_firma="+Uri.encode(tokenContrato);

        myWebView.loadUrl(url);

    }


    /**
     * Looks up R.id.toolbar, so it must run after setContentView. The bar shows the title
     * "Contratos" in white and a white back arrow.
     */
    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Contratos");
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // wrap lets setTint colour the icon on older API levels as well.
            Drawable myIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_atras, null));
            DrawableCompat.setTint(myIcon, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(myIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Up does not close the screen right away; the activity stays open until the status
            // check answers.
            case android.R.id.home:
                comprobarEstadoDetalle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void comprobarEstadoDetalle() {

        // The request body carries the contract process id, the detail id and the stored company
        // id.
        HashMap body = new HashMap<>();
        body.put("contratoProcesoEnvioId",contratoProcesoEnvioId);
        body.put("empresaId",sharedPreferences.getString("empresaId",""));
        body.put("detalleProcesoId",detalleProcesoId);
        // The observer is tied to this activity's lifecycle. Each Up press registers another
        // observer on a fresh request.
        contratoViewModel.comprobarEstadoDetalle(body,getApplicationContext()).observe(this, new Observer<ValidarContratoResponse>() {
            @Override
            public void onChanged(ValidarContratoResponse validarContratoResponse) {
                // A null response or null parametros does nothing, leaving the user on the page.
                if(validarContratoResponse != null && validarContratoResponse.getParametros()!= null){
                    if(validarContratoResponse.getParametros().getDocumentoFirmado()){
                        // The "accion" extra set to true tells the caller that signing finished.
                        Intent intent = new Intent();
                        intent.putExtra("accion", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        // No setResult here, so the caller receives RESULT_CANCELED.
                        finish();
                    }


                }
            }
        });
    }
}
