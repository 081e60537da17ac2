/*
 * Lists the approvers of a process, showing each one's full name, identity document number and
 * email, from a list the adapter holds by reference. Callers read single rows through documento or
 * the whole list through getLista. They replace the data through setLista, which refreshes the
 * whole view. A tap on a row's root layout goes, with the holder's position at tap time, to one
 * listener stored statically and so shared by all instances.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DetalleProcesoResponse;
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DetalleAprobadorAdapter extends RecyclerView.Adapter<DetalleAprobadorAdapter.MyViewHolder> {

    /**
     * Static, so a listener set through any instance serves all of them.
     */
    private static ClickListener clickListener;
    private List<DetalleProcesoResponse.DetalleAprobar> lista = new ArrayList<>();
    private Context context;

    public DetalleAprobadorAdapter(Context ctx, List<DetalleProcesoResponse.DetalleAprobar> lista) {
        this.context = ctx;
        this.lista = lista;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detalle_aprobador_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(lista.get(position));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Resolves a position reported by a click back to its approver; an out-of-range index such as
     * -1 throws from List.get.
     */
    public DetalleProcesoResponse.DetalleAprobar documento(int position) {
        return lista.get(position);
    }

    /**
     * Hands out the live list, so changes made to it alter the rows but are not redrawn until
     * someone notifies the adapter.
     */
    public List<DetalleProcesoResponse.DetalleAprobar> getLista() {
        return lista;
    }

    /**
     * A previous list other than the new one is cleared in place before the reference is swapped,
     * so any caller still holding it sees it emptied. The new list is kept by reference, not copied.
     */
    public void setLista(List<DetalleProcesoResponse.DetalleAprobar> lista) {
        if (this.lista != lista) this.lista.clear();
        this.lista = lista;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        DetalleAprobadorAdapter.clickListener = clickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtNombre, txtDocumento, txtCorreo;
        RoundKornerLinearLayout rootLayout;
        public MyViewHolder(View view) {
            super(view);

            txtNombre = view.findViewById(R.id.txtNombre);
            txtDocumento = view.findViewById(R.id.txtDocumento);
            txtCorreo = view.findViewById(R.id.txtCorreo);
            rootLayout = view.findViewById(R.id.rootLayout);
        }

        public void bind(DetalleProcesoResponse.DetalleAprobar item) {
            txtNombre.setText(item.getUsuarioNombreCompleto());
            // A missing email is shown as an empty string.
            txtCorreo.setText(item.getUsuarioCorreoElectronico() != null ? item.getUsuarioCorreoElectronico() : "");
            txtDocumento.setText(item.getUsuarioNumeroDocumentoIdentidad());
            // The whole row reports taps through its root layout.
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position at tap time rather than the one used at bind time, so rows
            // moved since binding still report correctly.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
