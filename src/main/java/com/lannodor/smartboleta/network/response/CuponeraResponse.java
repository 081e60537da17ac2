/*
 * Wraps a list of coupons under parametros alongside the inherited response code and message. Each
 * Cupon holds string ids and texts, a boxed estado and three java.util.Date fields. Only getters
 * exist, so the lists, records and fields are null unless something outside these classes fills
 * them.
 */
package com.lannodor.smartboleta.network.response;

import java.util.Date;
import java.util.List;

public class CuponeraResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public static class Parametros {
        private List<Cupon> cupones;

        public List<Cupon> getCupones() {
            return cupones;
        }
    }

    /**
     * Read-only record; every getter returns its field directly, without a copy.
     */
    public static class Cupon {
        private String id;
        private String cuponDigitalId;
        private String cuponDigitalTitulo;
        private String cuponDigitalDescripcion;
        /**
         * Two image path variants sit side by side; nothing here chooses between them, so callers
         * decide which one to load.
         */
        private String cuponDigitalRutaImagen;
        private String cuponDigitalRutaImagenS3;
        private String cuponDigitalCondicion;
        /**
         * Boxed Integer: null when absent, and unboxing null throws NullPointerException.
         */
        private Integer estado;
        /**
         * Typed as Date rather than String, unlike AnuncioResponse's date. The getter returns the
         * stored Date object itself, so a caller that mutates it also changes this record.
         */
        private Date fechaConsumoCupon;
        private Date fechaAprobacion;
        private Date fechaSolicitud;

        public String getId() {
            return id;
        }

        public String getCuponDigitalId() {
            return cuponDigitalId;
        }

        public String getCuponDigitalTitulo() {
            return cuponDigitalTitulo;
        }

        public String getCuponDigitalDescripcion() {
            return cuponDigitalDescripcion;
        }

        public String getCuponDigitalRutaImagen() {
            return cuponDigitalRutaImagen;
        }

        public String getCuponDigitalRutaImagenS3() {
            return cuponDigitalRutaImagenS3;
        }

        public String getCuponDigitalCondicion() {
            return cuponDigitalCondicion;
        }

        public Integer getEstado() {
            return estado;
        }

        public Date getFechaConsumoCupon() {
            return fechaConsumoCupon;
        }

        public Date getFechaAprobacion() {
            return fechaAprobacion;
        }

        public Date getFechaSolicitud() {
            return fechaSolicitud;
        }
    }
}
