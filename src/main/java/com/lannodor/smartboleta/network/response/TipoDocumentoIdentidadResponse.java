/*
 * Lists identity document types under parametros; each entry is only a name and a country string.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class TipoDocumentoIdentidadResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private List<TipoDocumentoIdentidad> tipoDocumentoIdentidad;

        public List<TipoDocumentoIdentidad> getTipoDocumentoIdentidad() {
            return tipoDocumentoIdentidad;
        }
    }

    /**
     * No id field: entries can be told apart only by nombre and pais, and nothing here rejects
     * duplicates.
     */
    public static class TipoDocumentoIdentidad {
        private String nombre;
        private String pais;

        public String getNombre() {
            return nombre;
        }

        public String getPais() {
            return pais;
        }
    }
}
