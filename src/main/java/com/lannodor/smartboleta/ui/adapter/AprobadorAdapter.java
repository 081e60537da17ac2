/*
 * Lists approver entries waiting for review as cards showing category, send date, document type,
 * period and a document count. onCreateViewHolder inflates each card once, and MyViewHolder.bind
 * fills it from the AprobadorEntity at that position. The list can be swapped through setLista. A
 * card tap reports its adapter position to a static ClickListener, which can then read the entry
 * with getObject.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.AprobadorEntity;
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AprobadorAdapter extends RecyclerView.Adapter<AprobadorAdapter.MyViewHolder> {
    private Context context;
    private List<AprobadorEntity> lista = new ArrayList<>();
    /**
     * Static, so one listener serves all instances, and the last call to setOnItemClickListener on
     * any adapter wins.
     */
    private static AprobadorAdapter.ClickListener clickListener;

    public AprobadorAdapter(Context context, List<AprobadorEntity> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pendiente_aprobador_layout, parent, false);
        return new AprobadorAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public List<AprobadorEntity> getLista() {
        return lista;
    }

    public void setLista(List<AprobadorEntity> lista) {
        this.lista = lista;
        // Without this call, RecyclerView would keep showing the old list's rows and item count.
        notifyDataSetChanged();
    }

    public AprobadorEntity getObject(int pos){
        // Throws IndexOutOfBoundsException for a position outside the current list, such as
        // NO_POSITION (-1).
        return lista.get(pos);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        AprobadorAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

       TextView txtCategoria, txtFechaEnvio, txtTipoDocumento, txtPeriodo, txtCantidad;
       RoundKornerLinearLayout rootLayout;

        public MyViewHolder(View v) {
            super(v);

            txtCategoria = v.findViewById(R.id.txtCategoria);
            txtFechaEnvio = v.findViewById(R.id.txtFechaEnvio);
            txtTipoDocumento = v.findViewById(R.id.txtTipoDocumento);
            txtPeriodo = v.findViewById(R.id.txtPeriodo);
            txtCantidad = v.findViewById(R.id.txtCantidad);
            rootLayout = v.findViewById(R.id.rootLayout);
        }

        public void bind(AprobadorEntity item){
            txtCategoria.setText(item.getCategoriaDocumentoNombre());
            txtFechaEnvio.setText(item.getFechaRegistroStr());
            txtTipoDocumento.setText(item.getTipoDocumentoNombre());
            txtPeriodo.setText(item.getPeriodoDescripcion());
            // The count is joined with a fixed suffix, so a total of 12 shows as "12 Documentos".
            txtCantidad.setText(item.getTotalDocumentosCargados() + " Documentos");

            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have run first. The position is read at tap time, so it
            // stays correct after items move.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}
