/*
 * Shows a category's pending digital contracts in a RecyclerView and sends a tapped contract to
 * the matching viewing or signing step. On each onResume it asks ContratoViewModel for pending
 * contracts, using the company and login cached from SharedPreferences. It then rebuilds the
 * shared list and applies the send-date search typed in the box again. Tapping a row fetches its
 * detail. Without an annex the PDF route is fetched and VisorPDFActivity opens. With an annex the
 * signature type picks one of three paths: a drawn-signature screen, a token confirmation that
 * leads to that screen, or a notice to sign from the portal. The view model must exist before
 * onResume runs, which onCreateView ensures.
 */
package com.lannodor.smartboleta.ui.fragment.contrato;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.ContratoPendientePdfResponse;
import com.lannodor.smartboleta.network.response.ContratoPendienteResponse;
import com.lannodor.smartboleta.network.response.DetalleContratoResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.ui.activity.FirmaPaintActivity;
import com.lannodor.smartboleta.ui.activity.VisorPDFActivity;
import com.lannodor.smartboleta.ui.adapter.ContratosAdapter;
import com.lannodor.smartboleta.ui.entity.ContratosDigitales;
import com.lannodor.smartboleta.utilitary.Constante;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.ContratoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Arguments arrive through newInstance and are read once in onCreate. Views, preferences and the
 * view model are set up in onCreateView, and loading starts in onResume, so these fields are
 * filled only after those steps have run.
 */
public class ContratosDigitalesFragment extends Fragment {

    View view;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayout;
    private List<ContratosDigitales> lista;
    private ContratosAdapter adaptador;
    private EditText etdBuscar;
    private TextView tvNombre;
    /**
     * Holds the last dialog shown by either modal method; each new dialog replaces the reference.
     */
    private AlertDialog dialogActual;
    /**
     * Category id taken from the arguments, forwarded to VisorPDFActivity as mIdCategoria.
     */
    private String mIdCategoria;
    private String nombreCategoria;
    private Integer drawablePosition;
    private Integer documentoEstado;
    private Integer idCategoriaUtil;
    private String idCategoria;
    private SharedPreferences sharedPreferences;
    private String tipoFirmarDocumento;
    private String empresaId;
    private String loginUsuario;

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same names, or onCreate
     * reads defaults.
     */
    private static final String COLOR_CATEGORIA = "colorCategoria";
    private static final String NOMBRE_CATEGORIA = "nombreCategoria";
    private static final String ID_CATEGORIA = "idCategoria";
    private static final String ESTADO_DOCUMENTO = "estadoDocumento";

    private static final String LOGGER = "ContratosDigitales";

    private ContratoViewModel contratoViewModel;

    private LinearLayout lnlCardview;

    /**
     * Both Integer arguments are unboxed by putInt, so passing null throws a NullPointerException
     * before the fragment is returned.
     */
    public static ContratosDigitalesFragment newInstance(String categoriaDocumentoId, String nombreCategoria, Integer estado, Integer color) {
        ContratosDigitalesFragment fragment = new ContratosDigitalesFragment();
        Bundle args = new Bundle();
        args.putString(ID_CATEGORIA, categoriaDocumentoId);
        args.putInt(COLOR_CATEGORIA, color);
        args.putString(NOMBRE_CATEGORIA, nombreCategoria);
        args.putInt(ESTADO_DOCUMENTO, estado);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null; with them, a missing int key reads back as 0.
        if (getArguments() != null) {
            mIdCategoria = getArguments().getString(ID_CATEGORIA);
            drawablePosition = getArguments().getInt(COLOR_CATEGORIA);
            nombreCategoria = getArguments().getString(NOMBRE_CATEGORIA);
            documentoEstado = getArguments().getInt(ESTADO_DOCUMENTO);
        }
        // Needed for the menu callbacks at the end of the class to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contratos_digitales, container, false);
        initView(view);
        // setToolbar casts the host activity to AppCompatActivity, so the fragment must be hosted
        // by one.
        setToolbar(view);
        // Created here so it exists before onResume first calls obtenerContratosPendientes.
        contratoViewModel = new ViewModelProvider(this).get(ContratoViewModel.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again when the user comes back from the
        // viewer or signing screens this fragment starts.
        obtenerContratosPendientes();
    }

    private void initView(View view) {
        tvNombre = view.findViewById(R.id.tvNombre);
        recyclerview = view.findViewById(R.id.recyclerview);
        etdBuscar = view.findViewById(R.id.etdBuscar);
        // Read before the company and login lookups below, and reused later for the group id and
        // the token request fields.
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        linearLayout = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayout);

        // This is the list instance handed to the adapter. The loader refills it with clear and
        // add and then applies the typed search again, which hands the rows to the adapter (a
        // search leaves the adapter with its own filtered copy).
        lista = new ArrayList<>();
        adaptador = new ContratosAdapter(getContext(), lista);
        recyclerview.setAdapter(adaptador);

        // Cached once per view: obtenerContratosPendientes and contratoPendientePDF use these
        // copies, while generarTokenFirma reads the login from preferences again.
        empresaId = sharedPreferences.getString("empresaId", "");
        loginUsuario = sharedPreferences.getString("loginUsuario", "");

        tvNombre.setText(nombreCategoria);

        etdBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps rows whose send-date text contains the typed text anywhere. For example,
                // typing "05" keeps every row whose date string holds "05". An empty box keeps all
                // rows, since every string contains the empty string. The match is case sensitive
                // and always scans the full lista, not the rows currently shown.
                String buscarEdt = s.toString();
                ArrayList<ContratosDigitales> listaFiltrada = new ArrayList<ContratosDigitales>();
                for (ContratosDigitales contrato : lista) {
                    if (contrato.getProcesoEnvioFechaEnvio().contains(buscarEdt)) {
                        listaFiltrada.add(contrato);
                    }
                }
                adaptador.setFilter(listaFiltrada);
            }
        });
    }

    private void obtenerContratosPendientes() {
        // The tab value is fixed, so this request always asks for the same tab's contracts.
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("usuarioLogin", loginUsuario);
        parametros.put("tabSeleccionado", "tab2");
        parametros.put("empresaId", empresaId);
        // Each call observes a new LiveData with the fragment itself as owner, and the callback
        // rebuilds lista from scratch.
        contratoViewModel.contratosPendientes(parametros, getContext()).observe(this, new Observer<ContratoPendienteResponse>() {
            @Override
            public void onChanged(ContratoPendienteResponse response) {
                if (response != null) {
                    // Cleared before the success check, so an error code or an empty result shows
                    // an empty list rather than stale rows.
                    lista.clear();
                    // Only a positive response code counts as success.
                    if (response.getCodigoRespuesta() > 0) {
                        if (response.getParametros().getDetalleContratos().size() > 0){
                            for (int i = 0; i < response.getParametros().getDetalleContratos().size(); i++) {
                                // Copies the response fields into a ContratosDigitales, the type
                                // the adapter and the search work with.
                                ContratosDigitales contratosDigitales = new ContratosDigitales();
                                contratosDigitales.setActivo(response.getParametros().getDetalleContratos().get(i).getActivo());
                                contratosDigitales.setContratoProcesoEnvioId(response.getParametros().getDetalleContratos().get(i).getContratoProcesoEnvioId());
                                contratosDigitales.setDocumentoLegalNombre(response.getParametros().getDetalleContratos().get(i).getDocumentoLegalNombre());
                                contratosDigitales.setEstadoProcesoId(response.getParametros().getDetalleContratos().get(i).getEstadoProcesoId());
                                contratosDigitales.setEstadoProcesoNombre(response.getParametros().getDetalleContratos().get(i).getEstadoProcesoNombre());
                                contratosDigitales.setId(response.getParametros().getDetalleContratos().get(i).getId());
                                contratosDigitales.setProcesoEnvioFechaEnvio(response.getParametros().getDetalleContratos().get(i).getProcesoEnvioFechaEnvio());
                                contratosDigitales.setProcesoEnvioFechaLimiteFirma(response.getParametros().getDetalleContratos().get(i).getProcesoEnvioFechaLimiteFirma());
                                contratosDigitales.setTipoDocumentoNombre(response.getParametros().getDetalleContratos().get(i).getTipoDocumentoNombre());
                                contratosDigitales.setDocumentoLegalId(response.getParametros().getDetalleContratos().get(i).getDocumentoLegalId());
                                contratosDigitales.setTipoFirmaId(response.getParametros().getDetalleContratos().get(i).getTipoFirmaId());
                                lista.add(contratosDigitales);
                            }
                            // The click listener is installed only when at least one contract
                            // came back.
                            onclickTable();
                        }
                    }
                    // Assigning the current text again fires the TextWatcher even though nothing
                    // changed; this is how the refreshed lista reaches the adapter.
                    etdBuscar.setText(etdBuscar.getText());
                } else {
                    // Only a null response shows this message; an error code from the server just
                    // leaves the list empty.
                    Util.snackbarMessageError(view, "Ocurrio un error");
                }
            }
        });
    }

    /**
     * Shows a progress dialog and asks for one contract's encrypted PDF route. It then opens
     * VisorPDFActivity with that route plus the row ids and the category and state arguments.
     */
    private void contratoPendientePDF(String contratoProcesoEnvioId, String detalleId, String empresaId, String documentoLegalId, String nombreDocumento, String tipoFirmaId) {
        Util.showProgressDialogLannodor(getActivity(), "Obteniendo documento");
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("procesoId", contratoProcesoEnvioId);
        parametros.put("detalleId", detalleId);
        parametros.put("empresaId", empresaId);
        contratoViewModel.contratosPendientesPdf(parametros, getContext()).observe(this, new Observer<ContratoPendientePdfResponse>() {
            @Override
            public void onChanged(ContratoPendientePdfResponse contratoPendientePdfResponse) {
                // Each branch of this callback hides the progress dialog, so any response, null
                // included, closes it.
                if (contratoPendientePdfResponse != null) {
                    if (contratoPendientePdfResponse.getCodigoRespuesta() > 0) {
                        String rutaEncriptadaPdf = contratoPendientePdfResponse.getParametros().getRutaEncriptadaPdf();
                        Util.hideProgreesDialogLannodor();
                        // The encrypted route is sent as urlPdf; documentoEstado and mIdCategoria
                        // come from the fragment arguments, not from the tapped row.
                        Intent intent = new Intent(getActivity(), VisorPDFActivity.class);
                        intent.putExtra("urlPdf", rutaEncriptadaPdf);
                        intent.putExtra("documentoLegalId", documentoLegalId);
                        intent.putExtra("contratoProcesoEnvioId", contratoProcesoEnvioId);
                        intent.putExtra("detalleProcesoId", detalleId);
                        intent.putExtra("nombre", nombreDocumento);
                        intent.putExtra("tipoFirmaId", tipoFirmaId);
                        intent.putExtra("documentoEstado", documentoEstado);
                        intent.putExtra("mIdCategoria", mIdCategoria);
                        startActivity(intent);
                    } else {
                        Util.hideProgreesDialogLannodor();
                    }
                } else {
                    Log.e("ERROR", "ALGO SALIO MAL");
                    Util.hideProgreesDialogLannodor();
                }
            }
        });
    }

    private void onclickTable() {
        adaptador.setOnItemClickListener((position, v) -> {
            // Only clicks on a row's llContentText view open the contract; clicks on other child
            // views are ignored. Taking the row from the adapter rather than lista keeps the
            // position tied to the rows the adapter holds, which may be a filtered copy.
            switch (v.getId()){
                case R.id.llContentText:
                    obtenerDetalleContrato(adaptador.getItem(position));
                    break;
            }
        });
    }

    /**
     * Fetches a contract's detail to choose the route. With an annex the signature type decides
     * what happens; otherwise the PDF opens for viewing. A null response does nothing.
     */
    private void obtenerDetalleContrato(ContratosDigitales object){
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("procesoId", object.getContratoProcesoEnvioId());
        parametros.put("detalleId", object.getId());
        // The group id is read straight from preferences here, not from a cached field.
        parametros.put("grupoEmpresarialId", sharedPreferences.getString("idGrupoEmpresarial", ""));
        // Observed with the fragment's view as lifecycle owner, so this callback ends with the view.
        contratoViewModel.obtenerDetalleContrato(parametros, getContext()).observe(getViewLifecycleOwner(), new Observer<DetalleContratoResponse>() {
            @Override
            public void onChanged(DetalleContratoResponse response) {
                if(response != null){
                    if(response.getParametros().getContratoDetalleProcesoEnvio().getTieneAnexo()){
                        validarTipoFirma(object);
                    }else {
                        contratoPendientePDF(object.getContratoProcesoEnvioId(), object.getId(), empresaId, object.getDocumentoLegalId(), object.getDocumentoLegalNombre(), object.getTipoFirmaId());
                    }
                }
            }
        });
    }

    private void validarTipoFirma(ContratosDigitales object) {
        // The result of Util.obtenerTipoFirma is turned into a String so it can be matched against
        // the Constante values. An unmatched type is only logged, and nothing opens.
        switch (String.valueOf(Util.obtenerTipoFirma(object.getTipoFirmaId()))) {
            // A drawn signature needs no token, so the signing screen opens at once.
            case Constante.HOLOGRAFICA:
                showFirmaHolografica(object);
                break;
            // Every type with a biometric part only shows a notice; the label passed in names the
            // combination inside the message.
            case Constante.BIOMETRICA:
                showModalBiometrica("Biometrica");
                break;
            // Token plus drawn signature asks for confirmation first; the token is requested only
            // if the user continues.
            case Constante.HOLOGRAFICA_TOKEN:
                mostarModalGenerarToken(object);
                break;
            case Constante.BIOMETICA_TOKEN:
                showModalBiometrica("Biometrica - Token");
                break;
            case Constante.BIOMETICA_HOLOGRAFICA_TOKEN:
                showModalBiometrica("Biometrica - Holagrafica - Token");
                break;
            case Constante.BIOMETRICA_HOLOGRAFICA:
                showModalBiometrica("Biometrica - Holagrafica");
                break;
            default:
                Log.e("ERROR", " TIPO DE FIRMA NO VALIDA");
        }
    }

    /**
     * Opens the drawing screen for a plain drawn signature with request code 1, the same code the
     * token path uses. Unlike that path, it sends no tieneAnexo extra.
     */
    private void showFirmaHolografica(ContratosDigitales object){
        Intent intent = new Intent(getActivity(), FirmaPaintActivity.class);
        intent.putExtra("documentoLegalId", object.getDocumentoLegalId());
        intent.putExtra("contratoProcesoEnvioId", object.getContratoProcesoEnvioId());
        intent.putExtra("detalleProcesoId", object.getId());
        intent.putExtra("tipoFirma",Constante.HOLOGRAFICA);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the confirmation dialog for token signing. The window background is made transparent,
     * so only the inflated layout is drawn.
     */
    public void mostarModalGenerarToken(ContratosDigitales object) {
        View v = getLayoutInflater().inflate(R.layout.dialog_confirmar, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(true);
        dialog.setView(v);
        //componentes
        Button btnContinuar = v.findViewById(R.id.btnContinuar);
        Button btnCancelar = v.findViewById(R.id.btnCancelar);
        AlertDialog alert = dialog.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        dialogActual = alert;
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Starts token generation, then closes the dialog.
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generarTokenFirma(object);
                alert.dismiss();
            }
        });
    }

    /**
     * Requests a signing token with the company, the document, and the login, subdomain, RUC and
     * email read from preferences. On a positive response code it opens the drawing screen in
     * token mode, with tieneAnexo set to true.
     */
    private void generarTokenFirma(ContratosDigitales object) {
        Util.showProgressDialogLannodor(getActivity(), "Generando Token");
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("empresaId", empresaId);
        parametros.put("documentoLegalId", object.getDocumentoLegalId());
        parametros.put("usuarioLogin", sharedPreferences.getString("loginUsuario", ""));
        parametros.put("subDominio", sharedPreferences.getString("subdominio", ""));
        parametros.put("rucEmpresaSeleccionada", sharedPreferences.getString("ruc", ""));
        parametros.put("correo", sharedPreferences.getString("correoElectronico", ""));
        contratoViewModel.generarTokenFirma(parametros, getContext()).observe(this, new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
                if (respuestaWeb != null) {
                    if (respuestaWeb.getCodigoRespuesta() > 0) {
                        Intent intent = new Intent(getActivity(), FirmaPaintActivity.class);
                        intent.putExtra("documentoLegalId", object.getDocumentoLegalId());
                        intent.putExtra("contratoProcesoEnvioId", object.getContratoProcesoEnvioId());
                        intent.putExtra("detalleProcesoId", object.getId());
                        intent.putExtra("tieneAnexo", true);
                        intent.putExtra("tipoFirma",Constante.HOLOGRAFICA_TOKEN);
                        startActivityForResult(intent, 1);
                        // Each branch hides the progress dialog, so a failed or null response
                        // closes it without opening anything.
                        Util.hideProgreesDialogLannodor();
                    }else {
                        Util.hideProgreesDialogLannodor();
                    }
                }else {
                    Util.hideProgreesDialogLannodor();
                }
            }
        });
    }

    /**
     * Shows a notice that the document must be signed from the portal; tipoFirma is inserted into
     * the message, and the single button only closes the dialog.
     */
    private void showModalBiometrica(String tipoFirma) {
        View v = getLayoutInflater().inflate(R.layout.dialog_otro_tipofirma, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(true);
        dialog.setView(v);
        //componentes
        Button btnContinuar = v.findViewById(R.id.btnContinuar);
        TextView txtMessage = v.findViewById(R.id.txtMessage);
        txtMessage.setText("El contrato contiene una seguridad " + tipoFirma + ", debe firmar el documento desde su portal");
        AlertDialog alert = dialog.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        dialogActual = alert;
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Makes the layout's toolbar the activity's action bar, clears its description text and shows
     * a back arrow tinted with colorBlanco.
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
            // Wrapping first lets DrawableCompat apply the tint across API levels.
            Drawable upArrow = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(upArrow, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu items are inflated, so the options menu stays as the activity defines it.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item, home included, goes to the default handling, so this fragment consumes none
        // itself.
        return super.onOptionsItemSelected(item);
    }
}
