/*
 * Carries only the response code and message inherited from RespuestaWeb.
 */
package com.lannodor.smartboleta.network.response;

public class ActualizarCodigoResponse extends RespuestaWeb {
}
