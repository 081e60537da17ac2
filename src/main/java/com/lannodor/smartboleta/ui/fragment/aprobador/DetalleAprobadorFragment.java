/*
 * Shows the detail of one approval process and lets the approver approve it, reject it with a
 * reason, filter its rows, or open a row's PDF. The process arrives as a serialized
 * AprobadorEntity from newInstance and is read back in onCreate; onCreateView then sets up
 * preferences, the AprobadorViewModel and the views before loading the first ten rows. Each server
 * call builds a HashMap from the entity plus values saved in the app's SharedPreferences, passes
 * it to the view model, and observes the returned LiveData with the view lifecycle owner.
 * Approving and rejecting go through confirmation dialogs and leave the screen by popping the back
 * stack, while the filter dialog reloads the list through the same load method.
 */
package com.lannodor.smartboleta.ui.fragment.aprobador;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DetalleProcesoResponse;
import com.lannodor.smartboleta.network.response.PDFColaboradorResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.ui.activity.aprobador.VisorPdfAprobadorActivity;
import com.lannodor.smartboleta.ui.adapter.DetalleAprobadorAdapter;
import com.lannodor.smartboleta.ui.entity.AprobadorEntity;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.emun.CategoriaProduccion;
import com.lannodor.smartboleta.viewModel.AprobadorViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the single click listener for the approve and reject buttons in its layout and
 * for the two mode buttons of the filter dialog, so onClick tells them apart by view id.
 */
public class DetalleAprobadorFragment extends Fragment implements View.OnClickListener {


    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * and not the host activity.
     */
    private AprobadorViewModel mViewModel;

    /**
     * The process being shown; every request below reads its ids from it, so it must be set in
     * onCreate before any view work runs.
     */
    private AprobadorEntity aprobadorEntity;

    /**
     * Container of the approve and reject buttons; it is made visible only after a load returns at
     * least one row.
     */
    private LinearLayout llbutton;

    private RecyclerView recyclerView;

    private Button btnRechazar;

    private Button btnAprobar;

    private DetalleAprobadorAdapter adaptador;

    private LinearLayoutManager linearLayout;

    /**
     * Initial empty list given to the adapter; later loads replace the adapter's data through
     * setLista.
     */
    private List<DetalleProcesoResponse.DetalleAprobar> lista;

    private SharedPreferences sharedPreferences;

    /**
     * Search mode for the filter dialog: 1 filters by quantity, 2 by document number, and 0 only
     * until the dialog is first opened.
     */
    Integer modoBusqueda = 0;

    /**
     * Kept as fields so onClick can restyle the filter dialog's buttons; they are reassigned each
     * time the dialog opens.
     */
    Button btnCantidad,btnDocumento;
    LinearLayout llCantidad,llDocumento;

    /**
     * Stores the entity under the "object" key, which onCreate reads back; the entity must
     * therefore be Serializable.
     */
    public static DetalleAprobadorFragment newInstance(AprobadorEntity aprobadorEntity) {
        final DetalleAprobadorFragment fragment = new DetalleAprobadorFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("object", aprobadorEntity);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.aprobadorEntity = (AprobadorEntity) getArguments().getSerializable("object");
        }
        // Without this call the fragment would not receive onCreateOptionsMenu, and the filter
        // item would not appear.
        this.setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_detalle_aprobador, container, false);

        // Preferences must be ready before obtenerDetalleAprobador runs below, since it reads the
        // subdomain from them.
        this.sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);

        this.mViewModel = new ViewModelProvider(this).get(AprobadorViewModel.class);

        // initView creates the adapter, so it has to run before onClickTable, which registers the
        // row listener on that adapter.
        this.initView(view);

        this.setToolbar(view);

        // First load: page 1 with 10 rows and an empty usuarioLogin, meaning no document filter.
        this.obtenerDetalleAprobador(10, "");

        this.onClickTable();

        return view;
    }

    private void initView(View view) {
        this.llbutton = view.findViewById(R.id.llbutton);
        this.btnRechazar = view.findViewById(R.id.btnRechazar);
        this.btnAprobar = view.findViewById(R.id.btnAprobar);

        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.linearLayout = new LinearLayoutManager(getContext());
        this.lista = new ArrayList<>();
        this.recyclerView.setLayoutManager(linearLayout);
        this.adaptador = new DetalleAprobadorAdapter(getContext(), lista);
        this.recyclerView.setAdapter(adaptador);

        this.btnRechazar.setOnClickListener(this);
        this.btnAprobar.setOnClickListener(this);
    }

    /**
     * Loads the rows for this process and category, always from page 1; size is the row count, and
     * usuarioLogin carries the document number typed in the filter, or is empty for none.
     */
    private void obtenerDetalleAprobador(Integer size,String usuarioLogin) {

        final HashMap<String, Object> map = new HashMap<>();
        map.put("procesoId", this.aprobadorEntity.getProcesoId());
        map.put("categoriaId", this.aprobadorEntity.getCategoriaId());
        map.put("subDominio", this.sharedPreferences.getString("subdominio", ""));
        map.put("numeroPagina", 1);
        map.put("size", size);
        map.put("usuarioLogin",usuarioLogin);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // callback never touches released views.
        this.mViewModel.obtenerDetalleAprobador(map, getContext()).observe(getViewLifecycleOwner(), new Observer<DetalleProcesoResponse>() {
            @Override
            public void onChanged(DetalleProcesoResponse detalleProcesoResponse) {
                // A null response leaves the current rows and button visibility as they are.
                if (detalleProcesoResponse != null){
                    adaptador.setLista(detalleProcesoResponse.getParametros().getDetalleProcesos());
                    // An empty result still replaces the adapter's list, but does not change the
                    // buttons' visibility.
                    if (detalleProcesoResponse.getParametros().getDetalleProcesos().size()>0){
                        llbutton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Picks the approval request by category: labor documents and announcements each have their
     * own endpoint, with production and QA ids treated the same. Any other category sends nothing
     * and shows no progress dialog.
     */
    private void updateProceso() {

        final CategoriaProduccion categoriaProduccion = CategoriaProduccion.obtener(this.aprobadorEntity.getCategoriaId());

        switch (categoriaProduccion) {
            case DOCUMENTOS_LABORALES_PROD:
            case DOCUMENTOS_LABORALES_QA:
                this.updateProcesoDocumentoLaboral();
                break;
            case COMUNICADOS_PROD:
            case COMUNICADOS_QA:
                this.updateProcesoComunicado();
                break;
            default:
                break;
        }

    }

    /**
     * Approves a labor-document process by sending state id 4 along with the entity fields and the
     * logged-in user read from preferences.
     */
    private void updateProcesoDocumentoLaboral() {
        Util.showProgressDialogLannodor(getActivity(), "Aprobando proceso...");
        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", this.aprobadorEntity.getProcesoId());
        map.put("grupoEmpresarialId", this.sharedPreferences.getString("idGrupoEmpresarial", ""));
        map.put("empresaId", this.aprobadorEntity.getEmpresaId());
        map.put("descripcion", this.aprobadorEntity.getDescripcion());
        map.put("estadoProcesoNombre", this.aprobadorEntity.getEstadoProcesoNombre());
        map.put("estadoProcesoId", 4);
        map.put("usuarioLogin", this.sharedPreferences.getString("loginUsuario", ""));
        map.put("usuarioNombre", this.sharedPreferences.getString("nombreCompleto", ""));
        // The analyst fields reuse the same login, name and email as the current user.
        map.put("usuarioLoginAnalista", this.sharedPreferences.getString("loginUsuario", ""));
        map.put("usuarioNombreAnalista", this.sharedPreferences.getString("nombreCompleto", ""));
        map.put("usuarioCorreoElectronicoAnalista", this.sharedPreferences.getString("correoElectronico", ""));

        this.mViewModel.updateProcesoDocumentoLaboral(map, getContext()).observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
                // The progress dialog is hidden on every reply, including null, so it cannot stay
                // on screen.
                Util.hideProgreesDialogLannodor();
                if (respuestaWeb != null) {
                    // Unlike the announcement path, this leaves the screen on any non-null reply;
                    // a code of zero or less then also shows a failure toast.
                    getParentFragmentManager().popBackStack();
                    if (respuestaWeb.getCodigoRespuesta() <= 0) {
                        Toast.makeText(getContext(), "No se puedo procesar la actualización", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Approves an announcement process with state id 4, sending company data saved in preferences
     * (RUC, business name, subdomain) and an empty copy address.
     */
    private void updateProcesoComunicado() {
        Log.e("comunicado", " entro updateProcesoComunicado");
        Util.showProgressDialogLannodor(getActivity(), "Aprobando proceso...");

        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", this.aprobadorEntity.getProcesoId());
        map.put("empresaId", this.aprobadorEntity.getEmpresaId());
        map.put("correoCopia", "");
        map.put("estadoProcesoId", 4);
        map.put("usuarioLogin", this.sharedPreferences.getString("loginUsuario", ""));
        map.put("usuarioNombre", this.sharedPreferences.getString("nombreCompleto", ""));
        map.put("usuarioCorreoElectronico", this.sharedPreferences.getString("correoElectronico", ""));
        map.put("grupoEmpresarialSubdominio", this.sharedPreferences.getString("subdominio", ""));
        map.put("categoriaDocumentoId", this.aprobadorEntity.getCategoriaId());
        map.put("empresaRuc", this.sharedPreferences.getString("ruc", ""));
        map.put("empresaRazonSocial", this.sharedPreferences.getString("razonSocial", ""));
        map.put("tipoDocumentoId", this.aprobadorEntity.getTipoDocumentoId());

        this.mViewModel.updateProcesoComuniado(map, getContext()).observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
                Util.hideProgreesDialogLannodor();
                if (respuestaWeb != null) {
                    // Only a positive code leaves the screen; otherwise the approver stays here
                    // and sees the failure toast.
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
     * Clicks on a row's root layout ask for that row's PDF using the detail id the adapter holds
     * at that position.
     */
    private void onClickTable() {

        this.adaptador.setOnItemClickListener((position, v) -> {

            switch (v.getId()) {
                case R.id.rootLayout:
                    this.obtenerPDFColaborador(this.adaptador.documento(position).getId());
                    break;
            }
        });
    }

    /**
     * Requests the PDF location for one detail row, using the company, category and process state
     * from the entity.
     */
    private void obtenerPDFColaborador(String procesoDetalleId) {
        this.mViewModel.obtenerPDFColaborador(this.aprobadorEntity.getEmpresaId(), this.aprobadorEntity.getCategoriaId(),
                procesoDetalleId, this.aprobadorEntity.getEstadoProcesoId(), getContext())
                .observe(getViewLifecycleOwner(), new Observer<PDFColaboradorResponse>() {
                    @Override
                    public void onChanged(PDFColaboradorResponse pdfColaboradorResponse) {
                        if (pdfColaboradorResponse != null) {
                            // The viewer opens only when the route is neither null nor empty;
                            // either case shows a long toast instead, and a null response does
                            // nothing.
                            if ((pdfColaboradorResponse.getParametros().getRutaEncriptadaPdf() != null) && !(pdfColaboradorResponse.getParametros().getRutaEncriptadaPdf().equals(""))) {
                                final Intent intent = new Intent(getActivity(), VisorPdfAprobadorActivity.class);
                                // The viewer activity reads the route from the "urlPdf" extra.
                                intent.putExtra("urlPdf", pdfColaboradorResponse.getParametros().getRutaEncriptadaPdf());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "No se encontro el documento PDF.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }


    /**
     * Makes this layout's toolbar the host activity's action bar, which assumes the host is an
     * AppCompatActivity, and shows a white back arrow whose click reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    private void setToolbar(View view) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Detalle Proceso");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorBlanco));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The drawable is wrapped before tinting so the tint applies to this wrapped copy.
            final Drawable icon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(icon, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(icon);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates through the activity's inflater, adding menu_filtro to the toolbar set up in
        // setToolbar.
        getActivity().getMenuInflater().inflate(R.menu.menu_filtro, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back pops this fragment off the parent manager's stack; the filter item opens the search
        // dialog.
        switch (item.getItemId()) {
            case android.R.id.home:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.item_filtro:
                this.showModalDocumentos();
                break;
        }
        // Handled items still return the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Confirmation dialog for approving; the actual request starts only from its button.
     */
    private void aprobarProceso() {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_aprobar, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(dialogView);
        final Button btnAprobar = dialogView.findViewById(R.id.btnAprobar);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Height is 80% of the screen height in pixels, truncated: a 2000 px tall screen gives
        // 1600 px.
        layoutParams.height = (int) (Util.getDeviceMetrics(getContext()).heightPixels * 0.8);
        dialog.show();

        btnAprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the progress dialog from the approve path is
                // the only one on screen.
                dialog.dismiss();
                updateProceso();
            }
        });
    }

    /**
     * Dialog that asks for a rejection reason; the request is sent only once a reason is given.
     */
    private void modalRechazarProceso() {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_rechazar, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(dialogView);
        final TextInputLayout tilMensaje = dialogView.findViewById(R.id.tilMensaje);
        final TextInputEditText tietmensaje = dialogView.findViewById(R.id.tietmensaje);
        final Button btnRechazar = dialogView.findViewById(R.id.btnRechazar);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = (int) (Util.getDeviceMetrics(getContext()).heightPixels * 0.8);

        dialog.show();

        btnRechazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason of only spaces trims to empty and is refused; an accepted reason is
                // sent untrimmed, as typed.
                if (!tietmensaje.getText().toString().trim().isEmpty()) {
                    dialog.dismiss();
                    rechazarDocumentosProceso(tietmensaje.getText().toString());
                    return;
                }
                // On a blank reason the dialog stays open with an error and focus on the field.
                tilMensaje.setError(Util.REQUIRED_FIELD);
                tietmensaje.requestFocus();
            }
        });


    }

    /**
     * Rejects the process using the ids in the entity and the reason from the dialog.
     */
    private void rechazarDocumentosProceso(String motivoRechazo) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("procesoId", this.aprobadorEntity.getProcesoId());
        map.put("categoriaId", this.aprobadorEntity.getCategoriaId());
        map.put("empresaId", this.aprobadorEntity.getEmpresaId());
        map.put("motivoRechazo", motivoRechazo);
        // The key is present with an explicit null value, which HashMap allows.
        map.put("listaDetalleIdProceso", null);

        // There is no progress dialog on this path. A positive code leaves the screen; any other
        // code shows a message and keeps it.
        this.mViewModel.rechazarDocumentos(map, getContext()).observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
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
     * Builds the filter dialog, whose search button reloads the list with a row count from the
     * spinner and, in document mode, a document number.
     */
    private void showModalDocumentos() {
        final View modalFiltro = getLayoutInflater().inflate(R.layout.dialog_search, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(modalFiltro);
        // Each opening resets to document mode, so Buscar requires a document number until the
        // quantity button is pressed; Buscar can therefore only ever see mode 1 or 2.
        modoBusqueda = 2;
        this.btnCantidad = modalFiltro.findViewById(R.id.btnCantidad);
        this.btnDocumento = modalFiltro.findViewById(R.id.btnDocumento);
        this.llCantidad = modalFiltro.findViewById(R.id.llCantidad);
        this.llDocumento = modalFiltro.findViewById(R.id.llDocumento);
        // The mode buttons report to the fragment's onClick, which switches modoBusqueda and the
        // visible section.
        btnCantidad.setOnClickListener(this);
        btnDocumento.setOnClickListener(this);
        Button btnBuscar = modalFiltro.findViewById(R.id.btnBuscar);
        Spinner spCantidad = modalFiltro.findViewById(R.id.spCantidad);

        TextInputLayout tilnumerodocumento = modalFiltro.findViewById(R.id.tilnumerodocumento);
        TextInputEditText tietnumerodocumento = modalFiltro.findViewById(R.id.tietnumerodocumento);

        // The spinner offers the quantities returned by Util.listaCantidad; its selection is read
        // only when Buscar is pressed.
        ArrayAdapter<Integer> spinnerAdapter = new ArrayAdapter<Integer>(getActivity(), R.layout.spinner_text, Util.listaCantidad());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCantidad.setAdapter(spinnerAdapter);

        spCantidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Integer spCantidadSelectedItem = (Integer) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Same sizing as the other dialogs, 80% of the screen height.
        layoutParams.height = (int) (Util.getDeviceMetrics(getContext()).heightPixels * 0.8);

        dialog.show();

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1: filter by quantity only, 2: filter by document number
                switch (modoBusqueda){
                    case 1:
                        // Quantity mode parses the spinner's text as the row count and clears any
                        // document filter by passing an empty usuarioLogin.
                        obtenerDetalleAprobador(Integer.parseInt(spCantidad.getSelectedItem().toString()),"");
                        dialog.dismiss();
                        break;
                    case 2:
                        // A blank document number keeps the dialog open with an error instead of
                        // reloading.
                        if (tietnumerodocumento.getText().toString().trim().isEmpty()) {
                            tilnumerodocumento.setError(Util.REQUIRED_FIELD);
                            tietnumerodocumento.requestFocus();
                            return;
                        }else {
                            // The spinner still supplies the size here even though its section is
                            // hidden, so choosing 20 and typing a document sends size 20, page 1
                            // and that text as usuarioLogin.
                            obtenerDetalleAprobador(Integer.parseInt(spCantidad.getSelectedItem().toString()),tietnumerodocumento.getText().toString());
                            dialog.dismiss();
                        }
                        break;
            }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Mode buttons exist only after showModalDocumentos has run, so their branches can rely on
        // the dialog fields being set.
        switch (view.getId()){
            case R.id.btnCantidad:
                // Quantity mode shows the spinner section, hides the document section, and
                // highlights the quantity button with white text on threeUber while the other
                // button goes black on blancohumo.
                modoBusqueda = 1;
                this.llCantidad.setVisibility(View.VISIBLE);
                this.llDocumento.setVisibility(View.GONE);
                btnCantidad.setBackgroundColor(getResources().getColor(R.color.threeUber));
                btnCantidad.setTextColor(getResources().getColor(R.color.colorBlanco));
                btnDocumento.setBackgroundColor(getResources().getColor(R.color.blancohumo));
                btnDocumento.setTextColor(getResources().getColor(R.color.colorNegro));
                break;
            case R.id.btnDocumento:
                // Document mode is the mirror case: the document section is shown and the document
                // button is highlighted.
                modoBusqueda = 2;
                this.llCantidad.setVisibility(View.GONE);
                this.llDocumento.setVisibility(View.VISIBLE);
                btnCantidad.setBackgroundColor(getResources().getColor(R.color.blancohumo));
                btnCantidad.setTextColor(getResources().getColor(R.color.colorNegro));
                btnDocumento.setBackgroundColor(getResources().getColor(R.color.threeUber));
                btnDocumento.setTextColor(getResources().getColor(R.color.colorBlanco));
                break;
            case R.id.btnAprobar:
                aprobarProceso();
                break;
            case R.id.btnRechazar:
                modalRechazarProceso();
                break;
        }
    }

}
