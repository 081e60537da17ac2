/*
 * ViewModel that passes each call straight to the instance returned by
 * AprobadorRespository.getInstance() and returns that call's MutableLiveData for the caller to
 * observe. It keeps no fields of its own, so request state lives only in the arguments and the
 * repository. HashMap arguments are raw maps forwarded unchanged, and the Context is passed along
 * on every call.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.AprobadorContratoResponse;
import com.lannodor.smartboleta.network.response.DesencriptarPdfResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoResponse;
import com.lannodor.smartboleta.network.response.PDFColaboradorResponse;
import com.lannodor.smartboleta.network.response.PendienteAprobarResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.repository.AprobadorRespository;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class AprobadorViewModel extends ViewModel {

    /**
     * Arguments reach the repository in the same order; estadoProcesoId is a boxed Integer, so a
     * null is passed on as is.
     */
    public MutableLiveData<PendienteAprobarResponse> obtenerPendienteAprobador(String empresaId, String aprobadorId, Integer estadoProcesoId, Context context){
        return AprobadorRespository.getInstance().obtenerPendienteAprobador(empresaId,aprobadorId,estadoProcesoId,context);
    }

    public MutableLiveData<DetalleProcesoResponse> obtenerDetalleAprobador(HashMap hashMap, Context context){
        return AprobadorRespository.getInstance().obtenerDetalleAprobador(hashMap,context);
    }
    public MutableLiveData<PDFColaboradorResponse> obtenerPDFColaborador(String empresaId, String categoriaId, String procesoDetalleId, Integer estadoProcesoId, Context context){
        return AprobadorRespository.getInstance().obtenerPDFColaborador(empresaId,categoriaId,procesoDetalleId,estadoProcesoId,context);
    }
    /**
     * This method, updateProcesoComuniado, rechazarDocumentos and updateProcesoContrato all return
     * the generic RespuestaWeb, so the result type alone does not tell their outcomes apart.
     */
    public MutableLiveData<RespuestaWeb> updateProcesoDocumentoLaboral(HashMap hashMap, Context context){
        return AprobadorRespository.getInstance().updateProcesoDocumentoLaboral(hashMap,context);
    }
    public MutableLiveData<RespuestaWeb> updateProcesoComuniado(HashMap hashMap, Context context){
        return AprobadorRespository.getInstance().updateProcesoComuniado(hashMap,context);
    }

    public MutableLiveData<RespuestaWeb> rechazarDocumentos(HashMap hashMap, Context context){
        return AprobadorRespository.getInstance().rechazarDocumentos(hashMap,context);
    }

    /**
     * Takes two plain Strings, so swapping contratoProcesoEnvioId and subDominio compiles but
     * sends the wrong values.
     */
    public MutableLiveData<AprobadorContratoResponse> detalleProcesoContrato(String contratoProcesoEnvioId, String subDominio, Context context){
        return AprobadorRespository.getInstance().detalleProcesoContrato(contratoProcesoEnvioId,subDominio,context);
    }

    public MutableLiveData<RespuestaWeb> updateProcesoContrato(HashMap hashMap, Context context){
        return AprobadorRespository.getInstance().updateProcesoContrato(hashMap,context);
    }

    public MutableLiveData<DesencriptarPdfResponse> obtenerDocumentoPDF(HashMap hashMap, Context context) {
        return AprobadorRespository.getInstance().obtenerDocumentoPDF(hashMap, context);

    }

    /**
     * The only method here that returns okhttp3 ResponseBody, the raw HTTP body. The observer
     * reads its content itself and must close it afterwards, as OkHttp requires.
     */
    public MutableLiveData<ResponseBody> contratoPDFColaborador(String rutaDocumento, Context context) {
        return AprobadorRespository.getInstance().contratoPDFColaborador(rutaDocumento, context);
    }
}
