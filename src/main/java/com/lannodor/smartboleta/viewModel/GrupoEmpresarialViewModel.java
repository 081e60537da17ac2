/*
 * ViewModel that builds a fresh GrupoEmpresaRepository for each call and returns its
 * MutableLiveData for the given group id.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.GrupoEmpresarialResponse;
import com.lannodor.smartboleta.repository.GrupoEmpresaRepository;

public class GrupoEmpresarialViewModel extends ViewModel {

    private GrupoEmpresaRepository grupoEmpresaRepository;

    public MutableLiveData<GrupoEmpresarialResponse> obtenerCategoriaEmpresa(String idGrupoEmpresa, Context context) {
        grupoEmpresaRepository = new GrupoEmpresaRepository();
        return grupoEmpresaRepository.obtenerCategoriaEmpresa(idGrupoEmpresa, context);
    }
}
