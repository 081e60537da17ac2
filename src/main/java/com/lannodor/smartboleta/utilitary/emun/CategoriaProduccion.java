/*
 * Enum of document categories, each carrying an id string and a display name; obtener turns an id
 * back into a constant through a static map filled once when the class loads. Constants come in
 * _PROD and _QA groups, and every _PROD id also appears on a _QA constant.
 */
package com.lannodor.smartboleta.utilitary.emun;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CategoriaProduccion {

    CONTRATOS_DIGITALES_PROD("d097c893-c2b8-11e9-9d0e-4342a26c2558","CONTRATOS_DIGITALES"),
    COMUNICADOS_PROD("14a2f080-b573-11e9-897d-2bc46f8d1eb9","COMUNICADOS"),
    ONBOARDING_PROD("bca32de0-e6c4-11e9-b5c1-51b56621147b","ONBOARDING"),
    DOCUMENTOS_LABORALES_PROD("14a1df10-b573-11e9-897d-2bc46f8d1eb9","DOCUMENTOS LABORALES"),
    FORMATOS_PROD("14a38cc3-b573-11e9-897d-2bc46f8d1eb9","FORMATOS"),
    FORMULARIOS_PROD("1a19b5d3-f060-11e9-b842-f1e5bdb2049d","FORMULARIOS"),
    
  
    CONTRATOS_DIGITALES_QA("d097c893-c2b8-11e9-9d0e-4342a26c2558","CONTRATOS_DIGITALES"),
    COMUNICADOS_QA("14a2f080-b573-11e9-897d-2bc46f8d1eb9","COMUNICADOS"),
    CERTIFICADOS_QA("dc4cad30-ca92-11ea-b015-af625fe7a701","CERTIFICADOS"),
    ONBOARDING_QA("bca32de0-e6c4-11e9-b5c1-51b56621147b","ONBOARDING"),
    DOCUMENTOS_LABORALES_QA("14a1df10-b573-11e9-897d-2bc46f8d1eb9","DOCUMENTOS LABORALES"),
    FORMATOS_QA("14a38cc3-b573-11e9-897d-2bc46f8d1eb9","FORMATOS"),
    NOTIFICACION_CORREO_QA("0d6d5471-84b4-11ea-a08a-074e50c51f25","NOTIFICACION CORREO"),
    FORMULARIOS_QA("1a19b5d3-f060-11e9-b842-f1e5bdb2049d","FORMULARIOS");


    private final String id;
    private final String nombre;

    /**
     * Filled in the static block below rather than in the constructor, because enum constants are
     * constructed before this field is initialised.
     */
    private static final Map<String, CategoriaProduccion> lookup = new HashMap<>();
    static {
        // Runs in declaration order, so a later constant with the same id replaces an earlier one:
        // CONTRATOS_DIGITALES_PROD is put first, then CONTRATOS_DIGITALES_QA overwrites it, and
        // the same happens for each shared id.
        for (CategoriaProduccion e : EnumSet.allOf(CategoriaProduccion.class))
            lookup.put(e.getId(), e);

    }

    CategoriaProduccion(String id,String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }


    /**
     * Returns null for an id that no constant carries, and for a null codigo.
     */
    public static CategoriaProduccion obtener(String codigo) {
        return lookup.get(codigo);
    }
}
