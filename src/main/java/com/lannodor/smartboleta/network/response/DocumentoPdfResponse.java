/*
 * Holds a reply whose only payload is rutaEncriptadaPdf, reached through
 * getParametros().getRutaEncriptadaPdf(). Both fields are package-private and null until set.
 */
package com.lannodor.smartboleta.network.response;

public class DocumentoPdfResponse extends RespuestaWeb {
    Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        String rutaEncriptadaPdf;

        public String getRutaEncriptadaPdf() {
            return rutaEncriptadaPdf;
        }

        public void setRutaEncriptadaPdf(String rutaEncriptadaPdf) {
            this.rutaEncriptadaPdf = rutaEncriptadaPdf;
        }
    }
}
