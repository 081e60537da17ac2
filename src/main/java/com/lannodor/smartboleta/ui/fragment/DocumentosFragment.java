/*
 * Shows one document category's list, either pending or already viewed, and opens a chosen
 * document. newInstance packs the category arguments, onCreate reads them back, onCreateView
 * builds the list and search box and gets the view models, and onResume fetches the list through
 * LegajoUsuarioEmpresaViewModel each time the fragment returns to the foreground. Both fetches
 * clear and refill the one shared list that the adapter was built with. A click on a row either
 * opens WebViewActivity for a pending form, or asks for the document's PDF path and opens
 * VisorPDFActivity with it.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DocumentoPdfResponse;
import com.lannodor.smartboleta.network.response.DocumentosReponse;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.activity.WebViewActivity;
import com.lannodor.smartboleta.ui.adapter.DocumentosVisualizadosAdapter;
import com.lannodor.smartboleta.ui.entity.Documento;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.emun.CategoriaProduccion;
import com.lannodor.smartboleta.viewModel.ComunicadoViewModel;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentosFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; each put has a matching get
     * under the same key.
     */
    private static final String ID_CATEGORIA = "paramCategoria";
    private static final String NOMBRE_CATEGORIA = "nombreCategoria";
    private static final String COLOR_CATEGORIA = "colorCategoria";
    private static final String ESTADO_DOCUMENTO = "estadoDocumento";
    private static final String ID_CATEGORIA_UTIL = "idCategoria";

    private TextView tvNombre;
    private String idCategoria;
    /**
     * Holds the value passed as color (COLOR_CATEGORIA).
     */
    private Integer drawablePosition;
    private String nombreCategoria;
    /**
     * State selector: 0 makes onResume load pending documents, any other value loads viewed ones;
     * the click handler also compares it with Constante.PENDIENTES.
     */
    private Integer documentoEstado;
    /**
     * Holds the value passed as tipo (ID_CATEGORIA_UTIL).
     */
    private Integer idCategoriaUtil;
    private RecyclerView recyclerview;
    private DocumentosVisualizadosAdapter adaptador;
    private LinearLayoutManager linearLayout;
    /**
     * Backing list handed to the adapter's constructor; the fetch observers clear and refill this
     * same instance and then notify the adapter, so the adapter object never has to be replaced.
     */
    private List<Documento> lista;
    private EditText etdBuscar;
    private LinearLayout lnlCardview;
    private FrameLayout frmEmpety;
    private FrameLayout frmLista;

    //VIEWMODEL
    private ContratoViewModel contratoViewModel;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    private ComunicadoViewModel comunicadoViewModel;

    //SESION
    private SharedPreferences sharedPreferences;
    /**
     * Read from preferences in initView and sent with both list requests.
     */
    private String empresaId;
    private String loginUsuario;

    /**
     * Every Integer argument is unboxed by putInt, so a null color, estado or tipo throws
     * NullPointerException here; callers must pass non-null values.
     */
    public static DocumentosFragment newInstance(String idCategoria, String nombreCategoria, Integer color, Integer estado, Integer tipo) {
        DocumentosFragment fragment = new DocumentosFragment();
        Bundle args = new Bundle();
        args.putString(ID_CATEGORIA, idCategoria);
        args.putString(NOMBRE_CATEGORIA, nombreCategoria);
        args.putInt(COLOR_CATEGORIA, color);
        args.putInt(ESTADO_DOCUMENTO, estado);
        args.putInt(ID_CATEGORIA_UTIL, tipo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, because initView puts nombreCategoria into
        // tvNombre; with no arguments every field stays null.
        if (getArguments() != null) {
            idCategoria = getArguments().getString(ID_CATEGORIA);
            nombreCategoria = getArguments().getString(NOMBRE_CATEGORIA);
            drawablePosition = getArguments().getInt(COLOR_CATEGORIA);
            documentoEstado = getArguments().getInt(ESTADO_DOCUMENTO);
            idCategoriaUtil = getArguments().getInt(ID_CATEGORIA_UTIL);
        }
        // Lets the fragment take part in the options menu; both menu overrides below only delegate
        // to the superclass.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_documentos_visualizados, container, false);
        // The view models are obtained after initView, which is fine because its click listener
        // only touches legajoUsuarioEmpresaViewModel when a row is tapped.
        // ViewModelProviders.of(this) scopes them to this fragment, so they survive configuration
        // changes.
        initView(view);
        setToolbar(view);
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        comunicadoViewModel = ViewModelProviders.of(this).get(ComunicadoViewModel.class);
        contratoViewModel = ViewModelProviders.of(this).get(ContratoViewModel.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from WebViewActivity or VisorPDFActivity, so
        // the list is reloaded each time the screen becomes visible.
        if (documentoEstado == 0) {
            obtenerDocumentosPedientes();
        } else {
            obtenerDocumentosVisualizados();
        }
    }


    private void initView(View view) {
        tvNombre = view.findViewById(R.id.tvNombre);
        recyclerview = view.findViewById(R.id.recyclerview);
        etdBuscar = view.findViewById(R.id.etdBuscar);
        // Session values come from the "LANNODOR" preferences. A missing key yields an empty
        // string, which is still passed on to the requests.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        linearLayout = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayout);
        lista = new ArrayList<>();
        adaptador = new DocumentosVisualizadosAdapter(getContext(), lista);
        recyclerview.setAdapter(adaptador);
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");
        tvNombre.setText(nombreCategoria);
        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface and stay empty.
        etdBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a case-sensitive substring match on procesoPeriodo over the full
                // lista, not over the last filtered result, so deleting characters widens the
                // result again. Typing "03" keeps every document whose period contains "03"; empty
                // text keeps all of them, because contains("") is true.
                String texto = s.toString();
                ArrayList<Documento> filtro = new ArrayList<>();
                for (Documento documento : lista) {
                    if (documento.getProcesoPeriodo().contains(texto)) {
                        filtro.add(documento);
                    }
                }
                // Each keystroke hands the adapter a freshly built list.
                adaptador.setFilter(filtro);
            }
        });
        // Registered once the adapter exists, since the listener is attached to it.
        onclickTable();
    }

    /**
     * Only clicks on the llContentText view act; any other view id falls through the switch and is
     * ignored.
     */
    private void onclickTable() {
        adaptador.setOnItemClickListener((index, view) -> {
            switch (view.getId()) {
                case R.id.llContentText:
                    // The category id is compared case-insensitively against the two form category
                    // ids; only those categories can open the web form.
                    if (adaptador.getItem(index).getCategoriaDocumentoId().equalsIgnoreCase(CategoriaProduccion.FORMULARIOS_QA.getId()) ||
                            adaptador.getItem(index).getCategoriaDocumentoId().equalsIgnoreCase(CategoriaProduccion.FORMULARIOS_PROD.getId())) {
                        // A pending form opens in WebViewActivity with the whole Documento under
                        // the "object" extra, which requires Documento to be Serializable or
                        // Parcelable.
                        if (documentoEstado == Constante.PENDIENTES) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("object", adaptador.getItem(index));
                            startActivity(intent);
                        } else {
                            // The condicion passed is always "2" from this screen.
                            mostrarPdf(adaptador.getItem(index).getId(), adaptador.getItem(index).getEmpresaId(),
                                    adaptador.getItem(index).getProcesoId(), adaptador.getItem(index).getDetalleId(), adaptador.getItem(index).getCategoriaDocumentoId(), "2", getContext());
                        }
                    } else {
                        // Documents outside the two form categories always go to the PDF viewer,
                        // whatever documentoEstado is.
                        mostrarPdf(adaptador.getItem(index).getId(), adaptador.getItem(index).getEmpresaId(),
                                adaptador.getItem(index).getProcesoId(), adaptador.getItem(index).getDetalleId(), adaptador.getItem(index).getCategoriaDocumentoId(), "2", getContext());
                    }
                    break;
            }
        });
    }

    /**
     * Asks the view model for the PDF and opens VisorPDFActivity with the encrypted path. The
     * observer is tied to the fragment's view, so it ends with the view.
     */
    private void mostrarPdf(String pIdDocumento, String pEmpresaId, String pProcesoId,
                            String pDetalleId, String categoriaDocumentoId, String condicion, Context context) {
        // Each call obtains a LiveData from the view model and registers a new observer on it, so
        // every tap sets up its own request and observer.
        legajoUsuarioEmpresaViewModel.mostrarPdf(pIdDocumento, pEmpresaId, pProcesoId, pDetalleId, categoriaDocumentoId,
                condicion, context).observe(getViewLifecycleOwner(), new Observer<DocumentoPdfResponse>() {
            @Override
            public void onChanged(DocumentoPdfResponse documentoPdfResponse) {
                // A null response shows a Toast, and missing parametros or a missing path shows a
                // snackbar. A codigoRespuesta of 0 or less shows nothing at all.
                if (documentoPdfResponse != null) {
                    if (documentoPdfResponse.getCodigoRespuesta() > 0) {
                        if (documentoPdfResponse.getParametros() != null) {
                            if (documentoPdfResponse.getParametros().getRutaEncriptadaPdf() != null) {
                                String urlPdf = documentoPdfResponse.getParametros().getRutaEncriptadaPdf();
                                Intent intent = new Intent(getActivity(), VisorPDFActivity.class);
                                // The path is passed on unchanged; the viewer receives it under
                                // the key "urlPdf".
                                intent.putExtra("urlPdf", urlPdf);
                                startActivity(intent);
                            } else {
                                Util.snackbarMessageError(getView(), "No se encuentra el documento");
                            }
                        } else {
                            Util.snackbarMessageError(getView(), "No se encuentra el documento");
                        }
                    }
                } else {
                    Toast.makeText(context, "Ocurrio un error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Observes with the fragment itself as lifecycle owner rather than its view, so results are
     * delivered while the fragment is at least started.
     */
    public void obtenerDocumentosVisualizados() {
        legajoUsuarioEmpresaViewModel.obtenerDocumentosVisualizados(empresaId, idCategoria, loginUsuario, getContext()).observe(this, new Observer<DocumentosReponse>() {
            @Override
            public void onChanged(DocumentosReponse documentosReponse) {
                // Only a positive codigoRespuesta replaces the list; otherwise the rows already
                // shown stay as they were.
                if (documentosReponse.getCodigoRespuesta() > 0) {
                    lista.clear();
                    // Each TipoDocumentoFormato entry is copied field by field into a new
                    // Documento (twelve fields). An empty result still clears lista, so the screen
                    // ends up with no rows.
                    if (documentosReponse.getParametros().getTipoDocumentoFormato().size() > 0) {
                        Integer contador = documentosReponse.getParametros().getTipoDocumentoFormato().size();
                        for (int i = 0; i < contador; i++) {
                            Documento documento = new Documento();
                            documento.setProcesoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoId());
                            documento.setEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getEmpresaId());
                            documento.setId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getId());
                            documento.setCategoriaDocumentoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoId());
                            documento.setCategoriaDocumentoNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoNombre());
                            documento.setDetalleId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getDetalleId());
                            documento.setProcesoAnio(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoAnio());
                            documento.setProcesoPeriodo(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoPeriodo());
                            documento.setTipoDocumentoFormatoFrecuenciaEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaId());
                            documento.setTipoDocumentoFormatoFrecuenciaEmpresaNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
                            documento.setUsuarioLogin(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getUsuarioLogin());
                            documento.setVisualizacion(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getVisualizacion());
                            lista.add(documento);
                        }
                    }
                    // Called after the whole rebuild, so the adapter redraws from the filled list
                    // at once.
                    adaptador.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as obtenerDocumentosVisualizados; only the view model request differs, here asking
     * for pending documents.
     */
    public void obtenerDocumentosPedientes() {
        legajoUsuarioEmpresaViewModel.obtenerDocumentosPendientes(empresaId, idCategoria, loginUsuario, getContext()).observe(this, new Observer<DocumentosReponse>() {
            @Override
            public void onChanged(DocumentosReponse documentosReponse) {
                if (documentosReponse.getCodigoRespuesta() > 0) {
                    lista.clear();
                    if (documentosReponse.getParametros().getTipoDocumentoFormato().size() > 0) {
                        Integer contador = documentosReponse.getParametros().getTipoDocumentoFormato().size();
                        for (int i = 0; i < contador; i++) {
                            Documento documento = new Documento();
                            documento.setProcesoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoId());
                            documento.setEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getEmpresaId());
                            documento.setId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getId());
                            documento.setCategoriaDocumentoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoId());
                            documento.setCategoriaDocumentoNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoNombre());
                            documento.setDetalleId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getDetalleId());
                            documento.setProcesoAnio(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoAnio());
                            documento.setProcesoPeriodo(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoPeriodo());
                            documento.setTipoDocumentoFormatoFrecuenciaEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaId());
                            documento.setTipoDocumentoFormatoFrecuenciaEmpresaNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
                            documento.setUsuarioLogin(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getUsuarioLogin());
                            documento.setVisualizacion(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getVisualizacion());
                            lista.add(documento);
                        }
                    }
                    adaptador.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Installs this fragment's toolbar as the host's support action bar, so the host must be an
     * AppCompatActivity or the cast throws ClassCastException. tvDescription is blanked first, so
     * the title comes from tvNombre in the layout.
     */
    private void setToolbar(View v) {
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        TextView textview = toolbar.findViewById(R.id.tvDescription);
        textview.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // ic_atras is wrapped with DrawableCompat so the white tint also applies on platform
            // versions without native drawable tinting; it then replaces the default up arrow.
            Drawable upArrow = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(upArrow, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Adds no items of its own; setHasOptionsMenu(true) is what routes menu calls to this
     * fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The up arrow's selection is left to the superclass and the host activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
