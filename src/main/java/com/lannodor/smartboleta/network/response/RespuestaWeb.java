/*
 * Base of most replies: a settable Integer code and a message. Callers shown here, such as
 * FirmaPaintActivity and VisorPDFActivity, treat a code above 0 as success.
 */
package com.lannodor.smartboleta.network.response;

import java.io.Serializable;

public class RespuestaWeb implements Serializable {
    /**
     * Boxed Integer: comparing it with > 0 unboxes it, which throws NullPointerException if it is
     * null.
     */
    private Integer codigoRespuesta;
    private String mensajeRespuesta;

    public Integer getCodigoRespuesta() {
        return codigoRespuesta;
    }

    public void setCodigoRespuesta(Integer codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }

    public String getMensajeRespuesta() {
        return mensajeRespuesta;
    }

    public void setMensajeRespuesta(String mensajeRespuesta) {
        this.mensajeRespuesta = mensajeRespuesta;
    }
}
