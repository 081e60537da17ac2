/*
 * Plain mutable holder for a grupo empresarial record: values come in through setters or, for id
 * and subdominio only, through the two-argument constructor, and are read back unchanged.
 */
package com.lannodor.smartboleta.ui.entity;

public class GrupoEmpresarial {
    private String id;
    private Boolean activo;
    private String subdominio;
    private String url;
    private String nombreCampoDocumentoIdentidad;

    public GrupoEmpresarial() {
    }

    /**
     * Leaves activo, url and nombreCampoDocumentoIdentidad null; activo is a Boolean, so unboxing
     * it while unset throws.
     */
    public GrupoEmpresarial(String id, String subdominio) {
        this.id = id;
        this.subdominio = subdominio;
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

    public String getSubdominio() {
        return subdominio;
    }

    public void setSubdominio(String subdominio) {
        this.subdominio = subdominio;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNombreCampoDocumentoIdentidad() {
        return nombreCampoDocumentoIdentidad;
    }

    public void setNombreCampoDocumentoIdentidad(String nombreCampoDocumentoIdentidad) {
        this.nombreCampoDocumentoIdentidad = nombreCampoDocumentoIdentidad;
    }

    @Override
    public String toString() {
        // Describes four fields only; nombreCampoDocumentoIdentidad is left out, and unset fields
        // print as null, e.g. id='null'.
        return "GrupoEmpresarial{" +
                "id='" + id + '\'' +
                ", activo=" + activo +
                ", subdominio='" + subdominio + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
