/*
 * ViewModel that forwards announcement requests to a repository and returns that repository's
 * MutableLiveData for the caller to observe.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.AnuncioResponse;
import com.lannodor.smartboleta.network.response.UltimoAnuncioResponse;
import com.lannodor.smartboleta.repository.AnuncioRepository;

public class AnuncioViewModel extends ViewModel {

    private AnuncioRepository anuncioRepository;

    public MutableLiveData<AnuncioResponse> listarAnuncios(String idEmpresa, Integer estadoRegistro, Context context) {
        // A new AnuncioRepository is built on every call and replaces the field, so the field only
        // ever refers to the latest call's repository.
        anuncioRepository = new AnuncioRepository();
        return anuncioRepository.listarAnuncios(idEmpresa, estadoRegistro,context);
    }

    public MutableLiveData<UltimoAnuncioResponse> obtenerUltimoAnuncio(String idEmpresa, String subdominio, Context context) {
        anuncioRepository = new AnuncioRepository();
        return anuncioRepository.obtenerUltimoAnuncio(idEmpresa, subdominio,context);
    }
}
