/*
 * Lists the document categories that still have pending documents, each with a count, and keeps
 * the host's pending-tab badge equal to the sum of those counts. On each resume it asks the view
 * model for the categories of the stored company and login. It then fills a new adapter, shows an
 * empty state, or, on a 401 code, offers a session-expired dialog. From that dialog, a token
 * refresh saves new tokens to shared preferences and runs the load again, while cancel ends the
 * session. Tapping a category opens ContenedorActivity with that category's data, and the
 * toolbar's menu icon opens the host's navigation drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.CategoriaPendienteResponse;
import com.lannodor.smartboleta.ui.activity.ContenedorActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.adapter.CategoriaPedienteAdapter;
import com.lannodor.smartboleta.ui.entity.Categoria;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class PendientesFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    CategoriaPedienteAdapter adaptador;
    private LinearLayoutManager linearLayout;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in initView, so later changes to the stored company or login are not seen until
     * the view is recreated.
     */
    private String empresaId;
    private String usuarioLogin;
    /**
     * Kept so the snackbar in the load callback has a view to anchor to.
     */
    private View view;
    private TextView message;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    private ContratoViewModel contratoViewModel;
    private Integer cantidaContrato = 0;
    private LinearLayout frmEmpety;
    private List<Categoria> listCategoria;
    /**
     * Created once in initView and reused by refreshToken to write the new tokens.
     */
    SharedPreferences.Editor editor;

    public PendientesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not receive onOptionsItemSelected, and the menu icon
        // could not open the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pendientes, container, false);
        contratoViewModel = ViewModelProviders.of(this).get(ContratoViewModel.class);
        initView(view);
        setToolbar(view);
        return view;
    }

    public void initView(View view) {
        message = view.findViewById(R.id.message);
        frmEmpety= view.findViewById(R.id.frmEmpety);
        // The empty state starts hidden; the load result decides whether it or the list is shown.
        frmEmpety.setVisibility(View.GONE);
        recyclerView =  view.findViewById(R.id.recyclerview);
        linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        empresaId = sharedPreferences.getString("empresaId", "");
        usuarioLogin = sharedPreferences.getString("loginUsuario", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than once in onCreateView refreshes the categories and the badge
        // every time the fragment resumes, for example after returning from ContenedorActivity.
        obtenerCategoriaPendiente();

    }

    private void obtenerCategoriaPendiente() {
        // Scoped to the fragment, so repeated calls get the same view model instance.
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        // Sends the company id and login read in initView; the result arrives asynchronously
        // through the LiveData observed below.
        legajoUsuarioEmpresaViewModel.obtenerCategoriaPendiente(empresaId,usuarioLogin,getContext())
                .observe(this, new Observer<CategoriaPendienteResponse>() {
                    @Override
                    public void onChanged(CategoriaPendienteResponse categoriaPendienteResponse) {
                        if (categoriaPendienteResponse != null) {
                            // On 401 only the dialog is shown. The list and the visible views are
                            // not touched.
                            if (categoriaPendienteResponse.getCodigoRespuesta() == 401) {
                                mostarModalSessionExpired();
                            }else {
                                // A positive code with parametros counts as success. A code of 0
                                // or below, or another HTTP error (only a code, no parametros),
                                // shows the empty state.
                                if (categoriaPendienteResponse.getCodigoRespuesta() > 0 && categoriaPendienteResponse.getParametros() != null) {
                                    if (categoriaPendienteResponse.getParametros().getCategoriasPendientes() != null && categoriaPendienteResponse.getParametros().getCategoriasPendientes().size() > 0) {
                                        // The list is rebuilt with each new adapter. Click positions
                                        // therefore always index the list behind the current adapter.
                                        listCategoria = new ArrayList<>();
                                        frmEmpety.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        Integer cantidadTotal = 0;
                                        for (int i = 0; i < categoriaPendienteResponse.getParametros().getCategoriasPendientes().size(); i++) {
                                            Categoria categoria = new Categoria();
                                            categoria.setId(categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCategoriaDocumentoId());
                                            categoria.setNombre(categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCategoriaDocumentoNombre());
                                            categoria.setCantidad(categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento());
                                            // The badge is the sum of all category counts; for
                                            // counts 3 and 2 it becomes 5.
                                            cantidadTotal += categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento();
                                            listCategoria.add(categoria);
                                        }
                                        ((NavigationActivity) getActivity()).tabPendientes.setBadgeCount(cantidadTotal);
                                        adaptador = new CategoriaPedienteAdapter(getContext(), listCategoria);
                                        recyclerView.setAdapter(adaptador);
                                        // Must follow setAdapter, because the click listener
                                        // belongs to the new adapter instance and the previous
                                        // one's listener goes with it.
                                        onClickTable();
                                    } else {
                                        ((NavigationActivity) getActivity()).tabPendientes.setBadgeCount(0);
                                        recyclerView.setVisibility(View.GONE);
                                        frmEmpety.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ((NavigationActivity) getActivity()).tabPendientes.setBadgeCount(0);
                                    recyclerView.setVisibility(View.GONE);
                                    frmEmpety.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // A null response shows the empty state and a snackbar but leaves the
                            // badge at its previous value.
                            recyclerView.setVisibility(View.GONE);
                            frmEmpety.setVisibility(View.VISIBLE);
                            Util.snackbarMessageError(view, "Ocurrio un error 404");
                        }
                    }
                });
    }

    private void onClickTable() {
        // Only taps on the cardButton view open a category; other view ids are ignored.
        adaptador.setOnItemClickListener((position, v) -> {
            switch (v.getId()) {
                case R.id.cardButton:
                    Intent intent = new Intent(getActivity(), ContenedorActivity.class);
                    // Passes the entry's id, name, drawable and type from listCategoria at the
                    // tapped position, plus Constante.PENDIENTES under the key estado.
                    intent.putExtra("categoriaDocumentoId", listCategoria.get(position).getId());
                    intent.putExtra("categoriaDocumentoNombre", listCategoria.get(position).getNombre());
                    intent.putExtra("drawable", listCategoria.get(position).getDrawable());
                    intent.putExtra("tipocategoria", listCategoria.get(position).getIdCategoriaUtil());
                    intent.putExtra("estado", Constante.PENDIENTES);
                     startActivity(intent);
                    break;
            }
        });
    }

    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        textView.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The menu icon is set untinted; tapping it reaches onOptionsItemSelected as
            // android.R.id.home.
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null);
            actionBar.setHomeAsUpIndicator(DrawableCompat.wrap(upArrow));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The drawer lives in the host activity's layout, so it is looked up there rather
                // than in this fragment's view.
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.LEFT);
                break;
        }
        // After the drawer opens, the click is still passed on, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void mostarModalSessionExpired() {
        View view = getLayoutInflater().inflate(R.layout.dialog_session_expired, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so back or an outside tap cannot close it; the user must pick refresh or
        // cancel.
        builder.setCancelable(false);
        builder.setView(view);
        Button btnCancelar = view.findViewById(R.id.btnCancelar);
        Button btnRefresh = view.findViewById(R.id.btnRefresh);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the custom layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refreshing stores the new tokens and then reloads the categories with them.
                refreshToken();
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel ends the session through Util.cerrarSesion with the host activity.
                Util.cerrarSesion(getActivity());
            }
        });
    }

    private void refreshToken() {
        // An absent refresh token becomes an empty string and is still sent.
        final String refreshToken = sharedPreferences.getString("refreshtoken", "");
        Retrofit retrofit = Util.getRetrofitBuilderTwo("https://api-prod.example", getContext());
        APIService apiService = retrofit.create(APIService.class);
        // Requests new tokens with the refresh_token grant type and the stored refresh token.
        Call<AuthenticateResponse> call = apiService.authenticate2Refresh("refresh_token",refreshToken);
        call.enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, retrofit2.Response<AuthenticateResponse> response) {
                // On success both tokens are stored before the categories are loaded again; if
                // that load answers 401 again, the dialog comes back.
                if (response.body() != null) {
                    editor.putString("token", response.body().getAccess_token());
                    editor.putString("refreshtoken", response.body().getRefresh_token());
                    editor.apply();
                    obtenerCategoriaPendiente();
                } else {
                    // A null body is only logged; the dialog is already dismissed, so the screen
                    // keeps its current views with no message.
                    Log.e("TOKEN", " ES NULL");
                }
            }
            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                // A network failure is only logged as well, with the same outcome for the screen.
                Log.e("FAILURE", "STRONG");
            }
        });
    }
}
