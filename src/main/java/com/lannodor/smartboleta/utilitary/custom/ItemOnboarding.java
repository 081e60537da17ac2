/*
 * Mutable holder for one int accion, which reads 0 until setAccion is called.
 */
package com.lannodor.smartboleta.utilitary.custom;

public class ItemOnboarding {
    private int accion;

    public int getAccion() {
        return accion;
    }

    public void setAccion(int accion) {
        this.accion = accion;
    }
}
