/*
 * Empty subclass of RespuestaWeb; only the code and message are readable.
 */
package com.lannodor.smartboleta.network.response;

public class GrupoEmpresarialResponse extends RespuestaWeb {
}
