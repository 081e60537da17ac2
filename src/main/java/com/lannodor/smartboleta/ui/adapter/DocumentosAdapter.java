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

import java.util.List;

/**
 * Documentos (comunicados) con su tipo y periodo.
 */
public class DocumentosAdapter extends RecyclerView.Adapter<DocumentosAdapter.ViewHolder> {
    private static ClickListener clickListener;
    private List<Documento> lista;
    private Context context;

    public DocumentosAdapter(Context ctx, List<Documento> data) {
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
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.bind(context, lista.get(i));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        DocumentosAdapter.clickListener = clickListener;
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
            llContentText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
