/*
 * Holds one labour-document record as plain mutable state. Every field starts null and is filled
 * only through its setter, and each getter returns exactly what was last stored, with no checks,
 * conversion or defaults in between. Of the sixteen fields, fifteen are Strings and visualizacion
 * is a boxed Integer. Nothing overrides equals, hashCode or toString, so two records holding
 * identical values are still unequal under equals and print as default object identities.
 */
package com.lannodor.smartboleta.ui.entity;

public class DocumentoLaboral {
    /**
     * Id and name pairs (categoriaDocumento, tipoDocumentoFormatoFrecuenciaEmpresa, usuarioSede)
     * have independent setters, so nothing here keeps a name in step with its id; a caller that
     * changes one must change the other itself.
     */
    private String categoriaDocumentoId;
    private String categoriaDocumentoNombre;
    private String detalleId;
    private String empresaId;
    private String id;
    /**
     * procesoAnio and procesoPeriodo are kept as text and never parsed here, so callers comparing
     * them as strings get text order, e.g. "10" before "9".
     */
    private String procesoAnio;
    private String procesoId;
    private String procesoPeriodo;
    private String tipoDocumentoFormatoFrecuenciaEmpresaId;
    private String tipoDocumentoFormatoFrecuenciaEmpresaNombre;
    private String usuarioApellidos;
    private String usuarioLogin;
    private String usuarioNombre;
    private String usuarioSedeId;
    private String usuarioSedeNombre;
    /**
     * Boxed, so it is null until set; assigning getVisualizacion() to an int unboxes it and throws
     * NullPointerException in that case.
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
