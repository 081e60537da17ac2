/*
 * Lists the documents already viewed in one category, whose id and name come from the newInstance
 * arguments, and opens a tapped document in VisorPDFActivity. onCreateView first wires views,
 * adapter and preferences in initView, then gets the fragment-scoped LegajoUsuarioEmpresaViewModel
 * and requests the list. That order matters because obtenerDocumentos and the click handler read
 * the ids, list and adapter set by initView. Each response refills the shared lista in place and
 * notifies the adapter. A tap asks the view model for a PDF path and starts the viewer once a
 * valid answer arrives.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DocumentosReponse;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.adapter.DocumentosAdapter;
import com.lannodor.smartboleta.ui.entity.Documento;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.ArrayList;
import java.util.List;

public class ComunicadosFragment extends Fragment
{
    private final static String LOGGER = "ComunicadosFragment";

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ID_CATEGORIA = "idCategoria";
    private static final String NOMBRE_CATEGORIA = "nombreCategoria";


    /**
     * Category id from the arguments; it stays null if the fragment was created without
     * newInstance.
     */
    private String mIdCategoria;
    private String mNombreCategoria;

    private RecyclerView recyclerview;
    private DocumentosAdapter adaptador;
    /**
     * One list instance for the life of the view; it is cleared and refilled so the adapter keeps
     * the same reference.
     */
    private List<Documento> lista;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    private SharedPreferences sharedPreferences;
    private String empresaId, loginUsuario;
    private LinearLayoutManager linearLayout;
    private FrameLayout frmLista;
    private FrameLayout frmEmpety;




    public ComunicadosFragment() {
    }

    /**
     * Stores both values in the arguments bundle, which Android restores when it recreates the
     * fragment, unlike constructor parameters.
     */
    public static ComunicadosFragment newInstance(String idCategoria, String nombreCategoria)
    {
        ComunicadosFragment fragment = new ComunicadosFragment();
        Bundle args = new Bundle();
        args.putString(ID_CATEGORIA, idCategoria);
        args.putString(NOMBRE_CATEGORIA, nombreCategoria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mIdCategoria = getArguments().getString(ID_CATEGORIA);
            mNombreCategoria = getArguments().getString(NOMBRE_CATEGORIA);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_comunicados, container, false);
        initView(view);
        // Must come after initView, which sets the ids and adapter that obtenerDocumentos and the
        // click handler use.
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        obtenerDocumentos();
        return view;
    }

    private void initView(View view)
    {
        recyclerview = view.findViewById(R.id.recyclerview);
        frmEmpety = view.findViewById(R.id.frmEmpety);

        frmLista = view.findViewById(R.id.frmLista);
        // Both panels start hidden; obtenerDocumentos shows one of them only when the response
        // code is positive.
        frmLista.setVisibility(View.GONE);
        frmEmpety.setVisibility(View.GONE);


        linearLayout = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayout);

        lista = new ArrayList<>();
        adaptador = new DocumentosAdapter(getContext(),lista);
        recyclerview.setAdapter(adaptador);




        // This is the same "LANNODOR" file that CategoriasFragment reads.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");

        // Registered once, since this adapter instance is reused for every refill.
        onclickTable();

    }


    private void onclickTable() {
        adaptador.setOnItemClickListener((position, v) -> {

            // Only taps on llContentText open the viewer, with the PDF path that mostrarPdf gives
            // for the tapped document.
            if (v.getId() == R.id.llContentText) {

                Log.e("entro","comunicados");

                // A new LiveData and observer are created for each tap, tied to the view
                // lifecycle, with "2" passed as a fixed request argument.
                legajoUsuarioEmpresaViewModel.mostrarPdf(lista.get(position).getId(), lista.get(position).getEmpresaId(), lista.get(position).getProcesoId(),
                        lista.get(position).getDetalleId(), lista.get(position).getCategoriaDocumentoId(), "2", getContext()).observe(getViewLifecycleOwner(), respuesta -> {
                    // The viewer starts only for a positive code with parameters; otherwise the
                    // tap has no visible effect.
                    if (respuesta != null && respuesta.getCodigoRespuesta() > 0 && respuesta.getParametros() != null) {
                        startActivity(new Intent(getActivity(),VisorPDFActivity.class).putExtra("urlPdf", respuesta.getParametros().getRutaEncriptadaPdf()));
                    }
                });

            }
        });
    }

    public void obtenerDocumentos() {
        // Uses the view lifecycle owner, so the observer is removed when the view is destroyed
        // rather than when the fragment is.
        legajoUsuarioEmpresaViewModel.obtenerDocumentosVisualizados(empresaId,mIdCategoria, loginUsuario, getContext()).observe(getViewLifecycleOwner(), new Observer<DocumentosReponse>() {
            @Override
            public void onChanged( DocumentosReponse documentosReponse) {
                // A non-positive code leaves both panels hidden and the list unchanged.
                if (documentosReponse.getCodigoRespuesta() > 0) {
                    // Cleared before refilling so that a repeated emission does not duplicate
                    // rows.
                    lista.clear();
                    if (documentosReponse.getParametros().getTipoDocumentoFormato().size() > 0) {
                        frmLista.setVisibility(View.VISIBLE);
                        // Every response entry is copied field by field into a Documento; none are
                        // filtered out.
                        Integer cantidad = documentosReponse.getParametros().getTipoDocumentoFormato().size();
                        for (int i = 0; i < cantidad; i++) {
                            Documento item = new Documento();
                            item.setProcesoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoId());
                            item.setEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getEmpresaId());
                            item.setId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getId());
                            item.setCategoriaDocumentoId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoId());
                            item.setCategoriaDocumentoNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoNombre());
                            item.setDetalleId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getDetalleId());
                            item.setProcesoAnio(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoAnio());
                            item.setProcesoPeriodo(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getProcesoPeriodo());
                            item.setTipoDocumentoFormatoFrecuenciaEmpresaId(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaId());
                            item.setTipoDocumentoFormatoFrecuenciaEmpresaNombre(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
                            item.setUsuarioLogin(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getUsuarioLogin());
                            item.setVisualizacion(documentosReponse.getParametros().getTipoDocumentoFormato().get(i).getVisualizacion());
                            lista.add(item);

                        }
                        // One full refresh after all rows have been added.
                        adaptador.notifyDataSetChanged();
                    } else {
                        // An empty result shows only the empty panel; the list was already cleared
                        // above.
                        frmEmpety.setVisibility(View.VISIBLE);
                    }

                }

            }



        });

    }


}
