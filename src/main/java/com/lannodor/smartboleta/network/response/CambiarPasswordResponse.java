/*
 * Adds no fields; only RespuestaWeb's response code and message are available.
 */
package com.lannodor.smartboleta.network.response;

public class CambiarPasswordResponse extends RespuestaWeb {
}
