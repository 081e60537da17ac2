/*
 * ViewModel for user and session requests that forwards each call to a UsuarioRepository and
 * returns the MutableLiveData it yields, which the caller observes for the result. Each method
 * builds a new repository and stores it in the single field, replacing the previous one. Most
 * methods take a raw HashMap of request values, forwarded unchanged, plus a Context. The rest take
 * plain Strings or only the Context.
 */
package com.lannodor.smartboleta.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lannodor.smartboleta.network.response.ActualizarCodigoResponse;
import com.lannodor.smartboleta.network.response.AuthenticateResponse;
import com.lannodor.smartboleta.network.response.CambiarPasswordResponse;
import com.lannodor.smartboleta.network.response.CargarFotoResponse;
import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;
import com.lannodor.smartboleta.network.response.LoginSamlJWTResponse;
import com.lannodor.smartboleta.network.response.LoginSamlResponse;
import com.lannodor.smartboleta.network.response.NuevoPasswordResponse;
import com.lannodor.smartboleta.network.response.ObtenerFotoResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.network.response.TipoDocumentoIdentidadResponse;
import com.lannodor.smartboleta.repository.UsuarioRepository;

import java.util.HashMap;

public class UsuarioViewModel extends ViewModel {

    private UsuarioRepository usuarioRepository;

    /**
     * routeURL and obtenerGrupoPorLogin take the same idLogin and return the same
     * GrupoPorLoginResponse type, but reach different repository methods.
     */
    public MutableLiveData<GrupoPorLoginResponse> routeURL(String idLogin, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.routeURL(idLogin, context);
    }

    public MutableLiveData<GrupoPorLoginResponse> obtenerGrupoPorLogin(String idLogin, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.obtenerGrupoPorLogin(idLogin, context);
    }

    /**
     * Forwards to the repository's loginPorEmpresa, a different name from this method. It also
     * returns GrupoPorLoginResponse, so an observer can handle it like the two lookups above.
     */
    public MutableLiveData<GrupoPorLoginResponse> obtenerLoginPorEmpresa(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.loginPorEmpresa(hashMap, context);

    }

    /**
     * Same map-in, LiveData-out shape as obtenerLoginPorEmpresa, but yields a LoginSamlResponse.
     */
    public MutableLiveData<LoginSamlResponse> loginPorEmpresaSaml(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.loginPorEmpresaSaml(hashMap, context);

    }

    /**
     * authenticate, actualizarCodigoSeguridad, crearNuevaContraseña and cambiarPassword each have
     * a dedicated response type.
     */
    public MutableLiveData<AuthenticateResponse> authenticate(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.authenticate(hashMap, context);
    }

    public MutableLiveData<ActualizarCodigoResponse> actualizarCodigoSeguridad(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.actualizarCodigoSeguridad(hashMap, context);
    }

    /**
     * The ñ in the name is a legal Java identifier character, and the repository method carries
     * the same name.
     */
    public MutableLiveData<NuevoPasswordResponse> crearNuevaContraseña(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.crearNuevaContraseña(hashMap, context);
    }

    public MutableLiveData<CambiarPasswordResponse> cambiarPassword(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.cambiarPassword(hashMap, context);
    }

    /**
     * crearTokenFirebase and actualizarDatos both return the generic RespuestaWeb, so the result
     * type alone does not tell them apart.
     */
    public MutableLiveData<RespuestaWeb> crearTokenFirebase(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.crearTokenFirebase(hashMap, context);
    }
    /**
     * uploadFotoUsuario and obtenerImagenS3 both take a raw map and return photo-specific response
     * types.
     */
    public MutableLiveData<CargarFotoResponse> uploadFotoUsuario(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.uploadFotoUsuario(hashMap, context);
    }

    public MutableLiveData<ObtenerFotoResponse> obtenerImagenS3(HashMap hashMap, Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.obtenerImagenS3(hashMap, context);
    }

    /**
     * The only method here with no request data besides the Context.
     */
    public MutableLiveData<TipoDocumentoIdentidadResponse> listarTipoDocumentoIdentidad( Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.listarTipoDocumentoIdentidad( context);
    }
    /**
     * token and dominio are both Strings, so passing them in swapped order compiles but sends the
     * wrong values.
     */
    public MutableLiveData<LoginSamlJWTResponse> loginSamlJWT(String token, String dominio,Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.loginSamlJWT(token, dominio, context);
    }
    public MutableLiveData<RespuestaWeb> actualizarDatos(HashMap hashMap,Context context) {
        usuarioRepository = new UsuarioRepository();
        return usuarioRepository.actualizarDatos(hashMap, context);
    }

}
