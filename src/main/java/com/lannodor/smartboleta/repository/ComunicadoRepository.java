/*
 * Fetches the comunicado response for a process id and a user login from APIService and hands it
 * back as LiveData. The method builds a service through Util.getRetrofitBuilderToken with the
 * given context, enqueues one asynchronous request and returns an empty MutableLiveData at once.
 * The Retrofit callback fills it later, so callers must observe the returned object rather than
 * read its value right away.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.ComunicadoResponse;
import com.lannodor.smartboleta.utilitary.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComunicadoRepository {

    private final String LOGGER = "ComunicadoRepository";
    private APIService apiService;

    public ComunicadoRepository(){

    }

    /**
     * Each call builds a new service and a new LiveData, so two calls give two independent
     * results, and an observer attached to one never sees the other.
     */
    public MutableLiveData<ComunicadoResponse> obtenerPdfComunicado(String idProceso, String usuarioLogin, Context context){
        MutableLiveData<ComunicadoResponse> comunicadoResponseMutableLiveData =new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.obtenerPdfComunicado(idProceso, usuarioLogin).enqueue(new Callback<ComunicadoResponse>() {
            @Override
            public void onResponse(Call<ComunicadoResponse> call, Response<ComunicadoResponse> response) {
                // Only a 2xx status with a non-null body sets a value; any other status, and a
                // network failure below, is only logged, so observers get no update at all in
                // those cases.
                if(response.isSuccessful()&& response.body()!=null){
                        comunicadoResponseMutableLiveData.setValue(response.body());
                        Log.e(LOGGER, ""+response.code());
                } else {
                    Log.e(LOGGER, ""+response.code());
                }
            }

            @Override
            public void onFailure(Call<ComunicadoResponse> call, Throwable t) {
                Log.e(LOGGER, "-GrupoEmpresaRepository"+ t.getMessage());
            }
        });
        return comunicadoResponseMutableLiveData;
    }
}
