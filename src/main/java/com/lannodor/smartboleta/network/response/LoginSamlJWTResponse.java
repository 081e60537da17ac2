/*
 * Holds a login response that, besides RespuestaWeb's fields, carries a clave string and a nested
 * usuarioGrupoEmpresarial object whose only value is grupoEmpresarialUrl. Parsing follows field
 * names, so parametros.usuarioGrupoEmpresarial.grupoEmpresarialUrl is the path to the URL.
 */
package com.lannodor.smartboleta.network.response;

import com.google.gson.annotations.SerializedName;

public class LoginSamlJWTResponse extends RespuestaWeb {

    /**
     * The JSON key comes from this field name, parametros, not from the type name Paramatros.
     */
    private Paramatros parametros;

    public Paramatros getParametros() {
        return parametros;
    }

    public void setParametros(Paramatros parametros) {
        this.parametros = parametros;
    }

    public class Paramatros{

        @SerializedName("usuarioGrupoEmpresarial")
        private UsuGrupoEmpresarial usuarioGrupoEmpresarial;

        private String clave;

        public UsuGrupoEmpresarial getUsuarioGrupoEmpresarial() {
            return usuarioGrupoEmpresarial;
        }

        public void setUsuarioGrupoEmpresarial(UsuGrupoEmpresarial usuarioGrupoEmpresarial) {
            this.usuarioGrupoEmpresarial = usuarioGrupoEmpresarial;
        }

        /**
         * Nested two levels deep as inner classes, so creating one by hand needs a Paramatros
         * instance first.
         */
        public class UsuGrupoEmpresarial{
            private String grupoEmpresarialUrl;

            public String getGrupoEmpresarialUrl() {
                return grupoEmpresarialUrl;
            }

            public void setGrupoEmpresarialUrl(String grupoEmpresarialUrl) {
                this.grupoEmpresarialUrl = grupoEmpresarialUrl;
            }
        }

        public String getClave() {
            return clave;
        }

        public void setClave(String clave) {
            this.clave = clave;
        }
    }



}
