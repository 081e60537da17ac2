/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, where each method returns an
 * unexecuted Call that the caller runs with execute() or enqueue(). Each {name} placeholder is
 * filled from the @Path argument with the same annotation name. Map bodies are serialized by the
 * converter the Retrofit instance is built with. Request data travels in four ways: path segments,
 * body maps, form-encoded fields and multipart parts. Every annotated path starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path segments the base URL
 * carries.
 */
package com.lannodor.smartboleta.network;

import com.lannodor.smartboleta.network.response.ActualizarCodigoResponse;
import com.lannodor.smartboleta.network.response.AnuncioResponse;
import com.lannodor.smartboleta.network.response.AprobadorContratoResponse;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.CambiarPasswordResponse;
import com.lannodor.smartboleta.network.response.CargarFotoResponse;
import com.lannodor.smartboleta.network.response.CategoriaDocumentoResponse;
import com.lannodor.smartboleta.network.response.CategoriaPendienteResponse;
import com.lannodor.smartboleta.network.response.ComunicadoResponse;
import com.lannodor.smartboleta.network.response.ContratoPendientePdfResponse;
import com.lannodor.smartboleta.network.response.ContratoPendienteResponse;
import com.lannodor.smartboleta.network.response.CuponeraResponse;
import com.lannodor.smartboleta.network.response.DesencriptarPdfResponse;
import com.lannodor.smartboleta.network.response.DetalleContratoResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoEnvioResponse;
import com.lannodor.smartboleta.network.response.DetalleProcesoResponse;
import com.lannodor.smartboleta.network.response.DocumentoPdfResponse;
import com.lannodor.smartboleta.network.response.DocumentoUploadResponse;
import com.lannodor.smartboleta.network.response.DocumentosReponse;
import com.lannodor.smartboleta.network.response.FirmaHolograficaContratoResponse;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;
import com.lannodor.smartboleta.network.response.GrupoEmpresarialResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.LoginSamlJWTResponse;
import com.lannodor.smartboleta.network.response.LoginSamlResponse;
import com.lannodor.smartboleta.network.response.NuevoPasswordResponse;
import com.lannodor.smartboleta.network.response.ObtenerImagenResponse;
import com.lannodor.smartboleta.network.response.PDFColaboradorResponse;
import com.lannodor.smartboleta.network.response.PendienteAprobarResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.SolicitudCuponResponse;
import com.lannodor.smartboleta.network.response.TipoDocumentoCategoriaResponse;
import com.lannodor.smartboleta.network.response.TipoDocumentoIdentidadResponse;
import com.lannodor.smartboleta.network.response.UltimoAnuncioResponse;
import com.lannodor.smartboleta.network.response.ValidarContratoResponse;
import com.lannodor.smartboleta.network.response.ValidarTokenContratoResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIService {
    @GET("/documentolaboral/solicitudProcesoCarga/listarTipoDocumentoPorUsuarioCargaUsuario/{empresaId}/{login}")
    Call<DocumentoUploadResponse> documentosUpload(@Path("empresaId") String empresaId, @Path("login") String usuario) ;

    /**
     * The map's keys become the top-level fields of the serialized body, so key names must match
     * what the server expects. The same holds for every Map body further down.
     */
    @POST("/documentolaboral/cuponeraDetalle/colaborador/solicitarCupon")
    Call<SolicitudCuponResponse>solicitarCupon( @Body Map<String, Object> solicitudCupon);

    @GET("/documentolaboral/cuponeraDetalle/colaborador/listarcuponesPorEmpresa/{empresaId}/{colaboradorId}")
    Call<CuponeraResponse> obtenerCuponera(@Path("empresaId") String empresaId, @Path("colaboradorId") String colaboradorId);

    /**
     * The status update is sent as a POST body map rather than through path segments.
     */
    @POST("/documentolaboral/procesoEnvio/actualizar")
    Call<RespuestaWeb> updateProcesoDocumentoLaboral(@Body Map<String,Object> actualizarEstado);

    @POST("/documentolaboral/procesoCargaLegajo/cargaDocumento")
    @Multipart
    Call<RespuestaWeb> uploadDocumento(
            @Part MultipartBody.Part file,
            @Part("login") RequestBody login,
            @Part("usuarioAnalistaLogin") RequestBody usuarioAnalistaLogin,
            @Part("tipoDocumentoFrecuenciaId") RequestBody tipoDocumentoFrecuenciaId,
            @Part("categoriaId") RequestBody categoriaId,
            @Part("empresaId") RequestBody empresaId,
            @Part("subdominio") RequestBody subdominio,
            @Part("solicitudUsuarioId") RequestBody solicitudUsuarioId
    );

    /**
     * This method, authenticate2 and authenticate2Refresh all target the same token path. This one
     * sends a serialized map, while the other two send form-encoded fields.
     */
    @POST("/login/oauth/token")
    Call<AuthenticateResponse> authenticate(@Body Map<String, Object> authenticateRequest);

    @POST("/login/colaborador/excluir/guardarClave/")
    Call<RespuestaWeb> actualizarDatosUsuario(@Body Map<String,Object> actualizarEstado);


    /**
     * This call is sent with PUT, but its map body is serialized in the same way as the POST
     * updates.
     */
    @PUT("/documentolaboral/aprobador/contrato/actualizarEstadoProceso")
    Call<RespuestaWeb> updateProcesoContrato(@Body Map<String,Object> actualizarEstado);

    @POST("/documentolaboral/aprobador/rechazarDocumentos")
    Call<RespuestaWeb> rechazarDocumentos(@Body Map<String,Object> actualizarEstado);

    @POST("/documentolaboral/aprobador/desencriptarDocumento")
    Call<DesencriptarPdfResponse> obtenerDocumentoPDF(@Body Map<String,Object> desencriptarPdfRequest);

    @POST("/login/oauth/token")
    @FormUrlEncoded
    Call<AuthenticateResponse> authenticate2(@Field("username") String username, @Field("password") String password, @Field("grant_type") String grant_type);

    /**
     * This refresh variant of the form login needs the caller to pass the grant type string
     * itself, together with a refresh token.
     */
    @POST("/login/oauth/token")
    @FormUrlEncoded
    Call<AuthenticateResponse> authenticate2Refresh (@Field("grant_type") String grant_type, @Field("refresh_token") String refreshToken);

    /**
     * The Integer estadoRegistro is written into the path through its string form, so 1 becomes
     * the segment 1.
     */
    @GET("/documentolaboral/anuncio/listar/{empresaId}/{estadoRegistro}")
    Call<AnuncioResponse> listarAnuncios(@Path("empresaId") String idEmpresa, @Path("estadoRegistro") Integer idEstado);

    @GET("/documentolaboral/anuncio/excluir/obtener/{empresaId}/{subdominio}")
    Call<UltimoAnuncioResponse> obtenerUltimoAnuncio(@Path("empresaId") String empresaId, @Path("subdominio") String subdominio);

    @GET("/api/mobile/legajoUsuario/categoria/documentosVisualizados/{empresaId}/{categoriaDocumentoId}/{usuariologin}")
    Call<DocumentosReponse> obtenerDocumentosVisualizados(@Path("empresaId") String empresaId, @Path("categoriaDocumentoId") String categoriaDocumentoId, @Path("usuariologin") String usuariologin);

    @GET("/api/mobile/usuarioGrupoEmpresarial/obtenerCategoria/GrupoEmpresarial/{idGrupoEmpresarial}")
    Call<GrupoEmpresarialResponse> obtenerCategoriaEmpresa(@Path("idGrupoEmpresarial") String idGrupoEmpresarial);

    /**
     * The four String path arguments have the same type, so swapping two of them still compiles
     * but requests a different resource.
     */
    @GET("/api/mobile/tipoDocumentoFormato/documentoLaboral/tipoDocuementos/{empresaId}/{categoriaDocumentoId}/{usuariologin}/{estado}")
    Call<TipoDocumentoCategoriaResponse> tipoDocumentoCategoriaDocumentoLaboral(@Path("empresaId") String empresaId, @Path("categoriaDocumentoId") String categoriaDocumentoId, @Path("usuariologin") String usuariologin, @Path("estado") String estado);

    @GET("/api/mobile/legajoUsuario/obtener/categoria/{empresaId}/{usuarioLogin}")
    Call<CategoriaDocumentoResponse> obtenerCategoriaUsuario(@Path("empresaId") String empresaId, @Path("usuarioLogin") String login);

    @GET("/api/mobile/legajoUsuario/documentolaboral/documentospendientes/{empresaId}/{tipoDocumentoFormatoId}/{usuarioLogin}/{estado}")
    Call<DocumentosReponse> documentoTipoLaboral(@Path("empresaId") String empresaId, @Path("tipoDocumentoFormatoId") String tipoDocumentoFormatoId, @Path("usuarioLogin") String usuarioLogin, @Path("estado") String estado);

    @GET("/api/mobile/legajoUsuario/documentos/pendientes/categoria/{empresaId}/{usuarioLogin}")
    Call<CategoriaPendienteResponse> obtenerCategoriaPendiente(@Path("empresaId") String empresaId, @Path("usuarioLogin") String usuarioLogin);

    @GET("/api/mobile/legajoUsuario/categoria/documentosPedientienes/{empresaId}/{categoriaDocumentoId}/{usuariologin}")
    Call<DocumentosReponse> documentoPendienteCategoria(@Path("empresaId") String empresaId, @Path("categoriaDocumentoId") String categoriaDocumentoId, @Path("usuariologin") String usuariologin);

    /**
     * The two ids fill the path in a fixed order: detalleProcesoEnvioId first, then
     * procesoEnvioId.
     */
    @GET("/api/mobile/legajoUsuario/categoria/detalleprocesoenvio/pdf/{detalleProcesoEnvioId}/{procesoEnvioId}")
    Call<DetalleProcesoEnvioResponse> obtenerDetalleDocumento(@Path("detalleProcesoEnvioId") String detalleProcesoEnvioId, @Path("procesoEnvioId") String procesoEnvioId);

    @GET("/api/mobile/comunicado/obtener/documentoPfd/{idProceso}/{usuarioLogin}")
    Call<ComunicadoResponse> obtenerPdfComunicado(@Path("idProceso") String idProceso, @Path("usuarioLogin") String login);

    @GET("/documentolaboral/aprobador/listaDocumentosPendientes/{empresaId}/{aprobadorId}/{estadoProcesoId}")
    Call<PendienteAprobarResponse> obtenerPendienteAprobador(@Path("empresaId") String empresaId, @Path("aprobadorId") String aprobadorId, @Path("estadoProcesoId") Integer estadoProceso);

    @GET("/documentolaboral/aprobador/verDocumento/{empresaId}/{categoriaId}/{procesoDetalleId}/{idEstado}")
    Call<PDFColaboradorResponse> obtenerPDFColaborador(@Path("empresaId") String empresaId, @Path("categoriaId") String categoriaId, @Path("procesoDetalleId") String procesoDetalleId, @Path("idEstado") Integer idEstado);

    /**
     * Unlike the GET lookups above, this detail query sends its parameters in a body map instead
     * of path segments.
     */
    @POST("/documentolaboral/aprobador/detalleDocumentoPendientes")
    Call<DetalleProcesoResponse> obtenerDetalleAprobador(@Body Map<String,Object> detalleProcesoRequest);

    @POST("/documentolaboral/notificacion/crearToken")
    Call<RespuestaWeb> crearTokenFirebase(@Body Map<String,Object> crearTokenRequest);

    /**
     * The token fills a single path segment. Retrofit percent-encodes characters such as a slash,
     * so the whole token stays inside that one segment.
     */
    @GET("/login/usuariogrupoempresarial/excluir/buscarPorLogin/jwt/{token}/{subdominio}")
    Call<LoginSamlJWTResponse> loginSamlJWT(@Path("token") String token, @Path("subdominio") String subdominio);

    @PUT("/login/usuariogrupoempresarial/excluir/generar/codigoSeguridad")
    Call<ActualizarCodigoResponse> actualizarCodigoSeguridad(@Body Map<String,Object> actualizarCodigo);

    @PUT("/login/usuariogrupoempresarial/excluir/nuevaContrasena")
    Call<NuevoPasswordResponse> crearNuevaContraseña(@Body Map<String,Object> nuevoPassword);

    @POST("/login/usuariogrupoempresarial/obtenerImagen")
    Call<ObtenerImagenResponse> obtenerImagenS3(@Body Map<String,Object> obtenerImagenRequest);

    @POST("/documentolaboral/comunicado/actualizar")
    Call<RespuestaWeb> updateProcesoComuniado(@Body Map<String,Object> actualizarEstado);

    @POST("/login/usuariogrupoempresarial/excluir/subir/foto")
    Call<CargarFotoResponse> uploadFotoUsuario(@Body Map<String,Object> cargarFotoUsuario);

    @GET("/documentolaboral/aprobador/contrato/listarBandejaDetalleProceso/{contratoProcesoEnvioId}/{subDominio}")
    Call<AprobadorContratoResponse> detalleProcesoContrato(@Path("contratoProcesoEnvioId") String contratoProcesoEnvioId, @Path("subDominio") String subDominio);

    @GET("/documentolaboral/colaboradorContrato/obtenerDetalleContrato/{procesoId}/{detalleId}/{grupoEmpresarialId}")
    Call<DetalleContratoResponse> obtenerDetalleContrato(@Path("procesoId") String procesoId,@Path("detalleId") String detalleId,@Path("grupoEmpresarialId") String grupoEmpresarialId);

    @PUT("/login/usuariogrupoempresarial/cambiarContrasena")
    Call<CambiarPasswordResponse> cambiarPassword(@Body Map<String,Object> cambiarPasswordRequest);

    /**
     * Binding goes by the annotation's name, not the parameter's, so the Java parameter
     * categoriaId fills the placeholder named categoriaDocumentoId.
     */
    @GET("/documentolaboral/legajoUsuarioTipoDocumentoEmpresa/mostrarPdf/{id}/{empresaId}/{procesoId}/{detalleId}/{categoriaDocumentoId}/{condicion}")
    Call<DocumentoPdfResponse> mostrarPdf(@Path("id") String id,@Path("empresaId") String empresaId,@Path("procesoId") String procesoId,
                                          @Path("detalleId") String detalleId,@Path("categoriaDocumentoId") String categoriaId,@Path("condicion") String condicion);

    /**
     * This listing uses POST, with its filters carried in the body map.
     */
    @POST("/documentolaboral/colaboradorContrato/listarContratos")
    Call<ContratoPendienteResponse> contratosPendientes(@Body Map<String,Object> contratosPendientes);

    /**
     * This returns the same GrupoPorLoginResponse type as loginPorEmpresa, but here the request is
     * keyed only by the login in the path.
     */
    @GET("/prod/smartboleta-suite/mobile/{login}")
    Call<GrupoPorLoginResponse> routeURL(@Path("login") String login);


    @GET("/documentolaboral/colaboradorContrato/mostrarPdf/{procesoId}/{detalleId}/{empresaId}")
    Call<ContratoPendientePdfResponse> contratoPendienteObtenerPDF(@Path("procesoId") String procesoId,@Path("detalleId") String detalleId, @Path("empresaId") String empresaId);

    /**
     * The interface does not enforce any order between generarTokenFirma, validarTokenContrato and
     * firmaHolograficaContrato, so any sequencing is up to the callers.
     */
    @POST("/documentolaboral/colaboradorContrato/generarToken")
    Call<RespuestaWeb> generarTokenFirma(@Body Map<String,Object> firmarTokenRequest);

    @POST("/documentolaboral/colaboradorContrato/validarToken")
    Call<ValidarTokenContratoResponse> validarTokenContrato(@Body Map<String,Object> validarTokenRequest);

    @POST("/documentolaboral/colaboradorContrato/firmarDocumento")
    Call<FirmaHolograficaContratoResponse> firmaHolograficaContrato(@Body Map<String,Object> firmaHolograficaRequest);

    @GET
    Call<ResponseBody> contratoPDFColaborador(@Url String url);


    /**
     * This endpoint takes no arguments because its path is fixed.
     */
    @GET("/login/tipodocumentoidentidad/excluir/listarTipoDocumentoIdentidad")
    Call<TipoDocumentoIdentidadResponse> listarTipoDocumentoIdentidad();

    /**
     * This maps to the same endpoint as loginPorEmpresaSaml below. The two differ only in the
     * response type the converter maps the reply into.
     */
    @POST("/api/mobile/usuarioGrupoEmpresarial/loginPorEmpresa")
    Call<GrupoPorLoginResponse> loginPorEmpresa(@Body Map<String,Object> loginEmpresa);

    @POST("/api/mobile/usuarioGrupoEmpresarial/loginPorEmpresa")
    Call<LoginSamlResponse> loginPorEmpresaSaml(@Body Map<String,Object> loginEmpresa);

    @POST("/documentolaboral/colaboradorContrato/firmarDocumentoSinAutenticacion")
    Call<RespuestaWeb> firmarDocumentoSinAutenticacion(@Body Map<String,Object> firma);

    @POST("/documentolaboral/colaboradorContrato/comprobarEstadoDetalle")
    Call<ValidarContratoResponse> comprobarEstadoDetalle(@Body Map<String,Object> estadoDetalle);

    @POST("/documentolaboral/colaboradorContrato/guardarFirmaColaborador")
    Call<RespuestaWeb> guardarFirmaColaborador(@Body Map<String,Object> firmaColaborador);

    /**
     * Path arguments are bound by exact name, so the lower-case empresaid placeholder must match
     * its annotation character for character.
     */
    @GET("/documentolaboral/onboarding/listarFormularioVacio/{empresaid}/{idGrupoEmpresarial}//{login}")
    Call<FormularioPendResponse> formularioPendiente(@Path("empresaid") String empresaId, @Path("idGrupoEmpresarial") String grupoEmpresaId, @Path("login") String login);
}
