/*
 * Exposes a single URL string nested as parametros.usuario.grupoEmpresarialUrl, so reading it
 * needs two null checks first.
 */
package com.lannodor.smartboleta.network.response;

public class NuevoPasswordResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private Usuario usuario;

        public Usuario getUsuario() {
            return usuario;
        }
    }

    /**
     * A separate class from the user records in GrupoPorLoginResponse and LoginSamlResponse,
     * holding only this one field.
     */
    public static class Usuario {
        private String grupoEmpresarialUrl;

        public String getGrupoEmpresarialUrl() {
            return grupoEmpresarialUrl;
        }
    }
}
