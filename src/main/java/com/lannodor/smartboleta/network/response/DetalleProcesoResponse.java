/*
 * Holds a reply that lists process entries, nested as Parametros and then a DetalleAprobar list,
 * reached through getParametros().getDetalleProcesos(). Each entry carries a user's identity
 * details and a numeric state id, all nullable.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class DetalleProcesoResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        /**
         * Shares its name with the list in AprobadorContratoResponse but holds DetalleAprobar
         * entries. Those keep only five of that class's fields and have no selection, checked or
         * signed flags.
         */
        private List<DetalleAprobar> detalleProcesos;

        public List<DetalleAprobar> getDetalleProcesos() {
            return detalleProcesos;
        }

        public void setDetalleProcesos(List<DetalleAprobar> detalleProcesos) {
            this.detalleProcesos = detalleProcesos;
        }
    }

    public class DetalleAprobar {
        /**
         * Integer, so it is null when the reply leaves it out, and unboxing it then throws
         * NullPointerException.
         */
        private Integer estadoProcesoId;
        private String id;
        private String usuarioCorreoElectronico;
        private String usuarioNombreCompleto;
        private String usuarioNumeroDocumentoIdentidad;

        public String getUsuarioNumeroDocumentoIdentidad() {
            return usuarioNumeroDocumentoIdentidad;
        }

        public void setUsuarioNumeroDocumentoIdentidad(String usuarioNumeroDocumentoIdentidad) {
            this.usuarioNumeroDocumentoIdentidad = usuarioNumeroDocumentoIdentidad;
        }

        public String getUsuarioNombreCompleto() {
            return usuarioNombreCompleto;
        }

        public void setUsuarioNombreCompleto(String usuarioNombreCompleto) {
            this.usuarioNombreCompleto = usuarioNombreCompleto;
        }

        public String getUsuarioCorreoElectronico() {
            return usuarioCorreoElectronico;
        }

        public void setUsuarioCorreoElectronico(String usuarioCorreoElectronico) {
            this.usuarioCorreoElectronico = usuarioCorreoElectronico;
        }

        public Integer getEstadoProcesoId() {
            return estadoProcesoId;
        }

        public void setEstadoProcesoId(Integer estadoProcesoId) {
            this.estadoProcesoId = estadoProcesoId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
