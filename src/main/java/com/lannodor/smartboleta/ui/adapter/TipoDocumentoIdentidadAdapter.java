/*
 * Binds a list of TipoDocumentoIdentidad items to rows of a caller-supplied layout, showing each
 * item's getNombre() text in the R.id.nombreDocumentoIdentidad TextView. Rows are reused through a
 * holder kept in the row's tag, so the view lookup happens only once per inflated row.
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
import com.lannodor.smartboleta.ui.entity.TipoDocumentoIdentidad;

import java.util.ArrayList;
import java.util.List;

public class TipoDocumentoIdentidadAdapter  extends ArrayAdapter<TipoDocumentoIdentidad> {

    private int layoutResourceId;
    private Context context;
    private ArrayList<TipoDocumentoIdentidad> tiposDocumento = null;

    public TipoDocumentoIdentidadAdapter(Context context, int layoutResourceId, List<TipoDocumentoIdentidad> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // The raw cast requires the caller to pass an ArrayList; any other List implementation
        // throws ClassCastException here.
        this.tiposDocumento=(ArrayList)objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        HeaderHolder holder = null;

        if (row == null) {
            Log.d("STATE","entro IF");
            // The context must be an Activity, otherwise this cast throws ClassCastException when
            // the first row is inflated.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new HeaderHolder();

            holder.nombreTipoDocumento = row.findViewById(R.id.nombreDocumentoIdentidad);

            row.setTag(holder);
        } else {
            Log.d("STATE","else");
            holder = (HeaderHolder) row.getTag();
        }

        // position indexes the same list reference that was handed to the superclass constructor.
        TipoDocumentoIdentidad tipoDocumento = tiposDocumento.get(position);
        holder.nombreTipoDocumento.setText(tipoDocumento.getNombre());

        return row;
    }

    private class HeaderHolder {
        public TextView nombreTipoDocumento;
    }
}
