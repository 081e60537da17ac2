/*
 * Wraps the contract calls of APIService, one public method per endpoint, each taking a parameter
 * map (or keys read from it) and the context used to build the service. Every method follows one
 * pattern: build an APIService through Util.getRetrofitBuilderToken, enqueue a single asynchronous
 * request, and return a fresh MutableLiveData straight away. The Retrofit callback later sets that
 * LiveData to the response body on a 2xx status with a body, and to null on any other status or a
 * network failure. Observers therefore get one update per request and must treat null as the
 * failure signal. No state besides the service field is kept between calls.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.ContratoPendientePdfResponse;
import com.lannodor.smartboleta.network.response.ContratoPendienteResponse;
import com.lannodor.smartboleta.network.response.DetalleContratoResponse;
import com.lannodor.smartboleta.network.response.FirmaHolograficaContratoResponse;
import com.lannodor.smartboleta.network.response.ObtenerImagenResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.ValidarContratoResponse;
import com.lannodor.smartboleta.network.response.ValidarTokenContratoResponse;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContratoRepository {

    private final String LOGGER = "ContratoRepository";
    /**
     * Overwritten by every request method with a newly built service; the callbacks never read it,
     * so a later call replacing it does not affect requests already enqueued.
     */
    private APIService apiService;
    /**
     * Holds the object handed out by getInstance. The constructor is public, so callers can still
     * create separate instances that do not share it.
     */
    private static ContratoRepository instancia;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContratoRepository getInstance() {
        if (instancia == null) {
            instancia = new ContratoRepository();
        }
        return instancia;
    }


    /**
     * Empty because each request method builds its own service when it runs; nothing needs to be
     * set up before the first call.
     */
    public ContratoRepository() {

    }

    /**
     * Sends valores unchanged to contratosPendientes; the keys are not checked here, so the map
     * must already hold whatever that endpoint expects. The returned LiveData holds no value until
     * the callback runs.
     */
    public MutableLiveData<ContratoPendienteResponse> contratosPendientes(HashMap valores, Context context) {

        MutableLiveData<ContratoPendienteResponse> contratoPendienteResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.contratosPendientes(valores).enqueue(new Callback<ContratoPendienteResponse>() {
            @Override
            public void onResponse(Call<ContratoPendienteResponse> call, Response<ContratoPendienteResponse> response) {
                // A 2xx status with a non-null body is the only success case; a 2xx with an empty
                // body falls to the else branch and posts null just like an error status, e.g. a
                // 404 posts null and logs 404.
                if (response.isSuccessful() && response.body() != null) {
                    contratoPendienteResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    contratoPendienteResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ContratoPendienteResponse> call, Throwable t) {
                // Posting null on failure too means an observer is notified whether the request
                // succeeded or not, since Retrofit calls exactly one of onResponse or onFailure
                // per request.
                contratoPendienteResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "contratosPendientes-onFailure");
            }
        });
        return contratoPendienteResponseMutableLiveData;

    }

    /**
     * Reads procesoId, detalleId and empresaId from valores and sends them as strings; a missing
     * key makes get return null and toString throw a NullPointerException in the caller before any
     * request is enqueued.
     */
    public MutableLiveData<ContratoPendientePdfResponse> contratosPendientesPdf(HashMap valores, Context context) {

        MutableLiveData<ContratoPendientePdfResponse> contratoPendientePdfResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        // Arguments go positionally, so their order must match the parameter order of
        // APIService.contratoPendienteObtenerPDF.
        apiService.contratoPendienteObtenerPDF(valores.get("procesoId").toString()
                , valores.get("detalleId").toString()
                , valores.get("empresaId").toString())
                .enqueue(new Callback<ContratoPendientePdfResponse>() {
                    @Override
                    public void onResponse(Call<ContratoPendientePdfResponse> call, Response<ContratoPendientePdfResponse> response) {
                        // Same rule as the other methods: body on 2xx with content, null
                        // otherwise, so the PDF response reaching an observer is never an empty
                        // body.
                        if (response.isSuccessful() && response.body() != null) {
                            contratoPendientePdfResponseMutableLiveData.setValue(response.body());
                            Log.e(LOGGER, "" + response.code());
                        } else {
                            contratoPendientePdfResponseMutableLiveData.setValue(null);
                            Log.e(LOGGER, "" + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ContratoPendientePdfResponse> call, Throwable t) {
                        contratoPendientePdfResponseMutableLiveData.setValue(null);
                        Log.e(LOGGER, "contratosPendientesPdf-onFailure");
                    }
                });
        return contratoPendientePdfResponseMutableLiveData;

    }

    /**
     * Sends the whole map to generarTokenFirma and reports the RespuestaWeb body, or null on a
     * non-2xx status, an empty body or a network failure.
     */
    public MutableLiveData<RespuestaWeb> generarTokenFirma(HashMap valores, Context context) {

        MutableLiveData<RespuestaWeb> generarTokenFirmaMultableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.generarTokenFirma(valores).enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                if (response.isSuccessful() && response.body() != null) {
                    generarTokenFirmaMultableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    generarTokenFirmaMultableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                generarTokenFirmaMultableLiveData.setValue(null);
                Log.e(LOGGER, "generarTokenFirma-onFailure");
            }
        });
        return generarTokenFirmaMultableLiveData;

    }

    /**
     * Passes valores unchanged to firmaHolograficaContrato; the LiveData receives the response
     * body or null under the same rules as the other methods.
     */
    public MutableLiveData<FirmaHolograficaContratoResponse> firmaHolograficaContrato(HashMap valores, Context context) {

        MutableLiveData<FirmaHolograficaContratoResponse> firmaHolograficaContratoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.firmaHolograficaContrato(valores).enqueue(new Callback<FirmaHolograficaContratoResponse>() {
            @Override
            public void onResponse(Call<FirmaHolograficaContratoResponse> call, Response<FirmaHolograficaContratoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    firmaHolograficaContratoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    firmaHolograficaContratoResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<FirmaHolograficaContratoResponse> call, Throwable t) {
                firmaHolograficaContratoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "generarTokenFirma-onFailure");
            }
        });
        return firmaHolograficaContratoResponseMutableLiveData;

    }

    /**
     * Passes valores unchanged to validarTokenContrato; an observer must check for null before
     * reading the response, because a rejected or failed request posts null rather than an error
     * object.
     */
    public MutableLiveData<ValidarTokenContratoResponse> validarTokenContrato(HashMap valores, Context context) {

        MutableLiveData<ValidarTokenContratoResponse> validarTokenContratoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.validarTokenContrato(valores).enqueue(new Callback<ValidarTokenContratoResponse>() {
            @Override
            public void onResponse(Call<ValidarTokenContratoResponse> call, Response<ValidarTokenContratoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    validarTokenContratoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    validarTokenContratoResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ValidarTokenContratoResponse> call, Throwable t) {
                validarTokenContratoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "validarTokenContrato-onFailure");
            }
        });
        return validarTokenContratoResponseMutableLiveData;

    }

    /**
     * Passes valores unchanged to obtenerImagenS3 and returns the ObtenerImagenResponse body, or
     * null when the status is not 2xx, the body is empty or the request fails.
     */
    public MutableLiveData<ObtenerImagenResponse> obtenerImagenUrl(HashMap valores, Context context) {

        MutableLiveData<ObtenerImagenResponse> obtenerImagenResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.obtenerImagenS3(valores).enqueue(new Callback<ObtenerImagenResponse>() {
            @Override
            public void onResponse(Call<ObtenerImagenResponse> call, Response<ObtenerImagenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    obtenerImagenResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    obtenerImagenResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ObtenerImagenResponse> call, Throwable t) {
                obtenerImagenResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "validarTokenContrato-onFailure");
            }
        });
        return obtenerImagenResponseMutableLiveData;

    }

    /**
     * valores must contain procesoId, detalleId and grupoEmpresarialId. A missing key throws a
     * NullPointerException before the request is sent. Other status codes and network failure post
     * null.
     */
    public MutableLiveData<DetalleContratoResponse> obtenerDetalleContrato(HashMap valores, Context context) {

        MutableLiveData<DetalleContratoResponse> detalleContratoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        // The three values go positionally, so their order must match the parameter order of
        // APIService.obtenerDetalleContrato.
        apiService.obtenerDetalleContrato(valores.get("procesoId").toString(), valores.get("detalleId").toString(), valores.get("grupoEmpresarialId").toString()).enqueue(new Callback<DetalleContratoResponse>() {
            @Override
            public void onResponse(Call<DetalleContratoResponse> call, Response<DetalleContratoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    detalleContratoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    detalleContratoResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DetalleContratoResponse> call, Throwable t) {
                detalleContratoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "validarTokenContrato-onFailure");
            }
        });
        return detalleContratoResponseMutableLiveData;

    }

    /**
     * Passes valores unchanged to guardarFirmaColaborador; the RespuestaWeb body or null arrives
     * later through the returned LiveData.
     */
    public MutableLiveData<RespuestaWeb> guardarFirmaColaborador(HashMap valores, Context context) {

        MutableLiveData<RespuestaWeb> respuestaWebMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.guardarFirmaColaborador(valores).enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                if (response.isSuccessful() && response.body() != null) {
                    respuestaWebMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    respuestaWebMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                respuestaWebMutableLiveData.setValue(null);
                Log.e(LOGGER, "guardarFirmaColaborador-onFailure");
            }
        });
        return respuestaWebMutableLiveData;

    }

    /**
     * Passes valores unchanged to comprobarEstadoDetalle and reports the ValidarContratoResponse
     * body, or null on a non-2xx status, an empty body or a network failure.
     */
    public MutableLiveData<ValidarContratoResponse> comprobarEstadoDetalle(HashMap valores, Context context) {

        MutableLiveData<ValidarContratoResponse> validarContratoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.comprobarEstadoDetalle(valores).enqueue(new Callback<ValidarContratoResponse>() {
            @Override
            public void onResponse(Call<ValidarContratoResponse> call, Response<ValidarContratoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    validarContratoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    validarContratoResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ValidarContratoResponse> call, Throwable t) {
                validarContratoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "guardarFirmaColaborador-onFailure");
            }
        });
        return validarContratoResponseMutableLiveData;

    }

    /**
     * Passes valores unchanged to firmarDocumentoSinAutenticacion; the service is still built
     * through Util.getRetrofitBuilderToken like every other method here, and the result follows
     * the same body-or-null rule.
     */
    public MutableLiveData<RespuestaWeb> firmarDocumentoSinAutenticacion(HashMap valores, Context context) {

        MutableLiveData<RespuestaWeb> respuestaWebMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.firmarDocumentoSinAutenticacion(valores).enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                if (response.isSuccessful() && response.body() != null) {
                    respuestaWebMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    respuestaWebMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                respuestaWebMutableLiveData.setValue(null);
                Log.e(LOGGER, "generarTokenFirma-onFailure");
            }
        });
        return respuestaWebMutableLiveData;

    }

}
