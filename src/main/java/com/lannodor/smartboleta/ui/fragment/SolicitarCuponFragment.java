/*
 * Collects a usage date for a digital coupon and sends a request through CuponeraViewModel.
 * onCreate copies the coupon fields from the arguments, and initView shows a confirmation text
 * with the coupon title and wires the date, confirm and cancel buttons. The date picker stores the
 * chosen day in fechaUso in a server format and shows it as dd/MM/yyyy on the button. Confirm only
 * proceeds once fechaUso is non-empty. solicitarCuponColaborar builds the request from those
 * fields plus stored user data, shows a progress dialog, and on a positive response code reads the
 * coupon flags to decide whether a server message is shown before the screen closes.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.SolicitudCuponResponse;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.viewModel.CuponeraViewModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that sends a coupon request for a date the user chooses. The coupon data comes from the
 * fragment arguments, and the user data comes from the "LANNODOR" preferences.
 */
public class SolicitarCuponFragment extends Fragment {

    Button btnConfirmar;
    Button btnFecha;
    Button btnCancelar;

    private CuponeraViewModel cuponeraViewModel;
    /**
     * Stays empty until a date is picked, and btnConfirmar refuses to send while it is empty.
     */
    String fechaUso="";
    /**
     * Sent as the "id" parameter of the request.
     */
    String cuponeraDetalleId = "";

    private static final String ID_CUPONERA = "idcuponera";
    private static final String NOMBRE_CUPON = "nombreCupon";

    TextView textInfo;

    String nombreCupon = "";

    private SharedPreferences sharedPreferences;

    /**
     * These defaults only survive when there are no arguments. Otherwise Bundle.getString
     * overwrites them, giving null for any absent key.
     */
    String cuponDigitalId ="";
    String cuponDigitalTitulo="";
    String cuponDigitalDescripcion= "";
    String cuponDigitalRutaImagen= "";
    String cuponDigitalCondicion="";

    ProgressDialog progressDialog;
    TextView showMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cuponDigitalId = getArguments().getString("cuponDigitalId");
            cuponDigitalTitulo = getArguments().getString("cuponDigitalTitulo");
            cuponDigitalDescripcion = getArguments().getString("cuponDigitalDescripcion");
            cuponDigitalRutaImagen = getArguments().getString("cuponDigitalRutaImagen");
            cuponDigitalCondicion = getArguments().getString("cuponDigitalCondicion");
            cuponeraDetalleId = getArguments().getString("cuponeraDetalleId");

        }
        // Needed so onOptionsItemSelected receives the toolbar home press.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solicitar_cupon, container, false);
        // Read before initView, so the preferences are ready when the request map is built later.
        sharedPreferences =  getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        initView(view);
        setToobar(view);
        return view;
    }

    private void initView(View view) {
        btnConfirmar = view.findViewById(R.id.btnConfirmar);
        btnCancelar = view.findViewById(R.id.btnCancelar);
        btnFecha = view.findViewById(R.id.btnFecha);
        textInfo = view.findViewById(R.id.textInfo);

        // The coupon title is embedded in a quoted confirmation sentence. A null title would
        // appear as the text "null".
        textInfo.setText("\"Una solicitud de aprobación será enviada a su jefe directo para el cupón "+cuponDigitalTitulo+". ¿Está seguro de que desea continuar?\"");

        btnFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current date is the picker's initial selection and also the basis for its
                // minimum date.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Calendar.MONTH is zero-based, which is the month form DatePickerDialog expects,
                // so no adjustment is needed.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // ACA DEFINE EL FORMATO EN EL QUE SE QUIERE MOSTRAR LA FECHA

                                Calendar mCalendar = Calendar.getInstance();
                                // mCalendar starts at the current moment and only the day fields
                                // are replaced. The time sent to the server is therefore the
                                // current time of day on the chosen date.
                                mCalendar.set(Calendar.YEAR, year);
                                mCalendar.set(Calendar.MONTH, monthOfYear);
                                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // No time zone is set, so the device default zone is used and the
                                // string carries no zone suffix. For example, the 5th of a month
                                // at 14:30 gives a value ending in "-05T14:30:00".
                                SimpleDateFormat formatoServidor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                fechaUso= formatoServidor.format(mCalendar.getTime());

                                SimpleDateFormat fecha = new SimpleDateFormat("dd/MM/yyyy");
                                fecha.setTimeZone(mCalendar.getTimeZone());
                                String fechaFormateada = fecha.format(mCalendar.getTime());
                                btnFecha.setText(fechaFormateada);

                            }
                        }, year, month, day);
                // Formatting today as dd/MM/yyyy and parsing it back drops the time of day. The
                // minimum becomes local midnight, so today itself stays selectable.
                Date date = calendar.getTime();
                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // The minimum date stops the user from picking days before today.
                dialog.getDatePicker().setMinDate(convertDateToMillis(sdf.format(date)));
                dialog.show();
            }
        });
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the request only after a date has been picked. Otherwise a toast
                // asks for one.
                if (!(fechaUso.equals(""))){
                    solicitarCuponColaborar();
                }else{
                       Toast.makeText(getActivity(),"SELECIONA LA FECHA!!",Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to the previous screen without sending anything.
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Parses a dd/MM/yyyy string in the default zone into epoch milliseconds at local midnight. If
     * parsing fails, it returns the fallback of one second before the current time.
     */
    private Long convertDateToMillis(String givenDateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Long timeInMilliseconds = System.currentTimeMillis()-1000;
        try {
            Date mDate = sdf.parse(givenDateString);
             timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milliseconds: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Sends the coupon request and closes the screen once the server accepts it.
     */
    private void solicitarCuponColaborar() {
        showProgressDialog();

        HashMap<String, String> parametros = new HashMap<>();

        parametros.put("empresaId", sharedPreferences.getString("empresaId", ""));
        parametros.put("grupoEmpresarialId", sharedPreferences.getString("idGrupoEmpresarial", ""));
        // The collaborator id is taken from the stored loginUsuario value.
        parametros.put("colaboradorId", sharedPreferences.getString("loginUsuario", ""));
        parametros.put("cuponDigitalId", cuponDigitalId);
        parametros.put("cuponDigitalTitulo", cuponDigitalTitulo);

        parametros.put("cuponDigitalDescripcion", cuponDigitalDescripcion);
        parametros.put("cuponDigitalRutaImagen", cuponDigitalRutaImagen);
        parametros.put("grupoEmpresarialSubdominio", sharedPreferences.getString("subdominio", ""));
        // The expression yields cuponeraDetalleId in either branch.
        parametros.put("id", cuponeraDetalleId == "" ? "" : cuponeraDetalleId);

        // fechaUso is sent in the yyyy-MM-dd'T'HH:mm:ss form built by the date picker.
        parametros.put("fechaConsumoCupon",fechaUso);
        parametros.put("colaboradorNombreCompleto",sharedPreferences.getString("nombreCompleto", ""));

        parametros.put("cuponDigitalCondicion",cuponDigitalCondicion);
        parametros.put("empresaRuc",sharedPreferences.getString("ruc", ""));

        // ViewModelProviders returns the same view model for this fragment on repeated requests.
        cuponeraViewModel = ViewModelProviders.of(this).get(CuponeraViewModel.class);
        // Each confirm adds a new observer, tied to the fragment's lifecycle.
        cuponeraViewModel.solicitarCupon(parametros,getContext()).observe(this, new Observer<SolicitudCuponResponse>() {
            @Override
            public void onChanged(SolicitudCuponResponse respuestaWeb) {
                if (respuestaWeb != null) {
                    if (respuestaWeb.getCodigoRespuesta() > 0){

                        // The flags are checked in order and the first one that is set decides the
                        // outcome. A daily flag that is present but false closes the screen
                        // without a message. The other branches, and an answer with none of these
                        // flags (no coupons configured, say), show the server message before
                        // going back.
                        if (respuestaWeb.getParametros().getCupon().getCuponDiarioVencido() != null && respuestaWeb.getParametros().getCupon().getCuponDiarioVencido()){
                            hideProgreesDialog();
                            Toast.makeText(getContext(),""+respuestaWeb.getParametros().getCupon().getMensaje(),Toast.LENGTH_LONG).show();
                            getFragmentManager().popBackStack();
                        }else if(respuestaWeb.getParametros().getCupon().getCuponDiarioVencido() != null && respuestaWeb.getParametros().getCupon().getCuponDiarioVencido() == false){
                            hideProgreesDialog();
                            getFragmentManager().popBackStack();
                        }else if (respuestaWeb.getParametros().getCupon().getCuponesMensualVencido() != null && respuestaWeb.getParametros().getCupon().getCuponesMensualVencido() ){
                            hideProgreesDialog();
                            Toast.makeText(getContext(),""+respuestaWeb.getParametros().getCupon().getMensaje(),Toast.LENGTH_LONG).show();
                            getFragmentManager().popBackStack();
                        }else if(respuestaWeb.getParametros().getCupon().getCuponAnioVencido() != null && respuestaWeb.getParametros().getCupon().getCuponAnioVencido()){
                            hideProgreesDialog();
                            Toast.makeText(getContext(),""+respuestaWeb.getParametros().getCupon().getMensaje(),Toast.LENGTH_LONG).show();
                            getFragmentManager().popBackStack();
                        }else if(respuestaWeb.getParametros().getCupon().getSinFechaDeIngreso() != null && respuestaWeb.getParametros().getCupon().getSinFechaDeIngreso()){
                            hideProgreesDialog();
                            Toast.makeText(getContext(),""+respuestaWeb.getParametros().getCupon().getMensaje(),Toast.LENGTH_LONG).show();
                            getFragmentManager().popBackStack();
                        }else{
                            hideProgreesDialog();
                            Toast.makeText(getContext(),""+respuestaWeb.getParametros().getCupon().getMensaje(),Toast.LENGTH_LONG).show();
                            getFragmentManager().popBackStack();
                        }
                        // Runs after every positive-code branch, after the back stack pop has
                        // already been requested.
                        Log.e("SUCCESS"," Very good se solicito el cupon");
                    }else{
                        // With a non-positive code, only the dialog is hidden and a log is
                        // written, so the screen stays open and the user can try again.
                        hideProgreesDialog();
                        Log.e("ERROR "," CODIGO DE RESPUETA ES INCORRECTO"  );
                    }
                }else {
                    // A null response is handled the same way: the dialog is hidden, a log is
                    // written, and the screen stays open.
                    hideProgreesDialog();
                    Log.e("ERROR 2 "," CODIGO DE RESPUETA ES INCORRECTO");
                }

            }
        });
    }

    /**
     * The toolbar gets an empty title and an ic_atras back arrow tinted colorNegro. Pressing it
     * pops the back stack in onOptionsItemSelected.
     */
    private void setToobar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable upArrow = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(upArrow, getResources().getColor(R.color.colorNegro));
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
    /**
     * Same dialog setup as elsewhere with "Solicitando.." text. It cannot be cancelled, so every
     * response branch must call hideProgreesDialog.
     */
    private void showProgressDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_autenticando, null);
        showMessage = view.findViewById(R.id.tvAccion);
        showMessage.setText("Solicitando..");
        progressDialog = Util.getProgressDialog(getActivity(),"Solicitando...");
        progressDialog.show();
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
    }

    private void hideProgreesDialog() {
        // The checks make this harmless when no dialog was ever shown or when it has already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home press leaves the screen without sending the request, just like
                // btnCancelar.
                getFragmentManager().popBackStack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    }
