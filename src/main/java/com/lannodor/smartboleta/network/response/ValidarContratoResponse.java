/*
 * Reports documentoFirmado under parametros. Being a Boolean object, it can be true, false or
 * null.
 */
package com.lannodor.smartboleta.network.response;

public class ValidarContratoResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private Boolean documentoFirmado;

        public Boolean getDocumentoFirmado() {
            return documentoFirmado;
        }
    }
}
