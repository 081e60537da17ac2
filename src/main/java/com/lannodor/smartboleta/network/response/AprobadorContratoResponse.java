/*
 * Holds a reply that lists approver entries for a process. The data is nested in two levels: the
 * outer object holds a Parametros wrapper, and that wrapper holds the DetalleProceso list, so a
 * caller reaches each entry through getParametros().getDetalleProcesos(). Every value is a boxed
 * type or a String, so any of them may be null when the reply leaves it out. Callers must check
 * the wrapper and the list for null before iterating.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class AprobadorContratoResponse extends RespuestaWeb {
    /**
     * Null until set, and it stays null if the reply has no parameters block.
     */
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        /**
         * Package-private, unlike the private fields in DetalleProceso. The list may be null or
         * empty.
         */
        List<DetalleProceso> detalleProcesos;

        public List<DetalleProceso> getDetalleProcesos() {
            return detalleProcesos;
        }

        public void setDetalleProcesos(List<DetalleProceso> detalleProcesos) {
            this.detalleProcesos = detalleProcesos;
        }
    }

    /**
     * One approver row. Besides the reply values, it carries isSelecciado, a flag the caller can
     * toggle while working with the list.
     */
    public class DetalleProceso {
        /**
         * Like firmado, this starts as null rather than false, so unboxing it into a boolean
         * throws NullPointerException when the reply leaves it out.
         */
        private Boolean checked;
        private Integer estadoProcesoAprobadorId;
        private Integer estadoProcesoId;
        private String estadoProcesoNombre;
        private Boolean firmado;
        private String id;
        private String usuarioCorreoElectronico;
        private String usuarioNombreCompleto;
        private String usuarioNumeroDocumentoIdentidad;
        /**
         * The only field with a default: it starts false, so getSelecciado returns null only after
         * setSelecciado(null).
         */
        private Boolean isSelecciado = false;

        public Boolean getSelecciado() {
            return isSelecciado;
        }

        public void setSelecciado(Boolean selecciado) {
            isSelecciado = selecciado;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsuarioNombreCompleto() {
            return usuarioNombreCompleto;
        }

        public void setUsuarioNombreCompleto(String usuarioNombreCompleto) {
            this.usuarioNombreCompleto = usuarioNombreCompleto;
        }

        public String getUsuarioNumeroDocumentoIdentidad() {
            return usuarioNumeroDocumentoIdentidad;
        }

        public void setUsuarioNumeroDocumentoIdentidad(String usuarioNumeroDocumentoIdentidad) {
            this.usuarioNumeroDocumentoIdentidad = usuarioNumeroDocumentoIdentidad;
        }

        public String getUsuarioCorreoElectronico() {
            return usuarioCorreoElectronico;
        }

        public void setUsuarioCorreoElectronico(String usuarioCorreoElectronico) {
            this.usuarioCorreoElectronico = usuarioCorreoElectronico;
        }

        public Integer getEstadoProcesoAprobadorId() {
            return estadoProcesoAprobadorId;
        }

        public void setEstadoProcesoAprobadorId(Integer estadoProcesoAprobadorId) {
            this.estadoProcesoAprobadorId = estadoProcesoAprobadorId;
        }

        public Integer getEstadoProcesoId() {
            return estadoProcesoId;
        }

        public void setEstadoProcesoId(Integer estadoProcesoId) {
            this.estadoProcesoId = estadoProcesoId;
        }

        public String getEstadoProcesoNombre() {
            return estadoProcesoNombre;
        }

        public void setEstadoProcesoNombre(String estadoProcesoNombre) {
            this.estadoProcesoNombre = estadoProcesoNombre;
        }

        public Boolean getChecked() {
            return checked;
        }

        public void setChecked(Boolean checked) {
            this.checked = checked;
        }

        public Boolean getFirmado() {
            return firmado;
        }

        public void setFirmado(Boolean firmado) {
            this.firmado = firmado;
        }
    }
}
