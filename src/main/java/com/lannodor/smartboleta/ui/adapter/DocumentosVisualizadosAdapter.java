/*
 * Lists viewed documents, showing each one's format description and process period, and lets
 * callers narrow the list through setFilter. Positions reported on tap refer to whichever list is
 * current. After filtering, the tapped row must therefore be looked up through getItem on this
 * adapter, not in the caller's original list. The tap listener lives in a static field shared by
 * every instance.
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
import com.lannodor.smartboleta.ui.entity.Documento;

import java.util.ArrayList;
import java.util.List;

public class DocumentosVisualizadosAdapter extends RecyclerView.Adapter<DocumentosVisualizadosAdapter.ViewHolder> {
    /**
     * Shared by all instances; onClick calls it directly, so it must be set before any row can be
     * tapped.
     */
    private static ClickListener clickListener;
    private List<Documento> lista = new ArrayList<>();
    private Context context;

    public DocumentosVisualizadosAdapter(Context ctx, List<Documento> data) {
        this.context = ctx;
        // At first this is the caller's own list, held by reference; setFilter later swaps in a
        // private copy.
        this.lista = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_pendientes, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Each bind reads the current list, so after setFilter the rows show the filtered copy.
        viewHolder.bind(context, lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /** The row shown at this position (after a filter, of the filtered list). */
    public Documento getItem(int position) {
        return lista.get(position);
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        DocumentosVisualizadosAdapter.clickListener = clickListener;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout llContentText;
        public TextView tvDescription;
        public TextView tvPeriodo;


        public ViewHolder(View v) {
            super(v);
            llContentText = v.findViewById(R.id.llContentText);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvPeriodo = v.findViewById(R.id.tvPeriodo);

        }

        public void bind(Context ctx, Documento data) {
            tvDescription.setText(data.getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
            tvPeriodo.setText(data.getProcesoPeriodo());
            // Only the text container is wired for taps.
            llContentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * Copies the given rows into a new list and redraws everything, so later changes to newLista
     * do not reach the adapter. The list given to the constructor is left untouched, so restoring
     * it means passing it back here; an empty argument shows no rows.
     */
    public void setFilter(ArrayList<Documento> newLista) {
        lista = new ArrayList<>();
        lista.addAll(newLista);
        notifyDataSetChanged();
    }
}
