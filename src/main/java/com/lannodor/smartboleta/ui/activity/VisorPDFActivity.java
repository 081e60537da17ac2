/*
 * Downloads a PDF from the urlPdf extra in a background task and shows it in a PDFView. When the
 * Intent carries a tipoFirmaId that Util.obtenerTipoFirma maps to a non-null type, a sign button
 * appears. That button then signs directly, opens FirmaPaintActivity, generates a token and then
 * opens FirmaPaintActivity, or only shows an informational dialog, depending on the type. Request
 * bodies combine ids from the Intent with company and login values from SharedPreferences. A
 * successful signature, made here or reported back from FirmaPaintActivity, closes the viewer.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Employee's PDF viewer. For a contract (started with tipoFirmaId) it also offers the signing
 * action of the contract's signature type.
 */
public class VisorPDFActivity extends AppCompatActivity {

    private ContratoViewModel contratoViewModel;
    private SharedPreferences sharedPreferences;
    private PDFView pdfView;
    private String documentoLegalId;
    private String contratoProcesoEnvioId;
    private String detalleProcesoId;
    /**
     * Raw value from the Intent; firmar() maps it through Util.obtenerTipoFirma before choosing an
     * action.
     */
    private String tipoFirmaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_pdf);
        setToolbar();

        contratoViewModel = new ViewModelProvider(this).get(ContratoViewModel.class);
        sharedPreferences = getSharedPreferences(Util.ID_APP, MODE_PRIVATE);

        pdfView = findViewById(R.id.pdfView);
        // Each may be null if its extra is absent; they are placed in request bodies as they are.
        documentoLegalId = getIntent().getStringExtra("documentoLegalId");
        contratoProcesoEnvioId = getIntent().getStringExtra("contratoProcesoEnvioId");
        detalleProcesoId = getIntent().getStringExtra("detalleProcesoId");
        tipoFirmaId = getIntent().getStringExtra("tipoFirmaId");

        // Only contracts carry tipoFirmaId. Unknown types get no signing action.
        if (tipoFirmaId != null && Util.obtenerTipoFirma(tipoFirmaId) != null) {
            // The button is wired only in this branch, so firmar() can run only after a non-null
            // mapping.
            Button btnFirmar = findViewById(R.id.btnFirmar);
            btnFirmar.setVisibility(View.VISIBLE);
            btnFirmar.setOnClickListener(v -> firmar());
        }

        // Starts the download immediately; execute hands the urlPdf extra to doInBackground as
        // strings[0]. A null or malformed URL ends in the catch block and then the error toast.
        new DescargarPdf().execute(getIntent().getStringExtra("urlPdf"));
    }

    /**
     * A switch on a String throws NullPointerException for null; onCreate avoids that by wiring
     * the button only when obtenerTipoFirma returns a value.
     */
    private void firmar() {
        switch (Util.obtenerTipoFirma(tipoFirmaId)) {
            case Constante.FIRMA_SIN_AUTENTICACION:
                firmarSinAutenticacion();
                break;
            case Constante.HOLOGRAFICA:
                abrirFirma();
                break;
            case Constante.HOLOGRAFICA_TOKEN:
                // Asks for confirmation first; only btnContinuar triggers token generation.
                mostrarDialogo(R.layout.dialog_confirmar, null, this::generarTokenFirma);
                break;
            default:
                // Any other mapped type cannot be signed here. The dialog gets no continue action,
                // so btnContinuar only closes it.
                mostrarDialogo(R.layout.dialog_otro_tipofirma, "El contrato contiene una seguridad biométrica, debe firmar el documento desde su portal", null);
        }
    }

    /**
     * Builds the same five keys as FirmaPaintActivity.parametros() and closes the viewer on a
     * positive code. On failure the viewer stays open, so the user can press the button again.
     */
    private void firmarSinAutenticacion() {
        Util.showProgressDialogLannodor(this, "Firmando documento");
        HashMap<String, String> body = new HashMap<>();
        body.put("contratoProcesoEnvioId", contratoProcesoEnvioId);
        body.put("detalleProcesoId", detalleProcesoId);
        body.put("empresaId", sharedPreferences.getString("empresaId", ""));
        body.put("usuarioLogin", sharedPreferences.getString("loginUsuario", ""));
        body.put("documentoLegalId", documentoLegalId);
        contratoViewModel.firmarDocumentoSinAutenticacion(body, getApplicationContext()).observe(this, respuestaWeb -> {
            Util.hideProgreesDialogLannodor();
            if (respuestaWeb != null && respuestaWeb.getCodigoRespuesta() > 0) {
                Toast.makeText(this, "Documento firmado", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Ocurrio un error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same keys as ContratosDigitalesFragment.generarTokenFirma; the backend mails the token.
     */
    private void generarTokenFirma() {
        Util.showProgressDialogLannodor(this, "Generando Token");
        HashMap<String, String> parametros = new HashMap<>();
        // Missing preferences are sent as empty strings rather than null.
        parametros.put("empresaId", sharedPreferences.getString("empresaId", ""));
        parametros.put("documentoLegalId", documentoLegalId);
        parametros.put("usuarioLogin", sharedPreferences.getString("loginUsuario", ""));
        parametros.put("subDominio", sharedPreferences.getString("subdominio", ""));
        parametros.put("rucEmpresaSeleccionada", sharedPreferences.getString("ruc", ""));
        parametros.put("correo", sharedPreferences.getString("correoElectronico", ""));
        // Only a positive code opens the signature pad. Any other reply, including null, leaves
        // the user on the viewer with a toast.
        contratoViewModel.generarTokenFirma(parametros, getApplicationContext()).observe(this, respuestaWeb -> {
            Util.hideProgreesDialogLannodor();
            if (respuestaWeb != null && respuestaWeb.getCodigoRespuesta() > 0) {
                abrirFirma();
            } else {
                Toast.makeText(this, "Ocurrio un error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Contracts reach this viewer only without annex, so tieneAnexo is not sent.
     */
    private void abrirFirma() {
        Intent intent = new Intent(this, FirmaPaintActivity.class);
        intent.putExtra("documentoLegalId", documentoLegalId);
        intent.putExtra("contratoProcesoEnvioId", contratoProcesoEnvioId);
        intent.putExtra("detalleProcesoId", detalleProcesoId);
        intent.putExtra("tipoFirma", tipoFirmaId);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Any RESULT_OK for request 1 closes the viewer; the accion extra is not read. A cancel from
     * the pad leaves the PDF on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Shows a dialog built from a custom layout. If mensaje is not null it replaces the text of
     * txtMessage, and continuar, if not null, runs after btnContinuar dismisses the dialog.
     * Example: the token case passes no text and generarTokenFirma; the other-type case passes a
     * message and null, so its button only closes the dialog.
     */
    private void mostrarDialogo(int layout, String mensaje, Runnable continuar) {
        // Inflated without a parent, since the dialog supplies its own container.
        View v = getLayoutInflater().inflate(layout, null);
        AlertDialog alert = new AlertDialog.Builder(this).setCancelable(true).setView(v).create();
        // A transparent window background lets the inflated layout's own shape show without the
        // default frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mensaje != null) {
            ((TextView) v.findViewById(R.id.txtMessage)).setText(mensaje);
        }
        View btnCancelar = v.findViewById(R.id.btnCancelar);
        // Layouts without a cancel button are allowed; because the dialog is cancelable, back
        // still closes them.
        if (btnCancelar != null) {
            btnCancelar.setOnClickListener(view -> alert.dismiss());
        }
        v.findViewById(R.id.btnContinuar).setOnClickListener(view -> {
            // Dismissed before continuar runs, so the next step's progress dialog appears on its
            // own.
            alert.dismiss();
            if (continuar != null) {
                continuar.run();
            }
        });
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the viewer without a result; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // The title comes from the nombre extra; a missing extra leaves the text empty.
        TextView mDescription = mToolbar.findViewById(R.id.tvDescription);
        mDescription.setText(getIntent().getStringExtra("nombre"));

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

    /**
     * Downloads the whole PDF off the main thread; null on a missing URL, a non-200 reply or an
     * error.
     */
    class DescargarPdf extends AsyncTask<String, Void, byte[]> {
        /**
         * Runs on the main thread before the download starts, so the progress dialog appears at
         * once.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Util.showProgressDialogLannodor(VisorPDFActivity.this, "Cargando..");
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            try {
                // Opening the connection does not send the request; getResponseCode does. A URL
                // that is not HTTP fails the cast and ends in the catch, returning null.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(strings[0]).openConnection();
                try {
                    // Any status other than 200 gives null, which onPostExecute reports as a load
                    // failure.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    InputStream inputStream = urlConnection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads 8 KB at a time until read returns -1, so the whole document is in
                    // memory before it is shown.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = inputStream.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    inputStream.close();
                    return out.toByteArray();
                } finally {
                    // The finally block also runs on the early null return and on exceptions, so
                    // the connection is disconnected in each case.
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Concatenating with "" turns a null message into the text "null".
                Log.e("VisorPDF", "" + e.getMessage());
                return null;
            }
        }

        /**
         * Runs back on the main thread. The dialog is hidden first, so it closes on both success
         * and failure.
         */
        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            Util.hideProgreesDialogLannodor();
            if (bytes != null) {
                // fromBytes renders from the in-memory copy; load() starts rendering.
                pdfView.fromBytes(bytes).load();
            } else {
                Toast.makeText(VisorPDFActivity.this, "No se pudo cargar el documento", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
