/*
 * Inherits parametros.imagenAmazonS3 from ObtenerFotoResponse and declares nothing else.
 */
package com.lannodor.smartboleta.network.response;

public class ObtenerImagenResponse extends ObtenerFotoResponse {
}
