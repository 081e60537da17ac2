/*
 * Wraps the user, login and profile endpoints of the APIService Retrofit interface, one public
 * method per endpoint, and hands each reply to the caller through a LiveData. Every method follows
 * the same path: choose a Util builder and base URL, create the service into the shared apiService
 * field, enqueue one call, then in the callback store the body on success or null otherwise. Only
 * the two group-by-login lookups look inside the body; every other method passes any non-empty 2xx
 * body through untouched. The reassigned service field is the only state kept between calls, and
 * no method depends on another having run first.
 */
package com.lannodor.smartboleta.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lannodor.smartboleta.network.APIService;
import com.lannodor.smartboleta.network.response.ActualizarCodigoResponse;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.CambiarPasswordResponse;
import com.lannodor.smartboleta.network.response.CargarFotoResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.LoginSamlJWTResponse;
import com.lannodor.smartboleta.network.response.LoginSamlResponse;
import com.lannodor.smartboleta.network.response.NuevoPasswordResponse;
import com.lannodor.smartboleta.network.response.ObtenerFotoResponse;
import com.lannodor.smartboleta.network.response.ObtenerImagenResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.TipoDocumentoIdentidadResponse;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method builds a new APIService, enqueues one Retrofit call and returns a new
 * MutableLiveData at once, before the call completes. Callers must observe it, because getValue()
 * is still null on return. A null delivered later means failure.
 */
public class UsuarioRepository {
    /**
     * Reassigned by every method before its call is created. Each callback works on its own local
     * Call, so a later method replacing this field leaves requests already in flight untouched.
     */
    private APIService apiService;
    /**
     * Tag passed to every Log.e call in this class.
     */
    private final String LOGGER = "UsuarioRepository";

    /**
     * Looks up the business group for a login on the directory base URL. A 2xx reply whose
     * parameters hold a single group user or, failing that, a list of them is passed through as
     * is. A 2xx reply with neither becomes a new response with code 0 and the message "Documento
     * no valido", so observers get a non-null value for that case. Example: both getters return
     * null, so the observer receives code 0 rather than null.
     */
    public MutableLiveData<GrupoPorLoginResponse> routeURL(String login, final Context context) {
        final MutableLiveData<GrupoPorLoginResponse> grupoPorLoginResponseMutableLiveData = new MutableLiveData<>();

        // Builds the service with the token builder and the caller's context. Most methods below
        // use the same builder. authenticate and actualizarDatos use getRetrofitBuilderTwo
        // instead, and loginSamlJWT uses getRetrofitBuilder, which takes no context.
        apiService = Util.getRetrofitBuilderToken("https://directory.service.example", context).create(APIService.class);
        Call<GrupoPorLoginResponse> call = apiService.routeURL(login);

        // enqueue returns at once and the callback runs later. The handlers use setValue rather
        // than postValue, so they must run on the main thread.
        call.enqueue(new Callback<GrupoPorLoginResponse>() {
            @Override
            public void onResponse(Call<GrupoPorLoginResponse> call, Response<GrupoPorLoginResponse> response) {
                // A 2xx reply can still carry no body, so both checks are needed. A missing body
                // goes to the null branch rather than reaching getParametros().
                if (response.isSuccessful() && response.body() != null) {
                    // The single-user field is checked first. When both it and the list are set,
                    // the first branch wins, but the outcome is the same because both branches
                    // store the same body object.
                    if (response.body().getParametros().getUsuarioGrupoEmpresarial() != null) {
                        grupoPorLoginResponseMutableLiveData.setValue(response.body());
                    } else if (response.body().getParametros().getListaUsuarioGrupoEmpresarial() != null) {
                        grupoPorLoginResponseMutableLiveData.setValue(response.body());
                    } else {
                        // Built only when the body has neither field. The message and code 0
                        // replace the raw body, so the caller never sees the reply that carried no
                        // group data.
                        GrupoPorLoginResponse grupoPorLoginResponse = new GrupoPorLoginResponse();
                        grupoPorLoginResponse.setCodigoRespuesta(0);
                        grupoPorLoginResponse.setMensajeRespuesta("Documento no valido");
                        grupoPorLoginResponseMutableLiveData.setValue(grupoPorLoginResponse);
                    }
                    // The HTTP status is logged on every 2xx path, the synthetic one included.
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    // Reached by non-2xx replies and by 2xx replies without a body. Both look the
                    // same to the observer.
                    grupoPorLoginResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GrupoPorLoginResponse> call, Throwable t) {
                // This handler, unlike most below, appends the throwable's message to the log
                // text.
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure" + t.getMessage());
                grupoPorLoginResponseMutableLiveData.setValue(null);
            }
        });

        return grupoPorLoginResponseMutableLiveData;
    }

    /**
     * Sends the same routeURL request to the same directory base URL and applies the same
     * three-way body check as routeURL. For a given login the two methods deliver equivalent
     * results, each on its own new LiveData.
     */
    public MutableLiveData<GrupoPorLoginResponse> obtenerGrupoPorLogin(String login, final Context context) {
        final MutableLiveData<GrupoPorLoginResponse> grupoPorLoginResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://directory.service.example", context).create(APIService.class);
        // Calls routeURL on the service, the same endpoint the method above uses.
        Call<GrupoPorLoginResponse> call = apiService.routeURL(login);

        call.enqueue(new Callback<GrupoPorLoginResponse>() {
            @Override
            public void onResponse(Call<GrupoPorLoginResponse> call, Response<GrupoPorLoginResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getParametros().getUsuarioGrupoEmpresarial()!=null){
                        grupoPorLoginResponseMutableLiveData.setValue(response.body());
                    }else if(response.body().getParametros().getListaUsuarioGrupoEmpresarial()!=null){
                        grupoPorLoginResponseMutableLiveData.setValue(response.body());
                    }else{
                        GrupoPorLoginResponse grupoPorLoginResponse = new GrupoPorLoginResponse();
                        grupoPorLoginResponse.setCodigoRespuesta(0);
                        grupoPorLoginResponse.setMensajeRespuesta("Documento no valido");
                        grupoPorLoginResponseMutableLiveData.setValue(grupoPorLoginResponse);
                    }
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    grupoPorLoginResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GrupoPorLoginResponse> call, Throwable t) {
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure" + t.getMessage());
                grupoPorLoginResponseMutableLiveData.setValue(null);
            }
        });

        return grupoPorLoginResponseMutableLiveData;
    }

    /**
     * Sends the caller's raw HashMap to loginPorEmpresa on the backend base URL. Any non-empty 2xx
     * body is stored as is, so a reply lacking group users reaches observers unchanged, unlike the
     * two lookups above that share this response type.
     */
    public MutableLiveData<GrupoPorLoginResponse> loginPorEmpresa(HashMap parametros, final Context context) {
        final MutableLiveData<GrupoPorLoginResponse> grupoPorLoginResponseMutableLiveData = new MutableLiveData<>();

        // The backend base URL, not the directory one used by the two lookups above.
        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<GrupoPorLoginResponse> call = apiService.loginPorEmpresa(parametros);

        call.enqueue(new Callback<GrupoPorLoginResponse>() {
            @Override
            public void onResponse(Call<GrupoPorLoginResponse> call, Response<GrupoPorLoginResponse> response) {
                // Same success rule as everywhere else: a 2xx status and a non-null body.
                if (response.isSuccessful() && response.body() != null  ) {
                    grupoPorLoginResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    grupoPorLoginResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GrupoPorLoginResponse> call, Throwable t) {
                // Only a fixed text is logged here, not the throwable. The cause of a transport
                // failure is therefore neither logged nor passed on, since the observer just
                // receives null.
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                grupoPorLoginResponseMutableLiveData.setValue(null);
            }
        });

        return grupoPorLoginResponseMutableLiveData;
    }

    /**
     * SAML counterpart of loginPorEmpresa. It posts the same kind of parameter map to a different
     * service method and returns a LoginSamlResponse under the same null-on-failure rule.
     */
    public MutableLiveData<LoginSamlResponse> loginPorEmpresaSaml(HashMap parametros, final Context context) {
        final MutableLiveData<LoginSamlResponse> loginSamlResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        // The map is handed over as given. Its keys and values are whatever the caller put in.
        Call<LoginSamlResponse> call = apiService.loginPorEmpresaSaml(parametros);

        call.enqueue(new Callback<LoginSamlResponse>() {
            @Override
            public void onResponse(Call<LoginSamlResponse> call, Response<LoginSamlResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    loginSamlResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    loginSamlResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<LoginSamlResponse> call, Throwable t) {
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                loginSamlResponseMutableLiveData.setValue(null);
            }
        });

        return loginSamlResponseMutableLiveData;
    }

    /**
     * Posts credentials in the map to the authenticate endpoint.
     */
    public MutableLiveData<AuthenticateResponse> authenticate(HashMap parametros, final Context context) {
        final MutableLiveData<AuthenticateResponse> authenticateResponseMutableLiveData = new MutableLiveData<>();

        // Uses getRetrofitBuilderTwo, not the token builder used by the neighbouring methods. Only
        // actualizarDatos shares this choice.
        apiService = Util.getRetrofitBuilderTwo("https://backend.service.example", context).create(APIService.class);
        Call<AuthenticateResponse> call = apiService.authenticate(parametros);

        call.enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {
                // An HTTP error or a network failure delivers null.
                if (response.isSuccessful() && response.body() != null  ) {
                    authenticateResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    authenticateResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                // The log text names another method, so a failure here shows up under that name.
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                authenticateResponseMutableLiveData.setValue(null);
            }
        });

        return authenticateResponseMutableLiveData;
    }

    /**
     * Posts the map to actualizarCodigoSeguridad through the token builder and relays the reply
     * with the same null-on-failure rule.
     */
    public MutableLiveData<ActualizarCodigoResponse> actualizarCodigoSeguridad(HashMap parametros, final Context context) {
        final MutableLiveData<ActualizarCodigoResponse> actualizarCodigoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<ActualizarCodigoResponse> call = apiService.actualizarCodigoSeguridad(parametros);

        call.enqueue(new Callback<ActualizarCodigoResponse>() {
            @Override
            public void onResponse(Call<ActualizarCodigoResponse> call, Response<ActualizarCodigoResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    actualizarCodigoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    actualizarCodigoResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ActualizarCodigoResponse> call, Throwable t) {
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                actualizarCodigoResponseMutableLiveData.setValue(null);
            }
        });

        return actualizarCodigoResponseMutableLiveData;
    }

    /**
     * Posts the map to crearNuevaContraseña and relays the reply. Here the value is stored before
     * the log line, the reverse of most methods. This has no effect on observers, because logging
     * does not touch the LiveData.
     */
    public MutableLiveData<NuevoPasswordResponse> crearNuevaContraseña(HashMap parametros, final Context context) {
        final MutableLiveData<NuevoPasswordResponse> nuevoPasswordResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<NuevoPasswordResponse> call = apiService.crearNuevaContraseña(parametros);

        call.enqueue(new Callback<NuevoPasswordResponse>() {
            @Override
            public void onResponse(Call<NuevoPasswordResponse> call, Response<NuevoPasswordResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    nuevoPasswordResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    nuevoPasswordResponseMutableLiveData.setValue(null);
                    Log.e(LOGGER, "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<NuevoPasswordResponse> call, Throwable t) {
                // A transport failure stores null first, then logs a fixed text without the
                // throwable.
                nuevoPasswordResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
            }
        });

        return nuevoPasswordResponseMutableLiveData;
    }

    /**
     * Posts the map to cambiarPassword through the token builder. Observers get the parsed body,
     * or null for an HTTP error, a missing body or a transport failure.
     */
    public MutableLiveData<CambiarPasswordResponse> cambiarPassword(HashMap parametros, final Context context) {
        final MutableLiveData<CambiarPasswordResponse> cambiarPasswordResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<CambiarPasswordResponse> call = apiService.cambiarPassword(parametros);

        call.enqueue(new Callback<CambiarPasswordResponse>() {
            @Override
            public void onResponse(Call<CambiarPasswordResponse> call, Response<CambiarPasswordResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    cambiarPasswordResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    cambiarPasswordResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<CambiarPasswordResponse> call, Throwable t) {
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                cambiarPasswordResponseMutableLiveData.setValue(null);
            }
        });

        return cambiarPasswordResponseMutableLiveData;
    }

    /**
     * Posts the map to crearTokenFirebase and returns the generic RespuestaWeb. actualizarDatos
     * returns the same type.
     */
    public MutableLiveData<RespuestaWeb> crearTokenFirebase(HashMap parametros, final Context context) {
        final MutableLiveData<RespuestaWeb> respuestaWebMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<RespuestaWeb> call = apiService.crearTokenFirebase(parametros);

        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    respuestaWebMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    // A failed reply stores null without logging its status code, unlike most
                    // methods above. The status of a rejected request is therefore lost here.
                    respuestaWebMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                respuestaWebMutableLiveData.setValue(null);
                Log.e(LOGGER, "generarTokenFirma-onFailure");
            }
        });

        return respuestaWebMutableLiveData;
    }

    /**
     * Posts the map to uploadFotoUsuario and relays the CargarFotoResponse. As in
     * crearTokenFirebase, an unsuccessful reply is not logged.
     */
    public MutableLiveData<CargarFotoResponse> uploadFotoUsuario(HashMap parametros, final Context context) {
        final MutableLiveData<CargarFotoResponse> fotoResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<CargarFotoResponse> call = apiService.uploadFotoUsuario(parametros);

        call.enqueue(new Callback<CargarFotoResponse>() {
            @Override
            public void onResponse(Call<CargarFotoResponse> call, Response<CargarFotoResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    fotoResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    fotoResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<CargarFotoResponse> call, Throwable t) {
                fotoResponseMutableLiveData.setValue(null);
                Log.e(LOGGER, "uploadFotoUsuario-onFailure");
            }
        });

        return fotoResponseMutableLiveData;
    }

    /**
     * The returned LiveData is typed to ObtenerFotoResponse while the call yields
     * ObtenerImagenResponse. Observers that need members declared only on the subclass must cast
     * the value they receive.
     */
    public MutableLiveData<ObtenerFotoResponse> obtenerImagenS3(HashMap parametros, final Context context) {
        final MutableLiveData<ObtenerFotoResponse> responseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<ObtenerImagenResponse> callImagen = apiService.obtenerImagenS3(parametros);

        // ObtenerImagenResponse extends ObtenerFotoResponse, so the body is posted as it comes
        callImagen.enqueue(new Callback<ObtenerImagenResponse>() {
            @Override
            public void onResponse(Call<ObtenerImagenResponse> call, Response<ObtenerImagenResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    responseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    // A non-2xx or bodiless reply stores null and logs nothing.
                    responseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ObtenerImagenResponse> call, Throwable t) {
                responseMutableLiveData.setValue(null);
                // This failure log reuses the upload method's text, so image fetch failures and
                // upload failures look the same in the log.
                Log.e(LOGGER, "uploadFotoUsuario-onFailure");
            }
        });

        return responseMutableLiveData;
    }

    /**
     * Takes no request data: only the context reaches the builder, and the service method has no
     * arguments.
     */
    public MutableLiveData<TipoDocumentoIdentidadResponse> listarTipoDocumentoIdentidad(final Context context) {
        final MutableLiveData<TipoDocumentoIdentidadResponse> tipoDocumentoIdentidadResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderToken("https://backend.service.example", context).create(APIService.class);
        Call<TipoDocumentoIdentidadResponse> call = apiService.listarTipoDocumentoIdentidad();

        call.enqueue(new Callback<TipoDocumentoIdentidadResponse>() {
            @Override
            public void onResponse(Call<TipoDocumentoIdentidadResponse> call, Response<TipoDocumentoIdentidadResponse> response) {
                // The parsed list of document types is passed on whole. An empty list is still a
                // non-null value, so observers can tell it apart from a failure.
                if (response.isSuccessful() && response.body() != null  ) {
                    tipoDocumentoIdentidadResponseMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    tipoDocumentoIdentidadResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<TipoDocumentoIdentidadResponse> call, Throwable t) {
                Log.e(LOGGER, "ListarTipoDocumentoIdentidad-onFailure");
                tipoDocumentoIdentidadResponseMutableLiveData.setValue(null);
            }
        });

        return tipoDocumentoIdentidadResponseMutableLiveData;
    }

    /**
     * Sends the token and subdomain straight to loginSamlJWT. The only builder used here is
     * getRetrofitBuilder, which gets no context, so the context parameter goes unused.
     */
    public MutableLiveData<LoginSamlJWTResponse> loginSamlJWT(String token,String subDominio, final Context context) {
        final MutableLiveData<LoginSamlJWTResponse> loginSamlJWTResponseMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilder("https://backend.service.example").create(APIService.class);
        Call<LoginSamlJWTResponse> call = apiService.loginSamlJWT(token,subDominio);

        call.enqueue(new Callback<LoginSamlJWTResponse>() {
            @Override
            public void onResponse(Call<LoginSamlJWTResponse> call, Response<LoginSamlJWTResponse> response) {
                if (response.isSuccessful() && response.body() != null  ) {
                    loginSamlJWTResponseMutableLiveData.setValue(response.body());
                    // On success this method logs the HTTP reason phrase as well as the status
                    // code.
                    Log.e(LOGGER, "" + response.message());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    loginSamlJWTResponseMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<LoginSamlJWTResponse> call, Throwable t) {
                // The throwable's message is appended to the log text, as in routeURL.
                Log.e(LOGGER, "loginSmalJWT"+t.getMessage());
                loginSamlJWTResponseMutableLiveData.setValue(null);
            }
        });

        return loginSamlJWTResponseMutableLiveData;
    }

    /**
     * Posts the map to the actualizarDatosUsuario endpoint through getRetrofitBuilderTwo, the same
     * builder as authenticate. The method name differs from the service method it calls.
     */
    public MutableLiveData<RespuestaWeb> actualizarDatos(HashMap parametros, final Context context) {
        final MutableLiveData<RespuestaWeb> respuestaWebMutableLiveData = new MutableLiveData<>();

        apiService = Util.getRetrofitBuilderTwo("https://backend.service.example", context).create(APIService.class);
        Call<RespuestaWeb> call = apiService.actualizarDatosUsuario(parametros);

        call.enqueue(new Callback<RespuestaWeb>() {
            @Override
            public void onResponse(Call<RespuestaWeb> call, Response<RespuestaWeb> response) {
                // Observers receive the RespuestaWeb body on a 2xx reply with content, and null
                // otherwise.
                if (response.isSuccessful() && response.body() != null  ) {
                    respuestaWebMutableLiveData.setValue(response.body());
                    Log.e(LOGGER, "" + response.code());
                } else {
                    Log.e(LOGGER, "" + response.code());
                    respuestaWebMutableLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<RespuestaWeb> call, Throwable t) {
                // The failure is logged under another method's name with a fixed text. The
                // observer only sees null.
                Log.e(LOGGER, "obtenerGrupoPorLogin-onFailure");
                respuestaWebMutableLiveData.setValue(null);
            }
        });

        return respuestaWebMutableLiveData;
    }
}
