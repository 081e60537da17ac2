/*
 * Mutable bean with no logic: each accessor stores or returns its field unchanged, dates are kept
 * as Strings, and the state is a boxed Integer id plus a separate name.
 */
package com.lannodor.smartboleta.ui.entity;

/**
 * Not Serializable, unlike AprobadorEntity and Documento, so it cannot be passed through
 * Intent.putExtra as a Serializable without changing the class.
 */
public class ContratosDigitales {
    private String id;
    /**
     * Boolean rather than boolean, so it has three states; if (getActivo()) unboxes it and throws
     * NullPointerException while it is still null.
     */
    private Boolean activo;
    /**
     * Nothing here keeps estadoProcesoId and estadoProcesoNombre consistent; each setter changes
     * only its own field.
     */
    private Integer estadoProcesoId;
    private String estadoProcesoNombre;
    /**
     * Both dates are raw text; this class does no parsing and no comparison of the signing limit
     * against the send date.
     */
    private String procesoEnvioFechaLimiteFirma;
    private String procesoEnvioFechaEnvio;
    private String documentoLegalNombre;
    private String tipoDocumentoNombre;

    private String documentoLegalId;
    public String getDocumentoLegalId() {
        return documentoLegalId;
    }

    public void setDocumentoLegalId(String documentoLegalId) {
        this.documentoLegalId = documentoLegalId;
    }

    private String contratoProcesoEnvioId;

    public String getContratoProcesoEnvioId() {
        return contratoProcesoEnvioId;
    }

    public void setContratoProcesoEnvioId(String contratoProcesoEnvioId) {
        this.contratoProcesoEnvioId = contratoProcesoEnvioId;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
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

    public String getProcesoEnvioFechaLimiteFirma() {
        return procesoEnvioFechaLimiteFirma;
    }

    public void setProcesoEnvioFechaLimiteFirma(String procesoEnvioFechaLimiteFirma) {
        this.procesoEnvioFechaLimiteFirma = procesoEnvioFechaLimiteFirma;
    }

    public String getProcesoEnvioFechaEnvio() {
        return procesoEnvioFechaEnvio;
    }

    public void setProcesoEnvioFechaEnvio(String procesoEnvioFechaEnvio) {
        this.procesoEnvioFechaEnvio = procesoEnvioFechaEnvio;
    }

    public String getDocumentoLegalNombre() {
        return documentoLegalNombre;
    }

    public void setDocumentoLegalNombre(String documentoLegalNombre) {
        this.documentoLegalNombre = documentoLegalNombre;
    }

    public String getTipoDocumentoNombre() {
        return tipoDocumentoNombre;
    }

    public void setTipoDocumentoNombre(String tipoDocumentoNombre) {
        this.tipoDocumentoNombre = tipoDocumentoNombre;
    }

    public String getTipoFirmaId() {
        return tipoFirmaId;
    }

    public void setTipoFirmaId(String tipoFirmaId) {
        this.tipoFirmaId = tipoFirmaId;
    }

    /**
     * Stored as a String, so comparisons must use equals rather than ==.
     */
    private String tipoFirmaId;
}
