/*
 * Shows the document types of one category as a two-column grid, keeping only types whose count is
 * positive, and opens the document list for a tapped type. newInstance packs the category id,
 * name, a color value and a document state into the arguments, and onCreate reads them back.
 * onCreateView builds the toolbar, the grid and an empty list for the adapter, and reads the
 * company id and user login from shared preferences. onResume then requests the types through the
 * view model, using all of these values. The observer refills the adapter's list in place,
 * notifies the adapter and attaches the click handler.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.TipoDocumentoCategoriaResponse;
import com.lannodor.smartboleta.ui.adapter.DocumentoLaboralAdapter;
import com.lannodor.smartboleta.ui.entity.TipoDocumentoLaboral;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.ArrayList;
import java.util.List;

public class TiposDocumentosLaboralesFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read by onCreate; both sides must use the same
     * strings.
     */
    private static final String ID_CATEGORIA = "idCategoria";
    private static final String NOMBRE_CATEGORIA = "nombreCategoria";
    private static final String COLOR_CATEGORIA = "colorCategoria";
    private static final String ESTADO_DOCUMENTO = "estadoDocumento";
    private static final String LOGGER = "DocumentosLaborales";
    private RecyclerView recyclerview;
    private TextView tvNombre;
    private String idCategoria, nombreCategoria;
    /**
     * drawablePosition receives the value stored under COLOR_CATEGORIA.
     */
    private Integer drawablePosition, estadoDocumento;
    private LinearLayoutManager linearLayout;
    private DocumentoLaboralAdapter adaptador;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    private List<TipoDocumentoLaboral> lista;
    private SharedPreferences sharedPreferences;
    private String empresaId, loginUsuario;

    public TiposDocumentosLaboralesFragment() {
    }

    /**
     * putInt unboxes the Integer arguments, so a null colorCategoria or estadoDocumento throws
     * NullPointerException here.
     */
    public static TiposDocumentosLaboralesFragment newInstance(String idCategoria, String nombreCategoria, Integer colorCategoria, Integer estadoDocumento) {
        TiposDocumentosLaboralesFragment fragment = new TiposDocumentosLaboralesFragment();
        Bundle args = new Bundle();
        args.putString(ID_CATEGORIA, idCategoria);
        args.putString(NOMBRE_CATEGORIA, nombreCategoria);
        args.putInt(COLOR_CATEGORIA, colorCategoria);
        args.putInt(ESTADO_DOCUMENTO, estadoDocumento);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built with the empty constructor; the
        // fields then stay null. A missing int key reads back as 0.
        if (getArguments() != null) {
            idCategoria = getArguments().getString(ID_CATEGORIA);
            nombreCategoria = getArguments().getString(NOMBRE_CATEGORIA);
            drawablePosition = getArguments().getInt(COLOR_CATEGORIA);
            estadoDocumento = getArguments().getInt(ESTADO_DOCUMENTO);
        }
        // Needed so that onOptionsItemSelected receives taps on the toolbar's home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_tipos_laborales, container, false);
        setToolbar(vista);
        tvNombre = vista.findViewById(R.id.tvNombre);
        recyclerview = vista.findViewById(R.id.recyclerview);
        tvNombre.setText(nombreCategoria);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The same list object is given to the adapter and later cleared and refilled by the
        // observer, not replaced, so notifyDataSetChanged shows the new rows.
        lista = new ArrayList<>();
        adaptador = new DocumentoLaboralAdapter(getContext(), lista);
        recyclerview.setAdapter(adaptador);
        // Missing keys yield empty strings, and the type request is then sent with those empty
        // values.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");
        return vista;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the document list reloads the grid.
        obtenerTipoDocumentos();
    }

    /**
     * Only taps on llContentText navigate. The position indexes lista, which holds the same rows
     * in the same order as the grid.
     */
    private void onclickTable() {
        adaptador.setOnItemClickListener((position, v) -> {
            switch (v.getId()) {
                case R.id.llContentText:
                    // This instance is used only for its class name, which becomes the transaction
                    // tag.
                    Fragment fragment = new DocumentosLaboralesVisualizadosFragment();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                    Log.e("nombreBoleta", "" + lista.get(position).getNombre());
                    // replace plus addToBackStack lets Back return here, and onResume then reloads
                    // the types.
                    ft.replace(R.id.contenedor, DocumentosLaboralesVisualizadosFragment.newInstance(lista.get(position).getId(), nombreCategoria,
                            lista.get(position).getNombre(), estadoDocumento), fragment.getClass().getSimpleName()).addToBackStack(null);
                    ft.commit();
                    break;
            }
        });
    }

    public void obtenerTipoDocumentos() {
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        legajoUsuarioEmpresaViewModel.tipoDocumentoCategoriaResponseMutableLiveData(empresaId, idCategoria, loginUsuario,
                estadoDocumento, getContext()).observe(this, new Observer<TipoDocumentoCategoriaResponse>() {
            @Override
            public void onChanged(TipoDocumentoCategoriaResponse tipoDocumentoCategoriaResponse) {
                // A positive codigoRespuesta counts as success; any other code shows a toast and
                // leaves the current grid unchanged.
                if (tipoDocumentoCategoriaResponse.getCodigoRespuesta() > 0) {
                    lista.clear();

                    if (tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().size() > 0) {
                        Integer size = tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().size();
                        for (int i = 0; i < size; i++) {
                            TipoDocumentoLaboral tipoDocumentoLaboral = new TipoDocumentoLaboral();
                            // Types with a count of zero or less are skipped. For example, counts
                            // 2, 0 and 5 produce two grid cells.
                            if (tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getCantidad() > 0) {
                                tipoDocumentoLaboral.setId(tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getId());
                                tipoDocumentoLaboral.setCategoriaDocumentoId(tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoId());
                                tipoDocumentoLaboral.setNombre(tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getNombre());
                                tipoDocumentoLaboral.setCategoriaDocumentoNombre(tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getCategoriaDocumentoNombre());
                                tipoDocumentoLaboral.setCantidad(tipoDocumentoCategoriaResponse.getParametros().getTipoDocumentoFormato().get(i).getCantidad());
                                lista.add(tipoDocumentoLaboral);
                            }
                        }
                    }
                    adaptador.notifyDataSetChanged();
                    // The click handler is attached after each successful load, once lista holds
                    // the rows it indexes.
                    onclickTable();

                } else {
                    Toast.makeText(getActivity(), "OCURRIO UN ERROR", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears the description text, installs the layout's toolbar as the action bar and sets a
     * white-tinted back arrow. The cast requires an AppCompatActivity host, and wrapping the
     * drawable lets setTint apply to it.
     */
    private void setToolbar(View vista) {
        Toolbar toolbar = vista.findViewById(R.id.toolbar);
        TextView tvDescription = toolbar.findViewById(R.id.tvDescription);
        tvDescription.setText("");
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (android.R.id.home):
                // Home pops this fragment and returns to the screen below it on the back stack.
                getFragmentManager().popBackStack();
                break;


        }

        return super.onOptionsItemSelected(item);
    }
}
