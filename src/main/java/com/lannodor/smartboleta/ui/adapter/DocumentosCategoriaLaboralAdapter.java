/*
 * Shows DocumentoLaboral items as RecyclerView rows with their description and period text.
 * onCreateViewHolder inflates a row, onBindViewHolder hands the item to ViewHolder.bind, and a tap
 * on a row's text block reaches the single ClickListener with that row's adapter position.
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
import com.lannodor.smartboleta.ui.entity.DocumentoLaboral;

import java.util.List;

/**
 * Documentos laborales de una categoria con su tipo y periodo.
 */
public class DocumentosCategoriaLaboralAdapter extends RecyclerView.Adapter<DocumentosCategoriaLaboralAdapter.ViewHolder> {
    /**
     * Static, so every instance shares it: the last setOnItemClickListener call on any instance
     * decides which listener all rows call.
     */
    private static ClickListener clickListener;
    /**
     * Kept as the same list that was passed in; getItemCount and binding read it directly.
     */
    private List<DocumentoLaboral> lista;
    private Context context;

    public DocumentosCategoriaLaboralAdapter(Context ctx, List<DocumentoLaboral> data) {
        this.context = ctx;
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
        DocumentosCategoriaLaboralAdapter.clickListener = clickListener;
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

        public void bind(Context ctx, DocumentoLaboral data) {
            tvDescription.setText(data.getTipoDocumentoFormatoFrecuenciaEmpresaNombre());
            tvPeriodo.setText(data.getProcesoPeriodo());
            // Only the text block gets this listener, so taps on other parts of the row are not
            // routed to the ClickListener.
            llContentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener must have been set before any row is tapped; the position given is the
            // holder's current adapter position.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
