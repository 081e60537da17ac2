/*
 * Shows one row per type of labor document, with the type's name and a count of its documents.
 * Rows are bound from a list the adapter keeps by reference. A tap on a row's text container goes
 * to one listener kept in a static field shared by all instances, together with the holder's
 * position at tap time.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.TipoDocumentoLaboral;

import java.util.ArrayList;
import java.util.List;

public class DocumentoLaboralAdapter extends RecyclerView.Adapter<DocumentoLaboralAdapter.ViewHolder> {

    /**
     * Static: each call to setOnItemClickListener on any instance replaces the listener for all of
     * them.
     */
    private static ClickListener clickListener;
    private List<TipoDocumentoLaboral> lista = new ArrayList<>();
    private Context context;

    public DocumentoLaboralAdapter(Context ctx, List<TipoDocumentoLaboral> data) {
        this.context = ctx;
        this.lista = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflation uses the RecyclerView's own context rather than the one stored in the adapter.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_documentolaboral_tipo, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.bind(context, lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        DocumentoLaboralAdapter.clickListener = clickListener;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout llContentText;
        public TextView tvNombre;
        public TextView tvCantidad;


        public ViewHolder(View v) {
            super(v);
            llContentText = v.findViewById(R.id.llContentText);
            tvNombre = v.findViewById(R.id.tvNombre);
            tvCantidad = v.findViewById(R.id.tvCantidad);
        }

        public void bind(Context ctx, TipoDocumentoLaboral data) {
            tvNombre.setText(data.getNombre());
            // The count is joined to a label, so a count of 3 reads "3 Documentos".
            tvCantidad.setText(data.getCantidad() + " Documentos");
            llContentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, which can be NO_POSITION (-1) while a data
            // change is still pending.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
