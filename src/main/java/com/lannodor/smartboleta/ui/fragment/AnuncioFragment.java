/*
 * Lists announcements for the empresaId stored in shared preferences and opens each one in
 * AnuncioActivity. onCreateView installs the toolbar and looks up the view model, preferences and
 * views. onResume calls obtenerAnuncios, which observes the view model's response and, when it is
 * accepted, copies each item into an Anuncio, replaces the adapter and wires the click listener.
 * The list and the empty frame swap visibility, and the toolbar's home button opens the host
 * activity's drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.AnuncioResponse;
import com.lannodor.smartboleta.ui.activity.AnuncioActivity;
import com.lannodor.smartboleta.ui.adapter.AnuncioAdapter;
import com.lannodor.smartboleta.ui.entity.Anuncio;
import com.lannodor.smartboleta.viewModel.AnuncioViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.ArrayList;
import java.util.List;

public class AnuncioFragment extends Fragment{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LinearLayoutManager linearLayout;
    private RecyclerView recyclerView;
    private AnuncioViewModel anuncioViewModel;
    private List<Anuncio> listAnuncio;
    private SharedPreferences sharedPreferences;
    private LinearLayout frmEmpety;
    private AnuncioAdapter adapter;

    public AnuncioFragment() {
        // Required empty public constructor
    }


    public static AnuncioFragment newInstance(String param1, String param2) {
        AnuncioFragment fragment = new AnuncioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected is not called for this fragment and the home button
        // would not open the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_anuncio, container, false);
        // setToolbar casts the host to AppCompatActivity, so only such an activity can host this
        // fragment; any other throws ClassCastException here.
        setToolbar(view);

        anuncioViewModel = ViewModelProviders.of(this).get(AnuncioViewModel.class);
        sharedPreferences = getActivity().getSharedPreferences(
                Util.ID_APP, Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.recyclerview_id);
        linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        frmEmpety = view.findViewById(R.id.frmEmpety);
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from AnuncioActivity, so the list
        // shows the latest response each time the screen comes back.
        obtenerAnuncios();
    }

    private void obtenerAnuncios() {
        // Falls back to an empty string rather than null when the key was never stored, so
        // listarAnuncios always receives a String.
        String empresaId =  sharedPreferences.getString("empresaId", "");
        Integer estado = 1;
        // The observer is bound to the fragment's lifecycle, so LiveData calls it only while the
        // fragment is at least started and drops it once the fragment is destroyed.
        anuncioViewModel.listarAnuncios(empresaId, estado, getContext()).observe(this, new Observer<AnuncioResponse>() {
            @Override
            public void onChanged(AnuncioResponse anuncioResponse) {
                // Only responses that are non-null, not 401 and greater than zero are handled; for
                // example 200 passes, while 401, 0 or -1 leave the list and empty frame exactly as
                // they were.
                if (anuncioResponse != null && anuncioResponse.getCodigoRespuesta() != 401 && anuncioResponse.getCodigoRespuesta() > 0) {
                    // An accepted response with no items shows the empty frame and hides the list,
                    // but keeps the previous adapter and listAnuncio.
                    if(anuncioResponse.getParametros().getAnuncio().size()>0){
                        // The list is rebuilt with each new adapter so adapter positions index
                        // the same list onClickTable reads.
                        listAnuncio = new ArrayList<>();
                        for (int i=0; i < anuncioResponse.getParametros().getAnuncio().size(); i++){
                            // Copies nine fields from each response item into a new Anuncio, and
                            // any other Anuncio field keeps its default; order follows the
                            // response, so adapter position i is response item i.
                            Anuncio oAnuncio = new Anuncio();
                            oAnuncio.setId(anuncioResponse.getParametros().getAnuncio().get(i).getId());
                            oAnuncio.setEmpresaId(anuncioResponse.getParametros().getAnuncio().get(i).getEmpresaId());
                            oAnuncio.setEstado(anuncioResponse.getParametros().getAnuncio().get(i).getEstado());
                            oAnuncio.setTitulo(anuncioResponse.getParametros().getAnuncio().get(i).getTitulo());
                            oAnuncio.setContenido(anuncioResponse.getParametros().getAnuncio().get(i).getContenido());
                            oAnuncio.setRutaImagenAnuncioS3(anuncioResponse.getParametros().getAnuncio().get(i).getRutaImagenAnuncioS3());
                            oAnuncio.setFechaCreacion(anuncioResponse.getParametros().getAnuncio().get(i).getFechaCreacion());
                            oAnuncio.setNombreAutor(anuncioResponse.getParametros().getAnuncio().get(i).getNombreAutor());
                            oAnuncio.setFotoAutor(anuncioResponse.getParametros().getAnuncio().get(i).getFotoAutor());
                            listAnuncio.add(oAnuncio);
                        }

                        adapter = new AnuncioAdapter(getContext(), listAnuncio);
                        recyclerView.setAdapter(adapter);
                        // Must follow the adapter assignment above, because onClickTable registers
                        // on whatever adapter the field holds; calling it earlier would attach to
                        // the previous adapter or to null.
                        onClickTable();
                        recyclerView.setVisibility(View.VISIBLE);
                        frmEmpety.setVisibility(View.GONE);
                    } else {
                        frmEmpety.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void onClickTable() {
        adapter.setOnItemClickListener((position, v) -> {
            if (v.getId() == R.id.cardButton) {
                Intent intent=new Intent(getActivity(), AnuncioActivity.class);
                // The Anuncio travels as a Serializable extra under "anuncio", the same key the
                // dialog fragment uses in its arguments.
                intent.putExtra("anuncio", this.listAnuncio.get(position));
                startActivity(intent);
            }
        });
    }

    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView tvDescription =  toolbar.findViewById(R.id.tvDescription);
        tvDescription.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Replaces the up arrow with the menu icon, so the home button acts as the drawer
            // toggle handled in onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(
                    DrawableCompat.wrap(
                            ResourcesCompat.getDrawable(
                                    getResources(), R.drawable.ic_menu, null))
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Needs the host activity's layout to contain drawer_layout; the super call still runs
            // afterwards, so the click is not reported as consumed here.
            DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
            drawer.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }


}
