/*
 * Shows the user's digital coupon list, fetched through CuponeraViewModel with the empresaId and
 * loginUsuario held in shared preferences. onCreateView builds the toolbar, view model,
 * preferences, list and empty-state frame, and onResume starts a fetch each time the fragment
 * returns to the foreground. The observer turns the response's coupons into CuponeraDigital items,
 * attaches a fresh adapter and wires its clicks. A tap on cardButton opens a detail dialog, and a
 * tap on btnSolicitar swaps in SolicitarCuponFragment with that coupon's fields. The toolbar's
 * home button opens the activity's left drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.CuponeraResponse;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.adapter.CuponeraDigitalAdapter;
import com.lannodor.smartboleta.ui.entity.CuponeraDigital;
import com.lannodor.smartboleta.viewModel.CuponeraViewModel;
import com.lannodor.smartboleta.utilitary.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CuponeraFragment extends Fragment {

    private CuponeraViewModel cuponeraViewModel;

    private RecyclerView recyclerView;
    private CuponeraDigitalAdapter adapter;
    private LinearLayoutManager linearLayout;
    private List<CuponeraDigital> listCuponera;
    private SharedPreferences sharedPreferences;
    private LinearLayout frmEmpety;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not route menu events to this fragment, so the
        // home-button handling in onOptionsItemSelected would never run.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cuponera, container, false);

        setToolbar(view);

        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity or other fragments.
        cuponeraViewModel = ViewModelProviders.of(this).get(CuponeraViewModel.class);

        // Shared "LANNODOR" preferences; a missing empresaId or loginUsuario is sent as an empty
        // string, not skipped.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.recyclerview_id);

        linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);

        frmEmpety = view.findViewById(R.id.frmEmpety);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView reloads the list on every return to the
        // foreground, including popping back from SolicitarCuponFragment.
        obtenerCuponeraDigital();
    }

    private void obtenerCuponeraDigital() {
        String empresaId = sharedPreferences.getString("empresaId", "");
        String loginUsuario = sharedPreferences.getString("loginUsuario", "");

        // Observed with the fragment itself as lifecycle owner; the callback runs only while the
        // fragment is at least started.
        cuponeraViewModel.obtenerCuponera(empresaId, loginUsuario, getContext()).observe(this, new Observer<CuponeraResponse>() {
            @Override
            public void onChanged(CuponeraResponse cuponeraResponse) {
                // A 401 is only logged; the list and empty frame keep whatever state they already
                // had. A code of zero or below also leaves them unchanged.
                if (cuponeraResponse.getCodigoRespuesta() == 401) {
                    Log.e("ERROR", " OCURRIO UN  401 ");
                } else {
                    if (cuponeraResponse.getCodigoRespuesta() > 0) {
                        // A positive code requires getParametros() and its coupon list to be
                        // present. An empty list shows the empty-state frame instead of the list.
                        if (cuponeraResponse.getParametros().getCupones().size() > 0) {
                            // A new list for every new adapter; click handlers index this field by
                            // adapter position, so it must hold the items the adapter was built from.
                            listCuponera = new ArrayList<>();
                            // Copies each response coupon field by field, keeping order, so
                            // adapter position i maps to cupones.get(i); three coupons give three
                            // items at positions 0 to 2.
                            for (int i = 0; i < cuponeraResponse.getParametros().getCupones().size(); i++) {
                                CuponeraDigital cuponera = new CuponeraDigital();
                                cuponera.setId(cuponeraResponse.getParametros().getCupones().get(i).getId());
                                cuponera.setCuponDigitalTitulo(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalTitulo());
                                cuponera.setCuponDigitalDescripcion(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalDescripcion());
                                cuponera.setCuponDigitalRutaImagenS3(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalRutaImagenS3());
                                cuponera.setCuponDigitalCondicion(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalCondicion());
                                cuponera.setCuponDigitalRutaImagen(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalRutaImagen());
                                cuponera.setCuponDigitalId(cuponeraResponse.getParametros().getCupones().get(i).getCuponDigitalId());
                                cuponera.setEstado(cuponeraResponse.getParametros().getCupones().get(i).getEstado());
                                cuponera.setFechaConsumoCupon(cuponeraResponse.getParametros().getCupones().get(i).getFechaConsumoCupon());
                                cuponera.setFechaAprobacion(cuponeraResponse.getParametros().getCupones().get(i).getFechaAprobacion());
                                cuponera.setFechaSolicitud(cuponeraResponse.getParametros().getCupones().get(i).getFechaSolicitud());
                                listCuponera.add(cuponera);
                            }

                            // Each successful fetch builds a new adapter over the new list,
                            // replacing the previous one, so the click listener must be attached
                            // again afterwards.
                            adapter = new CuponeraDigitalAdapter(getContext(), listCuponera);
                            recyclerView.setAdapter(adapter);
                            // Must run after the adapter is assigned, since it registers the
                            // listener on this adapter.
                            onClickTable();
                            recyclerView.setVisibility(View.VISIBLE);
                            frmEmpety.setVisibility(View.GONE);
                        } else {
                            frmEmpety.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    private void onClickTable() {
        // Position comes from the adapter and indexes listCuponera, which holds the same items the
        // adapter was built from. Views other than the two ids below are ignored.
        adapter.setOnItemClickListener((position, v) -> {
            if (v.getId() == R.id.cardButton) {
                showModalCuponera(listCuponera.get(position));
            } else if (v.getId() == R.id.btnSolicitar) {
                // cuponeraDetalleId carries the item's getId(), distinct from getCuponDigitalId().
                // The image passed is getCuponDigitalRutaImagen, not the S3 path the dialog uses.
                Bundle bundle = new Bundle();
                bundle.putString("cuponDigitalId", listCuponera.get(position).getCuponDigitalId());
                bundle.putString("cuponDigitalTitulo", listCuponera.get(position).getCuponDigitalTitulo());
                bundle.putString("cuponDigitalDescripcion", listCuponera.get(position).getCuponDigitalDescripcion());
                bundle.putString("cuponDigitalRutaImagen", listCuponera.get(position).getCuponDigitalRutaImagen());
                bundle.putString("cuponDigitalCondicion", listCuponera.get(position).getCuponDigitalCondicion());
                bundle.putString("cuponeraDetalleId", listCuponera.get(position).getId());

                Fragment fragment = new SolicitarCuponFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing content_main with a back-stack entry lets Back return to this list,
                // and onResume then reloads it.
                fragmentTransaction.replace(R.id.content_main, fragment, fragment.getClass().getSimpleName()).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from dialog_cuponera showing the coupon's image, title,
     * description and optional condition, sized to most of the screen height.
     */
    private void showModalCuponera(CuponeraDigital cuponera) {
        View vista = getLayoutInflater().inflate(R.layout.dialog_cuponera, null);

        AlertDialog.Builder alerta = new AlertDialog.Builder(getActivity());
        // Back and taps outside do not close the dialog; only tvCerrar dismisses it.
        alerta.setCancelable(false);
        alerta.setView(vista);

        TextView tvTitle = vista.findViewById(R.id.tvTitle);
        TextView tvContenido = vista.findViewById(R.id.tvContenido);
        TextView tvCerrar = vista.findViewById(R.id.tvCerrar);
        TextView tvCondicion = vista.findViewById(R.id.tvCondicion);

        ImageView imageAnuncio = vista.findViewById(R.id.imageAnuncio);

        // Picasso loads the S3 image path asynchronously into the view, so the dialog can appear
        // before the image arrives.
        Picasso.get().load(cuponera.getCuponDigitalRutaImagenS3()).into(imageAnuncio);

        tvTitle.setText(cuponera.getCuponDigitalTitulo());
        tvContenido.setText(cuponera.getCuponDigitalDescripcion());

        // A null condition leaves tvCondicion with the text set in the layout.
        if (cuponera.getCuponDigitalCondicion() != null) {
            tvCondicion.setText(cuponera.getCuponDigitalCondicion());
        }

        AlertDialog dialog = alerta.create();
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        int height = NavigationActivity.getDeviceMetrics(getActivity().getApplicationContext()).heightPixels;
        // 80 percent of the device height in pixels, truncated; a height of 2000 gives 1600.
        int alturaModal = (int) (height * 0.8);

        // Set on the window's attribute object before show(), so the height is in place when the
        // dialog is first laid out.
        layoutParams.height = alturaModal;

        dialog.show();

        // The listener captures the dialog that was just shown; closing it discards the whole
        // view.
        tvCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void setToolbar(View view) {
        // Clears the title text, makes this toolbar the activity's action bar and replaces the up
        // arrow with ic_menu, so the home tap reaches onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        textView.setText("");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setHomeAsUpIndicator(DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null)));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the drawer on the left edge; the event is still passed to super instead of
        // being reported as handled here.
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }
}
