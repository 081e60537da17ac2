/*
 * Describes a labor document type with its category and a count; both category fields are
 * write-only here, with setters but no getters.
 */
package com.lannodor.smartboleta.ui.entity;

public class TipoDocumentoLaboral {
    private String id;
    private String categoriaDocumentoId;
    private String nombre;
    private String categoriaDocumentoNombre;
    /**
     * Integer, so getCantidad returns null when it was never set; callers must allow for that.
     */
    private Integer cantidad;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoriaDocumentoId(String categoriaDocumentoId) {
        this.categoriaDocumentoId = categoriaDocumentoId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setCategoriaDocumentoNombre(String categoriaDocumentoNombre) {
        this.categoriaDocumentoNombre = categoriaDocumentoNombre;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }
}
