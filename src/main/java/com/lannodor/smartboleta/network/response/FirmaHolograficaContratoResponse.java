/*
 * Carries the result of a contract signing request: it inherits the common fields of RespuestaWeb
 * and adds a Parametros object. That object holds five string identifiers for the contract send,
 * the process detail, the company, the user login and the legal document. All values are stored as
 * given and start as null.
 */
package com.lannodor.smartboleta.network.response;

public class FirmaHolograficaContratoResponse extends RespuestaWeb {

    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }
    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    /**
     * Non-static inner class, so building one in code needs an existing
     * FirmaHolograficaContratoResponse, as in outer.new Parametros().
     */
    public class Parametros{

        private String contratoProcesoEnvioId;
        private String detalleProcesoId;
        private String empresaId;
        private String usuarioLogin;
        private String documentoLegalId;

        public String getContratoProcesoEnvioId() {
            return contratoProcesoEnvioId;
        }

        public void setContratoProcesoEnvioId(String contratoProcesoEnvioId) {
            this.contratoProcesoEnvioId = contratoProcesoEnvioId;
        }

        public String getDetalleProcesoId() {
            return detalleProcesoId;
        }

        public void setDetalleProcesoId(String detalleProcesoId) {
            this.detalleProcesoId = detalleProcesoId;
        }

        public String getEmpresaId() {
            return empresaId;
        }

        public void setEmpresaId(String empresaId) {
            this.empresaId = empresaId;
        }

        public String getUsuarioLogin() {
            return usuarioLogin;
        }

        public void setUsuarioLogin(String usuarioLogin) {
            this.usuarioLogin = usuarioLogin;
        }

        public String getDocumentoLegalId() {
            return documentoLegalId;
        }

        public void setDocumentoLegalId(String documentoLegalId) {
            this.documentoLegalId = documentoLegalId;
        }
    }

}
