/*
 * ViewModel that forwards every call to the instance returned by ContratoRepository.getInstance()
 * and returns that call's MutableLiveData for the caller to observe. It holds no fields, so each
 * request depends only on its arguments and on the repository. Each method takes a raw HashMap of
 * request values, forwarded unchanged, plus a Context. The parameter name mContext in some methods
 * and context in others makes no difference.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.ContratoPendientePdfResponse;
import com.lannodor.smartboleta.network.response.ContratoPendienteResponse;
import com.lannodor.smartboleta.network.response.DetalleContratoResponse;
import com.lannodor.smartboleta.network.response.FirmaHolograficaContratoResponse;
import com.lannodor.smartboleta.network.response.ObtenerImagenResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.ValidarContratoResponse;
import com.lannodor.smartboleta.network.response.ValidarTokenContratoResponse;
import com.lannodor.smartboleta.repository.ContratoRepository;

import java.util.HashMap;

public class ContratoViewModel extends ViewModel {

    /**
     * contratosPendientes and contratosPendientesPdf accept the same kind of map but reach
     * different repository methods with distinct response types.
     */
    public MutableLiveData<ContratoPendienteResponse> contratosPendientes(HashMap hashMap, Context mContext) {
        return ContratoRepository.getInstance().contratosPendientes(hashMap, mContext);
    }

    public MutableLiveData<ContratoPendientePdfResponse> contratosPendientesPdf(HashMap hashMap, Context mContext) {
        return ContratoRepository.getInstance().contratosPendientesPdf(hashMap, mContext);
    }

    /**
     * generarTokenFirma, guardarFirmaColaborador and firmarDocumentoSinAutenticacion all return
     * the generic RespuestaWeb, so the result type alone does not show which call produced a
     * value.
     */
    public MutableLiveData<RespuestaWeb> generarTokenFirma(HashMap hashMap, Context mContext) {
        return ContratoRepository.getInstance().generarTokenFirma(hashMap, mContext);
    }
    public MutableLiveData<FirmaHolograficaContratoResponse> firmaHolograficaContrato(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().firmaHolograficaContrato(hashMap,context);
    }

    /**
     * Uses its own response type, ValidarTokenContratoResponse, rather than RespuestaWeb.
     */
    public MutableLiveData<ValidarTokenContratoResponse> validarTokenContrato(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().validarTokenContrato(hashMap,context);
    }

    public MutableLiveData<ObtenerImagenResponse> obtenerImagenUrl(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().obtenerImagenUrl(hashMap,context);
    }

    public MutableLiveData<DetalleContratoResponse> obtenerDetalleContrato(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().obtenerDetalleContrato(hashMap,context);
    }

    public MutableLiveData<RespuestaWeb> guardarFirmaColaborador(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().guardarFirmaColaborador(hashMap,context);
    }
    /**
     * The name and the response type differ here: comprobarEstadoDetalle returns a
     * ValidarContratoResponse.
     */
    public MutableLiveData<ValidarContratoResponse> comprobarEstadoDetalle(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().comprobarEstadoDetalle(hashMap,context);
    }

    public MutableLiveData<RespuestaWeb> firmarDocumentoSinAutenticacion(HashMap hashMap, Context context){
        return ContratoRepository.getInstance().firmarDocumentoSinAutenticacion(hashMap,context);
    }
}
