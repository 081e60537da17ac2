/*
 * Holds a reply that lists upload requests, nested as Parametros and then a DocumentosUpload list.
 * Gson's SerializedName pins the list's JSON key, while every other field is matched by its Java
 * name. Each entry is Serializable, so it can be passed on through Java serialization. All values
 * are String or Integer and may be null.
 */
package com.lannodor.smartboleta.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Clase DocumentoUploadResponse es la encargada de obtener los datos de upload al servidor web.
 */
public class DocumentoUploadResponse extends RespuestaWeb {

    /**
     * Null until set, and it stays null when the reply has no parameters block.
     */
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {

        /**
         * Pins the JSON key to listaSolicitudCarga, so renaming the Java field does not change
         * which key fills it. The fields in DocumentosUpload have no annotation, so renaming any
         * of them changes the key Gson reads.
         */
        @SerializedName("listaSolicitudCarga")
        private List<DocumentosUpload> listaSolicitudCarga;

        public List<DocumentosUpload> getListaSolicitudCarga() {
            return listaSolicitudCarga;
        }

        public void setListaSolicitudCarga(List<DocumentosUpload> listaSolicitudCarga) {
            this.listaSolicitudCarga = listaSolicitudCarga;
        }
    }

    /**
     * One upload request. It implements Serializable, and its fields are all String or Integer,
     * which are Serializable types too.
     */
    public class DocumentosUpload implements Serializable {

        /**
         * Renaming any field here changes the JSON key it is read from, since none of them is
         * annotated.
         */
        private String analistaLogin;
        private String categoriaDocumentoId;
        private String empresaId;
        /**
         * The only number in the entry. Every other id is a String, and this one is null when the
         * reply leaves it out.
         */
        private Integer estadoProcesoId;
        /**
         * The request date is kept as text, with no parsing or format check here.
         */
        private String fechaSolicitud;
        private String id;
        /**
         * Free text stored as received. It may be null.
         */
        private String motivo;
        /**
         * The id and name of the same frequency type are kept as two separate fields, and nothing
         * here checks that they agree.
         */
        private String tipoDocumentoFormatoFrecuenciaId;
        private String tipoDocumentoFormatoFrecuenciaNombre;
        private String usuarioAnalistaCorreo;
        private String usuarioAnalistaNombre;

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

        public String getAnalistaLogin() {
            return analistaLogin;
        }

        public void setAnalistaLogin(String analistaLogin) {
            this.analistaLogin = analistaLogin;
        }

        public String getFechaSolicitud() {
            return fechaSolicitud;
        }

        public void setFechaSolicitud(String fechaSolicitud) {
            this.fechaSolicitud = fechaSolicitud;
        }

        public String getCategoriaDocumentoId() {
            return categoriaDocumentoId;
        }

        public void setCategoriaDocumentoId(String categoriaDocumentoId) {
            this.categoriaDocumentoId = categoriaDocumentoId;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }

        public String getUsuarioAnalistaCorreo() {
            return usuarioAnalistaCorreo;
        }

        public void setUsuarioAnalistaCorreo(String usuarioAnalistaCorreo) {
            this.usuarioAnalistaCorreo = usuarioAnalistaCorreo;
        }

        public String getUsuarioAnalistaNombre() {
            return usuarioAnalistaNombre;
        }

        public void setUsuarioAnalistaNombre(String usuarioAnalistaNombre) {
            this.usuarioAnalistaNombre = usuarioAnalistaNombre;
        }

        public String getTipoDocumentoFormatoFrecuenciaNombre() {
            return tipoDocumentoFormatoFrecuenciaNombre;
        }

        public void setTipoDocumentoFormatoFrecuenciaNombre(String tipoDocumentoFormatoFrecuenciaNombre) {
            this.tipoDocumentoFormatoFrecuenciaNombre = tipoDocumentoFormatoFrecuenciaNombre;
        }

        public String getTipoDocumentoFormatoFrecuenciaId() {
            return tipoDocumentoFormatoFrecuenciaId;
        }

        public void setTipoDocumentoFormatoFrecuenciaId(String tipoDocumentoFormatoFrecuenciaId) {
            this.tipoDocumentoFormatoFrecuenciaId = tipoDocumentoFormatoFrecuenciaId;
        }

        public Integer getEstadoProcesoId() {
            return estadoProcesoId;
        }

        public void setEstadoProcesoId(Integer estadoProcesoId) {
            this.estadoProcesoId = estadoProcesoId;
        }
    }

}
