/*
 * Represents the approver's pending tray response: beyond RespuestaWeb it holds Parametros, whose
 * bandejaPendienteAprobador list carries one PendienteAprobar row per process awaiting approval.
 * Each row combines process and state ids, period and type descriptions, a registration date kept
 * as text, document counts and the path of a generated document. The classes only hold values set
 * through setters or by a JSON mapper; no field is checked, defaulted or derived from another.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class PendienteAprobarResponse extends RespuestaWeb {

    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros{
        /**
         * Null until set rather than an empty list, so callers that iterate it must guard against
         * null; the getter returns this same list object.
         */
        private List<PendienteAprobar> bandejaPendienteAprobador;

        public List<PendienteAprobar> getBandejaPendienteAprobador() {
            return bandejaPendienteAprobador;
        }

        public void setBandejaPendienteAprobador(List<PendienteAprobar> bandejaPendienteAprobador) {
            this.bandejaPendienteAprobador = bandejaPendienteAprobador;
        }
    }

    public class PendienteAprobar{
        private String procesoId;
        /**
         * A numeric state code kept beside its display name estadoProcesoNombre; nothing here
         * keeps the two in step.
         */
        private Integer estadoProcesoId;
        private String periodoDescripcion;
        private String tipoDocumentoNombre;
        /**
         * Already a formatted string, so sorting rows by it orders them by text rather than by
         * time.
         */
        private String fechaRegistroStr;
        /**
         * categoriaId and categoriaDocumentoNombre are separate fields, and no link between them
         * is enforced.
         */
        private String categoriaId;
        /**
         * totalDocumentos and totalDocumentosCargados are independent boxed counts; a progress
         * figure such as 3 of 5 has to be computed by the caller, who must also handle null before
         * dividing or unboxing.
         */
        private Integer totalDocumentos;
        private String descripcion;
        private String estadoProcesoNombre;
        private String empresaId;
        private String tipoDocumentoId;
        private String usuarioNombre;
        private String categoriaDocumentoNombre;
        /**
         * A plain string path; nothing here checks that it is present or well formed.
         */
        private String rutaDocumentoGenerado;
        private Integer totalDocumentosCargados;

        /**
         * The accessors do not follow the field declaration order, and that order has no effect on
         * reading or setting values.
         */
        public String getRutaDocumentoGenerado() {
            return rutaDocumentoGenerado;
        }

        public void setRutaDocumentoGenerado(String rutaDocumentoGenerado) {
            this.rutaDocumentoGenerado = rutaDocumentoGenerado;
        }

        public Integer getTotalDocumentosCargados() {
            return totalDocumentosCargados;
        }

        public void setTotalDocumentosCargados(Integer totalDocumentosCargados) {
            this.totalDocumentosCargados = totalDocumentosCargados;
        }

        public String getTipoDocumentoId() {
            return tipoDocumentoId;
        }

        public void setTipoDocumentoId(String tipoDocumentoId) {
            this.tipoDocumentoId = tipoDocumentoId;
        }

        public String getProcesoId() {
            return procesoId;
        }

        public void setProcesoId(String procesoId) {
            this.procesoId = procesoId;
        }

        public String getCategoriaDocumentoNombre() {
            return categoriaDocumentoNombre;
        }

        public void setCategoriaDocumentoNombre(String categoriaDocumentoNombre) {
            this.categoriaDocumentoNombre = categoriaDocumentoNombre;
        }

        public String getEmpresaId() {
            return empresaId;
        }

        public void setEmpresaId(String empresaId) {
            this.empresaId = empresaId;
        }

        public String getUsuarioNombre() {
            return usuarioNombre;
        }

        public void setUsuarioNombre(String usuarioNombre) {
            this.usuarioNombre = usuarioNombre;
        }

        public Integer getEstadoProcesoId() {
            return estadoProcesoId;
        }

        public void setEstadoProcesoId(Integer estadoProcesoId) {
            this.estadoProcesoId = estadoProcesoId;
        }

        public String getPeriodoDescripcion() {
            return periodoDescripcion;
        }

        public void setPeriodoDescripcion(String periodoDescripcion) {
            this.periodoDescripcion = periodoDescripcion;
        }

        public String getTipoDocumentoNombre() {
            return tipoDocumentoNombre;
        }

        public void setTipoDocumentoNombre(String tipoDocumentoNombre) {
            this.tipoDocumentoNombre = tipoDocumentoNombre;
        }

        public String getFechaRegistroStr() {
            return fechaRegistroStr;
        }

        public void setFechaRegistroStr(String fechaRegistroStr) {
            this.fechaRegistroStr = fechaRegistroStr;
        }

        public String getCategoriaId() {
            return categoriaId;
        }

        public void setCategoriaId(String categoriaId) {
            this.categoriaId = categoriaId;
        }

        public Integer getTotalDocumentos() {
            return totalDocumentos;
        }

        public void setTotalDocumentos(Integer totalDocumentos) {
            this.totalDocumentos = totalDocumentos;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public String getEstadoProcesoNombre() {
            return estadoProcesoNombre;
        }

        public void setEstadoProcesoNombre(String estadoProcesoNombre) {
            this.estadoProcesoNombre = estadoProcesoNombre;
        }

    }

}
