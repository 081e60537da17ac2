/*
 * Holds a reply that lists document categories with counts for each one. The list sits inside
 * Parametros and is reached through getParametros().getCategoriaDocumento(). All values are boxed
 * or String, so counts and ids may be null when the reply leaves them out.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class CategoriaDocumentoResponse extends RespuestaWeb {
    private Parametros parametros;


    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        /**
         * Package-private. It may be null or empty, and the code here never fills it.
         */
        List<CategoriaDocumento> categoriaDocumento;

        public List<CategoriaDocumento> getCategoriaDocumento() {
            return categoriaDocumento;
        }

        public void setCategoriaDocumento(List<CategoriaDocumento> categoriaDocumento) {
            this.categoriaDocumento = categoriaDocumento;
        }
    }

    public class CategoriaDocumento {
        /**
         * The total number of documents in the category; the next field holds the pending ones.
         * Both are Integer, so assigning either to an int unboxes it and throws
         * NullPointerException when it is null.
         */
        private Integer cantidadDocumento;
        private Integer cantidadDocumentoPendientes;
        /**
         * The category id is kept as text, whereas the counts are numbers.
         */
        private String categoriaDocumentoId;
        private String categoriaDocumentoNombre;
        private String tipoDocumentoFormatoFrecuenciaEmpresaId;
        private String tipoDocumentoFormatoFrecuenciaEmpresaNombre;

        public String getTipoDocumentoFormatoFrecuenciaEmpresaId() {
            return tipoDocumentoFormatoFrecuenciaEmpresaId;
        }

        public void setTipoDocumentoFormatoFrecuenciaEmpresaId(String tipoDocumentoFormatoFrecuenciaEmpresaId) {
            this.tipoDocumentoFormatoFrecuenciaEmpresaId = tipoDocumentoFormatoFrecuenciaEmpresaId;
        }

        public String getTipoDocumentoFormatoFrecuenciaEmpresaNombre() {
            return tipoDocumentoFormatoFrecuenciaEmpresaNombre;
        }

        public void setTipoDocumentoFormatoFrecuenciaEmpresaNombre(String tipoDocumentoFormatoFrecuenciaEmpresaNombre) {
            this.tipoDocumentoFormatoFrecuenciaEmpresaNombre = tipoDocumentoFormatoFrecuenciaEmpresaNombre;
        }

        public String getCategoriaDocumentoId() {
            return categoriaDocumentoId;
        }

        public void setCategoriaDocumentoId(String categoriaDocumentoId) {
            this.categoriaDocumentoId = categoriaDocumentoId;
        }

        public String getCategoriaDocumentoNombre() {
            return categoriaDocumentoNombre;
        }

        public void setCategoriaDocumentoNombre(String categoriaDocumentoNombre) {
            this.categoriaDocumentoNombre = categoriaDocumentoNombre;
        }

        public Integer getCantidadDocumento() {
            return cantidadDocumento;
        }

        public void setCantidadDocumento(Integer cantidadDocumento) {
            this.cantidadDocumento = cantidadDocumento;
        }

        public Integer getCantidadDocumentoPendientes() {
            return cantidadDocumentoPendientes;
        }

        public void setCantidadDocumentoPendientes(Integer cantidadDocumentoPendientes) {
            this.cantidadDocumentoPendientes = cantidadDocumentoPendientes;
        }
    }
}
