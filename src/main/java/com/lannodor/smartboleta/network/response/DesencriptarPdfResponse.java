/*
 * Inherits everything from DocumentoPdfResponse and declares nothing more.
 */
package com.lannodor.smartboleta.network.response;

public class DesencriptarPdfResponse extends DocumentoPdfResponse {
}
