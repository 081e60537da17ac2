/*
 * Mutable bean with no logic that mixes representations: fechaProceso and anio are Strings, while
 * fechaSolicitud, fechaConsumoCupon, fechaRechazo and fechaAprobacion are java.util.Date, and
 * estado is a boxed Integer alongside its own text description. Every accessor stores or returns
 * its field unchanged, with no validation and no link between related fields.
 */
package com.lannodor.smartboleta.ui.entity;

import java.util.Date;

/**
 * Not Serializable, and it keeps Object's equals and hashCode, so two instances with equal ids
 * still compare unequal.
 */
public class CuponeraDigital {
    private String id;
    private String empresaId;
    private String cuponDigitalId;
    private String cuponDigitalTitulo;
    private String cuponDigitalDescripcion;
    /**
     * The two image path fields are kept side by side; neither is derived from the other, so each
     * must be set on its own.
     */
    private String cuponDigitalRutaImagen;
    private String cuponDigitalRutaImagenS3;
    private String cuponDigitalCondicion;
    private String grupoEmpresarialId;
    private String colaboradorId;
    private String colaboradorNombreCompleto;
    private String jefeId;
    /**
     * fechaProceso is text while the other dates are Date objects, so it cannot be compared with
     * them without being parsed first.
     */
    private String fechaProceso;
    private Date fechaSolicitud;
    private Date fechaConsumoCupon;
    /**
     * The year is kept as a String; arithmetic on it needs an explicit Integer.parseInt, which
     * throws NumberFormatException on non-numeric text.
     */
    private String anio;
    private String observacion;
    /**
     * estado and estadoDescripcion are set independently; this class never derives the description
     * from the code.
     */
    private Integer estado;
    private String estadoDescripcion;
    private String grupoEmpresarialSubdominio;
    private String empresaRuc;

    private Date fechaRechazo;
    private Date fechaAprobacion;

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object's state as
     * well.
     */
    public Date getFechaRechazo() {
        return fechaRechazo;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes to that Date show
     * through here.
     */
    public void setFechaRechazo(Date fechaRechazo) {
        this.fechaRechazo = fechaRechazo;
    }

    public Date getFechaAprobacion() {
        return fechaAprobacion;
    }

    public void setFechaAprobacion(Date fechaAprobacion) {
        this.fechaAprobacion = fechaAprobacion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(String empresaId) {
        this.empresaId = empresaId;
    }

    public String getCuponDigitalId() {
        return cuponDigitalId;
    }

    public void setCuponDigitalId(String cuponDigitalId) {
        this.cuponDigitalId = cuponDigitalId;
    }

    public String getCuponDigitalTitulo() {
        return cuponDigitalTitulo;
    }

    public void setCuponDigitalTitulo(String cuponDigitalTitulo) {
        this.cuponDigitalTitulo = cuponDigitalTitulo;
    }

    public String getCuponDigitalDescripcion() {
        return cuponDigitalDescripcion;
    }

    public void setCuponDigitalDescripcion(String cuponDigitalDescripcion) {
        this.cuponDigitalDescripcion = cuponDigitalDescripcion;
    }

    public String getCuponDigitalRutaImagen() {
        return cuponDigitalRutaImagen;
    }

    public void setCuponDigitalRutaImagen(String cuponDigitalRutaImagen) {
        this.cuponDigitalRutaImagen = cuponDigitalRutaImagen;
    }

    public String getCuponDigitalRutaImagenS3() {
        return cuponDigitalRutaImagenS3;
    }

    public void setCuponDigitalRutaImagenS3(String cuponDigitalRutaImagenS3) {
        this.cuponDigitalRutaImagenS3 = cuponDigitalRutaImagenS3;
    }

    public String getCuponDigitalCondicion() {
        return cuponDigitalCondicion;
    }

    public void setCuponDigitalCondicion(String cuponDigitalCondicion) {
        this.cuponDigitalCondicion = cuponDigitalCondicion;
    }

    public String getGrupoEmpresarialId() {
        return grupoEmpresarialId;
    }

    public void setGrupoEmpresarialId(String grupoEmpresarialId) {
        this.grupoEmpresarialId = grupoEmpresarialId;
    }

    public String getColaboradorId() {
        return colaboradorId;
    }

    public void setColaboradorId(String colaboradorId) {
        this.colaboradorId = colaboradorId;
    }

    public String getColaboradorNombreCompleto() {
        return colaboradorNombreCompleto;
    }

    public void setColaboradorNombreCompleto(String colaboradorNombreCompleto) {
        this.colaboradorNombreCompleto = colaboradorNombreCompleto;
    }

    public String getJefeId() {
        return jefeId;
    }

    public void setJefeId(String jefeId) {
        this.jefeId = jefeId;
    }

    public String getFechaProceso() {
        return fechaProceso;
    }

    public void setFechaProceso(String fechaProceso) {
        this.fechaProceso = fechaProceso;
    }

    public Date getFechaSolicitud() {
        return fechaSolicitud;
    }

    /**
     * Like the other Date setters, keeps the reference as passed; null is accepted and simply
     * clears the value.
     */
    public void setFechaSolicitud(Date fechaSolicitud) {
        this.fechaSolicitud = fechaSolicitud;
    }

    public Date getFechaConsumoCupon() {
        return fechaConsumoCupon;
    }

    /**
     * Nothing orders this date against fechaSolicitud; a consumption date earlier than the request
     * date is stored as is.
     */
    public void setFechaConsumoCupon(Date fechaConsumoCupon) {
        this.fechaConsumoCupon = fechaConsumoCupon;
    }

    public String getAnio() {
        return anio;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Integer getEstado() {
        return estado;
    }

    /**
     * A null estado is accepted; callers that switch on getEstado() unbox it and throw
     * NullPointerException.
     */
    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public String getEstadoDescripcion() {
        return estadoDescripcion;
    }

    public void setEstadoDescripcion(String estadoDescripcion) {
        this.estadoDescripcion = estadoDescripcion;
    }

    public String getGrupoEmpresarialSubdominio() {
        return grupoEmpresarialSubdominio;
    }

    public void setGrupoEmpresarialSubdominio(String grupoEmpresarialSubdominio) {
        this.grupoEmpresarialSubdominio = grupoEmpresarialSubdominio;
    }

    public String getEmpresaRuc() {
        return empresaRuc;
    }

    /**
     * Held as a String, so the value keeps any leading zeros and must be compared with equals, not
     * ==.
     */
    public void setEmpresaRuc(String empresaRuc) {
        this.empresaRuc = empresaRuc;
    }
}
