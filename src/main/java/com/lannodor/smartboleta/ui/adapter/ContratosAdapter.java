/*
 * Lists pending digital contracts, each card showing the document type name and the send date.
 * Rows come from the list passed to the constructor or from the one given to setFilter. Taps on a
 * card's text area report the adapter position to a static ClickListener, and getItem turns that
 * position back into a ContratosDigitales.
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
import com.lannodor.smartboleta.ui.entity.ContratosDigitales;

import java.util.ArrayList;
import java.util.List;

public class ContratosAdapter extends RecyclerView.Adapter<ContratosAdapter.ViewHolder> {
    private Context context;
    private List<ContratosDigitales> lista = new ArrayList<>();
    /**
     * Static, so all instances share the one listener set last.
     */
    private static ClickListener clickListener;

    public ContratosAdapter(Context context, List<ContratosDigitales> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View vista = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_pendientes, viewGroup, false);
        return new ViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(context,lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public void setOnItemClickListener(final ClickListener clickListener) {
        ContratosAdapter.clickListener = clickListener;
    }

    public ContratosDigitales getItem(int position) {
        return lista.get(position);
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setFilter(ArrayList<ContratosDigitales> listaNueva){
        // Copies into a fresh list, so later changes the caller makes to listaNueva do not reach
        // the adapter, and the list given to the constructor is no longer shown.
        lista = new ArrayList<>();
        lista.addAll(listaNueva);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle;
        public LinearLayout llContentText;
        public TextView tvDescription, tvPeriodo;

        public ViewHolder(View v) {
            super(v);
            llContentText = v.findViewById(R.id.llContentText);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvPeriodo = v.findViewById(R.id.tvPeriodo);
        }

        public void bind(Context context, ContratosDigitales cd) {
            tvDescription.setText(cd.getTipoDocumentoNombre());
            tvPeriodo.setText(cd.getProcesoEnvioFechaEnvio());
            // The listener is placed on the text block, so only taps there report a click through
            // this holder.
            llContentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have run first. The position is taken at tap time, so it
            // matches getItem on the list currently shown, including one set by setFilter.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
