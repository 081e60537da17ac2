/*
 * Carries one user record under parametros, on top of the inherited code and message. Its
 * UsuarioGrupoEmpresarial is a separate, smaller class than the one of the same name in
 * GrupoPorLoginResponse. Its company list reuses GrupoPorLoginResponse.Empresa. Fields follow the
 * same pattern as the other replies: getters only, and null when absent.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class LoginSamlResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private UsuarioGrupoEmpresarial usuarioGrupoEmpresarial;

        public UsuarioGrupoEmpresarial getUsuarioGrupoEmpresarial() {
            return usuarioGrupoEmpresarial;
        }
    }

    public static class UsuarioGrupoEmpresarial {
        /**
         * Spelled grupoempresarialId, with a lowercase e, unlike grupoEmpresarialId in
         * GrupoPorLoginResponse. Code that moves values between the two classes cannot assume
         * matching names.
         */
        private String grupoempresarialId;
        private String login;
        private String nombreCompleto;
        private String correoElectronico;
        private String sedeNombre;
        private String rutaFotoUsuarioS3;
        private String rutaFirmaHolograficaS3;
        /**
         * Singular name but a List; the getter returns that list itself or null.
         */
        private List<GrupoPorLoginResponse.Empresa> empresa;

        public String getGrupoempresarialId() {
            return grupoempresarialId;
        }

        public String getLogin() {
            return login;
        }

        public String getNombreCompleto() {
            return nombreCompleto;
        }

        public String getCorreoElectronico() {
            return correoElectronico;
        }

        public String getSedeNombre() {
            return sedeNombre;
        }

        public String getRutaFotoUsuarioS3() {
            return rutaFotoUsuarioS3;
        }

        public String getRutaFirmaHolograficaS3() {
            return rutaFirmaHolograficaS3;
        }

        public List<GrupoPorLoginResponse.Empresa> getEmpresa() {
            return empresa;
        }
    }
}
