/*
 * Plain mutable bean with no logic: its accessors store and return fields unchanged, every numeric
 * field is a boxed Integer that stays null until set, and the class is not Serializable.
 */
package com.lannodor.smartboleta.ui.entity;

/**
 * equals and hashCode are inherited from Object, so two instances with the same id are still
 * different keys in a set or map.
 */
public class Categoria {
    private String id;
    private String nombre;
    /**
     * Holds whatever Integer the caller stores; nothing here checks the value.
     */
    private Integer drawable;
    private Integer idCategoriaUtil;
    private String tipoDocumentoFormatoFrecuenciaEmpresaId;
    private String tipoDocumentoFormatoFrecuenciaEmpresaNombre;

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

    public Integer getDrawable() {
        return drawable;
    }

    public void setDrawable(Integer drawable) {
        this.drawable = drawable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getIdCategoriaUtil() {
        return idCategoriaUtil;
    }

    public void setIdCategoriaUtil(Integer idCategoriaUtil) {
        this.idCategoriaUtil = idCategoriaUtil;
    }

    /**
     * Independent of cantidadDocumentoPendientes; no rule ties the two counts together, and
     * neither is checked for negative values.
     */
    private Integer cantidad;

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * Returns null when never set, so callers that unbox it to int throw NullPointerException.
     */
    public Integer getCantidadDocumentoPendientes() {
        return cantidadDocumentoPendientes;
    }

    public void setCantidadDocumentoPendientes(Integer cantidadDocumentoPendientes) {
        this.cantidadDocumentoPendientes = cantidadDocumentoPendientes;
    }

    private Integer cantidadDocumentoPendientes;
}
