/*
 * Fetches announcements from the backend through Retrofit and exposes each result as LiveData.
 * Each method builds an APIService from Util.getRetrofitBuilderToken, enqueues one asynchronous
 * call, and returns a fresh MutableLiveData at once, before any result exists; the callback fills
 * it in later. Only a successful response with a body is published. On an error code or a network
 * failure, the returned LiveData never gets a value and its observers are never called.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.AnuncioResponse;
import com.lannodor.smartboleta.network.response.UltimoAnuncioResponse;
import com.lannodor.smartboleta.utilitary.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnuncioRepository {

    /**
     * Reassigned on every call, so it holds the client built by the latest request.
     */
    private APIService apiService;
    private final String LOGGER = "AnuncioRepository";

    /**
     * The two identifiers go unchanged to obtenerUltimoAnuncio; the context is used here only to
     * build the client.
     */
    public MutableLiveData<UltimoAnuncioResponse> obtenerUltimoAnuncio(String empresaId, String subdominio, Context context) {

        final MutableLiveData<UltimoAnuncioResponse> ultimoAnuncioResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<UltimoAnuncioResponse> call = apiService.obtenerUltimoAnuncio(empresaId, subdominio);
        call.enqueue(new Callback<UltimoAnuncioResponse>() {
            @Override
            public void onResponse(Call<UltimoAnuncioResponse> call, Response<UltimoAnuncioResponse> response) {

                 // setValue is allowed here because Retrofit on Android runs callbacks on the main
                 // thread by default.
                 if (response.isSuccessful() && response.body() != null){
                     ultimoAnuncioResponseMutableLiveData.setValue(response.body());
                     Log.e(LOGGER, "" + response.code());

                 }else{
                     // Only the status code is logged; the LiveData is left without a value.
                     Log.e(LOGGER, "" + response.code());

                 }

            }

            @Override
            public void onFailure(Call<UltimoAnuncioResponse> call, Throwable t) {
                Log.e(LOGGER, "AnuncioRepository" + t.getMessage());
            }
        });

        return ultimoAnuncioResponseMutableLiveData;
    }

    /**
     * Same flow as obtenerUltimoAnuncio, with empresaId and estadoRegistro passed to
     * listarAnuncios.
     */
    public MutableLiveData<AnuncioResponse> listarAnuncios(String empresaId, Integer estadoRegistro, Context context) {

        final MutableLiveData<AnuncioResponse> anuncioResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://api-prod.payroll.example", context).create(APIService.class);

        Call<AnuncioResponse> call = apiService.listarAnuncios(empresaId, estadoRegistro);
        call.enqueue(new Callback<AnuncioResponse>() {
            @Override
            public void onResponse(Call<AnuncioResponse> call, Response<AnuncioResponse> response) {

                if (response.isSuccessful() && response.body() != null){
                    anuncioResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());

                }else{
                    Log.e(LOGGER, "" + response.code());

                }

            }

            @Override
            public void onFailure(Call<AnuncioResponse> call, Throwable t) {
                Log.e(LOGGER, "AnuncioRepository" + t.getMessage());
            }
        });

        return anuncioResponseMutableLiveData;
    }

}
