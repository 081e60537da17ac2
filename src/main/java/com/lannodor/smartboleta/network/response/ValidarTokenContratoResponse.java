/*
 * Declares no fields; only the inherited code and message are readable.
 */
package com.lannodor.smartboleta.network.response;

public class ValidarTokenContratoResponse extends RespuestaWeb {
}
