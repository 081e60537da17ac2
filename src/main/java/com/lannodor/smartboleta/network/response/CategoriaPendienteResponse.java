/*
 * Holds a reply that lists categories with pending documents, nested as Parametros and then a
 * CategoriasPendientes list. It has getters only, so code outside this file can read these values
 * but cannot set them.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class CategoriaPendienteResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public class Parametros {
        List<CategoriasPendientes> categoriasPendientes;

        public List<CategoriasPendientes> getCategoriasPendientes() {
            return categoriasPendientes;
        }
    }

    public class CategoriasPendientes {
        /**
         * Integer, so it is null when the reply leaves it out.
         */
        private Integer cantidadDocumento;
        private String categoriaDocumentoId;
        private String categoriaDocumentoNombre;

        public String getCategoriaDocumentoId() {
            return categoriaDocumentoId;
        }

        public String getCategoriaDocumentoNombre() {
            return categoriaDocumentoNombre;
        }

        public Integer getCantidadDocumento() {
            return cantidadDocumento;
        }
    }
}
