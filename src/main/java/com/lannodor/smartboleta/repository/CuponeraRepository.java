/*
 * Loads a collaborator's cuponera and submits coupon requests through APIService, each method
 * returning a new MutableLiveData that the Retrofit callback fills later. Only a 2xx response with
 * a non-null body sets a value; other statuses and network failures are only logged, so observers
 * get no update in those cases.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.CuponeraResponse;
import com.lannodor.smartboleta.network.response.SolicitudCuponResponse;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuponeraRepository {

    private final String LOGGER = "cuponeraRepository";
    /**
     * Replaced with a newly built service on every call; the enqueued requests do not read it
     * afterwards.
     */
    private APIService apiService;

    public CuponeraRepository() {

    }

    /**
     * Passes empresaId and colaboradorId positionally to obtenerCuponera, so their order must
     * match that method's parameters; the LiveData stays empty until a successful response
     * arrives.
     */
    public MutableLiveData<CuponeraResponse> obtenerCuponera(String empresaId, String colaboradorId, Context context) {
        MutableLiveData<CuponeraResponse> cuponeraResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.obtenerCuponera(empresaId, colaboradorId).enqueue(new Callback<CuponeraResponse>() {
            @Override
            public void onResponse(Call<CuponeraResponse> call, Response<CuponeraResponse> response) {
                // A 2xx status with an empty body counts as failure here and leaves the LiveData
                // unset.
                if (response.isSuccessful() && response.body() != null) {
                    cuponeraResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CuponeraResponse> call, Throwable t) {
                Log.e(LOGGER, "AnuncioRepository" + t.getMessage());
            }
        });
        return cuponeraResponseMutableLiveData;
    }

    /**
     * Sends valores unchanged to solicitarCupon; a failed request leaves the returned LiveData
     * without a value, unlike ContratoRepository, which posts null.
     */
    public MutableLiveData<SolicitudCuponResponse> solicitarCupon(HashMap valores, Context context) {
        MutableLiveData<SolicitudCuponResponse> solicitudCuponResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.solicitarCupon(valores).enqueue(new Callback<SolicitudCuponResponse>() {
            @Override
            public void onResponse(Call<SolicitudCuponResponse> call, Response<SolicitudCuponResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    solicitudCuponResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<SolicitudCuponResponse> call, Throwable t) {
                Log.e(LOGGER, "AnuncioRepository" + t.getMessage());
            }
        });
        return solicitudCuponResponseMutableLiveData;
    }
}
