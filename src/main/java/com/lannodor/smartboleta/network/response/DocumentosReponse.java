/*
 * Holds a documents response: a numeric result code, a result message, and a Parametros object
 * whose list of TipoDocumentoFormato entries carries one record per document format with its
 * process, company, category, period, user and site identifiers. Unlike the other response classes
 * here, it does not extend RespuestaWeb and declares its own code and message fields instead. The
 * classes only store and return values: getters hand back the stored references unchanged and
 * nothing validates or defaults them, so every field stays null until it is set.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class DocumentosReponse {

    /**
     * Stays null when no parameters block was set, so callers must check it before calling
     * getTipoDocumentoFormato.
     */
    private Parametros parametros;
    /**
     * Boxed Integer, so an absent code is null rather than 0; comparing it to an int unboxes it
     * and throws NullPointerException when it is null.
     */
    private Integer codigoRespuesta;
    private String mensajeRespuesta;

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

    /**
     * Non-static inner class: creating one in code needs an enclosing instance, as in response.new
     * Parametros(), and the new object keeps a reference to that outer response.
     */
    public class Parametros {
        /**
         * Package-private and unannotated; the getter returns this same list object, so changes a
         * caller makes to it are seen by every later reader.
         */
        List<TipoDocumentoFormato> tipoDocumentoFormato;

        public List<TipoDocumentoFormato> getTipoDocumentoFormato() {
            return tipoDocumentoFormato;
        }

        public void setTipoDocumentoFormato(List<TipoDocumentoFormato> tipoDocumentoFormato) {
            this.tipoDocumentoFormato = tipoDocumentoFormato;
        }
    }

    /**
     * One document format record in which every identifier, including year and period, is a
     * string, so ordering or arithmetic needs an explicit parse; compared as text, "10" sorts
     * before "9".
     */
    public class TipoDocumentoFormato{
        private String procesoId;
        private String empresaId;
        private String id;
        private String categoriaDocumentoId;
        private String categoriaDocumentoNombre;
        private String detalleId;
        /**
         * The year and the period are separate strings; nothing here combines them or checks that
         * they agree.
         */
        private String procesoAnio;
        private String procesoPeriodo;
        private String tipoDocumentoFormatoFrecuenciaEmpresaId;
        private String tipoDocumentoFormatoFrecuenciaEmpresaNombre;
        private String usuarioApellidos;
        private String usuarioLogin;
        private String usuarioNombre;
        private String usuarioSedeId;
        private String usuarioSedeNombre;
        /**
         * The only numeric field of the record; as a boxed Integer it is null when missing, so
         * unboxing it needs a null check first.
         */
        private Integer visualizacion;

        public String getProcesoId() {
            return procesoId;
        }

        public void setProcesoId(String procesoId) {
            this.procesoId = procesoId;
        }

        public String getEmpresaId() {
            return empresaId;
        }

        public void setEmpresaId(String empresaId) {
            this.empresaId = empresaId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getDetalleId() {
            return detalleId;
        }

        public void setDetalleId(String detalleId) {
            this.detalleId = detalleId;
        }

        public String getProcesoAnio() {
            return procesoAnio;
        }

        public void setProcesoAnio(String procesoAnio) {
            this.procesoAnio = procesoAnio;
        }

        public String getProcesoPeriodo() {
            return procesoPeriodo;
        }

        public void setProcesoPeriodo(String procesoPeriodo) {
            this.procesoPeriodo = procesoPeriodo;
        }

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

        public String getUsuarioApellidos() {
            return usuarioApellidos;
        }

        public void setUsuarioApellidos(String usuarioApellidos) {
            this.usuarioApellidos = usuarioApellidos;
        }

        public String getUsuarioLogin() {
            return usuarioLogin;
        }

        public void setUsuarioLogin(String usuarioLogin) {
            this.usuarioLogin = usuarioLogin;
        }

        public String getUsuarioNombre() {
            return usuarioNombre;
        }

        public void setUsuarioNombre(String usuarioNombre) {
            this.usuarioNombre = usuarioNombre;
        }

        public String getUsuarioSedeId() {
            return usuarioSedeId;
        }

        public void setUsuarioSedeId(String usuarioSedeId) {
            this.usuarioSedeId = usuarioSedeId;
        }

        public String getUsuarioSedeNombre() {
            return usuarioSedeNombre;
        }

        public void setUsuarioSedeNombre(String usuarioSedeNombre) {
            this.usuarioSedeNombre = usuarioSedeNombre;
        }

        public Integer getVisualizacion() {
            return visualizacion;
        }

        public void setVisualizacion(Integer visualizacion) {
            this.visualizacion = visualizacion;
        }

    }

}
