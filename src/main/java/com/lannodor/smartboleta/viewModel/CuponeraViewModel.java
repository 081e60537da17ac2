/*
 * ViewModel that forwards coupon-book lookups and coupon requests to a CuponeraRepository and
 * returns its MutableLiveData for observation.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.CuponeraResponse;
import com.lannodor.smartboleta.network.response.SolicitudCuponResponse;
import com.lannodor.smartboleta.repository.CuponeraRepository;

import java.util.HashMap;

public class CuponeraViewModel extends ViewModel {

    private CuponeraRepository cuponeraRepository;

    public MutableLiveData<CuponeraResponse> obtenerCuponera(String idEmpresa, String colaboradorId, Context context) {
        // Both methods build a new repository and overwrite the field, so each call works on its
        // own instance.
        cuponeraRepository = new CuponeraRepository();
        return cuponeraRepository.obtenerCuponera(idEmpresa, colaboradorId, context);
    }

    public MutableLiveData<SolicitudCuponResponse> solicitarCupon(HashMap hashMap, Context context) {
        cuponeraRepository = new CuponeraRepository();
        return cuponeraRepository.solicitarCupon(hashMap, context);
    }
}
