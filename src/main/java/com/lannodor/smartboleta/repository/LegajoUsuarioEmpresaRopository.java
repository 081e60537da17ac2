/*
 * Wraps the app's REST calls for a user's company documents: document categories, pending and
 * viewed documents, PDFs, pending forms, upload lists, and multipart file upload. Each public
 * method builds a Retrofit service through Util.getRetrofitBuilderToken, enqueues one asynchronous
 * call and immediately returns a new MutableLiveData, which the callback fills later. Callers must
 * observe that returned object; calling a method twice gives two independent LiveData instances
 * and two requests. The only shared state is the apiService field, which every method overwrites
 * before using it. Failure handling differs per method: some leave the LiveData empty, others emit
 * a status-only placeholder or null.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.CategoriaDocumentoResponse;
import com.lannodor.smartboleta.network.response.CategoriaPendienteResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoEnvioResponse;
import com.lannodor.smartboleta.network.response.DocumentoPdfResponse;
import com.lannodor.smartboleta.network.response.DocumentoUploadResponse;
import com.lannodor.smartboleta.network.response.DocumentosReponse;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.TipoDocumentoCategoriaResponse;
import com.lannodor.smartboleta.utilitary.Util;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LegajoUsuarioEmpresaRopository {

    /**
     * Every request in this class is sent to this host; it is passed to the token builder on each
     * call rather than stored in a built client.
     */
    private static final String BASE_URL = "https://api.payroll.example";

    /**
     * Reassigned at the start of every public method and read only right after that assignment in
     * the same method, so nothing from one call carries over to the next.
     */
    private APIService apiService;
    /**
     * Log tag shared by all callbacks; success paths also log through Log.e with just the status
     * code.
     */
    private final String LOGGER ="LegajoUsuarioRopository";



    /**
     * Requests document types for a category. estado is sent as text through String.valueOf, so 1
     * becomes "1" and a null Integer becomes the string "null". Only a successful reply with a
     * body sets a value; on an HTTP error or transport failure the LiveData never receives a
     * value, so observers are never called.
     */
    public MutableLiveData<TipoDocumentoCategoriaResponse> tipoDcumentoCategoriaDocuLaboral(String empresaId, String categoriaDocumentoId,String usuariologin,Integer estado,Context context){
        MutableLiveData<TipoDocumentoCategoriaResponse> tipoDocumentoCategoriaResponseMutableLiveData = new MutableLiveData<>();
        // A fresh service is built from the given context on every call instead of reusing the
        // field's previous value.
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<TipoDocumentoCategoriaResponse> call = apiService.tipoDocumentoCategoriaDocumentoLaboral(empresaId,categoriaDocumentoId,usuariologin,String.valueOf(estado));

        call.enqueue(new Callback<TipoDocumentoCategoriaResponse>() {
            @Override
            public void onResponse(Call<TipoDocumentoCategoriaResponse> call, Response<TipoDocumentoCategoriaResponse> response) {
                // Both checks are needed: a 2xx reply with no body, such as 204, falls to the else
                // branch and sets nothing.
                if(response.isSuccessful() && response.body() != null){
                    tipoDocumentoCategoriaResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    // Error status is only logged; no value reaches observers, so the UI cannot
                    // tell this case from a pending request.
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<TipoDocumentoCategoriaResponse> call, Throwable t) {
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });
        // Returned before the enqueued call completes; the value arrives later through the
        // callback.
        return tipoDocumentoCategoriaResponseMutableLiveData;
    }



    /**
     * Fetches documents already viewed in a category. Same pattern as above: only a successful
     * non-empty reply emits, and every failure leaves the LiveData without a value.
     */
    public MutableLiveData<DocumentosReponse>    obtenerDocumentosVisualizados(String empresaId, String categoriaDocumentoId,String usuariologin,Context context){
        MutableLiveData<DocumentosReponse> documentosReponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DocumentosReponse> call = apiService.obtenerDocumentosVisualizados(empresaId,categoriaDocumentoId,usuariologin);

        call.enqueue(new Callback<DocumentosReponse>() {
            @Override
            public void onResponse(Call<DocumentosReponse> call, Response<DocumentosReponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    documentosReponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<DocumentosReponse> call, Throwable t) {
                // Transport failures are logged with the throwable's message and otherwise
                // swallowed.
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });
        return documentosReponseMutableLiveData;
    }



    /**
     * Fetches one send-process detail by its detail id and process id, passed in that order.
     * Failures, HTTP or transport, emit nothing.
     */
    public MutableLiveData<DetalleProcesoEnvioResponse> obtenerDetalleDocumento(String detalleProcesoEnvioId,String procesoEnvioId,Context context){
        MutableLiveData<DetalleProcesoEnvioResponse> detalleProcesoEnvioResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DetalleProcesoEnvioResponse> call = apiService.obtenerDetalleDocumento(detalleProcesoEnvioId,procesoEnvioId);

        call.enqueue(new Callback<DetalleProcesoEnvioResponse>() {
            @Override
            public void onResponse(Call<DetalleProcesoEnvioResponse> call, Response<DetalleProcesoEnvioResponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    detalleProcesoEnvioResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<DetalleProcesoEnvioResponse> call, Throwable t) {
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });
        return detalleProcesoEnvioResponseMutableLiveData;
    }

    /**
     * Lists documents of one format type. estado is converted like in
     * tipoDcumentoCategoriaDocuLaboral, so a null becomes "null" in the request. Errors leave the
     * LiveData unset.
     */
    public MutableLiveData<DocumentosReponse> documentosTipoLaboral(String empresaId,String tipoDocumentoFormatoId,String usuariologin,Integer estado,Context context){
        MutableLiveData<DocumentosReponse> documentosReponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DocumentosReponse> call = apiService.documentoTipoLaboral(empresaId,tipoDocumentoFormatoId,usuariologin,String.valueOf(estado));


        call.enqueue(new Callback<DocumentosReponse>() {
            @Override
            public void onResponse(Call<DocumentosReponse> call, Response<DocumentosReponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    documentosReponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<DocumentosReponse> call, Throwable t) {
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });




        return documentosReponseMutableLiveData;
    }

    /**
     * An HTTP error emits a placeholder carrying only codigoRespuesta. A transport failure emits
     * null.
     */
    public MutableLiveData<CategoriaDocumentoResponse> obtenerCategoriaUsuario(String empresaId,String usuariologin,Context context){
        // Unlike the methods above, every outcome here emits exactly one value, so observers
        // always hear back.
        MutableLiveData<CategoriaDocumentoResponse> categoriaDocumentoResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<CategoriaDocumentoResponse> call = apiService.obtenerCategoriaUsuario(empresaId,usuariologin);


        call.enqueue(new Callback<CategoriaDocumentoResponse>() {
            @Override
            public void onResponse(Call<CategoriaDocumentoResponse> call, Response<CategoriaDocumentoResponse> response) {
                // No success log here, unlike the earlier methods.
                if(response.isSuccessful() && response.body() != null){
                    categoriaDocumentoResponseMutableLiveData.setValue(response.body());
                }else {
                    Log.e(LOGGER,  "xx "+ response.code());
                    // The placeholder carries only the status: a 401 reply yields an object whose
                    // codigoRespuesta is 401 and whose other fields keep the defaults of a newly
                    // constructed CategoriaDocumentoResponse.
                    CategoriaDocumentoResponse categoriaDocumentoResponse = new CategoriaDocumentoResponse();
                    categoriaDocumentoResponse.setCodigoRespuesta(response.code());
                    categoriaDocumentoResponseMutableLiveData.setValue(categoriaDocumentoResponse);
                }
            }

            @Override
            public void onFailure(Call<CategoriaDocumentoResponse> call, Throwable t) {
                // Null marks a transport failure, letting observers tell it apart from the
                // non-null HTTP-error placeholder.
                categoriaDocumentoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });




        return categoriaDocumentoResponseMutableLiveData;
    }

    /**
     * This uses the same convention as obtenerCategoriaUsuario: a status-only placeholder on an
     * HTTP error and null on a transport failure.
     */
    public MutableLiveData<CategoriaPendienteResponse> obtenerCategoriaPendiente(String empresaId, String usuariologin, Context context){
        MutableLiveData<CategoriaPendienteResponse> categoriaPendienteResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<CategoriaPendienteResponse> call = apiService.obtenerCategoriaPendiente(empresaId,usuariologin);


        call.enqueue(new Callback<CategoriaPendienteResponse>() {
            @Override
            public void onResponse(Call<CategoriaPendienteResponse> call, Response<CategoriaPendienteResponse> response) {
                // A non-empty successful body is passed through as received.
                if(response.isSuccessful() && response.body() != null){
                    categoriaPendienteResponseMutableLiveData.setValue(response.body());
                }else {
                    Log.e(LOGGER,  "xx "+ response.code());

                    // Delegates placeholder building to categoriaPendienteResponse; e.g. a 500
                    // reply emits an object with codigoRespuesta 500.
                    categoriaPendienteResponseMutableLiveData.setValue(categoriaPendienteResponse(response.code()));
                }
            }

            @Override
            public void onFailure(Call<CategoriaPendienteResponse> call, Throwable t) {
                // Null again means no HTTP reply was received at all.
                categoriaPendienteResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });




        return categoriaPendienteResponseMutableLiveData;
    }

    // Builds a response that only carries the HTTP status code of a failed call.
    private CategoriaPendienteResponse categoriaPendienteResponse(Integer codigoRespuesta){
        // Only the code is set, so observers must check codigoRespuesta before reading any other
        // field of the placeholder.
        CategoriaPendienteResponse categoriaPendienteResponse = new CategoriaPendienteResponse();
        categoriaPendienteResponse.setCodigoRespuesta(codigoRespuesta);
        return categoriaPendienteResponse;
    }

    /**
     * Fetches pending documents of a category through documentoPendienteCategoria. This one
     * follows the silent convention: HTTP errors and transport failures both leave the LiveData
     * without a value.
     */
    public MutableLiveData<DocumentosReponse> obtenerDocumentosPendientes(String empresaId, String categoriaDocumentoId, String usuariologin, Context context){
        MutableLiveData<DocumentosReponse> documentosReponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DocumentosReponse> call = apiService.documentoPendienteCategoria(empresaId,categoriaDocumentoId,usuariologin);


        call.enqueue(new Callback<DocumentosReponse>() {
            @Override
            public void onResponse(Call<DocumentosReponse> call, Response<DocumentosReponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    documentosReponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<DocumentosReponse> call, Throwable t) {
                Log.e(LOGGER, "LegajoUsuarioEmpresaRopository-onFailure" + t.getMessage());
            }
        });
        return documentosReponseMutableLiveData;
    }



    /**
     * Requests a PDF's data; the six string arguments go to APIService.mostrarPdf in the same
     * order, so swapping two compiles but sends wrong values. Follows the placeholder convention:
     * a status-only object on an HTTP error, null on a transport failure.
     */
    public MutableLiveData<DocumentoPdfResponse> mostrarPdf(String id, String empresaId,String procesoId,String detalleId,String categoriaDocumentoId, String condicion, Context context){
        MutableLiveData<DocumentoPdfResponse> documentoPdfResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DocumentoPdfResponse> call = apiService.mostrarPdf(id,empresaId,procesoId,detalleId,categoriaDocumentoId,condicion);


        call.enqueue(new Callback<DocumentoPdfResponse>() {
            @Override
            public void onResponse(Call<DocumentoPdfResponse> call, Response<DocumentoPdfResponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    documentoPdfResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER,  response.code() + "");
                }else {
                    // Built before the log so observers get the status code, e.g. 404, in
                    // codigoRespuesta.
                    DocumentoPdfResponse documentoPdfResponse = new DocumentoPdfResponse();
                    documentoPdfResponse.setCodigoRespuesta(response.code());
                    documentoPdfResponseMutableLiveData.setValue(documentoPdfResponse);
                    Log.e(LOGGER,  response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<DocumentoPdfResponse> call, Throwable t) {
                // Unlike the other failure handlers, the log below omits the throwable's message.
                documentoPdfResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "mostrarPdf-onFailure"  );
            }
        });
        return documentoPdfResponseMutableLiveData;
    }



    /**
     * Fetches pending forms for a company and business group. Follows the placeholder-or-null
     * convention and logs nothing on any path.
     */
    public MutableLiveData<FormularioPendResponse> formularioPendiente(String empresaid, String idGrupoEmpresarial, String login, Context context){
        MutableLiveData<FormularioPendResponse> formularioPendResponseMutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<FormularioPendResponse> call = apiService.formularioPendiente(empresaid,idGrupoEmpresarial,login);


        call.enqueue(new Callback<FormularioPendResponse>() {
            @Override
            public void onResponse(Call<FormularioPendResponse> call, Response<FormularioPendResponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    formularioPendResponseMutableLiveData.setValue(response.body());
                }else {
                    FormularioPendResponse formularioPendResponse = new FormularioPendResponse();
                    formularioPendResponse.setCodigoRespuesta(response.code());
                    // Emits the status-only object, so an observer sees a non-null value even
                    // though the request failed.
                    formularioPendResponseMutableLiveData.setValue(formularioPendResponse);

                }
            }

            @Override
            public void onFailure(Call<FormularioPendResponse> call, Throwable t) {
                // Null on a transport failure, with no logging, so the cause is not recorded
                // anywhere in this class.
                formularioPendResponseMutableLiveData.setValue(null);
            }
        });
        return formularioPendResponseMutableLiveData;
    }

    /**
     * Fetches the upload list for a company and login. Same placeholder-or-null convention as
     * formularioPendiente, also without logging.
     */
    public MutableLiveData<DocumentoUploadResponse> documentosUpload(String empresaid, String login, Context context){
        MutableLiveData<DocumentoUploadResponse> mutableLiveData = new MutableLiveData<>();
        apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
        Call<DocumentoUploadResponse> call = apiService.documentosUpload(empresaid,login);


        call.enqueue(new Callback<DocumentoUploadResponse>() {
            @Override
            public void onResponse(Call<DocumentoUploadResponse> call, Response<DocumentoUploadResponse> response) {
                if(response.isSuccessful() && response.body() != null){
                    mutableLiveData.setValue(response.body());
                }else {
                    // The placeholder's codigoRespuesta holds the HTTP status, e.g. 403; its other
                    // fields keep their defaults.
                    DocumentoUploadResponse documentoUploadResponse = new DocumentoUploadResponse();
                    documentoUploadResponse.setCodigoRespuesta(response.code());
                    mutableLiveData.setValue(documentoUploadResponse);

                }
            }

            @Override
            public void onFailure(Call<DocumentoUploadResponse> call, Throwable t) {
                mutableLiveData.setValue(null);
            }
        });
        return mutableLiveData;
    }


        /**
         * Sends a file plus seven text fields as one multipart request. The map must contain every
         * key read below: a missing key makes get return null and toString throw a
         * NullPointerException before any request is made. The raw HashMap means values may be any
         * type; each is sent as its toString text.
         */
        public  MutableLiveData<RespuestaWeb> uploadDocumento(String filePath, HashMap hashMap, Context context){
        // The path is not checked here; the part's filename sent to the server is the last path
        // segment, e.g. /storage/docs/boleta.pdf sends boleta.pdf.
        File file = new File(filePath);
            Log.e("filePath2", " : " + file.getAbsolutePath());
            // The file body and every text part below are all typed multipart/form-data.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The server receives the file under the form field name "file".
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


            // Each text part reads one fixed map key; the part names on the wire come from
            // APIService.uploadDocumento, not from these keys.
            RequestBody login =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("login").toString());

            RequestBody usuarioAnalistaLogin =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("usuarioAnalistaLogin").toString());

            RequestBody tipoDocumentoFrecuenciaId =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("tipoDocumentoFrecuenciaId").toString());

            RequestBody categoriaId =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("categoriaId").toString());

            RequestBody empresaId =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("empresaId").toString());

            RequestBody subdominio =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("subdominio").toString());

            RequestBody solicitudUsuarioId =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),hashMap.get("solicitudUsuarioId").toString());

        // Created only after every part is built, so a missing map key fails before any LiveData
        // or request exists.
        MutableLiveData<RespuestaWeb> mutableLiveData = new MutableLiveData<>();
            apiService = Util.getRetrofitBuilderToken(BASE_URL,context).create(APIService.class);
            // All seven text parts are RequestBody, so the compiler cannot catch a swapped
            // argument; this order must match APIService.uploadDocumento's parameters.
            Call<RespuestaWeb> call = apiService.uploadDocumento(body,login,usuarioAnalistaLogin,tipoDocumentoFrecuenciaId,categoriaId,empresaId,subdominio,solicitudUsuarioId);


            call.enqueue(new Callback<RespuestaWeb>() {
                @Override
                public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                    // A non-2xx reply or an empty body sets null, as a transport failure does.
                    if(response.isSuccessful() && response.body() != null){
                        mutableLiveData.setValue(response.body());
                    } else {
                        mutableLiveData.setValue(null);
                    }
                }

                @Override
                public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                    // Null here too, so observers cannot tell an HTTP error from a network
                    // failure; only a non-null value means success.
                    mutableLiveData.setValue(null);
                }
            });
            // Returned at once; the single value, response body or null, arrives when the upload
            // finishes.
            return mutableLiveData;
    }
}
