/*
 * ViewModel that builds a ComunicadoRepository and returns its MutableLiveData for the requested
 * process and user.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.ComunicadoResponse;
import com.lannodor.smartboleta.repository.ComunicadoRepository;

public class ComunicadoViewModel extends ViewModel {

    private ComunicadoRepository comunicadoRepository;

    public MutableLiveData<ComunicadoResponse> obtenerPdfComunicado(String idProceso, String usuarioLogin,Context context) {
        // A fresh repository on each call replaces the field, so nothing from an earlier call is
        // reused.
        comunicadoRepository = new ComunicadoRepository();
        return comunicadoRepository.obtenerPdfComunicado(idProceso, usuarioLogin,context);
    }

}
