/*
 * Models the pending forms response: on top of RespuestaWeb it holds a Parametros object whose
 * list of Formulario entries describes each form by id, name, document category and two flags.
 * Gson reads the list from the listaFormularioTotal key, which is pinned by annotation. Each
 * Formulario is Serializable, so it can be written out with Java serialization.
 */
package com.lannodor.smartboleta.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FormularioPendResponse extends RespuestaWeb {
    private Parametros parametros;

    public Parametros getParametros() {
        return parametros;
    }

    public void setParametros(Parametros parametros) {
        this.parametros = parametros;
    }

    public class Parametros{
        /**
         * The annotation fixes the JSON key, so renaming this field does not change which key Gson
         * reads.
         */
        @SerializedName("listaFormularioTotal")
        private List<Formulario> listaFormularioTotal;

        public List<Formulario> getListaFormularioTotal() {
            return listaFormularioTotal;
        }

        public void setListaFormularioTotal(List<Formulario> listaFormularioTotal) {
            this.listaFormularioTotal = listaFormularioTotal;
        }
    }

    public class Formulario implements Serializable {

        private String id;
        private String nombre;
        private String categoriaDocumentoId;
        private String categoriaDocumentoNombre;
        /**
         * Boxed Booleans are null when the key is absent; a test like if (f.getLlenado()) unboxes
         * the value and throws NullPointerException, while Boolean.TRUE.equals(f.getLlenado())
         * treats null as false.
         */
        private Boolean llenado;
        private Boolean activo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getCategoriaDocumentoId() {
            return categoriaDocumentoId;
        }

        public void setCategoriaDocumentoId(String categoriaDocumentoId) {
            this.categoriaDocumentoId = categoriaDocumentoId;
        }

        public String getCategoriaDocumentoNombre() {
            return categoriaDocumentoNombre;
        }

        public void setCategoriaDocumentoNombre(String categoriaDocumentoNombre) {
            this.categoriaDocumentoNombre = categoriaDocumentoNombre;
        }

        public Boolean getLlenado() {
            return llenado;
        }

        public void setLlenado(Boolean llenado) {
            this.llenado = llenado;
        }

        public Boolean getActivo() {
            return activo;
        }

        public void setActivo(Boolean activo) {
            this.activo = activo;
        }

    }

}
