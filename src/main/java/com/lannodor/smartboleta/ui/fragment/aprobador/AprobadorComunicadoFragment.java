/*
 * Shows the details of one approval item, passed in as a serialized AprobadorEntity, and lets the
 * user view its PDF, reject it with a reason, or approve it. Button taps reach onClick, which
 * starts the PDF lookup or opens a rejection or approval dialog. A confirmed dialog calls
 * rechazarDocumentosProceso or updateProcesoComunicado; each builds a request map and observes the
 * AprobadorViewModel result with the view's lifecycle owner. A positive response code pops the
 * fragment, and any other code shows a toast. initView reads aprobadorEntity, so the arguments
 * must carry it.
 */
package com.lannodor.smartboleta.ui.fragment.aprobador;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DesencriptarPdfResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.ui.activity.aprobador.VisorPdfAprobadorActivity;
import com.lannodor.smartboleta.ui.entity.AprobadorEntity;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.AprobadorViewModel;

import java.util.HashMap;

public class AprobadorComunicadoFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key used by both newInstance and onCreate.
     */
    private static final String OBJECT = "object";
    private AprobadorEntity aprobadorEntity;
    private SharedPreferences sharedPreferences;
    private AprobadorViewModel mViewModel;

    private TextView txtCategoria;
    private TextView txtFechaEnvio;
    private TextView txtTipoDocumento;
    private TextView txtPeriodo;
    private TextView txtCantidad;
    private Button btnVerDocumento;
    private Button btnRechazar;
    private Button btnAprobar;

    public AprobadorComunicadoFragment() {

    }

    /**
     * The entity is stored with putSerializable and read back in onCreate with a cast to
     * AprobadorEntity.
     */
    public static AprobadorComunicadoFragment newInstance(AprobadorEntity object) {
        AprobadorComunicadoFragment fragment = new AprobadorComunicadoFragment();
        Bundle args = new Bundle();
        args.putSerializable(OBJECT, object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            aprobadorEntity = (AprobadorEntity) getArguments().getSerializable(OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aprobador_comunicado, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These preferences supply the user and company fields of the approval request.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        // The view model is scoped to this fragment, so every request made from this screen goes
        // through one instance.
        mViewModel = new ViewModelProvider(this).get(AprobadorViewModel.class);
        initView(view);
        setToolbar(view);
    }

    /**
     * Binds the labels and buttons and fills the labels from aprobadorEntity. For example, a total
     * of 12 is shown as "12 Documentos".
     */
    private void initView(View vista) {
        txtCategoria = vista.findViewById(R.id.txtCategoria);
        txtFechaEnvio = vista.findViewById(R.id.txtFechaEnvio);
        txtTipoDocumento = vista.findViewById(R.id.txtTipoDocumento);
        txtPeriodo = vista.findViewById(R.id.txtPeriodo);
        txtCantidad = vista.findViewById(R.id.txtCantidad);
        btnVerDocumento = vista.findViewById(R.id.btnVerDocumento);
        btnRechazar = vista.findViewById(R.id.btnRechazar);
        btnAprobar = vista.findViewById(R.id.btnAprobar);
        txtCategoria.setText(aprobadorEntity.getCategoriaDocumentoNombre());
        txtFechaEnvio.setText(aprobadorEntity.getFechaRegistroStr());
        txtTipoDocumento.setText(aprobadorEntity.getTipoDocumentoNombre());
        txtPeriodo.setText(aprobadorEntity.getPeriodoDescripcion());
        // String concatenation turns the count into text, so the numeric total is never looked up
        // as a resource id.
        txtCantidad.setText(aprobadorEntity.getTotalDocumentosCargados() + " Documentos");
        btnVerDocumento.setOnClickListener(this);
        btnRechazar.setOnClickListener(this);
        btnAprobar.setOnClickListener(this);
    }

    /**
     * The toolbar gets a fixed title and white text, is installed as the action bar, and gets a
     * white back arrow. The cast requires an AppCompatActivity host.
     */
    private void setToolbar(View vista) {
        Toolbar toolbar = vista.findViewById(R.id.toolbar);
        toolbar.setTitle("Detalle Comunicado");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorBlanco));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            Drawable wrappedDrawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.colorBlanco));
            actionbar.setHomeAsUpIndicator(wrappedDrawable);
        }
    }

    /**
     * Opens the rejection dialog. The transparent window background leaves only the inflated
     * layout visible, and the requested height is 80% of the device height in pixels. For example,
     * 2000 pixels gives 1600, and the cast drops any fraction.
     */
    private void modalRechazarProceso() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_rechazar, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setCancelable(true);
        mBuilder.setView(mView);

        TextInputLayout tilMensaje = mView.findViewById(R.id.tilMensaje);
        TextInputEditText tietmensaje = mView.findViewById(R.id.tietmensaje);
        Button btnRechazar = mView.findViewById(R.id.btnRechazar);


        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) ((Util.getDeviceMetrics(getContext()).heightPixels) * .80);
        dialog.show();


        btnRechazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank or whitespace-only reason keeps the dialog open and shows the
                // required-field error. Otherwise the untrimmed text is sent, so "  falta firma "
                // keeps its spaces.
                if (!tietmensaje.getText().toString().trim().isEmpty()) {
                    dialog.dismiss();
                    rechazarDocumentosProceso(tietmensaje.getText().toString());
                } else {
                    tilMensaje.setError(Util.REQUIRED_FIELD);
                    tietmensaje.requestFocus();
                }

            }
        });


    }

    /**
     * The map identifies the process, category and company. listaDetalleIdProceso is included with
     * a null value.
     */
    private void rechazarDocumentosProceso(String motivoRechazo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("procesoId", aprobadorEntity.getProcesoId());
        map.put("categoriaId", aprobadorEntity.getCategoriaId());
        map.put("empresaId", aprobadorEntity.getEmpresaId());
        map.put("motivoRechazo", motivoRechazo);
        map.put("listaDetalleIdProceso", null);
        // Observed with the fragment's view as lifecycle owner, so it ends with the view.
        mViewModel.rechazarDocumentos(map, getContext())
                .observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
                    @Override
                    public void onChanged(RespuestaWeb respuestaWeb) {
                        // As for approval, a positive code closes the screen and any other code
                        // shows a message. A null response leaves the screen open with no message.
                        if (respuestaWeb != null) {
                            if (respuestaWeb.getCodigoRespuesta() > 0) {
                                getParentFragmentManager().popBackStack();
                            } else {
                                Toast.makeText(getContext(), "No se puedo procesar la actualización", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home pops this fragment, just as a successful approval or rejection does.
        switch (item.getItemId()) {
            case (android.R.id.home):
                getParentFragmentManager().popBackStack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the approval dialog with the same transparent background and 80% height as the
     * rejection dialog. No text is needed; confirming dismisses the dialog and sends the update.
     */
    private void aprobarProceso() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_aprobar, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setCancelable(true);
        mBuilder.setView(mView);
        Button btnAprobar = mView.findViewById(R.id.btnAprobar);

        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) ((Util.getDeviceMetrics(getContext()).heightPixels) * .80);
        dialog.show();

        btnAprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateProcesoComunicado();
            }
        });
    }

    /**
     * A progress dialog is shown before the request and hidden by the observer. The update is sent
     * with the fixed estadoProcesoId 4. Fields absent from shared preferences are sent as empty
     * strings, and correoCopia is always empty.
     */
    private void updateProcesoComunicado() {
        Util.showProgressDialogLannodor(getActivity(), "Aprobando proceso...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", aprobadorEntity.getProcesoId());
        map.put("empresaId", aprobadorEntity.getEmpresaId());
        map.put("correoCopia", "");
        map.put("estadoProcesoId", 4);
        map.put("usuarioLogin", sharedPreferences.getString("loginUsuario", ""));
        map.put("usuarioNombre", sharedPreferences.getString("nombreCompleto", ""));
        map.put("usuarioCorreoElectronico", sharedPreferences.getString("correoElectronico", ""));
        map.put("grupoEmpresarialSubdominio", sharedPreferences.getString("subdominio", ""));
        map.put("categoriaDocumentoId", aprobadorEntity.getCategoriaId());
        map.put("empresaRuc", sharedPreferences.getString("ruc", ""));
        map.put("empresaRazonSocial", sharedPreferences.getString("razonSocial", ""));
        map.put("tipoDocumentoId", aprobadorEntity.getTipoDocumentoId());
        mViewModel.updateProcesoComuniado(map, getContext())
                .observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
                    @Override
                    public void onChanged(RespuestaWeb respuestaWeb) {
                        // The progress dialog is hidden on every emission, including a null or
                        // failed response, so it is never left open after a reply.
                        Util.hideProgreesDialogLannodor();
                        if (respuestaWeb != null) {
                            if (respuestaWeb.getCodigoRespuesta() > 0) {
                                getParentFragmentManager().popBackStack();
                            } else {
                                Toast.makeText(getContext(), "No se puedo procesar la actualización", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Asks for the document at the given route. A non-empty rutaEncriptadaPdf opens
     * VisorPdfAprobadorActivity with that path as the urlPdf extra. A null response, a null path
     * or an empty path does nothing.
     */
    private void obtenerDocumentoPDF(String rutaDocumentoGenerado) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rutaDocumentoGenerado", rutaDocumentoGenerado);
        mViewModel.obtenerDocumentoPDF(map, getContext())
                .observe(getViewLifecycleOwner(), new Observer<DesencriptarPdfResponse>() {
                    @Override
                    public void onChanged(DesencriptarPdfResponse respuestaWeb) {
                        if (respuestaWeb != null) {
                            if (respuestaWeb.getParametros().getRutaEncriptadaPdf() != null && !respuestaWeb.getParametros().getRutaEncriptadaPdf().equals("")) {
                                Intent visor = new Intent(getActivity(), VisorPdfAprobadorActivity.class);
                                visor.putExtra("urlPdf", respuestaWeb.getParametros().getRutaEncriptadaPdf());
                                startActivity(visor);
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on the id of the tapped button. The view button works only when the entity's
     * route is not empty, and it calls equals on that route, so the route must be non-null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnVerDocumento:
                if (!aprobadorEntity.getRutaDocumentoGenerado().equals("")) {
                    obtenerDocumentoPDF(aprobadorEntity.getRutaDocumentoGenerado());
                }
                break;
            case R.id.btnRechazar:
                modalRechazarProceso();
                break;
            case R.id.btnAprobar:
                aprobarProceso();
                break;
        }
    }
}
