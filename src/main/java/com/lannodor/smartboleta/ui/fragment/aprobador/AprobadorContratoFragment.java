/*
 * Shows the detail rows of one approval process, lets the user tick rows, and sends an approve or
 * reject update for the ticked rows. The process entity arrives in the arguments bundle that
 * newInstance builds, and onCreate reads it. initView then needs that entity to request the detail
 * list at once from the view model, using the stored subdomain. Selection lives in each row's
 * selecciado flag: select-all sets it, and both dialogs read it through obtenerSelecionados before
 * calling updateProcesoContrato, whose reply triggers a reload. Tapping a row opens a PDF viewer
 * activity for that row instead.
 */
package com.lannodor.smartboleta.ui.fragment.aprobador;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.AprobadorContratoResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.ui.activity.aprobador.VisorPdfAprobadorActivity;
import com.lannodor.smartboleta.ui.adapter.AprobadorContratoApdapter;
import com.lannodor.smartboleta.ui.entity.AprobadorEntity;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.AprobadorViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AprobadorContratoFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Empty list handed to the adapter at construction; loaded rows reach the adapter later
     * through setLista.
     */
    private List<AprobadorContratoResponse.DetalleProceso> lista;
    private LinearLayoutManager linearLayout;
    private SharedPreferences sharedPreferences;
    private AprobadorContratoApdapter adaptador;
    private AprobadorViewModel mViewModel;
    /**
     * Process entity read from the arguments; supplies procesoId, estadoProcesoId and empresaId to
     * every request and URL built here.
     */
    private AprobadorEntity aprobadorEntity;
    /**
     * Bar holding both action buttons; it is made visible only once a non-empty detail list
     * arrives.
     */
    private LinearLayout llbutton;
    private Button btnRechazar;
    private Button btnAprobar;

    /**
     * Stores the entity under the key "object", the same key onCreate reads, so the entity must be
     * Serializable.
     */
    public static AprobadorContratoFragment newInstance(AprobadorEntity object) {
        AprobadorContratoFragment fragment = new AprobadorContratoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            aprobadorEntity = (AprobadorEntity) getArguments().getSerializable("object");
        }
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aprobador_contrato, container, false);
        // ViewModelProvider(this) scopes the view model to this fragment, so it is a separate
        // instance from the one the inbox fragment holds.
        mViewModel = new ViewModelProvider(this).get(AprobadorViewModel.class);
        // Must be set before initView, which reads "subdominio" from these preferences.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        initView(view);
        setToolbar(view);
        return view;
    }

    private void initView(View view) {
        llbutton = view.findViewById(R.id.llbutton);
        btnRechazar = view.findViewById(R.id.btnRechazar);
        btnAprobar = view.findViewById(R.id.btnAprobar);
        recyclerView = view.findViewById(R.id.recyclerview);
        linearLayout = new LinearLayoutManager(getContext());
        lista = new ArrayList<>();
        recyclerView.setLayoutManager(linearLayout);
        adaptador = new AprobadorContratoApdapter(getContext(), lista);
        recyclerView.setAdapter(adaptador);
        btnRechazar.setOnClickListener(this);
        btnAprobar.setOnClickListener(this);
        // Requires aprobadorEntity to be non-null, meaning the fragment was created through
        // newInstance; a missing subdomain is sent as "".
        obtenerDetalleAContrato(aprobadorEntity.getProcesoId(), sharedPreferences.getString("subdominio", ""));
        // Registered after the adapter exists, since the listener is set on the adapter itself.
        onClickTable();
    }

    /**
     * When the reply holds at least one row, it shows the button bar, clears every row's flag and
     * gives the list to the adapter. A null or empty reply leaves the previous list and the bar as
     * they were.
     */
    private void obtenerDetalleAContrato(String contratoProcesoEnvioId, String subDominio) {

        // The fragment's view is the lifecycle owner here, so this callback ends with the view.
        mViewModel.detalleProcesoContrato(contratoProcesoEnvioId,subDominio,getContext()).observe(getViewLifecycleOwner(), new Observer<AprobadorContratoResponse>() {
            @Override
            public void onChanged(AprobadorContratoResponse respuestaWeb) {
                // Each level of the reply is null-checked in turn before its size is read.
                if (respuestaWeb != null && respuestaWeb.getParametros() != null&&respuestaWeb.getParametros().getDetalleProcesos() != null && respuestaWeb.getParametros().getDetalleProcesos().size() > 0) {
                    llbutton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < respuestaWeb.getParametros().getDetalleProcesos().size(); i++) {
                        // Clearing the flags makes every load, including the reload after an
                        // update, start with nothing ticked.
                        respuestaWeb.getParametros().getDetalleProcesos().get(i).setSelecciado(false);
                    }
                    adaptador.setLista(respuestaWeb.getParametros().getDetalleProcesos());
                }
            }
        });
    }

    /**
     * Only taps whose view id is rootLayout open the row's PDF; taps on any other view id are
     * ignored.
     */
    private void onClickTable() {
        adaptador.setOnItemClickListener((position, view) -> {

            switch (view.getId()) {
                case R.id.rootLayout:
                    obtenerPDFColaborador(adaptador.object(position).getId());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Installs the fragment's own toolbar as the activity's action bar, with a white title and a
     * white back arrow; the arrow's clicks then reach onOptionsItemSelected as android.R.id.home.
     */
    private void setToolbar(View v) {
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        toolbar.setTitle("Detalle Proceso");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorBlanco));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // The drawable is wrapped before setTint so the tint goes through DrawableCompat on
            // every API level.
            Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(
                    drawable, getResources().getColor(R.color.colorBlanco)
            );
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuInflater = this.getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.menu_contratos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home pops this fragment off the back stack, returning to the inbox that added it with
        // addToBackStack.
        switch (item.getItemId()) {
            case android.R.id.home:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.item_select_all:
                selectAllItem();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ticks only rows whose estadoProcesoId equals 1 and leaves other rows' flags as they were;
     * with states 1, 3, 1 the first and third rows end up ticked.
     */
    private void selectAllItem() {
        for (int i = 0; i < adaptador.getLista().size(); i++) {
            if (adaptador.object(i).getEstadoProcesoId() == 1) {
                adaptador.object(i).setSelecciado(true);
            }
        }
        // The flags change in place on the row objects, so the whole list is redrawn to show the
        // new checks.
        adaptador.notifyDataSetChanged();
    }

    /**
     * Opens a confirmation dialog with a transparent background whose height is 80% of the screen,
     * so 2000 px gives 1600 px. Its button sends the update only when at least one row is ticked,
     * and closes the dialog either way.
     */
    private void aprobarProceso() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_aprobar, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(dialogView);
        Button btnAprobar = dialogView.findViewById(R.id.btnAprobar);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) (Util.getDeviceMetrics(getContext()).heightPixels * 0.8);
        dialog.show();
        btnAprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obtenerSelecionados().size() > 0) {
                    // Passes 2 as estadoDetalleId, the process's current estadoProcesoId, the
                    // approval label and an empty reason, so the request carries no motivoRechazo
                    // key.
                    updateProcesoContrato(2, aprobadorEntity.getEstadoProcesoId(), getString(R.string.aprobado_aprobador), obtenerSelecionados(), "");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Rejection needs at least one ticked row and a non-blank reason. A blank reason such as "   "
     * sets an error on the field and keeps the dialog open. With nothing ticked, it only logs and
     * the dialog also stays open.
     */
    private void modalRechazarProceso() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rechazar, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setView(dialogView);
        TextInputLayout tilMensaje = dialogView.findViewById(R.id.tilMensaje);
        TextInputEditText tietmensaje = dialogView.findViewById(R.id.tietmensaje);
        Button btnRechazar = dialogView.findViewById(R.id.btnRechazar);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) (Util.getDeviceMetrics(getContext()).heightPixels * 0.8);
        dialog.show();

        btnRechazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obtenerSelecionados().size() > 0) {
                    Log.e("seleccionados:", " " + obtenerSelecionados().size());
                    if (!tietmensaje.getText().toString().trim().isEmpty()) {
                        dialog.dismiss();
                        // Dismisses before the update is sent; the reason is sent as typed,
                        // because only the emptiness check trims it.
                        updateProcesoContrato(3, aprobadorEntity.getEstadoProcesoId(), getString(R.string.rechazado_aprobador), obtenerSelecionados(), tietmensaje.getText().toString());
                    } else {
                        tilMensaje.setError(Util.REQUIRED_FIELD);
                        tietmensaje.requestFocus();
                    }
                } else {
                    Log.e("seleccionados:", " No seleccionado ");
                }
            }
        });
    }

    /**
     * Collects the ids of ticked rows in adapter order; it returns an empty list when nothing is
     * ticked, and each call builds a new list.
     */
    private List<String> obtenerSelecionados() {
        List<String> seleccionados = new ArrayList<>();
        for (int i = 0; i < adaptador.getLista().size(); i++) {
            if (adaptador.object(i).getSelecciado()) {
                seleccionados.add(adaptador.object(i).getId());
            }
        }
        return seleccionados;
    }

    /**
     * Builds the update body from the arguments plus company id, RUC and subdomain from shared
     * preferences, each defaulting to "".
     */
    private void updateProcesoContrato(Integer estadoDetalleId, Integer estadoProcesoId, String estadoProcesoNombre, List<String> listaDetalleProcesoId, String motivoRechazo) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", aprobadorEntity.getProcesoId());
        map.put("empresaId", sharedPreferences.getString("empresaId", ""));
        map.put("empresaRuc", sharedPreferences.getString("ruc", ""));
        map.put("estadoDetalleId", estadoDetalleId);
        map.put("estadoProcesoId", estadoProcesoId);
        map.put("estadoProcesoNombre", estadoProcesoNombre);
        map.put("listaDetalleProcesoId", listaDetalleProcesoId);
        map.put("subDominio", sharedPreferences.getString("subdominio", ""));
        // Only a non-empty reason adds the motivoRechazo key, so approve requests omit it.
        if (!motivoRechazo.equals(""))
            map.put("motivoRechazo", motivoRechazo);

        // Any non-null reply reloads the detail list, whose flag clearing resets the selection; a
        // null reply leaves the screen unchanged.
        mViewModel.updateProcesoContrato(map, getContext()).observe(getViewLifecycleOwner(), new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
                if (respuestaWeb != null) {
                    obtenerDetalleAContrato(aprobadorEntity.getProcesoId(), sharedPreferences.getString("subdominio", ""));
                }
            }
        });
    }

    /**
     * Joins procesoId, the row id, the entity's empresaId and the subdomain with slashes onto a
     * fixed base path. It passes the result to the viewer under "urlPdf", along with a "contrato"
     * extra.
     */
    private void obtenerPDFColaborador(String detalleProcesoId) {
        String url = "https://api-prod.payslips.example/documentolaboral/contratoProcesoEnvio/detalleProceso/obtenerPdf/" +
                aprobadorEntity.getProcesoId() + "/" +
                detalleProcesoId + "/" +
                aprobadorEntity.getEmpresaId() + "/" +
                sharedPreferences.getString("subdominio", "");

        Log.e("TAG", "obtenerPDFColaborador: " + url);

        Intent intentVisor = new Intent(getActivity(), VisorPdfAprobadorActivity.class);
        intentVisor.putExtra("urlPdf", url);
        intentVisor.putExtra("contrato", "contrato");
        startActivity(intentVisor);
    }

    /**
     * Handles only the fragment's two buttons, each of which opens its dialog; the dialogs' own
     * buttons have separate listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAprobar:
                aprobarProceso();
                break;
            case R.id.btnRechazar:
                modalRechazarProceso();
                break;
        }
    }

}
