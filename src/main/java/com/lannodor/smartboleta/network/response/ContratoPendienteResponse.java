/*
 * Holds a reply that lists pending contracts, nested as Parametros and then a DetalleContratos
 * list, reached through getParametros().getDetalleContratos(). Each entry keeps its ids, state,
 * dates and document names as plain values, with no parsing or checks. Its toString gives a
 * readable dump of most fields, which is useful for logging an entry.
 */
package com.lannodor.smartboleta.network.response;

import java.util.List;

public class ContratoPendienteResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        /**
         * Private here, unlike the package-private list fields in the sibling responses. It is
         * null or empty when there are no contracts.
         */
        private List<DetalleContratos> detalleContratos;

        public List<DetalleContratos> getDetalleContratos() {
            return detalleContratos;
        }

        public void setDetalleContratos(List<DetalleContratos> detalleContratos) {
            this.detalleContratos = detalleContratos;
        }
    }

    /**
     * One pending contract row. It holds two separate ids, contratoProcesoEnvioId and id, and
     * nothing here links one to the other.
     */
    public class DetalleContratos {

        private String contratoProcesoEnvioId;
        private String id;
        /**
         * Boolean, so it is null when the reply leaves it out, and unboxing it into a boolean then
         * throws NullPointerException.
         */
        private Boolean activo;
        private Integer estadoProcesoId;
        private String estadoProcesoNombre;
        /**
         * Both dates are plain Strings. Nothing here parses or checks their format, so any
         * comparison or date math must parse them first.
         */
        private String procesoEnvioFechaLimiteFirma;
        private String procesoEnvioFechaEnvio;
        private String documentoLegalNombre;
        private String tipoDocumentoNombre;
        private String documentoLegalId;
        /**
         * Not shown by toString. The same holds for documentoLegalId.
         */
        private String tipoFirmaId;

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

        public String getDocumentoLegalId() {
            return documentoLegalId;
        }

        public void setDocumentoLegalId(String documentoLegalId) {
            this.documentoLegalId = documentoLegalId;
        }

        public String getTipoFirmaId() {
            return tipoFirmaId;
        }

        public void setTipoFirmaId(String tipoFirmaId) {
            this.tipoFirmaId = tipoFirmaId;
        }

        @Override
        public String toString() {
            // Builds the text by concatenation, so null fields print as the word null. For
            // example, with id "7" and the rest unset, the result starts
            // DetalleContratos{contratoProcesoEnvioId='null', id='7', activo=null. Quoted fields
            // keep their quotes even when null.
            return "DetalleContratos{" +
                    "contratoProcesoEnvioId='" + contratoProcesoEnvioId + '\'' +
                    ", id='" + id + '\'' +
                    ", activo=" + activo +
                    ", estadoProcesoId=" + estadoProcesoId +
                    ", estadoProcesoNombre='" + estadoProcesoNombre + '\'' +
                    ", procesoEnvioFechaLimiteFirma='" + procesoEnvioFechaLimiteFirma + '\'' +
                    ", procesoEnvioFechaEnvio='" + procesoEnvioFechaEnvio + '\'' +
                    ", documentoLegalNombre='" + documentoLegalNombre + '\'' +
                    ", tipoDocumentoNombre='" + tipoDocumentoNombre + '\'' +
                    '}';
        }
    }

}
