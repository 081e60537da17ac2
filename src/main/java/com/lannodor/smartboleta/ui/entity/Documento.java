/*
 * Serializable bean with no logic whose accessors store and return its String fields and one boxed
 * Integer unchanged. Fields are declared in groups after their accessors; the placement changes
 * nothing, since default Java serialization matches fields by name rather than by position.
 */
package com.lannodor.smartboleta.ui.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the id is computed from the class shape, so renaming,
 * adding or removing a field breaks reading instances serialized before the change.
 */
public class Documento implements Serializable {

    /**
     * Every field starts as null; no constructor fills them, so an instance from new Documento()
     * has no id until setId runs.
     */
    private String id;
    private String categoriaDocumentoId;
    private String categoriaDocumentoNombre;
    private String detalleId;
    private String procesoId;
    private String empresaId;

    /**
     * Returns the String as stored; nothing ties it to empresaId or to the categoria fields.
     */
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

    /**
     * Year and period are text, so sorting by them is lexicographic: "10" sorts before "9" unless
     * the values share a fixed width.
     */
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

    private String procesoAnio;
    private String procesoPeriodo;

    /**
     * These two fields are independent; setting the id does not fill in the matching name.
     */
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

    private String tipoDocumentoFormatoFrecuenciaEmpresaId;
    private String tipoDocumentoFormatoFrecuenciaEmpresaNombre;

    /**
     * The user fields are set separately; nothing here joins apellidos and nombre into a full
     * name.
     */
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

    private String usuarioApellidos;
    private String usuarioLogin;
    private String usuarioNombre;
    private String usuarioSedeId;
    private String usuarioSedeNombre;

    /**
     * A boxed Integer that is null until set, so a caller testing getVisualizacion() == 1 unboxes
     * it and throws NullPointerException when it is unset.
     */
    public Integer getVisualizacion() {
        return visualizacion;
    }

    /**
     * Accepts any Integer, including null and negatives; no range check is made.
     */
    public void setVisualizacion(Integer visualizacion) {
        this.visualizacion = visualizacion;
    }

    private Integer visualizacion;
}
