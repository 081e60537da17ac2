/*
 * Holds a single AnuncioResponse.Anuncio under parametros instead of a list, so the same item type
 * serves both replies.
 */
package com.lannodor.smartboleta.network.response;

public class UltimoAnuncioResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private AnuncioResponse.Anuncio anuncio;

        public AnuncioResponse.Anuncio getAnuncio() {
            return anuncio;
        }
    }
}
