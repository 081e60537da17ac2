/*
 * Returns a photo URL as parametros.urlFoto along with RespuestaWeb's code and message; both
 * levels may be null.
 */
package com.lannodor.smartboleta.network.response;

public class CargarFotoResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private String urlFoto;

        public String getUrlFoto() {
            return urlFoto;
        }
    }
}
