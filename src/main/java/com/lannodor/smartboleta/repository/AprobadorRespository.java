/*
 * Wraps the approver-side backend calls. Each method builds an APIService from
 * Util.getRetrofitBuilderToken, enqueues a single Retrofit call, and returns a new MutableLiveData
 * right away for the caller to observe. Every callback sets a value: the response body for any
 * HTTP response, and null for a network failure. Retrofit gives a null body for non-2xx codes, so
 * observers receive null both for an error status and for a failed request, and cannot tell the
 * two apart from the value alone. getInstance hands out one lazily created instance.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AprobadorContratoResponse;
import com.lannodor.smartboleta.network.response.DesencriptarPdfResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoResponse;
import com.lannodor.smartboleta.network.response.PDFColaboradorResponse;
import com.lannodor.smartboleta.network.response.PendienteAprobarResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class AprobadorRespository {

    /**
     * Shared by all methods and reassigned on each call, so every user of the singleton shares
     * this field too.
     */
    private APIService apiService;
    private static AprobadorRespository instancia;
    private final String LOGGER = "AprobadorRespository";

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static AprobadorRespository getInstance(){
        if (instancia == null){
            instancia = new AprobadorRespository();
        }
        return instancia;
    }


    /**
     * Observers receive the pending-approval body, or null on an error status or a network
     * failure.
     */
    public MutableLiveData<PendienteAprobarResponse> obtenerPendienteAprobador(String empresaId, String aprobadorId, Integer estadoProcesoId, Context context){

        final MutableLiveData<PendienteAprobarResponse> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<PendienteAprobarResponse> call = apiService.obtenerPendienteAprobador(empresaId, aprobadorId, estadoProcesoId);


        call.enqueue(new Callback<PendienteAprobarResponse>() {
            @Override
            public void onResponse(Call<PendienteAprobarResponse> call, Response<PendienteAprobarResponse> response) {


                // Non-2xx responses also arrive here, with a null body, so null is published for
                // them.
                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<PendienteAprobarResponse> call, Throwable t) {
                // Publishing null on failure tells the observer the call has ended;
                // AnuncioRepository leaves its LiveData empty in this case.
                mutableLiveData.setValue(null);

            }
        });
        return mutableLiveData;
    }

    /**
     * The map's keys and values go to the service exactly as given; this class neither builds nor
     * checks them.
     */
    public MutableLiveData<DetalleProcesoResponse> obtenerDetalleAprobador(HashMap hashMap, Context context){

        final MutableLiveData<DetalleProcesoResponse> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<DetalleProcesoResponse> call = apiService.obtenerDetalleAprobador(hashMap);


        call.enqueue(new Callback<DetalleProcesoResponse>() {
            @Override
            public void onResponse(Call<DetalleProcesoResponse> call, Response<DetalleProcesoResponse> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<DetalleProcesoResponse> call, Throwable t) {
                mutableLiveData.setValue(null);

            }
        });
        return mutableLiveData;
    }

    /**
     * All four identifiers pass straight through to obtenerPDFColaborador, and a null
     * estadoProcesoId is forwarded unchanged.
     */
    public MutableLiveData<PDFColaboradorResponse> obtenerPDFColaborador(String empresaId, String categoriaId, String procesoDetalleId, Integer estadoProcesoId, Context context){

        final MutableLiveData<PDFColaboradorResponse> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<PDFColaboradorResponse> call = apiService.obtenerPDFColaborador(empresaId, categoriaId, procesoDetalleId, estadoProcesoId );


        call.enqueue(new Callback<PDFColaboradorResponse>() {
            @Override
            public void onResponse(Call<PDFColaboradorResponse> call, Response<PDFColaboradorResponse> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<PDFColaboradorResponse> call, Throwable t) {
                mutableLiveData.setValue(null);

            }
        });
        return mutableLiveData;
    }


    /**
     * Update calls publish a RespuestaWeb; null means either a network failure or a response
     * without a body.
     */
    public MutableLiveData<RespuestaWeb> updateProcesoDocumentoLaboral(HashMap hashMap, Context context){

        final MutableLiveData<RespuestaWeb> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<RespuestaWeb> call = apiService.updateProcesoDocumentoLaboral(hashMap);


        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {

                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same pattern as updateProcesoDocumentoLaboral, sent through updateProcesoComuniado.
     */
    public MutableLiveData<RespuestaWeb> updateProcesoComuniado(HashMap hashMap, Context context){

        final MutableLiveData<RespuestaWeb> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<RespuestaWeb> call = apiService.updateProcesoComuniado(hashMap);


        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {

                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });
        return mutableLiveData;
    }

    public MutableLiveData<RespuestaWeb> rechazarDocumentos(HashMap hashMap, Context context){

        final MutableLiveData<RespuestaWeb> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<RespuestaWeb> call = apiService.rechazarDocumentos(hashMap);


        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                mutableLiveData.setValue(null);
                // Appending "" turns a null exception message into the text "null", so Log.e
                // always gets a string.
                Log.e("error:", t.getMessage()+"");
            }
        });
        return mutableLiveData;
    }



    /**
     * Forwards the process-send ID and subdomain to detalleProcesoContrato and publishes the
     * contract detail body, or null.
     */
    public MutableLiveData<AprobadorContratoResponse> detalleProcesoContrato(String contratoProcesoEnvioId, String subDominio, Context context){

        final MutableLiveData<AprobadorContratoResponse> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<AprobadorContratoResponse> call = apiService.detalleProcesoContrato(contratoProcesoEnvioId, subDominio);


        call.enqueue(new Callback<AprobadorContratoResponse>() {
            @Override
            public void onResponse(Call<AprobadorContratoResponse> call, Response<AprobadorContratoResponse> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<AprobadorContratoResponse> call, Throwable t) {
                mutableLiveData.setValue(null);

            }
        });
        return mutableLiveData;
    }



    /**
     * Same pattern as the other updates, sent through updateProcesoContrato; failures are also
     * logged.
     */
    public MutableLiveData<RespuestaWeb> updateProcesoContrato(HashMap hashMap, Context context){

        final MutableLiveData<RespuestaWeb> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<RespuestaWeb> call = apiService.updateProcesoContrato(hashMap);


        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                mutableLiveData.setValue(null);
                Log.e("error:", t.getMessage()+"");
            }
        });
        return mutableLiveData;
    }



    /**
     * Publishes the DesencriptarPdfResponse body, or null on failure; the map is forwarded
     * unchanged.
     */
    public MutableLiveData<DesencriptarPdfResponse> obtenerDocumentoPDF(HashMap hashMap, Context context){

        final MutableLiveData<DesencriptarPdfResponse> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<DesencriptarPdfResponse> call = apiService.obtenerDocumentoPDF(hashMap);


        call.enqueue(new Callback<DesencriptarPdfResponse>() {
            @Override
            public void onResponse(Call<DesencriptarPdfResponse> call, Response<DesencriptarPdfResponse> response) {


                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<DesencriptarPdfResponse> call, Throwable t) {
                mutableLiveData.setValue(null);
                Log.e("error:", t.getMessage()+"");
            }
        });
        return mutableLiveData;
    }

    /**
     * The observer receives an OkHttp ResponseBody rather than a parsed object, and it is up to
     * the observer to read and close it.
     */
    public MutableLiveData<ResponseBody> contratoPDFColaborador(String rutaDocumento, Context context){

        final MutableLiveData<ResponseBody> mutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<ResponseBody> call = apiService.contratoPDFColaborador(rutaDocumento);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                // For an error status this is null, because Retrofit puts the error payload in
                // errorBody, which is not published.
                mutableLiveData.setValue(response.body());


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mutableLiveData.setValue(null);
                Log.e("error:", t.getMessage()+"");
            }
        });
        return mutableLiveData;
    }

}
