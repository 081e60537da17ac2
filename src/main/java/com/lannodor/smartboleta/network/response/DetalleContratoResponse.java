/*
 * Holds a reply about one contract's details. The only value it carries is whether the contract
 * has an annex, reached through getParametros().getContratoDetalleProcesoEnvio().getTieneAnexo().
 */
package com.lannodor.smartboleta.network.response;

/**
 * Clase DetalleContratoResponse es la encargada de obtener los datos de un detalle del contrato.
 */

public class DetalleContratoResponse extends RespuestaWeb {

    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros {
        ContratoDetalleProcesoEnvio contratoDetalleProcesoEnvio;

        public ContratoDetalleProcesoEnvio getContratoDetalleProcesoEnvio() {
            return contratoDetalleProcesoEnvio;
        }

        public void setContratoDetalleProcesoEnvio(ContratoDetalleProcesoEnvio contratoDetalleProcesoEnvio) {
            this.contratoDetalleProcesoEnvio = contratoDetalleProcesoEnvio;
        }
    }

    public class ContratoDetalleProcesoEnvio {
        /**
         * Boolean, so null means the reply left it out, which is not the same as false.
         * Boolean.TRUE.equals(getTieneAnexo()) treats a missing value as false without unboxing.
         */
        private Boolean tieneAnexo;

        public Boolean getTieneAnexo() {
            return tieneAnexo;
        }

        public void setTieneAnexo(Boolean tieneAnexo) {
            this.tieneAnexo = tieneAnexo;
        }
    }
}
