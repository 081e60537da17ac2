/*
 * Holds a list of announcements nested under parametros, on top of the response code and message
 * inherited from RespuestaWeb. Callers reach the items through getParametros().getAnuncio().
 * Either level can be null, since only getters are declared and nothing in these classes sets a
 * field.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class AnuncioResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private List<Anuncio> anuncio;

        public List<Anuncio> getAnuncio() {
            return anuncio;
        }
    }

    /**
     * Also used as the single item of UltimoAnuncioResponse, so a change to its fields affects
     * both replies.
     */
    public static class Anuncio {
        private String id;
        private String empresaId;
        /**
         * Boxed Integer, so it can be null; unboxing a null value throws NullPointerException.
         */
        private Integer estado;
        private String titulo;
        private String contenido;
        private String rutaImagenAnuncioS3;
        /**
         * Kept as a string rather than a Date, so this type imposes no date format.
         */
        private String fechaCreacion;
        private String nombreAutor;
        private String fotoAutor;

        public String getId() {
            return id;
        }

        public String getEmpresaId() {
            return empresaId;
        }

        public Integer getEstado() {
            return estado;
        }

        public String getTitulo() {
            return titulo;
        }

        public String getContenido() {
            return contenido;
        }

        public String getRutaImagenAnuncioS3() {
            return rutaImagenAnuncioS3;
        }

        public String getFechaCreacion() {
            return fechaCreacion;
        }

        public String getNombreAutor() {
            return nombreAutor;
        }

        public String getFotoAutor() {
            return fotoAutor;
        }
    }
}
