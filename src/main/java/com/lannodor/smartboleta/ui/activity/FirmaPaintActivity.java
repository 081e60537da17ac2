/*
 * Lets the user draw a signature on a custom View and sends it as a base64 PNG to sign a contract
 * through ContratoViewModel. For the token signature type, the typed token is validated first.
 * Then the drawing is saved, and the contract is either signed directly or, when tieneAnexo is
 * set, WebContratoActivity is opened and its result ends the flow. Contract ids come from the
 * starting Intent, while company and login values come from SharedPreferences; parametros()
 * combines both into every request body. Each successful path ends in terminar(), which sets the
 * result and closes the activity.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Signature pad for a contract, started for result with request code 1. Returns RESULT_OK with
 * accion=true once the contract is signed.
 */
public class FirmaPaintActivity extends AppCompatActivity {

    private ContratoViewModel contratoViewModel;
    private SharedPreferences sharedPreferences;
    private Lienzo lienzo;
    private TextInputLayout tilToken;
    private TextInputEditText etToken;
    /**
     * These ids are read once from the Intent in onCreate and copied into every request body. Each
     * is null if its extra is absent.
     */
    private String documentoLegalId;
    private String contratoProcesoEnvioId;
    private String detalleProcesoId;
    /**
     * Compared only with Constante.HOLOGRAFICA_TOKEN. Any other value, including null, skips the
     * token field and token validation.
     */
    private String tipoFirma;
    /**
     * Defaults to false when the extra is missing. That sends a successful save on to
     * firmarContrato instead of the annex screen.
     */
    private boolean tieneAnexo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firma_paint);
        setToolbar();

        contratoViewModel = new ViewModelProvider(this).get(ContratoViewModel.class);
        // The same preferences file supplies firmaHolografica here and empresaId, loginUsuario,
        // subdominio and numeroCelular later.
        sharedPreferences = getSharedPreferences(Util.ID_APP, MODE_PRIVATE);

        // These extras must be read before any request, since parametros() copies them into each
        // body.
        documentoLegalId = getIntent().getStringExtra("documentoLegalId");
        contratoProcesoEnvioId = getIntent().getStringExtra("contratoProcesoEnvioId");
        detalleProcesoId = getIntent().getStringExtra("detalleProcesoId");
        tipoFirma = getIntent().getStringExtra("tipoFirma");
        tieneAnexo = getIntent().getBooleanExtra("tieneAnexo", false);

        lienzo = findViewById(R.id.lienzo);
        tilToken = findViewById(R.id.tilToken);
        etToken = findViewById(R.id.etToken);
        // The token flow asks for the token that generarTokenFirma sent by mail.
        if (Constante.HOLOGRAFICA_TOKEN.equals(tipoFirma)) {
            tilToken.setVisibility(View.VISIBLE);
        }
        // Clearing resets both the path and the dibujado flag, so enviar() will ask for a new
        // drawing.
        findViewById(R.id.btnLimpiar).setOnClickListener(v -> lienzo.limpiar());
        findViewById(R.id.btnEnviar).setOnClickListener(v -> enviar());

        // Shows the holographic signature already registered at login, if any.
        String firmaHolografica = sharedPreferences.getString("firmaHolografica", "");
        // The empty default stands for "no stored path", in which case no image request is made.
        if (!"".equals(firmaHolografica)) {
            obtenerFirmaRegistrada(firmaHolografica);
        }
    }

    /**
     * Asks the backend for a URL for the stored path. Only a reply with a positive code and
     * non-null parametros makes imgFirma visible and loads the URL into it. Any other reply leaves
     * the image hidden and shows no error.
     */
    private void obtenerFirmaRegistrada(String ruta) {
        HashMap<String, String> body = new HashMap<>();
        body.put("rutaFotoUsuarioS3", ruta);
        contratoViewModel.obtenerImagenUrl(body, getApplicationContext()).observe(this, response -> {
            if (response != null && response.getCodigoRespuesta() > 0 && response.getParametros() != null) {
                ImageView imgFirma = findViewById(R.id.imgFirma);
                imgFirma.setVisibility(View.VISIBLE);
                // Picasso loads asynchronously. The view is made visible first, so it may stay
                // blank until the download finishes.
                Picasso.get().load(response.getParametros().getImagenAmazonS3()).into(imgFirma);
            }
        });
    }

    /**
     * Runs from the send button: it refuses an empty pad, then picks token validation or a direct
     * save depending on the signature type.
     */
    private void enviar() {
        // dibujado becomes true on any touch event, so a single tap already counts as a drawing.
        if (!lienzo.dibujado) {
            Toast.makeText(this, "Debe dibujar su firma", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Constante.HOLOGRAFICA_TOKEN.equals(tipoFirma)) {
            validarToken();
        } else {
            guardarFirma();
        }
    }

    /**
     * Requires a token that is not blank after trimming; for example, "  " becomes "" and is
     * rejected locally. A positive code continues to guardarFirma. Any other reply, including
     * null, marks the field invalid and stays on the pad.
     */
    private void validarToken() {
        String token = etToken.getText().toString().trim();
        if (token.isEmpty()) {
            tilToken.setError(Util.REQUIRED_FIELD);
            return;
        }
        // Clears an earlier error before sending, so a stale message does not remain if validation
        // passes.
        tilToken.setError(null);
        HashMap<String, String> body = parametros();
        // The same base keys as the other requests, plus token.
        body.put("token", token);
        Util.showProgressDialogLannodor(this, "Validando Token");
        contratoViewModel.validarTokenContrato(body, getApplicationContext()).observe(this, response -> {
            // Hidden before branching; guardarFirma then shows its own progress dialog.
            Util.hideProgreesDialogLannodor();
            if (response != null && response.getCodigoRespuesta() > 0) {
                guardarFirma();
            } else {
                tilToken.setError(Util.INVALID_CODIGO);
            }
        });
    }

    /**
     * Saves the drawn signature (PNG in base64) as the user's, then signs the contract, or for a
     * contract with annex opens its form, which signs with the token.
     */
    private void guardarFirma() {
        HashMap<String, String> body = parametros();
        // Rendered at call time from the current path, at the view's size.
        body.put("firma", lienzo.base64());
        Util.showProgressDialogLannodor(this, "Enviando firma");
        contratoViewModel.guardarFirmaColaborador(body, getApplicationContext()).observe(this, respuestaWeb -> {
            // On success without an annex, the progress dialog stays open, and firmarContrato
            // hides it in its own callback. It is hidden here only for the annex branch and on
            // failure.
            if (respuestaWeb != null && respuestaWeb.getCodigoRespuesta() > 0) {
                if (tieneAnexo) {
                    Util.hideProgreesDialogLannodor();
                    abrirAnexo();
                } else {
                    firmarContrato();
                }
            } else {
                Util.hideProgreesDialogLannodor();
                Toast.makeText(this, "Ocurrio un error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the same base body, without the signature, and finishes through terminar() on a
     * positive code. On failure the user stays on the pad and can press send again, which saves
     * the signature once more.
     */
    private void firmarContrato() {
        contratoViewModel.firmaHolograficaContrato(parametros(), getApplicationContext()).observe(this, response -> {
            Util.hideProgreesDialogLannodor();
            if (response != null && response.getCodigoRespuesta() > 0) {
                terminar();
            } else {
                Toast.makeText(this, "Ocurrio un error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void abrirAnexo() {
        Intent intent = new Intent(this, WebContratoActivity.class);
        intent.putExtra("contratoProcesoEnvioId", contratoProcesoEnvioId);
        intent.putExtra("detalleProcesoId", detalleProcesoId);
        intent.putExtra("subDominio", sharedPreferences.getString("subdominio", ""));
        // The trimmed token field. For types other than the token type the field stays hidden, so
        // this value is then an empty string.
        intent.putExtra("tokenContrato", etToken.getText().toString().trim());
        intent.putExtra("numeroCelular", sharedPreferences.getString("numeroCelular", ""));
        // Request code 2 is matched in onActivityResult; changing one means changing the other.
        startActivityForResult(intent, 2);
    }

    /**
     * Handles only request code 2 from abrirAnexo. A cancel, or accion=false, leaves the pad open
     * with the signature already saved. Pressing send again repeats the save and reopens the
     * annex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebContratoActivity returns accion=true once comprobarEstadoDetalle says it is signed.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("accion", false)) {
            terminar();
        }
    }

    /**
     * Returns accion=true with RESULT_OK. VisorPDFActivity checks only the result code for request
     * 1 and closes as well.
     */
    private void terminar() {
        Toast.makeText(this, "Documento firmado", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("accion", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The keys of firmarDocumento (FirmaHolograficaContratoResponse.parametros).
     */
    private HashMap<String, String> parametros() {
        // Built fresh on each call, so adding token or firma to one body does not affect later
        // bodies. Missing preferences become empty strings, while missing Intent extras stay null.
        HashMap<String, String> body = new HashMap<>();
        body.put("contratoProcesoEnvioId", contratoProcesoEnvioId);
        body.put("detalleProcesoId", detalleProcesoId);
        body.put("empresaId", sharedPreferences.getString("empresaId", ""));
        body.put("usuarioLogin", sharedPreferences.getString("loginUsuario", ""));
        body.put("documentoLegalId", documentoLegalId);
        return body;
    }

    /**
     * The Up arrow closes the pad without setting a result, so the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView so that the toolbar view exists. It shows the Up arrow using
     * the ic_atras drawable tinted with colorBlanco.
     */
    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Wrapping through DrawableCompat lets setTint apply on every API level.
            Drawable myIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_atras, null));
            DrawableCompat.setTint(myIcon, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(myIcon);
        }
    }

    /**
     * Drawing surface: each touch gesture adds a stroke to one path.
     */
    public static class Lienzo extends View {

        /**
         * One path for all strokes. Each ACTION_DOWN starts a new subpath with moveTo, so separate
         * strokes are not joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Package-private flag read by the activity. Any touch sets it, and only limpiar() clears
         * it.
         */
        boolean dibujado;

        /**
         * The two-argument constructor is the one layout inflation uses for a view declared in
         * XML, such as R.id.lienzo.
         */
        public Lienzo(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Width is in pixels, so strokes look thinner on denser screens.
            paint.setStrokeWidth(6f);
            // Round joins and caps smooth the corners between the short straight segments that
            // make up a stroke.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Redraws the whole path on every invalidate; there is no cached bitmap, so drawing cost
         * grows with the number of points.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        /**
         * Every event other than ACTION_DOWN, including MOVE, UP and CANCEL, extends the current
         * stroke with a straight line. Example: down at (10,10), move to (20,15), then up at
         * (25,15) gives moveTo(10,10), lineTo(20,15), lineTo(25,15).
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            dibujado = true;
            invalidate();
            // Returning true claims the gesture, so the later MOVE and UP events keep arriving
            // here.
            return true;
        }

        void limpiar() {
            // An empty path plus invalidate leaves a blank view on the next draw.
            path.reset();
            dibujado = false;
            invalidate();
        }

        /**
         * The strokes as a PNG on a transparent background, in base64.
         */
        String base64() {
            // Falls back to 1x1 when the view has not been laid out yet, since createBitmap
            // rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // Draws only the path onto a new transparent bitmap, so the view's background is not
            // included.
            new Canvas(bitmap).drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored and transparency is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // NO_WRAP keeps the output on one line, without the line breaks DEFAULT inserts, so it
            // fits a single request value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
