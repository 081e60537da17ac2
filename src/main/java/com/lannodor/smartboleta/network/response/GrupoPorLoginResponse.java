/*
 * Describes a reply whose parametros can hold one user record or a list of them, one business
 * group or a list of them, a list of per-company mobile image paths, and a Boolean flag. A user
 * record lists its companies as Empresa items, and LoginSamlResponse reuses the same Empresa
 * class. Every class here declares only getters, and every field is an object reference. Any value
 * absent from the reply therefore reads as null, and a list may be null rather than empty.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class GrupoPorLoginResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    /**
     * Users and groups each come as both a single value and a list. Nothing here says which one is
     * filled, so callers must check each for null.
     */
    public static class Parametros {
        private UsuarioGrupoEmpresarial usuarioGrupoEmpresarial;
        private List<UsuarioGrupoEmpresarial> listaUsuarioGrupoEmpresarial;
        private GrupoEmpresarial grupoEmpresarial;
        private List<GrupoEmpresarial> listaGrupoEmpresarial;
        private List<DetalleEmpresa> listaEmpresas;
        /**
         * Boolean object with three states: true, false or null. Testing it directly in an if
         * unboxes it and throws NullPointerException on null.
         */
        private Boolean actualizaDatosClaveTemporal;

        public UsuarioGrupoEmpresarial getUsuarioGrupoEmpresarial() {
            return usuarioGrupoEmpresarial;
        }

        public List<UsuarioGrupoEmpresarial> getListaUsuarioGrupoEmpresarial() {
            return listaUsuarioGrupoEmpresarial;
        }

        public GrupoEmpresarial getGrupoEmpresarial() {
            return grupoEmpresarial;
        }

        public List<GrupoEmpresarial> getListaGrupoEmpresarial() {
            return listaGrupoEmpresarial;
        }

        public List<DetalleEmpresa> getListaEmpresas() {
            return listaEmpresas;
        }

        public Boolean getActualizaDatosClaveTemporal() {
            return actualizaDatosClaveTemporal;
        }
    }

    /**
     * Per-user record: identity and contact strings, the group it belongs to, several image paths
     * and two boxed flags.
     */
    public static class UsuarioGrupoEmpresarial {
        private List<Empresa> empresas;
        private String login;
        private String clave;
        private String correoElectronico;
        private String subdominio;
        private String nombres;
        private String nombreCompleto;
        private String numeroCelular;
        private String sedeNombre;
        /**
         * Repeats the group id and URL that GrupoEmpresarial also carries, so this record can be
         * read without that object.
         */
        private String grupoEmpresarialId;
        private String grupoEmpresarialUrl;
        private String direccion;
        private String codigo;
        /**
         * A string rather than a Date, so no format is imposed here.
         */
        private String fechaIngreso;
        /**
         * Paths are plain strings. FirmaPaintActivity shows an image path only after asking the
         * backend for a URL through obtenerImagenUrl.
         */
        private String rutaFotoUsuarioS3;
        private String rutaFirmaHolograficaS3;
        private String rutaImagenPrincipalS3;
        private String rutaLogotipoMobileS3;
        private String rutaBackgroundMobileS3;
        /**
         * Both flags are Boolean objects: null means the value was absent, and unboxing null
         * throws.
         */
        private Boolean esClaveTemporal;
        private Boolean esAprobador;

        public List<Empresa> getEmpresas() {
            return empresas;
        }

        public String getLogin() {
            return login;
        }

        public String getClave() {
            return clave;
        }

        public String getCorreoElectronico() {
            return correoElectronico;
        }

        public String getSubdominio() {
            return subdominio;
        }

        public String getNombres() {
            return nombres;
        }

        public String getNombreCompleto() {
            return nombreCompleto;
        }

        public String getNumeroCelular() {
            return numeroCelular;
        }

        public String getSedeNombre() {
            return sedeNombre;
        }

        public String getGrupoEmpresarialId() {
            return grupoEmpresarialId;
        }

        public String getGrupoEmpresarialUrl() {
            return grupoEmpresarialUrl;
        }

        public String getDireccion() {
            return direccion;
        }

        public String getCodigo() {
            return codigo;
        }

        public String getFechaIngreso() {
            return fechaIngreso;
        }

        public String getRutaFotoUsuarioS3() {
            return rutaFotoUsuarioS3;
        }

        public String getRutaFirmaHolograficaS3() {
            return rutaFirmaHolograficaS3;
        }

        public String getRutaImagenPrincipalS3() {
            return rutaImagenPrincipalS3;
        }

        public String getRutaLogotipoMobileS3() {
            return rutaLogotipoMobileS3;
        }

        public String getRutaBackgroundMobileS3() {
            return rutaBackgroundMobileS3;
        }

        public Boolean getEsClaveTemporal() {
            return esClaveTemporal;
        }

        public Boolean getEsAprobador() {
            return esAprobador;
        }
    }

    /**
     * Minimal company identity. LoginSamlResponse.UsuarioGrupoEmpresarial also uses this class, so
     * changing its fields affects both replies.
     */
    public static class Empresa {
        private String id;
        private String razonSocial;
        private String ruc;

        public String getId() {
            return id;
        }

        public String getRazonSocial() {
            return razonSocial;
        }

        public String getRuc() {
            return ruc;
        }
    }

    public static class Roles {
    }

    /**
     * Per-company mobile image paths keyed by id. The same two path names also appear on
     * UsuarioGrupoEmpresarial, at user level.
     */
    public static class DetalleEmpresa {
        private String id;
        private String rutaLogotipoMobileS3;
        private String rutaBackgroundMobileS3;

        public String getId() {
            return id;
        }

        public String getRutaLogotipoMobileS3() {
            return rutaLogotipoMobileS3;
        }

        public String getRutaBackgroundMobileS3() {
            return rutaBackgroundMobileS3;
        }
    }

    /**
     * Group settings: addressing strings, the name of an identity-document field, a list of policy
     * strings, a second field name and an Integer access setting.
     */
    public static class GrupoEmpresarial {
        private String id;
        private String url;
        private String subdominio;
        private String nombreCampoDocumentoIdentidad;
        /**
         * The getter returns the stored list itself, so changes made through it show up here too.
         */
        private List<String> politicaClave;
        private String jwtCampoDocumentoIdentidad;
        /**
         * Integer rather than Boolean: callers compare the number and must check for null before
         * unboxing.
         */
        private Integer accesoSaml;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getSubdominio() {
            return subdominio;
        }

        public String getNombreCampoDocumentoIdentidad() {
            return nombreCampoDocumentoIdentidad;
        }

        public List<String> getPoliticaClave() {
            return politicaClave;
        }

        public String getJwtCampoDocumentoIdentidad() {
            return jwtCampoDocumentoIdentidad;
        }

        public Integer getAccesoSaml() {
            return accesoSaml;
        }
    }
}
