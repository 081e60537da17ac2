/*
 * ViewModel that forwards each document-record request to a LegajoUsuarioEmpresaRopository and
 * returns the MutableLiveData it produces, which the caller observes for the result. Every method
 * builds a new repository and stores it in the single field, replacing the one from the previous
 * call. Arguments are passed on in the same order they arrive, with the Context last. Most
 * identifiers are plain Strings, so the compiler does not catch a wrong order.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.CategoriaDocumentoResponse;
import com.lannodor.smartboleta.network.response.CategoriaPendienteResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoEnvioResponse;
import com.lannodor.smartboleta.network.response.DocumentoPdfResponse;
import com.lannodor.smartboleta.network.response.DocumentoUploadResponse;
import com.lannodor.smartboleta.network.response.DocumentosReponse;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.TipoDocumentoCategoriaResponse;
import com.lannodor.smartboleta.repository.LegajoUsuarioEmpresaRopository;

import java.util.HashMap;

public class LegajoUsuarioEmpresaViewModel extends ViewModel {
    private LegajoUsuarioEmpresaRopository legajoUsuarioEmpresaRopository;


    /**
     * The method name differs from the repository method it calls,
     * tipoDcumentoCategoriaDocuLaboral. estado is a boxed Integer, so a null is forwarded as is.
     */
    public MutableLiveData<TipoDocumentoCategoriaResponse> tipoDocumentoCategoriaResponseMutableLiveData(String empresaId, String categoriadocumentoId, String usuariologin, Integer estado, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.tipoDcumentoCategoriaDocuLaboral(empresaId, categoriadocumentoId, usuariologin, estado, context);
    }

    /**
     * obtenerDocumentosVisualizados, documentosTipoLaboral and obtenerDocumentosPendientes all
     * yield DocumentosReponse, so observers can share handling code, but each calls a different
     * repository method.
     */
    public MutableLiveData<DocumentosReponse> obtenerDocumentosVisualizados(String empresaId, String categoriadocumentoId, String usuariologin, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.obtenerDocumentosVisualizados(empresaId, categoriadocumentoId, usuariologin, context);
    }

    /**
     * Takes a detail id and a process id, both Strings; swapping them compiles but sends the wrong
     * values.
     */
    public MutableLiveData<DetalleProcesoEnvioResponse> obtenerDetalleDocumento(String detalleProcesoEnvioId, String procesoEnvioId, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.obtenerDetalleDocumento(detalleProcesoEnvioId, procesoEnvioId, context);
    }

    public MutableLiveData<DocumentosReponse> documentosTipoLaboral(String idEmpresa, String tipoDocumentoFormatoId, String usuariologin, Integer estado, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.documentosTipoLaboral(idEmpresa, tipoDocumentoFormatoId, usuariologin, estado, context);
    }

    /**
     * obtenerCategoriaUsuario and obtenerCategoriaPendiente take the same three arguments but
     * return different response types.
     */
    public MutableLiveData<CategoriaDocumentoResponse> obtenerCategoriaUsuario(String idEmpresa, String usuariologin, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.obtenerCategoriaUsuario(idEmpresa, usuariologin, context);
    }

    public MutableLiveData<CategoriaPendienteResponse> obtenerCategoriaPendiente(String idEmpresa, String usuariologin, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.obtenerCategoriaPendiente(idEmpresa, usuariologin, context);
    }

    public MutableLiveData<DocumentosReponse> obtenerDocumentosPendientes(String idEmpresa, String categoriaDocumentoId, String usuarioLogin, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.obtenerDocumentosPendientes(idEmpresa, categoriaDocumentoId, usuarioLogin, context);
    }

    /**
     * Forwards six String values and the Context in the same order. Since all six are Strings, any
     * reordering compiles, so a maintainer changing this signature must keep it in line with the
     * repository's.
     */
    public MutableLiveData<DocumentoPdfResponse> mostrarPdf(String id, String empresaId, String procesoId,String detalleId, String categoriaDocumentoId, String condicion, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.mostrarPdf(id, empresaId, procesoId,detalleId, categoriaDocumentoId, condicion, context);
    }

    /**
     * Unlike the other lookups, this one also takes a group id between the company id and the
     * login.
     */
    public MutableLiveData<FormularioPendResponse> formularioPendiente(String idEmpresa, String idGrupoEmpresarial,String loginUsuario, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.formularioPendiente(idEmpresa, idGrupoEmpresarial,loginUsuario, context);
    }


    /**
     * documentosUpload only queries, returning a DocumentoUploadResponse; the upload itself goes
     * through uploadDocumento below.
     */
    public MutableLiveData<DocumentoUploadResponse> documentosUpload(String idEmpresa, String loginUsuario, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.documentosUpload(idEmpresa, loginUsuario, context);
    }

    /**
     * Passes a file path alongside the raw map; the map's entries reach the repository unchanged,
     * and the result is the generic RespuestaWeb.
     */
    public MutableLiveData<RespuestaWeb> uploadDocumento(String filePath, HashMap hashMap, Context context) {
        legajoUsuarioEmpresaRopository = new LegajoUsuarioEmpresaRopository();
        return legajoUsuarioEmpresaRopository.uploadDocumento(filePath, hashMap, context);
    }
}
