/*
 * Serializable bean of Strings and boxed Integers with no logic: every accessor stores or returns
 * its field as given. Because it implements Serializable, an instance can travel as an Android
 * Intent extra or through any ObjectOutputStream.
 */
package com.lannodor.smartboleta.ui.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields makes earlier serialized instances unreadable.
 */
public class AprobadorEntity implements Serializable {

    private String tipoDocumentoId;
    private String tipoDocumentoNombre;
    private String periodoDescripcion;
    private String usuarioNombre;
    /**
     * The date is kept as text; nothing here parses or validates its format.
     */
    private String fechaRegistroStr;
    private String empresaId;

    private String categoriaId;
    /**
     * Boxed counts start as null, not 0; unboxing them into an int before a setter runs throws
     * NullPointerException.
     */
    private Integer totalDocumentos;
    private String estadoProcesoNombre;
    private String categoriaDocumentoNombre;
    private Integer estadoProcesoId;
    private String procesoId;

    private Integer totalDocumentosCargados;
    private String descripcion;

    public String getRutaDocumentoGenerado() {
        return rutaDocumentoGenerado;
    }

    public void setRutaDocumentoGenerado(String rutaDocumentoGenerado) {
        this.rutaDocumentoGenerado = rutaDocumentoGenerado;
    }

    /**
     * Declared after its accessors; field order has no effect on behavior or on default
     * serialization, which matches fields by name.
     */
    private String rutaDocumentoGenerado;

    public String getTipoDocumentoId() {
        return tipoDocumentoId;
    }

    public void setTipoDocumentoId(String tipoDocumentoId) {
        this.tipoDocumentoId = tipoDocumentoId;
    }

    /**
     * May return null when the count was never set.
     */
    public Integer getTotalDocumentos() {
        return totalDocumentos;
    }

    public void setTotalDocumentos(Integer totalDocumentos) {
        this.totalDocumentos = totalDocumentos;
    }

    public String getEstadoProcesoNombre() {
        return estadoProcesoNombre;
    }

    public void setEstadoProcesoNombre(String estadoProcesoNombre) {
        this.estadoProcesoNombre = estadoProcesoNombre;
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

    /**
     * Returns null when unset; comparing it with == against an int unboxes it and throws in that
     * case.
     */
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

    /**
     * Set independently of getTotalDocumentos(); nothing here keeps it at or below that total.
     */
    public Integer getTotalDocumentosCargados() {
        return totalDocumentosCargados;
    }

    public void setTotalDocumentosCargados(Integer totalDocumentosCargados) {
        this.totalDocumentosCargados = totalDocumentosCargados;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
