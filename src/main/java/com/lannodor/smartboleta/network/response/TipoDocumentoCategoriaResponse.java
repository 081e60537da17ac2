/*
 * Lists document formats under parametros. Each entry pairs a format id and name with its
 * category's id and name, plus an Integer count.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class TipoDocumentoCategoriaResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private List<TipoDocumentoFormato> tipoDocumentoFormato;

        public List<TipoDocumentoFormato> getTipoDocumentoFormato() {
            return tipoDocumentoFormato;
        }
    }

    /**
     * Every entry repeats its category's id and name. Grouping by category therefore means
     * collecting the entries that share a categoriaDocumentoId.
     */
    public static class TipoDocumentoFormato {
        private String id;
        private String categoriaDocumentoId;
        private String nombre;
        private String categoriaDocumentoNombre;
        /**
         * Boxed count, null when absent; check for null before summing or showing it.
         */
        private Integer cantidad;

        public String getId() {
            return id;
        }

        public String getCategoriaDocumentoId() {
            return categoriaDocumentoId;
        }

        public String getNombre() {
            return nombre;
        }

        public String getCategoriaDocumentoNombre() {
            return categoriaDocumentoNombre;
        }

        public Integer getCantidad() {
            return cantidad;
        }
    }
}
