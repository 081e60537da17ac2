/*
 * Enum pairing each category with a fixed id string, which the constructor stores once in the
 * private final code field; the trailing comma before the semicolon is legal Java.
 */
package com.lannodor.smartboleta.utilitary.emun;

public enum  CategoriaQA {

    CONTRATOS_DIGITALES("d097c893-c2b8-11e9-9d0e-4342a26c2558"),
    COMUNICADOS("14a2f080-b573-11e9-897d-2bc46f8d1eb9"),
    CERTIFICADOS("dc4cad30-ca92-11ea-b015-af625fe7a701"),
    ONBOARDING("bca32de0-e6c4-11e9-b5c1-51b56621147b"),
    DOCUMENTOS_LABORALES("14a1df10-b573-11e9-897d-2bc46f8d1eb9"),
    FORMATOS("14a38cc3-b573-11e9-897d-2bc46f8d1eb9"),
    NOTIFICACION_CORREO("0d6d5471-84b4-11ea-a08a-074e50c51f25"),
    FORMULARIOS("1a19b5d3-f060-11e9-b842-f1e5bdb2049d"),
    ;

    private final String code;

    CategoriaQA(String code) {
        this.code = code;
    }
}
