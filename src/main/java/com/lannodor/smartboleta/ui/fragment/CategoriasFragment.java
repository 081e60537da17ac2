/*
 * Shows a two-column grid of document categories for the company and login read from shared
 * preferences, and requests them again through LegajoUsuarioEmpresaViewModel on every resume. The
 * response is filtered to categories that have documents, copied into Categoria items and handed
 * to a new CategoriaDocumentoAdapter. A card tap either opens ContenedorActivity or, for the
 * labour-document category with pending items, shows a blocking alert instead. A 401 response code
 * opens a session-expired dialog whose buttons either request new tokens and store them in the
 * same preferences or close the session. The toolbar's home button opens the host activity's
 * drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.CategoriaDocumentoResponse;
import com.lannodor.smartboleta.ui.activity.ContenedorActivity;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.adapter.CategoriaDocumentoAdapter;
import com.lannodor.smartboleta.ui.entity.Categoria;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.emun.CategoriaProduccion;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid of document categories for the user and company stored in the "LANNODOR" preferences.
 * Tapping a card opens ContenedorActivity for that category.
 */
public class CategoriasFragment extends Fragment {

    /**
     * Categories built from the last successful response; the click handler reads entries from it
     * by adapter position.
     */
    private List<Categoria> listCategoria;
    private RecyclerView recyclerView;
    private CategoriaDocumentoAdapter adaptador;
    /**
     * Preferences file named by Util.ID_APP; it supplies the ids and the refresh token, and new
     * tokens are written to it through editor.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Query keys for the category request, read once in onCreateView; a missing key yields an
     * empty string, not null.
     */
    private String empresaId, usuarioLogin;
    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;
    View view;
    /**
     * Set only by showProgressDialog; hideProgreesDialog checks it for null before dismissing.
     */
    ProgressDialog progressDialog;
    TextView showMessage;
    /**
     * Empty-state panel, made visible in every branch that hides the grid.
     */
    private LinearLayout frmEmpety;

    public CategoriasFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the toolbar home button.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.categoria_fragment, container, false);

        frmEmpety = view.findViewById(R.id.frmEmpety);

        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setToolbar(view);


        empresaId = sharedPreferences.getString("empresaId", "");
        usuarioLogin = sharedPreferences.getString("loginUsuario", "");
        recyclerView = view.findViewById(R.id.recyclerview_id);

        // Two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Hidden until a response with at least one document arrives, so an empty grid is not
        // shown first.
        recyclerView.setVisibility(View.GONE);


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the grid is rebuilt each time the
        // fragment returns to the foreground.
        obtenerCategorias();
    }


    private void obtenerCategorias() {
        // The view model is scoped to this fragment, so repeated calls return the same instance.
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
          // Observed with the fragment as lifecycle owner; each resume requests a new LiveData and
          // attaches another observer to it.
          legajoUsuarioEmpresaViewModel.obtenerCategoriaUsuario(empresaId, usuarioLogin, getContext()).observe(this, new Observer<CategoriaDocumentoResponse>() {
            @Override
            public void onChanged(CategoriaDocumentoResponse categoriaDocumentoResponse) {
                // Dismisses any progress dialog before branching, so it closes on success, on
                // error and on an empty result alike.
                hideProgreesDialog();



                // A null response or missing parameters falls to the last else and shows the empty
                // panel.
                if (categoriaDocumentoResponse!=null && categoriaDocumentoResponse.getParametros()!= null){

                    // A 401 code leaves the grid as it was and only asks the user to refresh the
                    // session or log out.
                    if (categoriaDocumentoResponse.getCodigoRespuesta() == 401) {
                        mostarModalSessionExpired();
                    } else if (categoriaDocumentoResponse.getCodigoRespuesta() > 0 && categoriaDocumentoResponse.getParametros().getCategoriaDocumento().size() != 0) {
                        // The list is rebuilt with each new adapter. The click handler reads
                        // listCategoria by position, so it must be the same list the adapter was given.
                        listCategoria = new ArrayList<>();
                        // Sum of document counts over the kept categories; for counts 3, 0 and 2,
                        // two cards are kept and the total is 5.
                        int totalDocumentos=0;
                        for (int index = 0; index < categoriaDocumentoResponse.getParametros().getCategoriaDocumento().size(); index++) {

                            // Categories with zero documents are skipped, so positions in
                            // listCategoria need not match positions in the response.
                            if(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCantidadDocumento()>0){
                                Categoria categoria = new Categoria();
                                categoria.setId(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCategoriaDocumentoId());
                                categoria.setNombre(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCategoriaDocumentoNombre());
                                categoria.setCantidad(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCantidadDocumento());
                                categoria.setCantidadDocumentoPendientes(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCantidadDocumentoPendientes());
                                categoria.setTipoDocumentoFormatoFrecuenciaEmpresaId(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getTipoDocumentoFormatoFrecuenciaEmpresaId());
                                categoria.setTipoDocumentoFormatoFrecuenciaEmpresaNombre(categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
                                totalDocumentos=totalDocumentos+categoriaDocumentoResponse.getParametros().getCategoriaDocumento().get(index).getCantidadDocumento();
                                listCategoria.add(categoria);
                            }
                        }

                        // Only positive counts are added, so a total of zero means no category was
                        // kept.
                        if(totalDocumentos>0){
                            recyclerView.setVisibility(View.VISIBLE);
                            frmEmpety.setVisibility(View.GONE);
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            frmEmpety.setVisibility(View.VISIBLE);
                        }


                        // A new adapter is built on each successful response, so the click
                        // listener must be attached again afterwards.
                        adaptador = new CategoriaDocumentoAdapter(getContext(), listCategoria);
                        recyclerView.setAdapter(adaptador);


                        // Has to follow the assignment of adaptador, because it registers the
                        // listener on whatever adapter that field holds.
                        onClickTable();
                    }

                    else{
                        // Reached for a non-positive code or an empty category list.
                        recyclerView.setVisibility(View.GONE);
                        frmEmpety.setVisibility(View.VISIBLE);

                    }


                }
                else{
                    recyclerView.setVisibility(View.GONE);
                    frmEmpety.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    /**
     * Shows a non-cancelable progress dialog whose content is replaced by the dialog_autenticando
     * layout right after show(), so only hideProgreesDialog closes it.
     */
    private void showProgressDialog()
    {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_autenticando, null);
        showMessage = dialogView.findViewById(R.id.tvAccion);
        showMessage.setText("Obteniendo documentos...");

        progressDialog = Util.getProgressDialog(getActivity(),"Obteniendo documentos...");
        progressDialog.show();
        progressDialog.setContentView(dialogView);
        progressDialog.setCancelable(false);

    }
    private void hideProgreesDialog()
    {
        // Does nothing when no dialog was created or it is already closed.
        if((progressDialog!=null)&&progressDialog.isShowing())
        {
            progressDialog.dismiss();

        }
    }


    /**
     * Non-cancelable dialog with two exits: request new tokens, or end the session through
     * Util.cerrarSesion.
     */
    public void mostarModalSessionExpired(){
        View custom = getLayoutInflater().inflate(R.layout.dialog_session_expired, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(custom);
        Button btnCancelar = custom.findViewById(R.id.btnCancelar);
        Button btnRefresh = custom.findViewById(R.id.btnRefresh);

        final AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = NavigationActivity.getDeviceMetrics(getContext());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Height is 80% of the screen height; a 2000-pixel display gives 1600.
        layoutParams.height = (int) (0.80 * metrics.heightPixels);
        dialog.show();
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only new tokens are stored; the category list is loaded again on the next
                // onResume.
                refreshToken();
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Util.cerrarSesion(getActivity());
            }
        });
    }

    private void refreshToken() {
        // If no refresh token is stored, an empty string is sent.
        String refreshToken = sharedPreferences.getString("refreshtoken", "");
        APIService apiService = Util.getRetrofitBuilderTwo("https://api-prod.backend.example", getContext()).create(APIService.class);
        // Sends the grant type "refresh_token" with the stored token.
        Call<AuthenticateResponse> call = apiService.authenticate2Refresh("refresh_token", refreshToken);
        call.enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {
                // Retrofit gives a body only for successful HTTP responses; then both tokens are
                // replaced and written in the background by apply().
                if (response.body() != null) {
                    editor.putString("token", response.body().getAccess_token());
                    editor.putString("refreshtoken", response.body().getRefresh_token());
                    editor.apply();
                    Log.e("TOKEN", "ACTUALIZADO");
                } else {

                    Log.e("TOKEN", " ES NULL");
                }
            }

            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                // Network failures are only logged, and the stored tokens stay unchanged.
                Log.e("FAILURE", "STRONG");
            }
        });
    }


    /**
     * Only clicks whose view id is cardButton react; taps on other views inside a card are
     * ignored.
     */
    private void onClickTable() {
        adaptador.setOnItemClickListener((position, v) -> {

            if (v.getId() == R.id.cardButton) {
                Intent intent = new Intent(getActivity(), ContenedorActivity.class);
                intent.putExtra("categoriaDocumentoId", listCategoria.get(position).getId());//mandamos el id de categoria
                intent.putExtra("categoriaDocumentoNombre", listCategoria.get(position).getNombre());//mandamos el nombre de categoria
                intent.putExtra("drawable", listCategoria.get(position).getDrawable());// mandamos el drawable de la categoria
                intent.putExtra("tipocategoria", listCategoria.get(position).getIdCategoriaUtil());
                // Constante.VISUALIZADOS is passed as the state for every category.
                intent.putExtra("estado", Constante.VISUALIZADOS);


                //PARA BOLETAS DE PAGO
                if (listCategoria.get(position).getId().equalsIgnoreCase(CategoriaProduccion.DOCUMENTOS_LABORALES_PROD.getId())||listCategoria.get(position).getId().equalsIgnoreCase(CategoriaProduccion.DOCUMENTOS_LABORALES_QA.getId())) {
                    // Reached only when the id matches the production or QA labour-document id,
                    // compared ignoring case; any pending document blocks navigation and shows the
                    // alert instead.
                    if(listCategoria.get(position).getCantidadDocumentoPendientes()>0) {
                        showModal();
                    }
                    else{
                        startActivity(intent);
                    }
                }




                //PARA DOCUMENTOS DIFERENTES DE BOLETAS
                else {
                    // All other categories open directly, whatever their pending count.
                    startActivity(intent);
                }

            }

        });

    }

    /**
     * Alert shown in place of navigation; its only button just closes it.
     */
    private void showModal() {
        View custom = getLayoutInflater().inflate(R.layout.dialog_alerta_boletas, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(custom);

        Button btnClose = custom.findViewById(R.id.btnClose);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = NavigationActivity.getDeviceMetrics(getContext());
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is 80% of the screen width; a 1080-pixel display gives 864.
        layoutParams.width = (int) (0.80 * metrics.widthPixels);
        dialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });


    }


    /**
     * Installs the fragment's toolbar as the activity's action bar, clears its description and
     * turns the home button into a white menu icon.
     */
    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        TextView description = toolbar.findViewById(R.id.tvDescription);

        description.setText("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable drawable;

            // wrap returns a drawable that DrawableCompat can tint on any API level.
            drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null));

            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(drawable);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button, shown as the menu icon, opens the view with id drawer_layout in the
        // host activity, so that activity must contain a DrawerLayout with this id.
        if (item.getItemId() == android.R.id.home) {
            ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);

        }
        // The item is still passed on, so the home tap is not reported as handled here.
        return super.onOptionsItemSelected(item);

    }

}
