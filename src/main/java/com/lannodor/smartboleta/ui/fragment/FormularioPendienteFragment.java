/*
 * Lists the forms a user still has to fill in, and opens one in WebViewActivity when its card is
 * tapped. onViewCreated gets the ViewModel and builds the list and toolbar. Each onResume then
 * reads company, business group and user from shared preferences and asks
 * LegajoUsuarioEmpresaViewModel for the forms. Only forms whose getLlenado is false are kept, and
 * that subset reaches the adapter through setLista. A card tap passes the adapter's object at that
 * position to the web view screen.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;
import com.lannodor.smartboleta.ui.activity.WebViewActivity;
import com.lannodor.smartboleta.ui.adapter.FormularioAdapter;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.ArrayList;
import java.util.List;

public class FormularioPendienteFragment extends Fragment {

    private TextView tvNombre;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayout;
    private FormularioAdapter adaptador;
    private List<FormularioPendResponse.Formulario> lista;
    private SharedPreferences sharedPreferences;
    private LegajoUsuarioEmpresaViewModel viewModel;

    private String idCategoria;
    private String nombreCategoria;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String CTEGORIA = "idCategoria";
    private static final String NOMBRE = "nombreCategoria";

    public FormularioPendienteFragment() {
        // Required empty public constructor
    }

    public static FormularioPendienteFragment newInstance(String categoria, String nombre) {
        FormularioPendienteFragment fragment = new FormularioPendienteFragment();
        Bundle args = new Bundle();
        args.putString(CTEGORIA, categoria);
        args.putString(NOMBRE, nombre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idCategoria = getArguments().getString(CTEGORIA);
            nombreCategoria = getArguments().getString(NOMBRE);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_formulario_pendiente, container, false);
    }

    /**
     * The ViewModel here and sharedPreferences in initView are set before onResume runs, so
     * formularioPendientes finds both ready.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(LegajoUsuarioEmpresaViewModel.class);

        initView(view);
        setToolbar(view);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The request is repeated on every resume, so returning from WebViewActivity fetches the
        // forms again.
        formularioPendientes();
    }

    private void initView(View view){

        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);

        tvNombre = view.findViewById(R.id.tvNombre);
        tvNombre.setText(nombreCategoria);
        recyclerview = view.findViewById(R.id.recyclerview);

        linearLayout = new LinearLayoutManager(this.getContext());
        recyclerview.setLayoutManager(linearLayout);
        lista = new ArrayList<>();
        adaptador = new FormularioAdapter(this.getContext(), lista);
        recyclerview.setAdapter(adaptador);
    }

    private void formularioPendientes(){

        // These are read on every call rather than cached, so changed session values apply at the
        // next resume; a missing key gives "".
        String empresaId = sharedPreferences.getString("empresaId", "");
        String loginUsuario = sharedPreferences.getString("loginUsuario","");
        String idGrupoEmpresarial = sharedPreferences.getString("idGrupoEmpresarial","");

        // Observed with the view's lifecycle owner, so replies that arrive after the view is
        // destroyed are not delivered.
        viewModel.formularioPendiente(empresaId, idGrupoEmpresarial, loginUsuario, getContext())
                .observe(getViewLifecycleOwner(), new Observer<FormularioPendResponse>() {
                    @Override
                    public void onChanged(FormularioPendResponse formularioPendResponse) {
                      if (formularioPendResponse != null){
                          // A null response, an HTTP error (only a code, no parametros) or a null
                          // form list leaves the items already shown unchanged.
                          if (formularioPendResponse.getParametros() != null && formularioPendResponse.getParametros().getListaFormularioTotal() != null) {
                              // This local list shadows the field of the same name. The field
                              // stays the empty list given to the adapter in initView, and the
                              // filtered forms reach the adapter only through setLista.
                              List<FormularioPendResponse.Formulario> lista = new ArrayList<>();
                              for (int i = 0; i < formularioPendResponse.getParametros().getListaFormularioTotal().size(); i++){
                                  // Keeps only forms not yet filled in. Example: with three forms
                                  // whose flags are true, false and false, two cards are shown.
                                  if (!formularioPendResponse.getParametros().getListaFormularioTotal().get(i).getLlenado()){
                                      lista.add(formularioPendResponse.getParametros().getListaFormularioTotal().get(i));
                                  }
                              }
                              adaptador.setLista(lista);
                          }
                      }
                    }
                });
        // The click listener is registered again on every refresh, right after the request starts,
        // so taps work even before the reply arrives.
        onclickTable();
    }

    private void onclickTable(){
        adaptador.setOnItemClickListener((position, v) -> {
            // Only taps on the card view open a form. adapter.object(position) is sent as the
            // "object" extra, so its type must be one that Intent.putExtra accepts.
            if (v.getId() == R.id.cardview) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("object", adaptador.object(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Same toolbar setup as in the documents list: the host must be an AppCompatActivity, the
     * description is cleared, and the up arrow is ic_atras tinted with colorBlanco.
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
        switch (item.getItemId()) {
            case android.R.id.home:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
