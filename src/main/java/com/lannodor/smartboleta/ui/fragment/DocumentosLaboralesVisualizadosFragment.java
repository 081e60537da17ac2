/*
 * Shows a searchable list of labor documents of one document type, and opens a chosen one as a
 * PDF. newInstance packs the type id, the category and type names and a state into arguments,
 * which onCreate reads back. onCreateView builds the list, search box and toolbar, and every
 * onResume asks LegajoUsuarioEmpresaViewModel for the documents again. Each reply is copied into
 * Documento items in the list the adapter was built with, while the search box hands the adapter a
 * filtered copy. Tapping a card's text area asks the ViewModel for the PDF and, on success, starts
 * VisorPDFActivity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.lannodor.smartboleta.ui.adapter.DocumentosVisualizadosAdapter;
import com.lannodor.smartboleta.ui.entity.Documento;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;

import java.util.ArrayList;
import java.util.List;

public class DocumentosLaboralesVisualizadosFragment extends Fragment {

    private TextView tvNombre;
    private TextView tvTipodocumento;
    private RecyclerView recyclerview;
    private View view;
    private LinearLayoutManager linearLayout;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;

    private DocumentosVisualizadosAdapter adaptador;
    /**
     * obtenerDocumentos clears and refills this same instance in place, then notifies the adapter
     * that was constructed with it.
     */
    private List<Documento> lista;
    private String nombreCategoria;
    private String nombreTipodocumento;
    private String tipoDocumentoFormatoId;
    /**
     * Read from the arguments with getInt, which gives 0 when the key is absent, and passed
     * unchanged to the document request.
     */
    private Integer estadoDocumento;
    private EditText etdBuscar;

    private SharedPreferences sharedPreferences;
    private String empresaId;
    private String loginUsuario;

    /**
     * Bundle keys shared by newInstance and onCreate; the stored strings differ from the constant
     * names, for example ID_TIPOFORMATO writes under "paramCategoria".
     */
    private static final String ID_TIPOFORMATO = "paramCategoria";
    private static final String NOMBRE_CATEGORIA = "nombreCategoria";
    private static final String NOMBRE_TIPODOCUMENTO = "nombreTipoDocumento";
    private static final String ESTADO_DOCUMENTO = "estadoDocumento";

    public DocumentosLaboralesVisualizadosFragment() {
        // Required empty public constructor
    }

    /**
     * putInt auto-unboxes estadoDocumento, so a null argument throws NullPointerException here
     * instead of storing nothing.
     */
    public static DocumentosLaboralesVisualizadosFragment newInstance(String idTipoformato, String nombreCategoria,
                                                                     String nombreTipoDocumento, Integer estadoDocumento){
        DocumentosLaboralesVisualizadosFragment fragment = new DocumentosLaboralesVisualizadosFragment();
        Bundle args = new Bundle();
        args.putString(ID_TIPOFORMATO,idTipoformato);
        args.putString(NOMBRE_CATEGORIA,nombreCategoria);
        args.putString(NOMBRE_TIPODOCUMENTO, nombreTipoDocumento);
        args.putInt(ESTADO_DOCUMENTO, estadoDocumento);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so nombreCategoria and nombreTipodocumento are
        // already set when initView writes them into the header; without arguments all four fields
        // stay null.
        if (getArguments() != null) {
            tipoDocumentoFormatoId = getArguments().getString(ID_TIPOFORMATO);
            nombreCategoria = getArguments().getString(NOMBRE_CATEGORIA);
            estadoDocumento = getArguments().getInt(ESTADO_DOCUMENTO);
            nombreTipodocumento = getArguments().getString(NOMBRE_TIPODOCUMENTO);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_documentos_laborales_visualizados, container, false);
        initView(view);
        setToolbar(view);
        // Fetching the ViewModel after initView is enough, because only onResume and card taps use
        // it, and both happen after onCreateView returns.
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is made each time the fragment returns to the foreground, for example
        // after the PDF viewer is closed.
        obtenerDocumentos();
    }

    private void initView(View view){

        tvNombre = view.findViewById(R.id.tvNombre);
        tvTipodocumento = view.findViewById(R.id.tipodocumento);

        recyclerview = view.findViewById(R.id.recyclerview);
        etdBuscar = view.findViewById(R.id.etdBuscar);

        linearLayout = new LinearLayoutManager(this.getContext());
        recyclerview.setLayoutManager(linearLayout);
        lista = new ArrayList<>();
        adaptador = new DocumentosVisualizadosAdapter(this.getContext(), lista);
        recyclerview.setAdapter(adaptador);

        // Session values from the "LANNODOR" preferences. A missing key gives "", and the request
        // is still sent with it.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");

        tvNombre.setText(nombreCategoria);

        tvTipodocumento.setText(nombreTipodocumento);

        etdBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filters from the full lista, not from what is on screen, so deleting characters
                // widens the result again. The match is a case-sensitive substring test on
                // procesoPeriodo, which must be non-null, and an empty field matches every item.
                // Example: with periods "ENERO" and "FEBRERO", typing "ERO" keeps both, "FEB"
                // keeps one, and "feb" keeps none.
                String textoFiltro = s.toString();
                ArrayList<Documento> filtroLista = new ArrayList<>();

                for (Documento documento : lista){

                    if (documento.getProcesoPeriodo().contains(textoFiltro)){
                        filtroLista.add(documento);
                    }
                }
                adaptador.setFilter(filtroLista);
            }
        });

        // Click handling is attached once, right after the adapter exists.
        onclickTable();
    }

    private void onclickTable() {

        // Al pulsar una tarjeta se muestra el PDF del documento
        adaptador.setOnItemClickListener((position, v) -> {
            // Only taps on the llContentText area open a document. Every value is read from
            // adapter.getItem(position), so the row comes from the adapter's current items, and
            // its procesoPeriodo becomes the viewer's "nombre".
            if (v.getId() == R.id.llContentText) {

                mostrarPdf(adaptador.getItem(position).getId(),
                        adaptador.getItem(position).getEmpresaId(),
                        adaptador.getItem(position).getProcesoId(),
                        adaptador.getItem(position).getDetalleId(),
                        adaptador.getItem(position).getCategoriaDocumentoId(),
                        "2",
                        getContext(),
                        adaptador.getItem(position).getProcesoPeriodo());

            }
        });
    }

    private void mostrarPdf(String idDocumento, String empresaId, String procesoId, String detalleId,
                            String categoriaDocumentoId, String condicion, Context context, String nombre) {
        // The progress dialog is shown before the request, and each branch of the observer below
        // hides it before it shows a message or opens the viewer.
        Util.showProgressDialogLannodor(getActivity(), "Mostrar documento...");
        // Observed with the view's lifecycle owner, so the callback stops once this view is
        // destroyed.
        this.legajoUsuarioEmpresaViewModel.mostrarPdf(idDocumento,
                empresaId, procesoId, detalleId, categoriaDocumentoId, condicion, context).observe(getViewLifecycleOwner(), new Observer<DocumentoPdfResponse>() {
            @Override
            public void onChanged(DocumentoPdfResponse documentoPdfResponse) {
                // A null response is reported as a 404 error message.
                if(documentoPdfResponse==null){
                    Util.hideProgreesDialogLannodor();
                    Util.snackbarMessageError(view, "Ocurrio un error 404");
                } else {
                    // Code 1 is success: the encrypted PDF route from parametros goes to
                    // VisorPDFActivity as "urlPdf". Code 401 shows a session-expired alert, and
                    // any other code shows a generic error.
                    if (documentoPdfResponse.getCodigoRespuesta() == 1) {
                        Util.hideProgreesDialogLannodor();
                        String rutaEncriptadaPdf = documentoPdfResponse.getParametros().getRutaEncriptadaPdf();
                        Intent intent = new Intent(getActivity(), VisorPDFActivity.class);
                        intent.putExtra("urlPdf", rutaEncriptadaPdf);
                        intent.putExtra("nombre", nombre);
                        startActivity(intent);

                    } else if(documentoPdfResponse.getCodigoRespuesta() == 401) {
                        Util.hideProgreesDialogLannodor();
                        Util.snackbarMessageAlert(view, "Su session ha expirado");
                    } else {
                        Util.hideProgreesDialogLannodor();
                        Util.snackbarMessageError(view, "Ocurrio un error");
                    }
                }
            }
        });
    }

    //TODO ESTA FUNCION RECUPERA LA LISTA JUNTAMENTE CON OTROS PARAMETROS QUE SON ENVIADOS POR LA API
    public void obtenerDocumentos(){
        // Sends company, document type, user and state. This call is observed with the fragment
        // itself as owner, not with its view.
        legajoUsuarioEmpresaViewModel.documentosTipoLaboral(
                empresaId, tipoDocumentoFormatoId, loginUsuario, estadoDocumento, getContext()).observe(this, new Observer<DocumentosReponse>() {
            @Override
            public void onChanged(DocumentosReponse documentosReponse) {

                // Any positive code rebuilds the list; zero or negative leaves the current rows as
                // they are. lista is cleared first, so an empty tipoDocumentoFormato list empties
                // the screen instead of keeping old rows.
                if (documentosReponse.getCodigoRespuesta() > 0){

                    lista.clear();

                    if (documentosReponse.getParametros().getTipoDocumentoFormato().size() > 0){

                        int cantidad = (documentosReponse.getParametros().getTipoDocumentoFormato().size());

                        for (int i = 0; i< cantidad; i++){

                            // Each response entry becomes one new Documento with its fields copied
                            // one by one, so a reply with three entries shows three rows after
                            // notifyDataSetChanged.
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
                            documento.setUsuarioLogin((documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getUsuarioLogin()));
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
     * Makes the layout's toolbar the activity's support action bar, so the host must be an
     * AppCompatActivity or the cast throws ClassCastException. The description text is blanked,
     * and the up arrow is ic_atras tinted with colorBlanco.
     */
    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        TextView tvDescription = toolbar.findViewById(R.id.tvDescription);
        tvDescription.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null);
            // DrawableCompat.wrap returns a drawable that setTint can tint consistently on older
            // API levels as well.
            upArrow = DrawableCompat.wrap(upArrow);
            DrawableCompat.setTint(upArrow, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button pops the fragment back stack; the method still returns the superclass
        // result afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void drawableColor(LinearLayout cardButton, Integer position){

        if (position == 0){
            cardButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradiente_one));
        } else if (position == 1){
            cardButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradiente_two));
        } else if (position == 2){
            cardButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradiente_three));
        } else if (position == 3){
            cardButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradiente_four));
        }
    }

}
