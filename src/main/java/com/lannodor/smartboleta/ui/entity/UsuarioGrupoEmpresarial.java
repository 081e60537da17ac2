/*
 * Holds one user record for a grupo empresarial as plain mutable fields with getters and setters
 * and no logic of its own. Most values are Strings; activo and esClaveTemporal are boxed Booleans
 * and correoValidado a boxed Integer, so each can be null until set. The roles and empresas lists
 * use the nested Roles and Empresa types of GrupoPorLoginResponse directly, so this class depends
 * on that response class and follows any change to those nested types.
 */
package com.lannodor.smartboleta.ui.entity;

import com.lannodor.smartboleta.network.response.GrupoPorLoginResponse;

import java.util.List;

public class UsuarioGrupoEmpresarial {

    private Boolean activo;
    private String login;
    private String clave;
    private String codigo;
    private String codigoSeguridad;
    private String rutaImagenPrincipalS3;
    private String numeroDocumentoIdentidad;
    private String grupoempresarialId;
    private Boolean esClaveTemporal;
    /**
     * nombreCompleto is stored on its own; no setter derives it from nombres and apellidos, so it
     * can disagree with them if only one side is updated.
     */
    private String nombreCompleto;
    private String correoElectronico;
    private String apellidos;
    private String numeroCelular;
    private String sedeNombre;
    private String sedeId;
    private String nombres;
    /**
     * Kept by reference: setRoles stores the list it is given and getRoles returns that same list,
     * so edits by the caller or by a reader are seen by both; a null argument leaves the field
     * null.
     */
    private List<GrupoPorLoginResponse.Roles> roles;
    private String subdominio;
    private String grupoEmpresarialUrl;
    private String rutaLogoPrincipalTipoS3;
    /**
     * An Integer, not a Boolean; the class attaches no meaning to particular values and does not
     * limit its range.
     */
    private Integer correoValidado;
    private String cargoNombre;
    /**
     * Shared the same way as roles: the empresas list is neither copied nor wrapped, and there is
     * no add or remove method here, so its contents change only through the list itself.
     */
    private List<GrupoPorLoginResponse.Empresa> empresas;
    /**
     * These ruta...S3 fields, like rutaImagenPrincipalS3 and rutaLogoPrincipalTipoS3, are kept as
     * given text; nothing here checks that they are non-empty or well-formed before a caller uses
     * them.
     */
    private String rutaBackgroundMobileS3;
    private String rutaFotoUsuarioS3;
    private String rutaLogotipoMobileS3;
    private String rutaFirmaHolograficaS3;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getSubdominio() {
        return subdominio;
    }

    public void setSubdominio(String subdominio) {
        this.subdominio = subdominio;
    }

    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoSeguridad() {
        return codigoSeguridad;
    }

    public void setCodigoSeguridad(String codigoSeguridad) {
        this.codigoSeguridad = codigoSeguridad;
    }

    public String getRutaImagenPrincipalS3() {
        return rutaImagenPrincipalS3;
    }

    public void setRutaImagenPrincipalS3(String rutaImagenPrincipalS3) {
        this.rutaImagenPrincipalS3 = rutaImagenPrincipalS3;
    }

    public String getNumeroDocumentoIdentidad() {
        return numeroDocumentoIdentidad;
    }

    public void setNumeroDocumentoIdentidad(String numeroDocumentoIdentidad) {
        this.numeroDocumentoIdentidad = numeroDocumentoIdentidad;
    }

    /**
     * The field and accessors spell grupoempresarialId with a lowercase e, while
     * grupoEmpresarialUrl uses a capital E, so bean-style property names taken from the getters
     * differ accordingly.
     */
    public String getGrupoempresarialId() {
        return grupoempresarialId;
    }

    public void setGrupoempresarialId(String grupoempresarialId) {
        this.grupoempresarialId = grupoempresarialId;
    }

    /**
     * Returns the boxed value, so a check like if (user.getEsClaveTemporal()) throws
     * NullPointerException when it was never set, while Boolean.TRUE.equals(...) treats null as
     * false.
     */
    public Boolean getEsClaveTemporal() {
        return esClaveTemporal;
    }

    public void setEsClaveTemporal(Boolean esClaveTemporal) {
        this.esClaveTemporal = esClaveTemporal;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getCorreoElectronico() {
        return correoElectronico;
    }

    public void setCorreoElectronico(String correoElectronico) {
        this.correoElectronico = correoElectronico;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getNumeroCelular() {
        return numeroCelular;
    }

    public void setNumeroCelular(String numeroCelular) {
        this.numeroCelular = numeroCelular;
    }

    public String getSedeNombre() {
        return sedeNombre;
    }

    public void setSedeNombre(String sedeNombre) {
        this.sedeNombre = sedeNombre;
    }

    public String getSedeId() {
        return sedeId;
    }

    public void setSedeId(String sedeId) {
        this.sedeId = sedeId;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public List<GrupoPorLoginResponse.Roles> getRoles() {
        return roles;
    }

    public void setRoles(List<GrupoPorLoginResponse.Roles> roles) {
        this.roles = roles;
    }

    public String getGrupoEmpresarialUrl() {
        return grupoEmpresarialUrl;
    }

    public void setGrupoEmpresarialUrl(String grupoEmpresarialUrl) {
        this.grupoEmpresarialUrl = grupoEmpresarialUrl;
    }

    public String getRutaLogoPrincipalTipoS3() {
        return rutaLogoPrincipalTipoS3;
    }

    public void setRutaLogoPrincipalTipoS3(String rutaLogoPrincipalTipoS3) {
        this.rutaLogoPrincipalTipoS3 = rutaLogoPrincipalTipoS3;
    }

    public Integer getCorreoValidado() {
        return correoValidado;
    }

    public void setCorreoValidado(Integer correoValidado) {
        this.correoValidado = correoValidado;
    }

    public String getCargoNombre() {
        return cargoNombre;
    }

    public void setCargoNombre(String cargoNombre) {
        this.cargoNombre = cargoNombre;
    }

    public List<GrupoPorLoginResponse.Empresa> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<GrupoPorLoginResponse.Empresa> empresas) {
        this.empresas = empresas;
    }

    public String getRutaBackgroundMobileS3() {
        return rutaBackgroundMobileS3;
    }

    public void setRutaBackgroundMobileS3(String rutaBackgroundMobileS3) {
        this.rutaBackgroundMobileS3 = rutaBackgroundMobileS3;
    }

    public String getRutaFotoUsuarioS3() {
        return rutaFotoUsuarioS3;
    }

    public void setRutaFotoUsuarioS3(String rutaFotoUsuarioS3) {
        this.rutaFotoUsuarioS3 = rutaFotoUsuarioS3;
    }

    public String getRutaLogotipoMobileS3() {
        return rutaLogotipoMobileS3;
    }

    public void setRutaLogotipoMobileS3(String rutaLogotipoMobileS3) {
        this.rutaLogotipoMobileS3 = rutaLogotipoMobileS3;
    }

    public String getRutaFirmaHolograficaS3() {
        return rutaFirmaHolograficaS3;
    }

    public void setRutaFirmaHolograficaS3(String rutaFirmaHolograficaS3) {
        this.rutaFirmaHolograficaS3 = rutaFirmaHolograficaS3;
    }
}
