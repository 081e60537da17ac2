/*
 * Returns one image location string under parametros. FirmaPaintActivity loads the result of
 * getImagenAmazonS3 into an ImageView through Picasso.
 */
package com.lannodor.smartboleta.network.response;

public class ObtenerFotoResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private String imagenAmazonS3;

        public String getImagenAmazonS3() {
            return imagenAmazonS3;
        }
    }
}
