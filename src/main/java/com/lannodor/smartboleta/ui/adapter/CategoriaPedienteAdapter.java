/*
 * Shows the categories that still have pending documents, each card with a fixed display name, an
 * icon and a pending count. bind compares the item's id with five known category ids from
 * Constante. It writes a fixed name, a local number from 1 to 5 and the row position onto the
 * Categoria item before showing it. A card tap passes the adapter position to a static
 * ClickListener shared by all instances.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.Categoria;
import com.lannodor.smartboleta.utilitary.Constante;

import java.util.ArrayList;
import java.util.List;

public class CategoriaPedienteAdapter extends RecyclerView.Adapter<CategoriaPedienteAdapter.MyViewHolder> {
    private Context mContext;
    private List<Categoria> mData = new ArrayList<>();
    /**
     * Static field: setting a listener on one instance replaces it for every other instance too.
     */
    private static ClickListener clickListener;

    public CategoriaPedienteAdapter(Context mContext, List<Categoria> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.categorias_pendiente, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mContext, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        CategoriaPedienteAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvNombre,tvCantidad;
        LinearLayout cardButton;
        ImageView image;

        public MyViewHolder(View v) {
            super(v);

            tvNombre = v.findViewById(R.id.tvNombre);
            tvCantidad = v.findViewById(R.id.tvCantidad);
            cardButton = v.findViewById(R.id.cardButton);

            image = v.findViewById(R.id.image);

        }

        @Override
        public void onClick(View view) {
            // A listener must be set before any card is tapped. The position is read at tap time
            // and may be NO_POSITION if the item was just removed.
            clickListener.onItemClick(getAdapterPosition(), view);
        }

        /**
         * Binding rewrites fields on the item itself, and item.getId() must not be null. Ids are
         * matched ignoring case. An id that matches none of the five keeps its own name and local
         * id, and the row shows no icon.
         */
        public void bind(Context context, Categoria item, int posicion) {

            // Known category ids get a fixed display name, local id and icon
            if (item.getId().equalsIgnoreCase(Constante.DOCUMENTOS_LABORALES_ID)) {
                // The fixed name replaces the item's own name, so both the card and any later
                // reader of the item see this label.
                item.setNombre("Documentos Laborales");
                item.setIdCategoriaUtil(1);
                image.setBackgroundResource(R.drawable.ic_documentos_laborales);
            } else if (item.getId().equalsIgnoreCase(Constante.COMUNICADOS_ID)) {
                item.setNombre("Comunicados");
                item.setIdCategoriaUtil(2);
                image.setBackgroundResource(R.drawable.ic_comunicados);
            } else if (item.getId().equalsIgnoreCase(Constante.CONTRATOSDIGITALES_ID)) {
                item.setNombre("Contratos");
                item.setIdCategoriaUtil(3);
                image.setBackgroundResource(R.drawable.ic_contratos);
            } else if (item.getId().equalsIgnoreCase(Constante.FORMULARIOS_ID)) {
                item.setNombre("Formularios");
                item.setIdCategoriaUtil(4);
                image.setBackgroundResource(R.drawable.ic_formularios);
            } else if (item.getId().equalsIgnoreCase(Constante.FORMATOS_ID)) {
                item.setNombre("Formatos de ingreso");
                item.setIdCategoriaUtil(5);
                image.setBackgroundResource(R.drawable.ic_formatos);
            } else {
                // Clearing the background keeps a recycled card from showing the previous
                // category's icon.
                image.setBackgroundResource(0);
            }

            Log.e("NOMBRE"," : "+item.getNombre());

            tvNombre.setText(item.getNombre());
            // The count gets a fixed suffix, so a cantidad of 3 shows as "3 pendientes".
            tvCantidad.setText(item.getCantidad()+" pendientes");

            // Records on the item the position this card was bound at. It is not refreshed if rows
            // move without rebinding.
            item.setDrawable(posicion);
            cardButton.setOnClickListener(this);

        }

    }
}
