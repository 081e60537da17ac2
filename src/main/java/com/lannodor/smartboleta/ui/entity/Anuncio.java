/*
 * Holds one announcement as plain fields with accessors; it implements Serializable, so a whole
 * instance can be put in a Bundle or Intent extra. id, empresaId and estado can be set but have no
 * getter here.
 */
package com.lannodor.smartboleta.ui.entity;

import java.io.Serializable;

public class Anuncio implements Serializable {
    private String id;
    private String empresaId;
    /**
     * Integer, so it stays null when never set.
     */
    private Integer estado;
    private String titulo;
    private String contenido;
    /**
     * Stored as a String path; nothing in this class resolves or loads it.
     */
    private String rutaImagenAnuncioS3;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String fechaCreacion;
    /**
     * Author name and photo are kept as the given strings, null until set.
     */
    private String nombreAutor;
    private String fotoAutor;

    public void setId(String id) {
        this.id = id;
    }

    public void setEmpresaId(String empresaId) {
        this.empresaId = empresaId;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }

    public String getRutaImagenAnuncioS3() {
        return rutaImagenAnuncioS3;
    }

    public void setRutaImagenAnuncioS3(String rutaImagenAnuncioS3) {
        this.rutaImagenAnuncioS3 = rutaImagenAnuncioS3;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getNombreAutor() {
        return nombreAutor;
    }

    public void setNombreAutor(String nombreAutor) {
        this.nombreAutor = nombreAutor;
    }

    public String getFotoAutor() {
        return fotoAutor;
    }

    public void setFotoAutor(String fotoAutor) {
        this.fotoAutor = fotoAutor;
    }
}
