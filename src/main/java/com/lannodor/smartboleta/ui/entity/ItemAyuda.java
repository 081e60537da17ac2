/*
 * Immutable help card: the constructor sets id, title and description, and only getters follow.
 */
package com.lannodor.smartboleta.ui.entity;

public class ItemAyuda {
    /**
     * AyudaFragment maps this id to the section it opens.
     */
    private int id;
    private String title;
    private String descripcion;

    public ItemAyuda(int id, String title, String descripcion) {
        this.id = id;
        this.title = title;
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
