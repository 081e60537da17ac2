/*
 * Empty subclass: callers read only the inherited response code and message.
 */
package com.lannodor.smartboleta.network.response;

public class ComunicadoResponse extends RespuestaWeb {
}
