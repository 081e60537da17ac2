/*
 * Renders business groups in a list widget, one row per group showing only its subdomain. getView
 * inflates a row only when no recycled row is given. It keeps the text view in a holder stored as
 * the row's tag so that later reuse skips the lookup.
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
import com.lannodor.smartboleta.ui.entity.GrupoEmpresarial;

import java.util.ArrayList;
import java.util.List;

public class GrupoEmpresarialAdapter extends ArrayAdapter<GrupoEmpresarial> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<GrupoEmpresarial> grupos = null;

    public GrupoEmpresarialAdapter(Context context, int resource, List<GrupoEmpresarial> objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.context = context;
        // Requires the caller to pass an ArrayList; any other List type makes this cast throw.
        this.grupos = (ArrayList) objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        HeaderHolder holder = null;

        if (row == null) {
            Log.d("STATE", "entro IF");
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HeaderHolder();
            holder.nombreGrupoEmpresarial = row.findViewById(R.id.nombreGrupoEmpresarial);
            row.setTag(holder);
        } else {
            Log.d("STATE", "else");
            // A recycled row already carries its holder, so the text view needs no second lookup.
            holder = (HeaderHolder) row.getTag();
        }

        GrupoEmpresarial grupo = grupos.get(position);
        // Only the subdomain is shown, not any other group field.
        holder.nombreGrupoEmpresarial.setText(grupo.getSubdominio());


        return row;
    }

    private class HeaderHolder {
        public TextView nombreGrupoEmpresarial;
    }
}
