/*
 * Passes the context, layout resource and companies straight to ArrayAdapter, so each row comes
 * from the base class's default rendering of the element's toString text.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lannodor.smartboleta.ui.entity.Empresa;

import java.util.ArrayList;
import java.util.List;

public class GrupoEmpresaApdater extends ArrayAdapter<Empresa> {
    private int layoutResourceId;
    private Context context;
    private List<Empresa> lista = new ArrayList<>();

    public GrupoEmpresaApdater(Context context, int resource, List<Empresa> objects) {
        super(context, resource, objects);
    }
}
