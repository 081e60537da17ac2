/*
 * Adds nothing to DocumentoPdfResponse; its inherited fields are all it carries.
 */
package com.lannodor.smartboleta.network.response;

public class PDFColaboradorResponse extends DocumentoPdfResponse {
}
