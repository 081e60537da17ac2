/*
 * Shows the approver's inbox of pending processes and routes a tapped row to a detail screen
 * chosen by its category. onCreateView builds the adapter over an empty list. onActivityCreated
 * then requests the inbox with the company id and login from shared preferences, copies each reply
 * item into an AprobadorEntity and gives the list to the adapter. A row tap maps the entity's
 * categoriaId to a CategoriaProduccion value and replaces content_main with one of three
 * fragments, each added to the back stack. The toolbar's home button opens the navigation drawer.
 */
package com.lannodor.smartboleta.ui.fragment.aprobador;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.PendienteAprobarResponse;
import com.lannodor.smartboleta.ui.adapter.AprobadorAdapter;
import com.lannodor.smartboleta.ui.entity.AprobadorEntity;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.emun.CategoriaProduccion;
import com.lannodor.smartboleta.viewModel.AprobadorViewModel;

import java.util.ArrayList;
import java.util.List;

public class AprobadorFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The same list the adapter was built with; reply items are appended here and then passed
     * again through setLista.
     */
    private List<AprobadorEntity> lista;
    private LinearLayoutManager linearLayout;
    private AprobadorAdapter adaptador;
    private SharedPreferences sharedPreferences;
    private AprobadorViewModel mViewModel;
    /**
     * Empty-state view, shown only when the list is still empty after a reply.
     */
    private LinearLayout frmEmpety;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the home button that opens the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aprobador_fragment, container, false);
        // Scoped to this fragment, so it is not the instance the contract detail fragment uses.
        mViewModel = new ViewModelProvider(this).get(AprobadorViewModel.class);
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        initView(view);
        setToolbar(view);
        return view;
    }

    private void initView(View view) {
        frmEmpety = view.findViewById(R.id.frmEmpety);
        // Starts hidden; the inbox's reply shows it when no process is pending.
        frmEmpety.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerview);
        linearLayout = new LinearLayoutManager(getContext());
        lista = new ArrayList<>();
        recyclerView.setLayoutManager(linearLayout);
        adaptador = new AprobadorAdapter(getContext(), lista);
        recyclerView.setAdapter(adaptador);
        onClickTable();
    }

    /**
     * Runs after onCreateView, so mViewModel, the preferences and the adapter already exist when
     * the request is made. The view lifecycle owner ties the callback to the view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.obtenerPendienteAprobador(sharedPreferences.getString("empresaId", ""), sharedPreferences.getString("loginUsuario", ""), 2, getContext()).observe(getViewLifecycleOwner(), new Observer<PendienteAprobarResponse>() {
            @Override
            public void onChanged(PendienteAprobarResponse pendienteAprobarResponse) {
                // A null reply leaves the list untouched and the empty view hidden.
                if (pendienteAprobarResponse != null) {
                    // Each inbox item is copied field by field into a new entity, which the detail
                    // fragments later receive.
                    for (int i = 0; i < pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().size(); i++) {
                        AprobadorEntity aprobadorEntity = new AprobadorEntity();
                        aprobadorEntity.setCategoriaId(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getCategoriaId());
                        aprobadorEntity.setCategoriaDocumentoNombre(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getCategoriaDocumentoNombre());
                        aprobadorEntity.setEmpresaId(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getEmpresaId());
                        aprobadorEntity.setEstadoProcesoId(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getEstadoProcesoId());
                        aprobadorEntity.setFechaRegistroStr(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getFechaRegistroStr());
                        aprobadorEntity.setPeriodoDescripcion(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getPeriodoDescripcion());
                        aprobadorEntity.setProcesoId(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getProcesoId());
                        aprobadorEntity.setTipoDocumentoNombre(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getTipoDocumentoNombre());
                        aprobadorEntity.setUsuarioNombre(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getUsuarioNombre());
                        aprobadorEntity.setTotalDocumentos(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getTotalDocumentos());
                        aprobadorEntity.setTotalDocumentosCargados(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getTotalDocumentosCargados());
                        aprobadorEntity.setDescripcion(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getDescripcion());
                        aprobadorEntity.setEstadoProcesoNombre(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getEstadoProcesoNombre());
                        aprobadorEntity.setTipoDocumentoId(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getTipoDocumentoId());
                        // A null document path becomes "", so the entity never holds null in this
                        // field.
                        aprobadorEntity.setRutaDocumentoGenerado(pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getRutaDocumentoGenerado() != null ? pendienteAprobarResponse.getParametros().getBandejaPendienteAprobador().get(i).getRutaDocumentoGenerado() : "");
                        lista.add(aprobadorEntity);
                    }
                    adaptador.setLista(lista);
                    // For example, a reply with zero items on an empty list makes the empty view
                    // visible; any rows hide it.
                    frmEmpety.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Only rootLayout taps route to a detail screen; for categories not handled in the inner
     * switch, nothing happens.
     */
    private void onClickTable() {
        adaptador.setOnItemClickListener((position, view) -> {

            switch (view.getId()) {
                case R.id.rootLayout:
                    // The QA and PROD variants of each category lead to the same screen.
                    CategoriaProduccion categoriaProduccion = CategoriaProduccion.obtener(adaptador.getObject(position).getCategoriaId());
                    switch (categoriaProduccion) {
                        case DOCUMENTOS_LABORALES_QA:
                        case DOCUMENTOS_LABORALES_PROD:
                            // This extra instance is used only for its class name as the
                            // transaction tag; the fragment actually shown comes from newInstance.
                            DetalleAprobadorFragment detalleAprobadorFragment = new DetalleAprobadorFragment();
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                            // Adding to the back stack lets the detail screen's popBackStack
                            // return here.
                            transaction.replace(R.id.content_main, DetalleAprobadorFragment.newInstance(adaptador.getObject(position)), detalleAprobadorFragment.getClass().getSimpleName()).addToBackStack(null);
                            transaction.commit();
                            break;
                        // Communication categories open the communication approval screen with the
                        // tapped entity.
                        case COMUNICADOS_PROD:
                        case COMUNICADOS_QA:
                            AprobadorComunicadoFragment comunicadoFragment = new AprobadorComunicadoFragment();
                            FragmentTransaction transactionCom = getActivity().getSupportFragmentManager().beginTransaction();
                            transactionCom.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                            transactionCom.replace(R.id.content_main, AprobadorComunicadoFragment.newInstance(adaptador.getObject(position)), comunicadoFragment.getClass().getSimpleName()).addToBackStack(null);
                            transactionCom.commit();
                            break;
                        // Contract categories open AprobadorContratoFragment, which reads the
                        // entity from its arguments.
                        case CONTRATOS_DIGITALES_QA:
                        case CONTRATOS_DIGITALES_PROD:
                            AprobadorContratoFragment contratoFragment = new AprobadorContratoFragment();
                            FragmentTransaction transactionContrato = getActivity().getSupportFragmentManager().beginTransaction();
                            transactionContrato.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                            transactionContrato.replace(R.id.content_main, AprobadorContratoFragment.newInstance(adaptador.getObject(position)), contratoFragment.getClass().getSimpleName()).addToBackStack(null);
                            transactionContrato.commit();
                            break;
                    }
                    break;
                default:
                    break;
            }

        });
    }

    /**
     * Clears the toolbar description, installs the toolbar as the action bar and shows an untinted
     * menu icon in place of the back arrow.
     */
    private void setToolbar(View v) {
        Toolbar toolbar = v.findViewById(R.id.toolbar);

        TextView tvDescription = toolbar.findViewById(R.id.tvDescription);
        tvDescription.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
            // The host activity must contain drawer_layout, since its drawer is opened from the
            // left edge here.
            drawer.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }
}
