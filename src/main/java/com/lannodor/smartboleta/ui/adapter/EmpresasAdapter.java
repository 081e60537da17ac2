/*
 * Renders companies in a ListView-style widget, each row showing the company's legal name and
 * subdomain. getView reuses a recycled row when one is offered. It keeps the row's text views in a
 * holder stored as the row's tag, so the view lookups run only once per inflated row.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.Empresa;

import java.util.ArrayList;
import java.util.List;

public class EmpresasAdapter extends ArrayAdapter<Empresa> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<Empresa> empresas = null;

    public EmpresasAdapter(Context context, int resource, List<Empresa> objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.empresas = (ArrayList) objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        HeaderHolder holder = null;

        if (row == null) {
            Log.d("STATE", "entro IF");
            // The adapter must be built with an Activity context, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HeaderHolder();
            holder.nombreEmpresa = row.findViewById(R.id.nombreEmpresa);
            holder.nombreGrupo = row.findViewById(R.id.nombreGrupo);
            // Storing the holder in the tag lets the else branch recover it without repeating
            // findViewById.
            row.setTag(holder);
        } else {
            Log.d("STATE", "else");
            holder = (HeaderHolder) row.getTag();
        }

        // Reads from the list kept by this class rather than calling the superclass's getItem.
        Empresa empresa = empresas.get(position);
        holder.nombreEmpresa.setText(empresa.getRazonSocial());
        holder.nombreGrupo.setText(empresa.getSubdominio());
        return row;
    }

    private class HeaderHolder {
        public TextView nombreEmpresa;
        public TextView nombreGrupo;
    }
}
