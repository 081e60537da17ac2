/*
 * Lists labour documents for one category and opens a tapped document in VisorPDFActivity.
 * newInstance stores the category id in the arguments, and onCreate reads it into
 * tipoDocumentoFormatoId. initView binds the views, hides the list and empty frames, attaches an
 * adapter over lista, reads empresaId and loginUsuario from preferences and installs click
 * handling. A tap on llContentText asks LegajoUsuarioEmpresaViewModel.mostrarPdf for the
 * document's PDF path and starts the viewer with it.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.adapter.DocumentosCategoriaLaboralAdapter;
import com.lannodor.smartboleta.ui.entity.DocumentoLaboral;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.ArrayList;
import java.util.List;

public class DocumentoLaboralesFrament extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ID_CATEGORIA = "idCategoria";
    private String tipoDocumentoFormatoId, empresaId, loginUsuario;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayout;

    private DocumentosCategoriaLaboralAdapter adaptador;
    private List<DocumentoLaboral> lista;
    private SharedPreferences sharedPreferences;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    private FrameLayout frmLista, frmEmpety;

    /**
     * Use this factory so the category id survives fragment re-creation through the arguments
     * bundle.
     */
    public static DocumentoLaboralesFrament newInstance(String idCategoria) {
        DocumentoLaboralesFrament fragment = new DocumentoLaboralesFrament();
        Bundle args = new Bundle();
        args.putString(ID_CATEGORIA, idCategoria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, tipoDocumentoFormatoId stays null.
        if (getArguments() != null) {
            tipoDocumentoFormatoId = getArguments().getString(ID_CATEGORIA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_docu_laboral, container, false);
        initView(view);
        // The view model is obtained after initView, which is fine because the click lambda reads
        // the field only when a tap happens.
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        return view;
    }

    private void initView(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        frmEmpety = view.findViewById(R.id.frmEmpety);
        frmLista = view.findViewById(R.id.frmLista);
        // Both frames start hidden, so neither the list nor the empty state shows until one is
        // made visible.
        frmLista.setVisibility(View.GONE);
        frmEmpety.setVisibility(View.GONE);

        linearLayout = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayout);

        // The click handler indexes lista by adapter position, so lista must hold the same items
        // the adapter displays.
        lista = new ArrayList<>();
        adaptador = new DocumentosCategoriaLaboralAdapter(getContext(), lista);

        recyclerview.setAdapter(adaptador);

        // Same "LANNODOR" preferences; missing values become empty strings.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");

        onclickTable();
    }

    private void onclickTable() {
        adaptador.setOnItemClickListener((posicion, v) -> {
            // Only taps on llContentText react. The viewer gets the PDF path that mostrarPdf gives
            // for the chosen document.
            if (v.getId() == R.id.llContentText) {
                // Observed with the view's lifecycle owner, so the callback stops when this
                // fragment's view is destroyed.
                legajoUsuarioEmpresaViewModel.mostrarPdf(lista.get(posicion).getId(), lista.get(posicion).getEmpresaId(), lista.get(posicion).getProcesoId(),
                        lista.get(posicion).getDetalleId(), lista.get(posicion).getCategoriaDocumentoId(), "2", getContext()).observe(getViewLifecycleOwner(), respuesta -> {
                    // A null response, a code of zero or below, or missing parametros leaves the
                    // user on the list with no feedback.
                    if (respuesta != null && respuesta.getCodigoRespuesta() > 0 && respuesta.getParametros() != null) {
                        Intent intent = new Intent(getActivity(), VisorPDFActivity.class);
                        intent.putExtra("urlPdf", respuesta.getParametros().getRutaEncriptadaPdf());
                        startActivity(intent);
                    }
                });

            }
        });
    }
}
