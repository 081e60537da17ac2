/*
 * Shows a list of pending forms in a RecyclerView and opens the chosen one in WebViewActivity.
 * When its view is created, the fragment builds the view model, wires the list to an empty
 * adapter, sets up the toolbar, and then asks the view model for forms using three ids stored in
 * shared preferences. Each observed result replaces the adapter's rows. A click listener on that
 * same adapter hands the tapped item to WebViewActivity. initView must run before
 * formularioPendientes, because the latter reads the preferences and the adapter that initView
 * sets.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class FormulariosFragment extends Fragment {

    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayout;
    /**
     * Handed to the adapter at creation and starts empty; loaded rows reach the adapter through
     * setLista instead.
     */
    private List<FormularioPendResponse.Formulario> lista;
    private FormularioAdapter adaptador;
    private LegajoUsuarioEmpresaViewModel viewModel;
    private SharedPreferences sharedPreferences;
    private TextView tvNombre;

    public FormulariosFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_formularios, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with the host activity.
        viewModel = new ViewModelProvider(this).get(LegajoUsuarioEmpresaViewModel.class);
        initView(view);
        setToolbar(view);
        formularioPendientes();
    }

    private void initView(View view) {
        // The keys read below are the same ones PendientesFragment reads from "LANNODOR".
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);

        tvNombre = view.findViewById(R.id.tvNombre);
        tvNombre.setText("Formularios");

        recyclerview = view.findViewById(R.id.recyclerview);
        linearLayout = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayout);
        lista = new ArrayList<>();
        // The adapter starts with no rows, so the list appears only once formularioPendientes
        // delivers data.
        adaptador = new FormularioAdapter(getContext(),lista);
        recyclerview.setAdapter(adaptador);
    }

    private void formularioPendientes(){
        // Missing keys fall back to an empty string, so the request is still made, with blank ids,
        // if nothing was stored.
        String empresaId = sharedPreferences.getString("empresaId", "");
        String loginUsuario = sharedPreferences.getString("loginUsuario", "");
        String idGrupoEmpresarial = sharedPreferences.getString("idGrupoEmpresarial", "");

        viewModel.formularioPendiente(empresaId,idGrupoEmpresarial,loginUsuario,getContext())
                .observe(getViewLifecycleOwner(), new Observer<FormularioPendResponse>() {
                    @Override
                    public void onChanged(FormularioPendResponse formularioPendResponse) {
                        // A null response or null parametros leaves the current rows as they are,
                        // and no error or empty state is shown.
                        if(formularioPendResponse != null){
                            if(formularioPendResponse.getParametros() != null){
                                adaptador.setLista(formularioPendResponse.getParametros().getListaFormularioTotal());
                            }
                        }
                    }
                });
        // The click listener is set right away rather than after data arrives; the adapter
        // instance never changes, so one registration covers every later update.
        onclickTable();
    }

    private void onclickTable(){
        // Only taps reported with the cardview id open a form; any other view id falls through the
        // switch and does nothing.
        adaptador.setOnItemClickListener((position,v) -> {
            switch (v.getId()){
                case R.id.cardview:
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The item at the tapped position, taken from the adapter, travels to
                    // WebViewActivity under the key object.
                    intent.putExtra("object", adaptador.object(position));
                    startActivity(intent);
                    break;
            }

        });
    }

    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        // Clears the toolbar's description text; the screen title is set on tvNombre instead.
        textView.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar may return null, so the up arrow is configured only when an action
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            Drawable upArrowBefore = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null);
            Drawable upArrow = DrawableCompat.wrap(upArrowBefore);
            // The arrow is wrapped so DrawableCompat can apply the tint, here colorBlanco, before
            // it becomes the up indicator.
            DrawableCompat.setTint(upArrow, getResources().getColor(R.color.colorBlanco));

            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
}
