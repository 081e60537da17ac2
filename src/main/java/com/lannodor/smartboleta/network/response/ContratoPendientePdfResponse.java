/*
 * Adds no members of its own to DocumentoPdfResponse, whose fields it shares unchanged.
 */
package com.lannodor.smartboleta.network.response;

public class ContratoPendientePdfResponse extends DocumentoPdfResponse {
}
