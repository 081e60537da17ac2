/*
 * Lists the user's upload requests and sends a chosen file for one of them. onResume loads the
 * list through LegajoUsuarioEmpresaViewModel with ids from shared preferences; a row tap stores
 * the request in solicitud and opens a system file picker. onActivityResult copies the picked
 * content into the cache with copiarArchivo, then uploadDocumento posts that path with the
 * request's fields and reloads the list on success. The upload uses the request remembered at tap
 * time, so the tap must come before the picker result.
 */
package com.lannodor.smartboleta.ui.fragment.cargardocumento;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DocumentoUploadResponse.DocumentosUpload;
import com.lannodor.smartboleta.ui.adapter.UploadAdaptador;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Solicitudes de carga del usuario. Al pulsar una se elige un archivo y se envia para esa
 * solicitud; si el servidor lo acepta la lista se recarga con el nuevo estado.
 */
public class CargaDocumentoFragment extends Fragment {

    /**
     * Request code tying the picker launched on a row tap to its result in onActivityResult.
     */
    private static final int SELECCIONAR_ARCHIVO = 20;

    /**
     * Scoped to this fragment, so it lives as long as the fragment does.
     */
    private LegajoUsuarioEmpresaViewModel viewModel;
    /**
     * Opened from the "LANNODOR" file; read for empresaId, loginUsuario and subdominio, each
     * falling back to "" when absent.
     */
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerview;
    private LinearLayout frmEmpety;
    private UploadAdaptador adaptador;
    /**
     * Set on each row tap and read by uploadDocumento after the picker returns; null until the
     * first tap.
     */
    private DocumentosUpload solicitud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carga_documento, container, false);
        setToolbar(view);

        viewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        sharedPreferences = getActivity().getSharedPreferences("LANNODOR", Context.MODE_PRIVATE);

        frmEmpety = view.findViewById(R.id.frmEmpety);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; listarSolicitudes fills it on resume.
        adaptador = new UploadAdaptador(getContext(), new ArrayList<>());
        recyclerview.setAdapter(adaptador);
        adaptador.setOnItemClickListener((position, v) -> {
            solicitud = adaptador.object(position);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Accepts any MIME type; CATEGORY_OPENABLE limits results to content that
            // openInputStream can read.
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Seleccione el documento"), SELECCIONAR_ARCHIVO);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the file picker, so the list is
        // refreshed each time.
        listarSolicitudes();
    }

    private void listarSolicitudes() {
        viewModel.documentosUpload(sharedPreferences.getString("empresaId", ""),
                sharedPreferences.getString("loginUsuario", ""), getContext()).observe(this, response -> {
            // Defaults to empty, so any failed or missing response shows the empty-state layout.
            List<DocumentosUpload> lista = new ArrayList<>();
            // null = sin respuesta; un error HTTP llega con su codigo y sin parametros.
            if (response != null && response.getCodigoRespuesta() > 0 && response.getParametros() != null
                    && response.getParametros().getListaSolicitudCarga() != null) {
                lista = response.getParametros().getListaSolicitudCarga();
            }
            adaptador.setmData(lista);
            // Exactly one of the empty layout and the list is visible.
            frmEmpety.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerview.setVisibility(lista.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and results with no content uri.
        if (requestCode == SELECCIONAR_ARCHIVO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // The copy finishes before the upload starts; if reading fails, the error snackbar
                // is shown and nothing is sent.
                uploadDocumento(copiarArchivo(data.getData()));
            } catch (IOException e) {
                Util.snackbarMessageError(getView(), "No se pudo leer el archivo.");
            }
        }
    }

    /**
     * uploadDocumento envia una ruta: el contenido elegido se copia a la cache con su nombre.
     */
    private String copiarArchivo(Uri uri) throws IOException {
        ContentResolver resolver = getActivity().getContentResolver();
        // Fallback name for when the provider gives no display name.
        String nombre = "documento";
        // Try-with-resources closes the cursor, and a null cursor is simply skipped.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // Solo el nombre, sin carpetas, para no escribir fuera de la cache.
                nombre = new File(cursor.getString(0)).getName();
            }
        }
        // A file already in the cache with this name is overwritten.
        File file = new File(getActivity().getCacheDir(), nombre);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int leidos;
            // read returns -1 at end of stream, which ends the loop; e.g. a 20000-byte file is
            // written as 8192, 8192 and 3616 bytes.
            while ((leidos = in.read(buffer)) > 0) {
                out.write(buffer, 0, leidos);
            }
        }
        // The cache directory is absolute, so this is an absolute path.
        return file.getPath();
    }

    /**
     * Builds the form fields from preferences and the stored solicitud; solicitud must be set,
     * which the row tap does before the picker opens.
     */
    private void uploadDocumento(String filePath) {
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("login", sharedPreferences.getString("loginUsuario", ""));
        parametros.put("usuarioAnalistaLogin", solicitud.getAnalistaLogin());
        parametros.put("tipoDocumentoFrecuenciaId", solicitud.getTipoDocumentoFormatoFrecuenciaId());
        parametros.put("categoriaId", solicitud.getCategoriaDocumentoId());
        parametros.put("empresaId", sharedPreferences.getString("empresaId", ""));
        parametros.put("subdominio", sharedPreferences.getString("subdominio", ""));
        parametros.put("solicitudUsuarioId", solicitud.getId());

        // Shown before the request; the first response hides it, whether it succeeds or fails.
        Util.showProgressDialogLannodor(getActivity(), "Cargando documento.");
        viewModel.uploadDocumento(filePath, parametros, getContext()).observe(this, respuestaWeb -> {
            Util.hideProgreesDialogLannodor();
            // A null response or a code of 0 or less counts as failure.
            if (respuestaWeb != null && respuestaWeb.getCodigoRespuesta() > 0) {
                Util.snackbarMessageSuccess(getView(), "Documento cargado.");
                // Reloads so the request shows its new state.
                listarSolicitudes();
            } else {
                Util.snackbarMessageError(getView(), "No se pudo cargar el documento.");
            }
        });
    }

    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        textView.setText("Carga de documentos");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setHomeAsUpIndicator(DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same drawer opening as the other screens, needing drawer_layout in the host.
            DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }
}
