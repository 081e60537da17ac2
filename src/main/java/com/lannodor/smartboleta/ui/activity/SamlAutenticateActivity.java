/*
 * Completes a sign-in that arrives as a deep link and ends in NavigationActivity. listenUri reads
 * the document, domain and token from the URI path, and UsuarioViewModel.loginSamlJWT returns a
 * clave for that token. authenticate then makes a password-grant Retrofit call with a username
 * built from the domain and document. loginEmpresa stores the returned tokens and requests the
 * user's company data. Each step starts only from the previous step's success callback. Failures
 * show either the dialog_404 modal or a "Credenciales incorrectas" toast, and the activity stays
 * open.
 */
package com.lannodor.smartboleta.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.LoginSamlJWTResponse;
import com.lannodor.smartboleta.network.response.LoginSamlResponse;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SamlAutenticateActivity extends AppCompatActivity {

    /**
     * These three are parsed from the deep link in listenUri and read again by authenticate,
     * loginEmpresa and saveDatosUsuario.
     */
    String paramToken;
    String paramDominio;
    String paramDocumento;
    ProgressDialog progressDialog;
    /**
     * Assigned only in showProgressDialog, so the dialog has to be shown before authenticate's
     * callback writes to this view.
     */
    TextView showMessage;
    /**
     * Opened on the ID_APP preferences in onCreate; saveOnboarding later points both fields at the
     * ID_ONBOARDING file, so anything written through editor after that lands there.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private UsuarioViewModel usuarioViewModel;

    /**
     * Sent as the grant_type argument of every authenticate call.
     */
    String grant_type = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saml_autenticate);
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
        // The preferences and editor are set up before listenUri, because the callbacks it
        // triggers write through editor.
        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        listenUri();
    }

    private void listenUri() {
        // The launching intent must carry a URI with at least four path segments, and segment 0 is
        // ignored. For example, the path /s/12345678/acme/abc gives documento "12345678", dominio
        // "acme" and token "abc". A missing URI or a shorter path throws before any request is
        // made.
        Uri data = getIntent().getData();
        String scheme = data.getScheme();
        String host = data.getHost();
        List<String> params = data.getPathSegments();
        String first = params.get(0);
        paramDocumento = params.get(1);
        paramDominio = params.get(2);
        paramToken = params.get(3);
        generateTokenJWT(paramDominio, paramToken);
    }

    private void generateTokenJWT(String dominio, String token) {
        usuarioViewModel.loginSamlJWT(token,dominio,getApplicationContext()).observe(this, new Observer<LoginSamlJWTResponse>() {
            @Override
            public void onChanged(LoginSamlJWTResponse loginSamlJWTResponse) {
                // A null response shows the modal with no progress dialog open yet. Otherwise
                // urlDomain is stored before authenticate starts.
                if (loginSamlJWTResponse!=null){
                    Log.e("urlDomain","" +loginSamlJWTResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
                    editor.putString("urlDomain", loginSamlJWTResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
                    editor.apply();
                    editor.commit();
                    authenticate(loginSamlJWTResponse.getParametros().getClave());
                } else {
                    mostarModal();
                }
            }
        });
    }

    private void authenticate(String clave) {
        showProgressDialog();
        // Continuing the example, the username becomes "acme:12345678:token", ending in the
        // literal word token, not the token value.
        String username = paramDominio + ":" + paramDocumento + ":token";
        Log.e("authenticatexxx", "" + username);
        Util.getRetrofitBuilderTwo("https://api-prod.payslip.example", getApplicationContext()).create(APIService.class).authenticate2(username, clave, grant_type).enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so a rejected login ends in
                // the toast branch. On success the progress dialog stays open until loginEmpresa's
                // callback closes it.
                if (response.body() != null) {
                    showMessage.setText("Bienvenido...");
                    Log.e("TESTTT", "entrooooo");
                    loginEmpresa(response.body().getAccess_token(), response.body().getRefresh_token());
                } else {
                    hideProgreesDialog();
                    Toast.makeText(SamlAutenticateActivity.this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                // Network or parsing failures show the modal and close the progress dialog.
                mostarModal();
                hideProgreesDialog();
                Log.e("FAILURE", "" + t.getMessage());
            }
        });

    }

    public void loginEmpresa(String accessToken, String refreshToken) {
        // Both tokens are stored before the company-data request is sent.
        editor.putString("token", accessToken);
        editor.putString("refreshtoken", refreshToken);
        editor.apply();
        HashMap<String, Object> map = new HashMap<>();
        map.put("login", paramDocumento);
        map.put("subdominio", paramDominio);
        usuarioViewModel.loginPorEmpresaSaml(map, getApplicationContext()).observe(this, new Observer<LoginSamlResponse>() {
            @Override
            public void onChanged(LoginSamlResponse response) {
                if (response != null) {
                    // Only a positive codigoRespuesta counts as success. saveDatosUsuario runs
                    // before NavigationActivity starts, so loginUsuario and the onboarding flag
                    // are in place for OnboardingActivity.iniciar on the next launch.
                    if (response.getCodigoRespuesta() > 0) {
                        saveDatosUsuario(response);
                        Intent i = new Intent(SamlAutenticateActivity.this, NavigationActivity.class);
                        i.putExtra("idGrupoEmpresarial", response.getParametros().getUsuarioGrupoEmpresarial().getGrupoempresarialId());
                        // Only CLEAR_TOP is set here; finish then removes this screen from the
                        // stack.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        hideProgreesDialog();
                        finish();
                    } else {
                        hideProgreesDialog();
                        Toast.makeText(SamlAutenticateActivity.this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mostarModal();
                    hideProgreesDialog();
                }
            }
        });
    }

    /**
     * The dialog is non-cancelable, so only its close button dismisses it; the activity stays
     * where the failure left it.
     */
    public void mostarModal() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_404, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setCancelable(false);
        mBuilder.setView(mView);
        Button aceptar = mView.findViewById(R.id.btnclose);
        final AlertDialog dialog = mBuilder.create();
        // The transparent window background leaves only the inflated dialog_404 layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void saveDatosUsuario(LoginSamlResponse loginResponse) {
        String empresaId = "";
        String razonSocial = "";
        String ruc = "";
        // Each pass overwrites all three values, so only the last company in the list is stored.
        // With two companies, the second one's id, razonSocial and ruc are saved; an empty list
        // keeps the initial values.
        for (int i = 0; i < loginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresa().size(); i++) {
            empresaId = loginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresa().get(i).getId();
            razonSocial = loginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresa().get(i).getRazonSocial();
            ruc = loginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresa().get(i).getRuc();
        }
        editor.putString("nombreCompleto", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getNombreCompleto());
        editor.putString("correoElectronico", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getCorreoElectronico());
        editor.putString("idGrupoEmpresarial", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoempresarialId());
        editor.putString("sedeNombre", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getSedeNombre());
        editor.putString("loginUsuario", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getLogin());
        editor.putString("empresaId", empresaId);
        editor.putString("razonSocial", razonSocial);
        editor.putString("ruc", ruc);
        editor.putString("subdominio", paramDominio);

        // The photo and signature keys are written only when the response has them; otherwise a
        // value stored earlier stays.
        if (loginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3() != null) {
            editor.putString("keyFoto", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3());
        }
        if (loginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFirmaHolograficaS3() != null) {
            editor.putString("firmaHolografica", loginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFirmaHolograficaS3());
        }
        editor.apply();

        // Must come after the apply above, because saveOnboarding repoints sharedPreferences and
        // editor at the onboarding file.
        saveOnboarding();

    }

    private void saveOnboarding() {
        sharedPreferences = getSharedPreferences(Util.ID_ONBOARDING, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This flag makes OnboardingActivity.iniciar skip the tour in favour of PreLoginActivity
        // when no login is stored.
        editor.putBoolean("onboarding", true);
        editor.apply();
    }

    private void showProgressDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_autenticando, null);
        showMessage = v.findViewById(R.id.tvAccion);
        showMessage.setText("Autenticando..");
        // showMessage comes from the inflated dialog_autenticando layout, which becomes the
        // dialog's content just after show.
        this.progressDialog = Util.getProgressDialog(this, "Autenticando...");
        this.progressDialog.show();
        this.progressDialog.setContentView(v);
        // Because the dialog is not cancelable, only hideProgreesDialog can close it.
        this.progressDialog.setCancelable(false);
    }

    private void hideProgreesDialog() {
        // The guard allows calls from paths where the dialog was never shown, such as
        // generateTokenJWT's failure branch reaching mostarModal.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
