/*
 * Shows a PDF in a PDFView, fetched one of two ways depending on the "contrato" extra. For
 * contracts, the path goes to AprobadorViewModel.contratoPDFColaborador and the returned
 * ResponseBody is streamed into the viewer. Otherwise RetrivePDFStream downloads the "urlPdf"
 * address with HttpURLConnection on a background thread, showing Util's progress dialog meanwhile,
 * and hands the stream to the viewer on the main thread. Both paths show the same toast when no
 * document arrives.
 */
package com.lannodor.smartboleta.ui.activity.aprobador;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.AprobadorViewModel;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

public class VisorPdfAprobadorActivity extends AppCompatActivity {

    private AprobadorViewModel mViewModel;
    private PDFView pdfView;
    private String rutaPdf;
    /**
     * Selects the loading path; only the value "contrato" sends the request through the ViewModel.
     */
    private String contrato;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visor_pdf_aprobador);
        setToolbar();

        mViewModel = new ViewModelProvider(this).get(AprobadorViewModel.class);

        pdfView = findViewById(R.id.pdfView);
        rutaPdf = getIntent().getStringExtra("urlPdf");
        contrato = getIntent().getStringExtra("contrato");

        // The check ignores case, so "Contrato" or "CONTRATO" also takes the ViewModel path, while
        // null or any other value downloads the URL directly.
        if(contrato != null && contrato.equalsIgnoreCase("contrato")){
            contratoPdf(rutaPdf);
        }else{
            new RetrivePDFStream().execute(rutaPdf);
        }



    }

    /**
     * The observer is bound to this activity; a null body is treated as failure.
     */
    private void contratoPdf(String ruta){
        mViewModel.contratoPDFColaborador(ruta,getApplicationContext()).observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(ResponseBody responseBody) {
                if (responseBody != null) {
                    Log.e("TAG", "onChanged: SUCCCESS");
                    // PDFView reads the body's byte stream directly, with no buffering into memory
                    // first.
                    pdfView.fromStream(responseBody.byteStream()).load();
                } else {
                    Log.e("TAG", "onChanged: FAIL");
                    Toast.makeText(VisorPdfAprobadorActivity.this, "No se pudo cargar el documento", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // The caption goes into the toolbar's own tvDescription TextView rather than the action
        // bar title.
        TextView mDescription = mToolbar.findViewById(R.id.tvDescription);
        mDescription.setText("Documento PDF");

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
     * An inner, non-static class, so it can reach pdfView and use the activity for dialogs and
     * toasts.
     */
    class RetrivePDFStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the download starts, and hidden again in
            // onPostExecute.
            Util.showProgressDialogLannodor(VisorPdfAprobadorActivity.this, "Cargando..");
        }

        @Override
        protected InputStream doInBackground(String... strings) {

            InputStream inputStream = null;
            try {

                // strings[0] is rutaPdf. A malformed URL or a network error throws and ends in the
                // catch below.
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Only HTTP 200 yields a stream. Any other code disconnects and returns null,
                // which leads to the toast.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The stream is returned still open, so the connection stays alive while
                    // PDFView reads it.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.hideProgreesDialogLannodor();
                // A null result makes onPostExecute show the failure toast.
                return null;

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            super.onPostExecute(inputStream);
            // The dialog is hidden on every path before the document or the toast is shown.
            Util.hideProgreesDialogLannodor();
            if (inputStream != null) {
                pdfView.fromStream(inputStream).load();
            } else {
                Toast.makeText(VisorPdfAprobadorActivity.this, "No se pudo cargar el documento", Toast.LENGTH_SHORT).show();
            }


        }


    }
}
