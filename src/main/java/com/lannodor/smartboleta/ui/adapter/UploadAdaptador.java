/*
 * Shows a list of DocumentosUpload items as cards inflated from docu_upload_layout, each with a
 * name, a request date and an optional status label. onBindViewHolder hands each item to
 * MyViewHolder.bind, which maps the numeric process state to fixed text and makes the card
 * clickable. Card taps go to one static ClickListener shared by every instance of the adapter, so
 * setOnItemClickListener must run before the first tap, and the last listener set wins.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.DocumentoUploadResponse.DocumentosUpload;

import java.util.ArrayList;
import java.util.List;

public class UploadAdaptador extends RecyclerView.Adapter<UploadAdaptador.MyViewHolder> {

    private List<DocumentosUpload> mData = new ArrayList<DocumentosUpload>();
    private Context context;
    public UploadAdaptador(Context context, List<DocumentosUpload> listUpload) {
        this.context=context;
        // Replaces the empty initial list; a null listUpload makes getItemCount throw
        // NullPointerException.
        mData = listUpload;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.docu_upload_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(mData.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setmData(List<DocumentosUpload> lista){
        mData = lista;
        // notifyDataSetChanged rebinds every visible row, because no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtNombre;
        TextView txtEstado;
        CardView cardview;
        TextView txtFecha;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtNombre = itemView.findViewById(R.id.txtNombre);
            txtEstado = itemView.findViewById(R.id.txtEstado);
            cardview = itemView.findViewById(R.id.cardview);
            txtFecha = itemView.findViewById(R.id.txtFecha);
        }

        private void bind(final DocumentosUpload item,final int position) {
            txtNombre.setText(item.getTipoDocumentoFormatoFrecuenciaNombre());
            txtFecha.setText(item.getFechaSolicitud());

            // A null state hides the label, and any non-null value shows it: 4 gives "Documento
            // Aprobado", while 7 falls to the default and shows an empty label.
            if(item.getEstadoProcesoId()!=null){
                txtEstado.setVisibility(View.VISIBLE);
                txtEstado.setText(getMessage(item.getEstadoProcesoId()));
            }else{
                txtEstado.setVisibility(View.GONE);
            }
            cardview.setOnClickListener(this);
        }

        private String getMessage(Integer codeStatus){
            switch (codeStatus){
                case 1: return "Registrado";
                case 2: return "Cargado Analista";
                case 3: return "Documento Cargado";
                case 4: return "Documento Aprobado";
                case 5: return "Documento Rechazado";
                default: return "";
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before the next layout pass after a data change; with no listener set,
            // this call throws NullPointerException.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }

    public DocumentosUpload object(int position) {
        // There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
        return mData.get(position);
    }
    private static UploadAdaptador.ClickListener clickListener;

    public void setOnItemClickListener(UploadAdaptador.ClickListener clickListener) {
        UploadAdaptador.clickListener = clickListener;
    }
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
