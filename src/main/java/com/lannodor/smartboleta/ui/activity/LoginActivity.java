/*
 * Runs the login screen for one company, whose details arrive in the launching intent. It fills in
 * the login, shows the company's background, logo and latest announcement, then authenticates the
 * user. A login click runs a chain of steps: field checks, a password-grant token request, a
 * per-company user lookup, then fetching and registering the device's Firebase messaging token.
 * The chain ends by storing the profile and opening NavigationActivity. Each step starts the next
 * only from its success callback, and one progress dialog stays up across the chain until a final
 * branch hides it. Tokens and profile are written through the shared editor field, which the last
 * step points at a second preference file.
 */
package com.lannodor.smartboleta.ui.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.UltimoAnuncioResponse;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.AnuncioViewModel;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself so the login button and both link rows share one onClick,
 * which picks its branch by view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView isotipo;
    private TextInputLayout tilEmail;
    private TextInputEditText tietEmail;
    private TextInputLayout tilPassword;
    private TextInputEditText tietPassword;
    private LinearLayout llRecuperar;
    private LinearLayout llContacto;
    private Button btnLogin;
    private ImageView imgLogo;
    private ImageView imgFondo;
    /**
     * Background image URL read from preferences in initData; an empty value means no background
     * is loaded.
     */
    private String fondo;
    private String imagenPrincipal;
    private AnuncioViewModel anuncioViewModel;


    /**
     * Company details copied from the launching intent in initData. They are passed to the
     * recovery screen and written to preferences after login, and subdominio also prefixes the
     * user name sent for the token.
     */
    private String ruc;
    private String razonSocial;
    private String subdominio;
    /**
     * Logo URL read from preferences, not from the intent; empty leaves the logo view in its
     * layout state.
     */
    private String logoEmpresa;
    private String correo;
    private String empresaId;

    private static final String ID_GRUPO_EMPRESARIAL = "8e68ae20-c2cd-11e9-a829-03401c99993c";
    private UsuarioViewModel usuarioViewModel;
    ProgressDialog progressDialog;
    /**
     * Text view inside the current progress dialog's layout; replaced on every showProgressDialog
     * call and changed to a welcome text once the token request succeeds.
     */
    TextView showMessage;
    private TextView txtIngrese;

    /**
     * Created in initView and reused by loginEmpresa and saveDatosUsuario; each batch of writes is
     * committed with apply().
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * "password" is the OAuth 2 resource-owner password grant type, sent with each token request.
     */
    private String grant_type="password";
    private LinearLayout contenedorAnuncio;
    private TextView message;
    private String tokenRefresh;
    private AlertDialog dialogo;
    /**
     * Password-policy names received from the intent, possibly null; handed on unchanged to
     * NavigationActivity after login.
     */
    private List<String> politicaClave;
    RelativeLayout rootRelative;

    /**
     * Builds a non-cancelable dialog showing the dialog_autenticando layout, so the user cannot
     * dismiss it while the login chain runs. Each call replaces the progressDialog and showMessage
     * fields, so hideProgreesDialog only reaches the latest dialog.
     */
    private void showProgressDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View vista = inflater.inflate(R.layout.dialog_autenticando, null);
        showMessage = vista.findViewById(R.id.tvAccion);
        showMessage.setText("Autenticando..");
        progressDialog =Util.getProgressDialog(this, "Autenticando...");
        progressDialog.show();
        progressDialog.setContentView(vista);
        progressDialog.setCancelable(false);
    }
    /**
     * Does nothing when no dialog was created or it is already dismissed, so every failure branch
     * can call it without tracking which step opened it.
     */
    private void hideProgreesDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity);
        // Both view models are scoped to this activity, so they are kept across configuration
        // changes while it lives.
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
        anuncioViewModel= ViewModelProviders.of(this).get(AnuncioViewModel.class);
        initView();
    }

    /**
     * Binds views and listeners before initData runs, because initData writes into these views and
     * reads preferences through the field set here.
     */
    private void initView() {
        // "LANNODOR" is the preference file shared with the rest of the app. The editor is kept
        // as a field and reused by the later steps.
        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        imgLogo = findViewById(R.id.imgLogo);
        imgFondo = findViewById(R.id.imgFondo);
        isotipo = findViewById(R.id.isotipo);
        tilEmail = findViewById(R.id.tilEmail);
        tietEmail = findViewById(R.id.tietEmail);
        tilPassword = findViewById(R.id.tilPassword);
        tietPassword = findViewById(R.id.tietPassword);
        llRecuperar = findViewById(R.id.llRecuperar);
        llContacto = findViewById(R.id.llContacto);
        contenedorAnuncio = findViewById(R.id.contenedorAnuncio);
        btnLogin = findViewById(R.id.btnLogin);
        message =findViewById(R.id.message);
       rootRelative = findViewById(R.id.root);
        llContacto.setOnClickListener(this);
        llRecuperar.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtIngrese=findViewById(R.id.txtIngrese);
        initData();
    }
    private void initData() {

        // Extras missing from the intent come back null, while the two preference reads below
        // default to empty strings, which the checks treat as "no image".
        tietEmail.setText(getIntent().getStringExtra("login"));
        empresaId = getIntent().getStringExtra("empresaId");
        razonSocial = getIntent().getStringExtra("razonSocial");
        ruc = getIntent().getStringExtra("ruc");
        subdominio = getIntent().getStringExtra("subdominio");
        correo = getIntent().getStringExtra("correo");
        imagenPrincipal=getIntent().getStringExtra("imagenPrincipal");
        logoEmpresa= sharedPreferences.getString("logo","");
        // Unchecked cast of a serialized extra; the result is null when the intent carries no
        // policy list.
        politicaClave=(List<String>) getIntent().getSerializableExtra("politicaClave");
        fondo= sharedPreferences.getString("fondo","");
        txtIngrese.setText(getIntent().getStringExtra("labelLogin"));
        // Picasso loads the URL asynchronously and sets the image when it arrives; with no URL the
        // layout's own background stays.
        if(!fondo.isEmpty()){
            Picasso.get()
                    .load(fondo).into(imgFondo);
        }

        // The logo view is made visible only when a logo URL exists.
        if (!logoEmpresa.isEmpty()) {
            imgLogo.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(logoEmpresa)
                    .into(imgLogo);
        }
        // The announcement request starts with the screen, before any login, using the company id
        // and subdomain read just above.
        obtenerUltimoAnuncios();


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Authentication starts only when both fields hold non-blank text.
                if(isValidarLogin())
                {
                        authenticate();
                }
                break;
            case R.id.llRecuperar:
                // Passes on the company details plus the login and email that arrived with the
                // intent, not the text currently typed in the email field.
                Intent intent = new Intent(this, RecuperarUsuarioActivity.class);
                intent.putExtra("subdominio", subdominio);
                intent.putExtra("ruc", ruc);
                intent.putExtra("razonSocial", razonSocial);
                intent.putExtra("empresaId", empresaId);
                intent.putExtra("login", getIntent().getStringExtra("login"));
                intent.putExtra("correo", getIntent().getStringExtra("correo"));
                startActivity(intent);
                break;
            case R.id.llContacto:
                sendMesaggeWhatsap();
                break;
        }
    }

    /**
     * First network step: opens the progress dialog and requests access and refresh tokens with
     * the typed credentials. On success it hands both tokens to loginEmpresa.
     */
    private void authenticate() {
        showProgressDialog();
        // The user name is sent as "subdominio:login"
        String user="";
        // Example: subdominio "acme" and typed login "ana" give the user name "acme:ana".
        user=subdominio+":"+tietEmail.getText().toString();
        Log.e("user",user);
        // A new Retrofit service is built on every login attempt through Util's second builder
        // with a fixed base URL.
        APIService apiService= Util.getRetrofitBuilderTwo("https://api-prod.backend.example",getApplicationContext()).create(APIService.class);
        // The call is asynchronous; on Android Retrofit runs the callback on the main thread, so
        // it can update views directly.
        apiService.authenticate2(user,tietPassword.getText().toString(),grant_type).enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {

                // Retrofit leaves body() null for non-2xx responses, so any HTTP error, not only
                // bad credentials, reaches the else branch. On success the dialog stays open
                // because loginEmpresa continues the chain.
                if(response.body()!=null){
                    showMessage.setText("Bienvenido...");
                    loginEmpresa(response.body().getAccess_token(),response.body().getRefresh_token());
                }else{
                    hideProgreesDialog();
                    tilPassword.setError("Credenciales incorrectas.");
                    tietPassword.requestFocus();
                }

            }

            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                // Transport failures such as no connection, a timeout or an unreadable body show
                // the dialog_404 modal instead of a field error.
                mostarModal();
                hideProgreesDialog();
                Log.e("FAILURE", "STRONG");
            }
        });
    }
    /**
     * Error dialog that back presses and outside taps cannot close, so only its close button
     * dismisses it. The transparent window removes the default dialog background behind the
     * layout.
     */
    public void mostarModal(){
        LayoutInflater inflater = getLayoutInflater();
        View vista = inflater.inflate(R.layout.dialog_404, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(vista);
        Button btnclose = vista.findViewById(R.id.btnclose);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }
    /**
     * Second step: stores both tokens, then asks the user view model for the user's group within
     * this subdomain. The tokens stay saved even if the lookup then fails.
     */
    public void loginEmpresa(String token,String refresToken) {
        editor.putString("token", token);
        editor.putString("refreshtoken", refresToken);
        editor.apply();
        HashMap<String, Object> body = new HashMap<>();
        body.put("login", tietEmail.getText().toString());
        body.put("subdominio", subdominio);
        // observe(this, ...) ties the callback to this activity's lifecycle, so it runs only while
        // the activity is at least started.
        usuarioViewModel.obtenerLoginPorEmpresa(body, getApplicationContext()).observe(this, new Observer<GrupoPorLoginResponse>() {
            @Override
            public void onChanged(@Nullable GrupoPorLoginResponse grupoPorLoginResponse) {

                if (grupoPorLoginResponse != null) {
                    // A positive codigoRespuesta means success; zero or negative is treated as
                    // rejected credentials. A null response counts as a failed request and shows
                    // the generic error modal.
                    if (grupoPorLoginResponse.getCodigoRespuesta() > 0) {
                        getTokenFirebase(grupoPorLoginResponse);
                    } else {
                        hideProgreesDialog();
                        Toast.makeText(LoginActivity.this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    mostarModal();
                    hideProgreesDialog();
                }

            }
        });
    }


    /**
     * On failure the token error is logged, the dialog closed and an error shown; registration is
     * not attempted.
     */
    private void getTokenFirebase(GrupoPorLoginResponse grupoPorLoginResponse) {
        // Asks for the current Firebase Cloud Messaging registration token. The listener runs on
        // the main thread, so it can touch the UI.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    hideProgreesDialog();
                    Util.snackbarMessageError(rootRelative, "Ocurrio un error getToken()");
                    return;
                }

                String token = task.getResult();
                crearTokenFirebase(grupoPorLoginResponse, token);
            }
        });
    }
    /**
     * Last network step: registers the messaging token for the typed login and this device type.
     * Only a positive codigoRespuesta completes the login; any other result shows an error
     * snackbar and leaves the user here with the fields intact.
     */
    private void crearTokenFirebase(GrupoPorLoginResponse grupoPorLoginResponse, String token) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("usuarioLogin", tietEmail.getText().toString());
        body.put("token", token);
        body.put("dispositivo", Constante.DISPOSITIVO);
        usuarioViewModel.crearTokenFirebase(body, getApplicationContext()).observe(this, new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(@Nullable RespuestaWeb respuestaWeb) {
                if (respuestaWeb != null) {
                    if (respuestaWeb.getCodigoRespuesta()> 0) {
                        // The profile is saved before NavigationActivity starts. apply() updates
                        // the in-memory preferences at once, so the next screen reads the new
                        // values even before the disk write ends.
                        saveDatosUsuario(grupoPorLoginResponse);
                        Intent intent = new Intent(LoginActivity.this, NavigationActivity.class);
                        intent.putExtra("politicaClave", (Serializable) politicaClave);
                        // The chained getters expect a successful lookup to carry parametros and
                        // usuarioGrupoEmpresarial; the same objects were read when saving the
                        // profile just above.
                        intent.putExtra("idGrupoEmpresarial", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadein);
                        // The dialog is hidden before finish() so it is not left on a closing
                        // window. finish() takes this screen off the back stack, so Back from the
                        // next screen does not return here.
                        hideProgreesDialog();
                        finish();
                    } else {
                        hideProgreesDialog();
                        Util.snackbarMessageError(rootRelative, "Ocurrio un error getToken()");

                    }
                } else {
                    Util.snackbarMessageError(rootRelative, "Ocurrio un error getToken()");
                    hideProgreesDialog();
                }
            }
        });
    }

    /**
     * Fetches the company's latest announcement and shows its content as a tappable banner. The
     * banner is hidden when the announcement or its content is null. A null response, a 401 code,
     * or a code of zero or less leaves the banner as the layout set it.
     */
    private void obtenerUltimoAnuncios(){
        anuncioViewModel.obtenerUltimoAnuncio(empresaId, subdominio, getApplicationContext()).observe(this, new Observer<UltimoAnuncioResponse>() {
            @Override
            public void onChanged(UltimoAnuncioResponse anuncioResponse) {
                if(anuncioResponse!=null){
                  Log.e("codigo res :", " "+anuncioResponse.getCodigoRespuesta());
                  if(anuncioResponse.getCodigoRespuesta()!=401){
                        if(anuncioResponse.getCodigoRespuesta()>0){
                            if(anuncioResponse.getParametros().getAnuncio()!=null){
                                if(anuncioResponse.getParametros().getAnuncio().getContenido()!=null){
                                    contenedorAnuncio.setVisibility(View.VISIBLE);
                                    message.setText(anuncioResponse.getParametros().getAnuncio().getContenido());
                                    // The listener holds this response, so the modal shows the
                                    // announcement that filled the banner; a later response
                                    // replaces the listener.
                                    message.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showModalAnuncio(anuncioResponse);
                                        }
                                    });
                                    }else{
                                    contenedorAnuncio.setVisibility(View.GONE);
                                }
                            }else
                            {
                                contenedorAnuncio.setVisibility(View.GONE);
                            }
                        }
                  }
                }else{
                    Log.e("ERROR"," OCUERRIO UN ERROR 1");
                }
            }
        });
    }
    /**
     * Expects a response whose anuncio is non-null, which holds for its one caller, since the
     * banner listener is set only in that case. Images load only for non-empty URLs; title,
     * content, author and date are shown as received.
     */
    private void showModalAnuncio(UltimoAnuncioResponse anuncioResponse){
        LayoutInflater inflater = getLayoutInflater();
        View vista = inflater.inflate(R.layout.dialog_mensaje_anuncio, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(vista);
        TextView tvTitle, tvContenido,tvAutor,tvFecha,tvCerrar;

        tvTitle=vista.findViewById(R.id.tvTitle);
        tvContenido=vista.findViewById(R.id.tvContenido);
        tvAutor=vista.findViewById(R.id.tvAutor);
        tvFecha=vista.findViewById(R.id.tvFecha);
        tvCerrar=vista.findViewById(R.id.tvCerrar);
        ImageView imageAnuncio, avatar;
        imageAnuncio=vista.findViewById(R.id.imageAnuncio);
        avatar=vista.findViewById(R.id.avatar);
        if(anuncioResponse.getParametros().getAnuncio().getRutaImagenAnuncioS3()!=null && !anuncioResponse.getParametros().getAnuncio().getRutaImagenAnuncioS3().equals("")){
            Picasso.get().load(anuncioResponse.getParametros().getAnuncio().getRutaImagenAnuncioS3()).into(imageAnuncio);
        }
        if(anuncioResponse.getParametros().getAnuncio().getFotoAutor()!=null){
            if(!anuncioResponse.getParametros().getAnuncio().getFotoAutor().equals("")){
                Picasso.get().load(anuncioResponse.getParametros().getAnuncio().getFotoAutor()).into(avatar);
            }
        }

        tvTitle.setText(anuncioResponse.getParametros().getAnuncio().getTitulo());
        tvContenido.setText(anuncioResponse.getParametros().getAnuncio().getContenido());
        tvAutor.setText(anuncioResponse.getParametros().getAnuncio().getNombreAutor());
        tvFecha.setText(anuncioResponse.getParametros().getAnuncio().getFechaCreacion());

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics=NavigationActivity.getDeviceMetrics(getApplicationContext());
        int height= metrics.heightPixels;
        // The height is set to 80% of the screen height and truncated to an int: a 2001-pixel
        // screen gives 1600.8, stored as 1600.
        params.height=(int) (height * 0.80);
        dialog.show();

        tvCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the user profile into the "LANNODOR" preferences. A null esAprobador is stored as
     * false.
     */
    private void saveDatosUsuario(GrupoPorLoginResponse grupoPorLoginResponse) {
        editor.putString("nombreCompleto", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNombreCompleto());
        editor.putString("correoElectronico", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getCorreoElectronico());
        editor.putString("idGrupoEmpresarial", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialId());
        editor.putString("sedeNombre", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSedeNombre());
        editor.putString("loginUsuario", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getLogin());
        editor.putString("numeroCelular", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNumeroCelular());
        editor.putBoolean("esAprobador", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEsAprobador() != null ? grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEsAprobador() : false);
        editor.putString("empresaId", empresaId);
        editor.putString("razonSocial", razonSocial);
        editor.putString("ruc", ruc);
        editor.putString("grupoEmpresarialUrl", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
        editor.putString("direccion", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getDireccion());
        editor.putString("subdominio", subdominio);
        editor.putString("codigo", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getCodigo());
        editor.putString("direccion", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getDireccion());
        editor.putString("fechaIngreso", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getFechaIngreso());

        // The photo and signature keys are written only when present, so an absent value leaves
        // whatever an earlier login stored under that key.
        if(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3()!=null){
            editor.putString("keyFoto", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3());

        }
        if(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFirmaHolograficaS3()!=null)
        editor.putString("firmaHolografica", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFirmaHolograficaS3());
        editor.apply();
        // saveOnboarding() points the sharedPreferences and editor fields at the "ONBOARDING"
        // file. After this call, any write through those fields goes there and not to "LANNODOR".
        saveOnboarding();
    }

    /**
     * Sets the onboarding flag to true in its own preference file; reached only at the end of a
     * successful login.
     */
    private void saveOnboarding() {
        sharedPreferences = getSharedPreferences(Util.ID_ONBOARDING, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("onboarding", true);
        editor.apply();
    }

    /**
     * Checks the email before the password, so at most one field gets an error per click.
     * matches("") on the trimmed text is true only for an empty string, so text of only spaces
     * counts as empty.
     */
    public Boolean isValidarLogin() {
        if (tietEmail.getText().toString().trim().matches("")) {
            tilEmail.setError("Campo requerido.");
            tietEmail.requestFocus();
            return false;
        } else if (tietPassword.getText().toString().trim().matches("")) {
            tilPassword.setError("Campo requerido.");
            tietPassword.requestFocus();
            return false;
        }
        return true;
    }

    private Boolean validarPasssword(){
        String password= tietPassword.getText().toString().trim();
        Log.e("validarPasssword", " deberia entrar aquii!!");
        if(politicaClave!=null&&politicaClave.size()>0){
          for(int i=0; i<politicaClave.size();i++){
              String politica= politicaClave.get(i);
              switch(politica){
                  case "LowercaseValidator":
                      if (!Pattern.compile(".*[a-z].*").matcher(password).matches()) {
                          Toast.makeText(this,"Debe contener  al menos una letra minúscula", Toast.LENGTH_SHORT).show();
                          return false;
                      }

                      break;
                  case "CapitalValidator":
                      if (!Pattern.compile(".*[A-Z].*").matcher(password).matches()) {
                          Toast.makeText(this, "Debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                          return false;
                      }

                      break;
                  case "NumberValidator":
                      if (!Pattern.compile(".*[0-9].*").matcher(password).matches()) {
                          Toast.makeText(this, "Debe contener al menos un número", Toast.LENGTH_SHORT).show();
                          return false;

                      }

                      break;
                  case "symbolValidator":
                      if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`.,\\\"*].*").matcher(password).matches())

                       {
                      Toast.makeText(this, "Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                      return false;

                      }
                      break;
                  case "Length8Validator":

                      if (password.length() <=8 ) {
                          Toast.makeText(this, "Debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                          return false;

                      }
                      break;
                  case "length6Validator":

                      if (password.length() < 6 ) {
                          Toast.makeText(this, "Debe contener al menos 6 caracteres", Toast.LENGTH_SHORT).show();
                          return false;

                      }

                      break;
              }
          }

        }else{
            if (!Pattern.compile(".*[0-9].*").matcher(password).matches()) {
                Toast.makeText(this, "Debe contener al menos un número", Toast.LENGTH_SHORT).show();
                return false;

            }
            if (!Pattern.compile(".*[A-Z].*").matcher(password).matches()) {
                Toast.makeText(this, "Debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`.,\\\"*].*").matcher(password).matches())

            {
                Toast.makeText(this, "Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                return false;

            }
            if ( password.length() < 8 ) {
                Toast.makeText(this, "Debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                return false;

            }

        }

        return true;
    }

    /**
     * Opens WhatsApp through a text share limited to the com.whatsapp package, with empty text and
     * a fixed contact in the "jid" extra.
     */
    private void sendMesaggeWhatsap(){

        try {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp","com.whatsapp.Conversation"));
            // setAction replaces the MAIN action given to the constructor, so the intent goes out
            // as ACTION_SEND.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,"");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("jid","51900000000"+"@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");

             // If the app is not installed, startActivity throws ActivityNotFoundException, which
             // the catch shows as a toast.
             startActivity(sendIntent);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error/n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
