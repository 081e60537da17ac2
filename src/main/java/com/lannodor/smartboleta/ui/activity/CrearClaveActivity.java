/*
 * Runs the screen where a user sets a new password using an emailed security code, then logs in
 * with it. The policy names arrive in the launching intent; they drive both the rule text shown
 * and the checks run before sending. On a valid click, `crearPassword` sends the code and password
 * through `UsuarioViewModel`, saves the returned domain URL, and calls `authenticate`. That call
 * gets access and refresh tokens over Retrofit, then `loginEmpresa` fetches the user's
 * business-group data, saves it and opens `NavigationActivity`. The steps share `editor`, and
 * `showMessage` only exists once `showProgressDialog` has run.
 */
package com.lannodor.smartboleta.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.NuevoPasswordResponse;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrearClaveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Layouts show the field error messages; the matching edit texts below hold the typed values.
     */
    private TextInputLayout tilCodigo,tilCorreoElectronico,tilPassword,tilPasswordvalid;
    private TextInputEditText tietCodigo,tietCorreoElectronico,tietPassword,tietPasswordvalid;
    /**
     * Points into the progress dialog's layout, so it is null until `showProgressDialog` has
     * inflated that view.
     */
    private TextView showMessage;
    /**
     * Filled from intent extras; `login` and `subdominio` go into every request and also form the
     * token username.
     */
    String login,  subdominio, correo,empresaId,razonSocial,ruc;
    private TextView decripcionPolitica;
    /**
     * Validator names chosen by the caller; null or empty selects the default rule set in both
     * display and validation.
     */
    private List<String> politicaClave;
    SharedPreferences sharedPreferences;
    private UsuarioViewModel usuarioViewModel;
    private ProgressDialog progressDialog;
    /**
     * Grant type sent with the token request in `authenticate`.
     */
    private String grant_type = "password";
    private Button btnCrear;

    /**
     * Created once in `onCreate` and shared by every later save, including those made from async
     * callbacks.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_clave);
        setToolbar();
        // Views must be bound before the email field is filled from the intent, or
        // `tietCorreoElectronico` would still be null.
        initView();
        Intent intent = getIntent();
        login = intent.getStringExtra("login");
        subdominio = intent.getStringExtra("subdominio");
        // Unchecked cast of a serializable extra; a missing extra leaves null, which falls through
        // to the default rules.
        politicaClave = (List<String>) intent.getSerializableExtra("politicaClave");
        correo = intent.getStringExtra("correo");
        tietCorreoElectronico.setText(correo);
        empresaId = getIntent().getStringExtra("empresaId");
        razonSocial = getIntent().getStringExtra("razonSocial");
        ruc = getIntent().getStringExtra("ruc");

        // Preferences file keyed by `Util.ID_APP`; later steps write to this same store.
        sharedPreferences = getSharedPreferences(Util.ID_APP, MODE_PRIVATE);
                editor = sharedPreferences.edit();
        // Runs last because it needs both `politicaClave` and the bound `decripcionPolitica` view.
        mostrarPoliticasClave();
    }

    /**
     * Builds one bullet line per recognised validator name, in list order; unknown names add
     * nothing and repeated names repeat the line. For example,
     * ["NumberValidator","Length8Validator"] yields the number rule followed by the 8-character
     * rule.
     */
    private void mostrarPoliticasClave(){
        StringBuilder politicas = new StringBuilder();
        if(politicaClave!=null && politicaClave.size()>0){
            for(int i=0;i<politicaClave.size();i++ ){
                // String switch is case-sensitive, so names must match exactly, e.g.
                // "symbolValidator" and "length6Validator" start in lowercase.
                switch (politicaClave.get(i)){
                    case "NumberValidator":
                        politicas.append("- Debe contener al menos un número\n");
                        break;

                    case "CapitalValidator":
                        politicas.append("- Debe contener al menos una letra mayúscula\n");
                        break;

                    case "LowercaseValidator":
                        politicas.append("- Debe contener  al menos una letra minúscula\n");
                        break;
                    case "symbolValidator":
                        politicas.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
                        break;
                    case "length6Validator":
                        politicas.append("- Debe contener al menos 6 caracteres\n");
                        break;
                    case "Length8Validator":
                        politicas.append("- Debe contener al menos 8 caracteres\n");
                        break;
                }
            }
        }else{
            // The default text lists the same four rules that `validarPasssword` enforces without
            // a policy; there is no lowercase rule.
            politicas.append("- Debe contener al menos un número\n");
            politicas.append("- Debe contener al menos una letra mayúscula\n");
            politicas.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
            politicas.append("- Debe contener al menos 8 caracteres\n");
        }

        decripcionPolitica.setText(politicas.toString());
    }

    private void initView() {
        tilCodigo = findViewById(R.id.tilCodigo);
        decripcionPolitica = findViewById(R.id.decripcionPolitica);
        tilCorreoElectronico = findViewById(R.id.tilCorreoElectronico);
        tilPassword = findViewById(R.id.tilPassword);
        tilPasswordvalid = findViewById(R.id.tilPasswordvalid);
        tietCodigo = findViewById(R.id.tietCodigo);
        tietCorreoElectronico = findViewById(R.id.tietCorreoElectronico);
        tietPassword = findViewById(R.id.tietPassword);
        tietPasswordvalid = findViewById(R.id.tietPasswordvalid);
        btnCrear = findViewById(R.id.btnCrear);
        // The activity itself handles the click, routed through `onClick`.
        btnCrear.setOnClickListener(this);
        // The view model is scoped to this activity, so it survives configuration changes.
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
    }

    public void crearPassword(){
        // The request carries the account identity, the security code as typed and the trimmed new
        // password.
        HashMap<String, Object> body = new HashMap<>();
        body.put("login",login);
        body.put("subdominio",subdominio);
        body.put("codigoSeguridad",tietCodigo.getText().toString());
        body.put("clave",tietPassword.getText().toString().trim());

        // The returned LiveData is observed with this activity as owner, so updates stop once it
        // is destroyed.
        usuarioViewModel.crearNuevaContraseña(body,getApplicationContext()).observe(this, new Observer<NuevoPasswordResponse>() {
            @Override
            public void onChanged(NuevoPasswordResponse nuevoPasswordResponse) {
                if(nuevoPasswordResponse!=null){
                    // A positive `codigoRespuesta` means success; zero or negative shows a
                    // credentials error on the password field.
                    if(nuevoPasswordResponse.getCodigoRespuesta()>0){

                        String urlDomain =nuevoPasswordResponse.getParametros().getUsuario().getGrupoEmpresarialUrl();
                        Log.e("urlDomain"," --> "+ urlDomain);
                        // Stores the business group's URL under "urlDomain" before authenticating.
                        editor.putString("urlDomain", nuevoPasswordResponse.getParametros().getUsuario().getGrupoEmpresarialUrl());
                        editor.apply();
                        // `apply` queues an async write, and `commit` also writes synchronously
                        // before `authenticate` starts.
                        editor.commit();

                        authenticate();
                    }else{
                        hideProgreesDialog();
                        tilPassword.setError("Credenciales incorrectas.");
                    }
                }else{
                    hideProgreesDialog();
                }
            }
        });
    }

    private void authenticate(){
        showProgressDialog();
        // Username has the form subdomain:login, e.g. "demo" and "user1" give "demo:user1".
        String name = subdominio+":"+login;
        Log.e("username",""+name);
        Retrofit retrofit = Util.getRetrofitBuilderTwo("https://api.example", getApplicationContext());
        APIService apiService = retrofit.create(APIService.class);
        // Uses the same trimmed password just saved, with the "password" grant type.
        Call<AuthenticateResponse> loginCall = apiService.authenticate2(name, tietPassword.getText().toString().trim(), grant_type);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // touching views is allowed.
        loginCall.enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {
                // Retrofit gives a null body for a non-success HTTP status, which is treated as
                // wrong credentials.
                if(response.body()!=null){
                    // `showMessage` is set because `showProgressDialog` ran at the start of
                    // `authenticate`.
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
                hideProgreesDialog();
                Log.e("FAILURE","STRONG");
            }
        });
    }

    public void loginEmpresa(String token, String refreshtoken){
        // Tokens are saved before the business-group request is made.
        editor.putString("token", token);
        editor.putString("refreshtoken", refreshtoken);
        editor.apply();
        HashMap<String, Object> body = new HashMap<>();
        body.put("login",login);
        body.put("subdominio",subdominio);

        usuarioViewModel.obtenerLoginPorEmpresa(body,getApplicationContext()).observe(this, new Observer<GrupoPorLoginResponse>() {
            @Override
            public void onChanged(GrupoPorLoginResponse grupoPorLoginResponse) {
                if(grupoPorLoginResponse!=null){
                    // As in `crearPassword`, only a positive code counts as success.
                    if(grupoPorLoginResponse.getCodigoRespuesta()>0){

                        // User data is saved before navigating, so it is already stored when the
                        // next screen starts.
                        saveDatosUsuario(grupoPorLoginResponse);

                        Intent intent = new Intent(CrearClaveActivity.this, NavigationActivity.class);
                        intent.putExtra("idGrupoEmpresarial",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialId());
                        // `CLEAR_TOP` drops any activities above an existing `NavigationActivity`
                        // instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein, R.anim.fadein);
                        hideProgreesDialog();
                        // Finishing keeps Back from returning to this screen after login.
                        finish();
                    }else{
                        hideProgreesDialog();
                        Toast.makeText(CrearClaveActivity.this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    hideProgreesDialog();
                }
            }
        });
    }

    /**
     * Copies profile fields from the business-group user plus the company values from the intent;
     * `apply` writes asynchronously.
     */
    private void saveDatosUsuario(GrupoPorLoginResponse grupoPorLoginResponse){
        editor.putString("nombreCompleto",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNombreCompleto());
        editor.putString("correoElectronico",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getCorreoElectronico());
        editor.putString("idGrupoEmpresarial",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialId());
        editor.putString("sedeNombre",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSedeNombre());
        editor.putString("loginUsuario",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getLogin());
        editor.putString("keyFoto",grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3());
        editor.putString("empresaId",empresaId);
        editor.putString("razonSocial",razonSocial);
        editor.putString("ruc",ruc);
        editor.putString("subdominio",subdominio);

        editor.apply();
    }

    /**
     * Checks in order: code, email, password, confirmation, equality, then policy. The first
     * failure marks its field with an error and focuses it, then returns false. Policy failures
     * show a Toast instead. For example, "Abc123!x" against "Abc123!y" gives "La contraseña no
     * coinciden.".
     */
    public boolean validarCampos() {
        if (!tietCodigo.getText().toString().trim().equals("")) {
            if (!tietCorreoElectronico.getText().toString().trim().equals("")) {
                if (!tietPassword.getText().toString().trim().equals("")) {
                    if (!tietPasswordvalid.getText().toString().trim().equals("")) {
                        // Both values are compared after trimming, so trailing spaces do not cause
                        // a mismatch.
                        if (tietPasswordvalid.getText().toString().trim().equals(tietPassword.getText().toString().trim())) {
                            if(validarPasssword()){
                                return true;
                            }
                        } else {
                            Log.e("casa"," 1111");
                            tilPasswordvalid.setError("La contraseña no coinciden.");
                            tietPasswordvalid.requestFocus();
                        }
                    } else {
                        Log.e("casa"," 222");
                        tilPasswordvalid.setError("Campo requerido.");
                        tietPasswordvalid.requestFocus();
                    }
                } else {
                    tilPassword.setError("Campo requerido.");
                    tietPassword.requestFocus();
                }
            } else {
                tilCorreoElectronico.setError("Campo requerido.");
                tietCorreoElectronico.requestFocus();
            }
        } else {
            tilCodigo.setError("Campo requerido.");
            tietCodigo.requestFocus();
        }
        return false;
    }

    /**
     * Applies each listed rule in order and stops at the first failure with a Toast. For example,
     * "Clave123" with [Number, Capital, symbol] passes the first two rules and fails at the symbol
     * check. Checks run on the trimmed password.
     */
    private Boolean validarPasssword(){
        String password = tietPassword.getText().toString().trim();
        Log.e("validarPasssword"," deberia entrar aquii!!");

        if(politicaClave!=null && politicaClave.size()>0){
            for(int i=0; i<politicaClave.size();i++){
                switch (politicaClave.get(i)){
                    case "NumberValidator":
                        // The joined pattern is ".*[0-9].*"; with `matches()` requiring a
                        // full-string match, the surrounding `.*` turns it into "contains a
                        // digit".
                        if(!Pattern.compile("." +
                                "*[0-9].*").matcher(password).matches()){
                        Toast.makeText(this, "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                            return false;
                    }
                        break;

                    case "CapitalValidator":
                        if(!Pattern.compile(".*[A-Z].*").matcher(password).matches()){
                            Toast.makeText(this, "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                            return false;
                    }
                        break;

                    case "LowercaseValidator":
                        if(!Pattern.compile(".*[a-z].*").matcher(password).matches()){
                            Toast.makeText(this, "La contraseña debe contener  al menos una letra minúscula", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "symbolValidator":
                        // The character class also accepts ¿ and ¡, which the message does not
                        // list.
                        if(!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`." +
                                ",\\\"*].*").matcher(password).matches()){
                            Toast.makeText(this, "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "length6Validator":
                        // The length rules count characters of the trimmed string, so leading and
                        // trailing spaces do not count.
                        if(password.length()<6){
                            Toast.makeText(this, "La contraseña debe contener al menos 6 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "Length8Validator":
                        if(password.length()<8){
                            Toast.makeText(this, "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                }
            }
        }else{
                // No policy given: number, capital, symbol and 8-character rules, the same four
                // listed by `mostrarPoliticasClave`.
                if(!Pattern.compile("." +
                        "*[0-9].*").matcher(password).matches()){
                    Toast.makeText(this, "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if(!Pattern.compile(".*[A-Z].*").matcher(password).matches()){
                    Toast.makeText(this, "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if(!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`." +
                        ",\\\"*].*").matcher(password).matches()){
                    Toast.makeText(this, "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                    return false;
                }

                if(password.length()<8){
                    Toast.makeText(this, "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                    return false;
                }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the toolbar only carries the back arrow.
        return super.onCreateOptionsMenu(menu);
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        // Clears the toolbar's description text for this screen.
        textView.setText("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null);
            // Wrapping lets the tint apply on all API levels without altering the shared drawable.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow closes the screen, like Back.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCrear:
                // The network flow starts only after every local check passes.
                if (validarCampos()) {
                    crearPassword();
                }
                break;
        }
    }

    private void showProgressDialog() {
        // Closes any dialog already open so two are never stacked.
        hideProgreesDialog();
        View view = getLayoutInflater().inflate(R.layout.dialog_autenticando, null);
        showMessage = view.findViewById(R.id.tvAccion);
        progressDialog = Util.getProgressDialog(CrearClaveActivity.this, "Autenticando...");
        progressDialog.show();
        // The custom view is set after `show()`, replacing the dialog's content and exposing
        // `tvAccion` as `showMessage`.
        progressDialog.setContentView(view);
        // Not cancelable, so only `hideProgreesDialog` closes it.
        progressDialog.setCancelable(false);
    }

    private void hideProgreesDialog() {
        // Guard makes this a no-op when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
