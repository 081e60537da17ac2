/*
 * Holds a reply about a single send-process record. Unlike the sibling responses, it does not
 * extend RespuestaWeb and declares its own code and message fields. The record is one object, not
 * a list, and is reached through getParametros().getDetalleprocesoenvio(). Every field is
 * optional, so any of them may be null.
 */
package com.lannodor.smartboleta.network.response;

public class DetalleProcesoEnvioResponse {
    /**
     * Integer, so it is null when the reply leaves it out. Compare it with equals, or check for
     * null before unboxing.
     */
    private Integer codigoRespuesta;
    private String mensajeRespuesta;
    private Parametros parametros;

    public Integer getCodigoRespuesta() {
        return codigoRespuesta;
    }

    public void setCodigoRespuesta(Integer codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }

    public String getMensajeRespuesta() {
        return mensajeRespuesta;
    }

    public void setMensajeRespuesta(String mensajeRespuesta) {
        this.mensajeRespuesta = mensajeRespuesta;
    }

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        /**
         * A single object rather than a list. It is null when the reply has no record.
         */
        private Detalleprocesoenvio detalleprocesoenvio;

        public Detalleprocesoenvio getDetalleprocesoenvio() {
            return detalleprocesoenvio;
        }

        public void setDetalleprocesoenvio(Detalleprocesoenvio detalleprocesoenvio) {
            this.detalleprocesoenvio = detalleprocesoenvio;
        }
    }

    public class Detalleprocesoenvio {
        /**
         * The state id is a String here, whereas the other responses in this package keep
         * estadoProcesoId as Integer, so comparing them needs a conversion.
         */
        private String estadoProcesoId;
        /**
         * A date kept as text, with no parsing done here.
         */
        private String fechaEnvio;
        private String id;
        private String procesoEnvioId;
        /**
         * Stored as given. Nothing in this class checks or resolves it.
         */
        private String rutaDocumentoFirmado;
        private String usuarioLogin;

        public String getProcesoEnvioId() {
            return procesoEnvioId;
        }

        public void setProcesoEnvioId(String procesoEnvioId) {
            this.procesoEnvioId = procesoEnvioId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEstadoProcesoId() {
            return estadoProcesoId;
        }

        public void setEstadoProcesoId(String estadoProcesoId) {
            this.estadoProcesoId = estadoProcesoId;
        }

        public String getFechaEnvio() {
            return fechaEnvio;
        }

        public void setFechaEnvio(String fechaEnvio) {
            this.fechaEnvio = fechaEnvio;
        }

        public String getRutaDocumentoFirmado() {
            return rutaDocumentoFirmado;
        }

        public void setRutaDocumentoFirmado(String rutaDocumentoFirmado) {
            this.rutaDocumentoFirmado = rutaDocumentoFirmado;
        }

        public String getUsuarioLogin() {
            return usuarioLogin;
        }

        public void setUsuarioLogin(String usuarioLogin) {
            this.usuarioLogin = usuarioLogin;
        }
    }
}
