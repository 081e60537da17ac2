/*
 * Holds a name and a country as Strings; pais can be set but has no getter here.
 */
package com.lannodor.smartboleta.ui.entity;

public class TipoDocumentoIdentidad {
    private String nombre;
    private String pais;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
