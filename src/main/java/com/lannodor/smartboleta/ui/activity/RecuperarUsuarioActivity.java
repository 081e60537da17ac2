/*
 * Lets a user ask for a new security code to recover access. The login field is prefilled from the
 * "login" extra, and the company data comes from other extras. Tapping generate first checks that
 * the field is not blank, then sends login, subdominio, empresaId and correo through
 * UsuarioViewModel.actualizarCodigoSeguridad. A response with a positive codigoRespuesta opens
 * CrearClaveActivity with the same data passed along. A second link opens a WhatsApp share intent,
 * and the toolbar's up arrow acts as Back.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.lannodor.smartboleta.network.response.ActualizarCodigoResponse;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;

import java.util.HashMap;

public class RecuperarUsuarioActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnGenerar;
    /**
     * These extras are read once in initView and forwarded to CrearClaveActivity; only subdominio,
     * empresaId and correo also go into the request.
     */
    private String ruc;
    private TextInputLayout tilLogin;
    private TextInputEditText tietLogin;
    private UsuarioViewModel usuarioViewModel;
    private String subdominio;
    private String empresaId;
    private String razonSocial;
    private String correo;
    private TextView link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_usuario);
        setToolbar();
        initView();
        // Taking the ViewModel after initView is enough, since click handlers cannot fire before
        // onCreate returns.
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
    }

    private void initView() {
        tietLogin = findViewById(R.id.tietLogin);
        tilLogin = findViewById(R.id.tilLogin);
        btnGenerar = findViewById(R.id.btnGenerar);
        link = findViewById(R.id.link);
        link.setOnClickListener(this);
        btnGenerar.setOnClickListener(this);
        // getStringExtra gives null for a missing extra, and setText(null) shows an empty field,
        // so validation then asks the user for input.
        tietLogin.setText(getIntent().getStringExtra("login"));
        subdominio = getIntent().getStringExtra("subdominio");
        empresaId = getIntent().getStringExtra("empresaId");
        ruc = getIntent().getStringExtra("ruc");
        razonSocial = getIntent().getStringExtra("razonSocial");
        razonSocial = getIntent().getStringExtra("razonSocial");
        correo = getIntent().getStringExtra("correo");
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titulo = toolbar.findViewById(R.id.tvDescription);
        titulo.setText("");
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            // DrawableCompat.wrap lets setTint work on older API levels; the tinted arrow replaces
            // the default up indicator.
            Drawable arrowDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(arrowDrawable, getResources().getColor(R.color.colorBlanco));
            ab.setHomeAsUpIndicator(arrowDrawable);
        }
    }

    private void generarCodigoSeguridad() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the field's current text rather than the original extra, so an edit by the user
        // changes both the request and the login passed on.
        map.put("login", tietLogin.getText().toString());
        map.put("subdominio", subdominio);
        map.put("empresaId", empresaId);
        map.put("correoElectronico", correo);

        usuarioViewModel.actualizarCodigoSeguridad(map, getApplicationContext()).observe(this, new Observer<ActualizarCodigoResponse>() {
            @Override
            public void onChanged(ActualizarCodigoResponse actualizarCodigoResponse) {
                // A null response, or a codigoRespuesta of 0 or less, does nothing: no message
                // appears and the user stays here. A codigoRespuesta of 1 opens
                // CrearClaveActivity.
                if (actualizarCodigoResponse != null && actualizarCodigoResponse.getCodigoRespuesta() > 0) {
                    Intent intent = new Intent(RecuperarUsuarioActivity.this, CrearClaveActivity.class);
                    intent.putExtra("subdominio", subdominio);
                    intent.putExtra("login", tietLogin.getText().toString());
                    intent.putExtra("empresaId", empresaId);
                    intent.putExtra("razonSocial", razonSocial);
                    intent.putExtra("ruc", ruc);
                    intent.putExtra("correo", correo);
                    startActivity(intent);
                }
            }
        });
    }

     /*
        método que valida el documento
     */

    public Boolean isValidarDocumento() {
        // matches("") is true only for an empty string, and the value is trimmed first, so input
        // such as "   " counts as missing, sets the error and moves focus back to the field.
        if (!tietLogin.getText().toString().trim().matches("")) {
            return true;
        } else {
            tilLogin.setError("Campo requerido.");
            tietLogin.requestFocus();
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through onBackPressed, and super still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGenerar:
                // Validation gates the request, so a blank field never reaches the ViewModel.
                if (isValidarDocumento()) {
                    generarCodigoSeguridad();
                }
                break;
            case R.id.link:
                sendMesaggeWhatsap();
                break;
        }
    }

    private void sendMesaggeWhatsap() {
        // startActivity throws ActivityNotFoundException when nothing in the pinned package
        // accepts the intent, for example when WhatsApp is not installed; the catch turns that, or
        // any other exception, into a short toast.
        try {

            Intent iWhatsapp = new Intent(Intent.ACTION_MAIN);

            // ACTION_SEND replaces the ACTION_MAIN given to the constructor, and setPackage limits
            // delivery to the WhatsApp app.
            iWhatsapp.setAction(Intent.ACTION_SEND);
            iWhatsapp.putExtra(Intent.EXTRA_TEXT, "");
            iWhatsapp.setType("text/plain");

            String toNumber = "51900000000";

            iWhatsapp.putExtra("jid", toNumber + "@s.whatsapp.net");
            iWhatsapp.setPackage("com.whatsapp");
            startActivity(iWhatsapp);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error/n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
