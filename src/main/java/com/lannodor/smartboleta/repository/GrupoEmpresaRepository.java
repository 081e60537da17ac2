/*
 * Fetches the category data of a business group by its id from APIService and returns it through a
 * MutableLiveData that the Retrofit callback fills asynchronously.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.GrupoEmpresarialResponse;
import com.lannodor.smartboleta.utilitary.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrupoEmpresaRepository {

    private final String LOGGER = "GrupoEmpresaRepository";
    private APIService apiService;

    public GrupoEmpresaRepository(){

    }

    /**
     * Returns at once with an empty LiveData; the value is set later on the Retrofit callback
     * thread, which on Android is the main thread that setValue requires.
     */
    public MutableLiveData<GrupoEmpresarialResponse> obtenerCategoriaEmpresa(String idGrupoEmpresa, Context context){
        MutableLiveData<GrupoEmpresarialResponse> grupoEmpresarialResponseMutableLiveData =new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken("https://api.payroll.example", context).create(APIService.class);
        apiService.obtenerCategoriaEmpresa(idGrupoEmpresa).enqueue(new Callback<GrupoEmpresarialResponse>() {
            @Override
            public void onResponse(Call<GrupoEmpresarialResponse> call, Response<GrupoEmpresarialResponse> response) {
                // Only a 2xx status with a non-null body sets a value; a non-2xx status, an empty
                // body or a network failure sets nothing, so observers get no update in those
                // cases.
                if(response.isSuccessful()&& response.body() != null ){
                    grupoEmpresarialResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, ""+response.code());
                } else {
                    Log.e(LOGGER, ""+response.code());
                }
            }

            @Override
            public void onFailure(Call<GrupoEmpresarialResponse> call, Throwable t) {
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure"+ t.getMessage());
            }
        });
        return  grupoEmpresarialResponseMutableLiveData;
    }
}
