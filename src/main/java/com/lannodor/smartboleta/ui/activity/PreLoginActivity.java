/*
 * Takes an identity document number, asks UsuarioViewModel which business groups and companies
 * that login belongs to, and sends the user to the next screen based on the response. A null
 * response shows a 404 dialog, and a non-positive response code marks the field invalid. One group
 * with one company goes straight to LoginActivity if the user has a password, or opens the SAML
 * browser, or requests a security code and then opens CrearClaveActivity. Several companies or
 * several groups open picker dialogs, and the group picker leads into the company picker. The
 * fields clave, correoElectronico, subdominio, empresaId and detalleEmpresas are filled by the
 * response handlers and read later by the pickers and code requests, so those must run after a
 * response arrives.
 */
package com.lannodor.smartboleta.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.ActualizarCodigoResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.TipoDocumentoIdentidadResponse;
import com.lannodor.smartboleta.ui.adapter.EmpresasAdapter;
import com.lannodor.smartboleta.ui.adapter.GrupoEmpresarialAdapter;
import com.lannodor.smartboleta.ui.adapter.TipoDocumentoIdentidadAdapter;
import com.lannodor.smartboleta.ui.entity.Empresa;
import com.lannodor.smartboleta.ui.entity.GrupoEmpresarial;
import com.lannodor.smartboleta.ui.entity.TipoDocumentoIdentidad;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single onClick handles taps on both btn_get_started and btnInfo, choosing the action from the
 * view id.
 */
public class PreLoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced by a new ListView each time a picker dialog is built, so it always refers to the
     * list shown most recently.
     */
    private ListView listView = null;
    /**
     * The company and group adapters are kept as fields because the item click listeners read the
     * tapped item back through them by position.
     */
    private ArrayAdapter<Empresa> empresaArrayAdapter;
    private ArrayAdapter<GrupoEmpresarial> grupoEmpresarialArrayAdapter;
    private ArrayAdapter<TipoDocumentoIdentidad> tipoDocumentoIdentidadArrayAdapter;
    private TextInputLayout tilDocumento;
    private TextInputEditText tietDocumento;
    private UsuarioViewModel usuarioViewModel;
    private Button btnGetStarted;
    private Animation btnAnim;
    private ImageView btnInfo;
    private Intent intent;
    /**
     * Set only in the single-company path that has a password, and forwarded as an extra by
     * showModal, so it stays null when the user reaches showModal through the pickers without that
     * path having run.
     */
    private String nombreUsuario;
    /**
     * clave, correoElectronico and subdominio are overwritten by each response or group choice and
     * read later by tieneClave checks and both security code requests.
     */
    private String clave;
    private String correoElectronico;
    private String subdominio;
    /**
     * Set from the only company or the tapped one before a security code request, because both
     * request builders put it into the map.
     */
    private String empresaId;
    private Empresa oEmpresa;
    /**
     * Starts as an empty list so the size check in showModal works before any response has
     * replaced it with the server's company list.
     */
    private List<GrupoPorLoginResponse.DetalleEmpresa> detalleEmpresas = new ArrayList<>();


    /**
     * Both storage permissions are asked for together in one prompt under
     * REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Package name used to send the SAML start URL to one specific browser before falling back to
     * any handler.
     */
    public final static String GOOGLE_INTERNET_PACKAGE = "com.android.chrome";

    /**
     * The editor is created once in onCreate and shared by every handler, so values put in one
     * branch stay pending until some later apply or commit writes them.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme for this activity regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pre_login);
        // initView runs before the editor exists, which works because the editor is only used in
        // callbacks that need a later tap and a server response.
        initView();

        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    /**
     * Looks up the views, attaches the button animation and click listener, and asks for storage
     * permission as soon as the screen is built.
     */
    private void initView() {
        // The ViewModel is scoped to this activity, so it survives configuration changes and is
        // shared with later lookups on the same activity.
        usuarioViewModel = new ViewModelProvider(this).get(UsuarioViewModel.class);
        btnInfo = findViewById(R.id.btnInfo);
        tilDocumento = findViewById(R.id.tilDocumento);
        tietDocumento = findViewById(R.id.tietDocumento);
        btnGetStarted = findViewById(R.id.btn_get_started);
        btnAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation);
        // setAnimation attaches the loaded animation to the button so it plays when the button is
        // next drawn.
        btnGetStarted.setAnimation(btnAnim);
        btnGetStarted.setOnClickListener(this);
        btnInfo.setOnClickListener(this);
        verifyStoragePermissions(this);
    }

    /**
     * Static so any activity can call it; it prompts for both storage permissions only when write
     * permission is not yet granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            Log.e("Permiso", " persmiso denegado");
        }
    }

    /**
     * Shows a progress dialog and observes the group lookup; every branch of the callback hides
     * the progress dialog before showing an error, a picker or another screen.
     */
    public void obtenerGrupoPorLogin(String documento) {
        Util.showProgressDialogLannodor(this, "Autenticando");
        listView = new ListView(this);
        // The observer is bound to this activity's lifecycle, so the callback only fires while the
        // activity is started, and each tap registers a new observer on the LiveData returned for
        // that call.
        usuarioViewModel.obtenerGrupoPorLogin(documento, getApplicationContext()).observe(this, new Observer<GrupoPorLoginResponse>() {
            @Override
            public void onChanged(final GrupoPorLoginResponse grupoPorLoginResponse) {
                // A null response means the lookup failed, and the user sees the 404 dialog
                // instead of an error on the field.
                if (grupoPorLoginResponse != null) {
                    Util.hideProgreesDialogLannodor();
                    // A positive codigoRespuesta means success; zero or negative shows "Documento
                    // invalido." on the input.
                    if (grupoPorLoginResponse.getCodigoRespuesta() > 0) {
                        // The response comes in one of two shapes: a single user record with its
                        // group, or lists of user records and groups when the login belongs to
                        // several groups.
                        if (grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial() != null && grupoPorLoginResponse.getParametros().getGrupoEmpresarial() != null) {
                            if (grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas() != null) {
                                clave = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getClave();
                                correoElectronico = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getCorreoElectronico();
                                subdominio = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSubdominio();
                                String idEmpresa = "";
                                // Both flags must be non-null before either one is stored, and
                                // only true values are written, so a false flag puts nothing into
                                // the editor.
                                if (grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEsClaveTemporal() != null && grupoPorLoginResponse.getParametros().getActualizaDatosClaveTemporal() != null) {
                                    Log.e("isclavetemporal", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEsClaveTemporal() + "");
                                    Log.e("actualizaDatos", grupoPorLoginResponse.getParametros().getActualizaDatosClaveTemporal() + "");
                                    if (grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEsClaveTemporal()) {
                                        editor.putBoolean("isclavetemporal", true);
                                    }
                                    if (grupoPorLoginResponse.getParametros().getActualizaDatosClaveTemporal()) {
                                        Log.e("actualizaDatos", grupoPorLoginResponse.getParametros().getActualizaDatosClaveTemporal() + "");
                                        editor.putBoolean("actualizaDatos", grupoPorLoginResponse.getParametros().getActualizaDatosClaveTemporal());
                                    }
                                }
                                // Exactly one company goes straight to a screen; any other count,
                                // zero included, goes through the company picker, which then shows
                                // an empty list for zero.
                                if (grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().size() == 1) {
                                    // A non-empty password means the user can log in now;
                                    // otherwise a security code is needed to create one.
                                    if (tieneClave(clave)) {
                                        intent = new Intent(PreLoginActivity.this, LoginActivity.class);
                                        // The size is 1 here, so this loop runs once and fills the
                                        // extras and idEmpresa from that single company.
                                        for (int i = 0; i < grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().size(); i++) {
                                            intent.putExtra("empresaId", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getId());
                                            intent.putExtra("razonSocial", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRazonSocial());
                                            intent.putExtra("ruc", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRuc());
                                            // Kept so the company's logo and background can be
                                            // found in listaEmpresas below.
                                            idEmpresa = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getId();
                                        }

                                        nombreUsuario = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNombres();
                                        intent.putExtra("correo", correoElectronico);
                                        intent.putExtra("nombreCompleto", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNombreCompleto());
                                        intent.putExtra("numeroCelular", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getNumeroCelular());
                                        intent.putExtra("subdominio", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSubdominio());
                                        intent.putExtra("login", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getLogin());
                                        intent.putExtra("imagenPrincipal", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaImagenPrincipalS3());
                                        // The password policy is cast to Serializable so it can
                                        // travel as an Intent extra.
                                        intent.putExtra("politicaClave", (Serializable) grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getPoliticaClave());
                                        intent.putExtra("urlDomain", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
                                        // The group URL is sent as an extra and also saved in
                                        // preferences for screens that read it from there.
                                        editor.putString("urlDomain", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());

                                        // Scans the full company list for the entry whose id
                                        // matches idEmpresa; if several match, the last one's logo
                                        // and background win.
                                        if (grupoPorLoginResponse.getParametros().getListaEmpresas().size() > 0) {
                                            for (int i = 0; i < grupoPorLoginResponse.getParametros().getListaEmpresas().size(); i++) {
                                                if (grupoPorLoginResponse.getParametros().getListaEmpresas().get(i).getId().equals(idEmpresa)) {
                                                    editor.putString("logo", grupoPorLoginResponse.getParametros().getListaEmpresas().get(i).getRutaLogotipoMobileS3());
                                                    editor.putString("fondo", grupoPorLoginResponse.getParametros().getListaEmpresas().get(i).getRutaBackgroundMobileS3());
                                                }
                                            }
                                        }

                                        if (grupoPorLoginResponse.getParametros().getGrupoEmpresarial() != null) {
                                            if (grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getJwtCampoDocumentoIdentidad() != null) {
                                                // The group's own label for the document field is
                                                // passed on, or "Nro. Documento" when the group
                                                // defines none.
                                                intent.putExtra("labelLogin", grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getJwtCampoDocumentoIdentidad());
                                            } else {
                                                intent.putExtra("labelLogin", "Nro. Documento");
                                            }
                                            // The null check comes first because comparing the
                                            // boxed value with 1 unboxes it; when SAML is enabled
                                            // the user is sent to the browser and no LoginActivity
                                            // starts.
                                            if (grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getAccesoSaml() != null && grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getAccesoSaml() == 1) {
                                                // Applied before leaving so the flags, urlDomain,
                                                // logo and fondo put above are still written on the
                                                // SAML path.
                                                editor.apply();
                                                // This activity is not finished here, so it stays on
                                                // the back stack behind the browser.
                                                abrirNavegadorSaml();
                                                Util.hideProgreesDialogLannodor();
                                                return;
                                            }
                                        }

                                        // The user's photo key is saved last, then the preferences
                                        // are written and LoginActivity replaces this screen,
                                        // since finish removes it from the back stack.
                                        editor.putString("keyFoto", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaFotoUsuarioS3());
                                        editor.apply();
                                        editor.commit();
                                        startActivity(intent);
                                        finish();
                                        Util.hideProgreesDialogLannodor();
                                    } else {
                                        // urlDomain is written before the SAML check so it is
                                        // saved on both the SAML path and the security code path.
                                        editor.putString("urlDomain", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
                                        editor.apply();
                                        editor.commit();

                                        // getGrupoEmpresarial needs no null check here because the
                                        // branch condition above already required it to be
                                        // non-null.
                                        if (grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getAccesoSaml() != null && grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getAccesoSaml() == 1) {
                                            abrirNavegadorSaml();
                                            Util.hideProgreesDialogLannodor();
                                            return;
                                        }
                                        Util.hideProgreesDialogLannodor();
                                        // With a single company this stores its id in empresaId,
                                        // which generarCodigoSeguridad puts into its request.
                                        for (int i = 0; i < grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().size(); i++) {
                                            empresaId = grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getId();
                                        }
                                        // No screen opens yet; CrearClaveActivity starts only
                                        // after the code request reports success.
                                        generarCodigoSeguridad(grupoPorLoginResponse);
                                    }
                                } else {
                                    Util.hideProgreesDialogLannodor();
                                    // Each company gets the group-level subdominio, logo,
                                    // background and URL, because the single user record carries
                                    // those only once, not per company.
                                    List<Empresa> empresas = new ArrayList<>();
                                    for (int i = 0; i < grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().size(); i++) {
                                        Empresa empresa = new Empresa();
                                        empresa.setId(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getId());
                                        empresa.setRazonSocial(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRazonSocial());
                                        empresa.setSubdominio(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSubdominio());
                                        empresa.setRutaLogotipoMobileS3(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaLogotipoMobileS3());
                                        empresa.setRutaBackgroundMobileS3(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaBackgroundMobileS3());
                                        empresa.setRuc(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRuc());
                                        empresa.setGrupoEmpresarialUrl(grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getGrupoEmpresarialUrl());
                                        empresas.add(empresa);
                                    }
                                    // Saved so showModal can look up the tapped company's own logo
                                    // and background by id.
                                    detalleEmpresas = grupoPorLoginResponse.getParametros().getListaEmpresas();
                                    // A null group means showModal adds no labelLogin extra for
                                    // this path.
                                    showModal(empresas, null);
                                }
                            } else {
                                // Shown when the user record has no company list; the progress
                                // dialog was already hidden at the top of the callback.
                                Toast.makeText(PreLoginActivity.this, "Usuario no pertenece a una empresa", Toast.LENGTH_SHORT).show();
                            }
                        } else if (grupoPorLoginResponse.getParametros().getListaUsuarioGrupoEmpresarial() != null && grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial() != null) {
                            Util.hideProgreesDialogLannodor();
                            List<GrupoEmpresarial> grupoEmpresarials = new ArrayList<>();

                            // Only id, URL, subdominio and the document field name are copied,
                            // which is what the group picker and the following company picker
                            // need.
                            for (int i = 0; i < grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial().size(); i++) {
                                GrupoEmpresarial grupoEmpresarial = new GrupoEmpresarial();
                                grupoEmpresarial.setId(grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial().get(i).getId());
                                grupoEmpresarial.setUrl(grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial().get(i).getUrl());
                                grupoEmpresarial.setSubdominio(grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial().get(i).getSubdominio());
                                grupoEmpresarial.setNombreCampoDocumentoIdentidad(grupoPorLoginResponse.getParametros().getListaGrupoEmpresarial().get(i).getNombreCampoDocumentoIdentidad());
                                grupoEmpresarials.add(grupoEmpresarial);
                            }
                            detalleEmpresas = grupoPorLoginResponse.getParametros().getListaEmpresas();
                            // The user records go along unchanged so the group click can pick out
                            // the companies that belong to the chosen group.
                            showModalGrupoEmpresarial(grupoEmpresarials, grupoPorLoginResponse.getParametros().getListaUsuarioGrupoEmpresarial());
                        }
                    } else {
                        Util.hideProgreesDialogLannodor();
                        tilDocumento.setError("Documento invalido.");
                        tietDocumento.requestFocus();
                    }
                } else {
                    // Shows the error dialog, then hides the progress dialog so only the error
                    // stays on screen.
                    mostarModal404();
                    Util.hideProgreesDialogLannodor();
                }
            }
        });
    }

    /**
     * Opens the SAML start address in the browser named by GOOGLE_INTERNET_PACKAGE; if that
     * package is missing, startActivity throws ActivityNotFoundException and the same address is
     * opened without a package so the system chooses a handler.
     */
    private void abrirNavegadorSaml() {
        Log.e("OPEN:","abrirNavegadorSaml");
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://sso.example/saml/start/tenant"));
            intent.setPackage(GOOGLE_INTERNET_PACKAGE);
            startActivity(intent);
        }catch (ActivityNotFoundException ex){
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://sso.example/saml/start/tenant"));
            startActivity(intent);
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the close button is the only way
     * to dismiss it.
     */
    public void mostarModal404() {
        View vista = getLayoutInflater().inflate(R.layout.dialog_404, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(PreLoginActivity.this);
        builder.setCancelable(false);
        builder.setView(vista);

        Button btnclose = vista.findViewById(R.id.btnclose);
        final AlertDialog alertDialog = builder.create();
        // The window background is made transparent after create and before show so only the
        // inflated layout's own shape is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Lists the companies; tapping one saves that company's details in preferences and opens
     * LoginActivity when a password exists or CrearClaveActivity when it doesn't.
     */
    public void showModal(final List<Empresa> listaEmpresa, final GrupoEmpresarial oGrupoEmpresarial) {
        listView = new ListView(this);
        // The adapter is kept in a field so the click listener can read the tapped Empresa by
        // position.
        empresaArrayAdapter = new EmpresasAdapter(this, R.layout.listar_grupo_empresa, listaEmpresa);
        ListView lstEmpresas = listView;
        lstEmpresas.setAdapter(empresaArrayAdapter);
        View titleView = LayoutInflater.from(this).inflate(R.layout.dialog_empresas, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleView);
        builder.setCancelable(false);
        // The list is the dialog body and the inflated layout is only its title.
        builder.setView(listView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        lstEmpresas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                String logo = "", fondo = "";
                Log.e("clave", " es " + clave);
                // empresaId must be set before generarCodigoSeguridadMultiEmpresa runs, because
                // that method reads it into its request.
                empresaId = empresaArrayAdapter.getItem(position).getId();
                // When there is no password a code request is sent, but navigation below does not
                // wait for its result.
                if (!tieneClave(clave)) {
                    generarCodigoSeguridadMultiEmpresa();
                }

                // The same tieneClave check chooses the target screen, so users without a password
                // land on CrearClaveActivity.
                intent = new Intent(PreLoginActivity.this, tieneClave(clave) ? LoginActivity.class : CrearClaveActivity.class);
                final Empresa oEmpresa = empresaArrayAdapter.getItem(position);
                intent.putExtra("empresaId", oEmpresa.getId());
                intent.putExtra("razonSocial", oEmpresa.getRazonSocial());
                intent.putExtra("ruc", oEmpresa.getRuc());
                // The login sent on is the trimmed text the user typed, not a value from the
                // response.
                intent.putExtra("login", tietDocumento.getText().toString().trim());
                intent.putExtra("subdominio", oEmpresa.getSubdominio());
                intent.putExtra("correo", correoElectronico);
                intent.putExtra("imagenPrincipal", oEmpresa.getRutaBackgroundMobileS3());
                intent.putExtra("nombreUsuario", nombreUsuario);

                // labelLogin is only set when the company picker came from the group picker; the
                // direct multi-company path passes null here.
                if (oGrupoEmpresarial != null) {
                    if (oGrupoEmpresarial.getNombreCampoDocumentoIdentidad() != null) {
                        intent.putExtra("labelLogin", oGrupoEmpresarial.getNombreCampoDocumentoIdentidad());
                    } else {
                        intent.putExtra("labelLogin", "Nro. Documento");
                    }
                }
                // logo and fondo stay empty strings when no entry in detalleEmpresas matches the
                // chosen id, and a later match overwrites an earlier one.
                if (detalleEmpresas.size() > 0) {
                    for (int i = 0; i < detalleEmpresas.size(); i++) {
                        if (detalleEmpresas.get(i).getId().equals(oEmpresa.getId())) {
                            logo = detalleEmpresas.get(i).getRutaLogotipoMobileS3();
                            fondo = detalleEmpresas.get(i).getRutaBackgroundMobileS3();
                        }
                    }
                }
                // The same logo path is saved under both imgLogoEmpresa and logo so screens
                // reading either key get it.
                editor.putString("ruc", oEmpresa.getRuc());
                editor.putString("imgLogoEmpresa", logo);
                editor.putString("logo", logo);
                editor.putString("urlDomain", oEmpresa.getGrupoEmpresarialUrl());
                editor.putString("fondo", fondo);
                editor.apply();
                // CLEAR_TOP plus finish and a fade transition make the chosen screen replace this
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        // Returning true consumes every key, so the dialog's own key handling never runs; back
        // dismisses it and leaves the user on this screen to try again.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Lists the business groups; a tap gathers that group's companies from the matching user
     * records and opens showModal with them.
     */
    public void showModalGrupoEmpresarial(final List<GrupoEmpresarial> listaGrupoEmpresarial, final List<GrupoPorLoginResponse.UsuarioGrupoEmpresarial> listaUsuarioGrupoEmpresarial) {
        listView = new ListView(this);
        grupoEmpresarialArrayAdapter = new GrupoEmpresarialAdapter(this, R.layout.listar_grupo_empresarial, listaGrupoEmpresarial);
        ListView lstGrupoEmpresariales = listView;
        lstGrupoEmpresariales.setAdapter(grupoEmpresarialArrayAdapter);
        View titleView = LayoutInflater.from(this).inflate(R.layout.dialog_grupo_empresariales, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleView);
        builder.setCancelable(false);
        builder.setView(listView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        lstGrupoEmpresariales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                GrupoEmpresarial oGrupoEmpresarial = grupoEmpresarialArrayAdapter.getItem(position);
                // Ensures no progress dialog stays visible once the company picker opens.
                Util.hideProgreesDialogLannodor();
                List<Empresa> empresas = new ArrayList<>();
                String urlGrupoEmpresarial = "";
                // Every user record whose grupoEmpresarialId equals the chosen group id adds its
                // companies, and each match overwrites clave, correoElectronico and subdominio, so
                // the last match decides them.
                for (int i = 0; i < listaUsuarioGrupoEmpresarial.size(); i++) {
                    if (listaUsuarioGrupoEmpresarial.get(i).getGrupoEmpresarialId().equals(oGrupoEmpresarial.getId())) {
                        // A non-null, non-empty group URL replaces the URL from each user record;
                        // otherwise each company keeps its record's URL.
                        if (oGrupoEmpresarial.getUrl() != null) {
                            if (!oGrupoEmpresarial.getUrl().equals("")) {
                                urlGrupoEmpresarial = oGrupoEmpresarial.getUrl();
                            }
                        }
                        clave = listaUsuarioGrupoEmpresarial.get(i).getClave();
                        correoElectronico = listaUsuarioGrupoEmpresarial.get(i).getCorreoElectronico();
                        subdominio = listaUsuarioGrupoEmpresarial.get(i).getSubdominio();
                        for (int j = 0; j < listaUsuarioGrupoEmpresarial.get(i).getEmpresas().size(); j++) {
                            Empresa oEmpresa = new Empresa();
                            oEmpresa.setId(listaUsuarioGrupoEmpresarial.get(i).getEmpresas().get(j).getId());
                            oEmpresa.setRazonSocial(listaUsuarioGrupoEmpresarial.get(i).getEmpresas().get(j).getRazonSocial());
                            oEmpresa.setRuc(listaUsuarioGrupoEmpresarial.get(i).getEmpresas().get(j).getRuc());
                            oEmpresa.setSubdominio(listaUsuarioGrupoEmpresarial.get(i).getSubdominio());
                            oEmpresa.setRutaLogotipoMobileS3(listaUsuarioGrupoEmpresarial.get(i).getRutaLogotipoMobileS3());
                            oEmpresa.setRutaBackgroundMobileS3(listaUsuarioGrupoEmpresarial.get(i).getRutaBackgroundMobileS3());
                            oEmpresa.setGrupoEmpresarialUrl(listaUsuarioGrupoEmpresarial.get(i).getGrupoEmpresarialUrl());
                            if (!urlGrupoEmpresarial.equals("")) {
                                oEmpresa.setGrupoEmpresarialUrl(urlGrupoEmpresarial);
                            }
                            empresas.add(oEmpresa);
                        }
                    }
                }
                // The chosen group is passed on so showModal can set labelLogin from its document
                // field name.
                showModal(empresas, oGrupoEmpresarial);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

    }

    /**
     * Sends a security code request built from the typed login, subdominio, empresaId and email;
     * the result is only logged and never changes the screen.
     */
    private void generarCodigoSeguridadMultiEmpresa() {
        HashMap<String, String> request = new HashMap<>();
        request.put("login", tietDocumento.getText().toString().trim());
        request.put("subdominio", subdominio);
        request.put("empresaId", empresaId);
        request.put("correoElectronico", correoElectronico);

        usuarioViewModel.actualizarCodigoSeguridad(request, getApplicationContext()).observe(this, new Observer<ActualizarCodigoResponse>() {
            @Override
            public void onChanged(@Nullable ActualizarCodigoResponse actualizarCodigoResponse) {
                if (actualizarCodigoResponse != null) {
                    if (actualizarCodigoResponse.getCodigoRespuesta() > 0) {
                        Log.e("CODIGO", " CODIGO DE SEGURIDA ENVIADA");
                    }
                }
            }
        });
    }

    /**
     * Sends the same security code request with a progress dialog; on success it opens
     * CrearClaveActivity with the single company's data, and on failure or a null result it only
     * hides the progress dialog and the user stays here.
     */
    private void generarCodigoSeguridad(final GrupoPorLoginResponse grupoPorLoginResponse) {
        Util.showProgressDialogLannodor(this, "Enviando código de seguridad.");
        HashMap<String, String> request = new HashMap<>();
        request.put("login", tietDocumento.getText().toString().trim());
        request.put("subdominio", subdominio);
        request.put("empresaId", empresaId);
        request.put("correoElectronico", correoElectronico);

        usuarioViewModel.actualizarCodigoSeguridad(request, getApplicationContext()).observe(this, new Observer<ActualizarCodigoResponse>() {
            @Override
            public void onChanged(@Nullable ActualizarCodigoResponse actualizarCodigoResponse) {
                if (actualizarCodigoResponse != null) {
                    if (actualizarCodigoResponse.getCodigoRespuesta() > 0) {
                        Util.hideProgreesDialogLannodor();
                        intent = new Intent(PreLoginActivity.this, CrearClaveActivity.class);
                        // With one company this loop runs once; extras with the same key would be
                        // overwritten by later entries.
                        for (int i = 0; i < grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().size(); i++) {
                            intent.putExtra("empresaId", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getId());
                            intent.putExtra("razonSocial", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRazonSocial());
                            intent.putExtra("ruc", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getEmpresas().get(i).getRuc());
                        }
                        intent.putExtra("correo", correoElectronico);
                        // getGrupoEmpresarial is non-null here because the caller only reaches
                        // this method inside the branch that checked it.
                        intent.putExtra("politicaClave", (Serializable) grupoPorLoginResponse.getParametros().getGrupoEmpresarial().getPoliticaClave());
                        intent.putExtra("subdominio", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getSubdominio());
                        intent.putExtra("login", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getLogin());
                        intent.putExtra("imagenPrincipal", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaImagenPrincipalS3());
                        // On this path logo and background travel as extras rather than through
                        // preferences.
                        intent.putExtra("logo", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaLogotipoMobileS3());
                        intent.putExtra("fondo", grupoPorLoginResponse.getParametros().getUsuarioGrupoEmpresarial().getRutaBackgroundMobileS3());
                        startActivity(intent);
                        finish();
                    } else {
                        Util.hideProgreesDialogLannodor();
                    }
                } else {
                    Util.hideProgreesDialogLannodor();
                }

            }
        });
    }

    // Returns true when the user already has a password set
    private Boolean tieneClave(String clave) {
        return clave != null && !clave.equals("");
    }

    @Override
    public void onClick(View view) {
        // Only the two registered ids reach this switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_get_started:
                // The lookup starts only after validation, and it uses the same trimmed text that
                // was checked.
                if (validarDocumento()) {
                    obtenerGrupoPorLogin(tietDocumento.getText().toString().trim());
                }
                break;
            case R.id.btnInfo:
                listarTipoDocumentoIdentidad();
                break;
        }
    }

    /**
     * Trims before checking, so a whitespace-only entry counts as empty, gets "Campo requerido."
     * and keeps focus on the field.
     */
    public boolean validarDocumento() {
        if (tietDocumento.getText().toString().trim().equals("")) {
            tilDocumento.setError("Campo requerido.");
            tietDocumento.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Fetches the document types and shows them in a dialog; both ViewModel lookups use this
     * activity's store, so they return the same instance.
     */
    private void listarTipoDocumentoIdentidad() {
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
        usuarioViewModel.listarTipoDocumentoIdentidad(getApplicationContext()).observe(this, new Observer<TipoDocumentoIdentidadResponse>() {
            @Override
            public void onChanged(final TipoDocumentoIdentidadResponse tipoDocumentoIdentidadResponse) {
                if (tipoDocumentoIdentidadResponse != null) {
                    // Only name and country are copied from each entry; on any failure the
                    // progress dialog is hidden and no dialog opens.
                    if (tipoDocumentoIdentidadResponse.getCodigoRespuesta() > 0) {
                        Util.hideProgreesDialogLannodor();
                        List<TipoDocumentoIdentidad> tipoDocumentoIdentidads = new ArrayList<>();
                        for (int i = 0; i < tipoDocumentoIdentidadResponse.getParametros().getTipoDocumentoIdentidad().size(); i++) {
                            TipoDocumentoIdentidad tipoDocumentoIdentidad = new TipoDocumentoIdentidad();
                            tipoDocumentoIdentidad.setNombre(tipoDocumentoIdentidadResponse.getParametros().getTipoDocumentoIdentidad().get(i).getNombre());
                            tipoDocumentoIdentidad.setPais(tipoDocumentoIdentidadResponse.getParametros().getTipoDocumentoIdentidad().get(i).getPais());
                            tipoDocumentoIdentidads.add(tipoDocumentoIdentidad);
                        }
                        showModalPreLogin(tipoDocumentoIdentidads);
                    } else {
                        Util.hideProgreesDialogLannodor();
                    }
                } else {
                    Util.hideProgreesDialogLannodor();
                }
            }
        });
    }

    /**
     * The inflated layout holds both the list and the close button and is set as the custom title,
     * so the dialog has no separate body.
     */
    private void showModalPreLogin(List<TipoDocumentoIdentidad> tipoDocumentoIdentidads) {
        tipoDocumentoIdentidadArrayAdapter = new TipoDocumentoIdentidadAdapter(this, R.layout.listar_tipo_documento_identidad, tipoDocumentoIdentidads);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_prelogin, null);
        ListView listaDocumento = view.findViewById(R.id.lstDocumento);
        listaDocumento.setAdapter(tipoDocumentoIdentidadArrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(view);
        // With cancelling turned off, btnClose is the only way to dismiss this dialog.
        builder.setCancelable(false);

        Button btnClose = view.findViewById(R.id.btnClose);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
