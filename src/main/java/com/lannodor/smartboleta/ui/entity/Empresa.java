/*
 * Holds a company's identifying fields and mobile image paths as plain String properties; each
 * stays null until its setter runs, and unlike Anuncio the class is not Serializable.
 */
package com.lannodor.smartboleta.ui.entity;

public class Empresa {
    private String id;
    private String razonSocial;
    /**
     * Plain String; no format check is made on it.
     */
    private String ruc;
    private String subdominio;
    /**
     * Has a setter but no getter here, so the value can be stored but not read back through this
     * class.
     */
    private String rutaLogotipoMobileS3;
    private String rutaBackgroundMobileS3;
    /**
     * Stored as given; nothing here builds or validates it.
     */
    private String grupoEmpresarialUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getSubdominio() {
        return subdominio;
    }

    public void setSubdominio(String subdominio) {
        this.subdominio = subdominio;
    }

    public void setRutaLogotipoMobileS3(String rutaLogotipoMobileS3) {
        this.rutaLogotipoMobileS3 = rutaLogotipoMobileS3;
    }

    public String getRutaBackgroundMobileS3() {
        return rutaBackgroundMobileS3;
    }

    public void setRutaBackgroundMobileS3(String rutaBackgroundMobileS3) {
        this.rutaBackgroundMobileS3 = rutaBackgroundMobileS3;
    }

    public String getGrupoEmpresarialUrl() {
        return grupoEmpresarialUrl;
    }

    public void setGrupoEmpresarialUrl(String grupoEmpresarialUrl) {
        this.grupoEmpresarialUrl = grupoEmpresarialUrl;
    }
}
