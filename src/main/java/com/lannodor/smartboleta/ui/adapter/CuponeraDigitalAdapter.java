/*
 * Binds a list of digital coupons to cards in a RecyclerView, filling each card's title,
 * description, image and a look that depends on the coupon's state. The adapter creates holders,
 * and each holder's bind reads the coupon at the bound position. Taps on the card or on its
 * request button both go to one listener, along with the holder's current adapter position and the
 * tapped view. That listener sits in a static field, so setting it on any instance replaces it for
 * every instance.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.CuponeraDigital;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CuponeraDigitalAdapter extends RecyclerView.Adapter<CuponeraDigitalAdapter.MyViewHolder> {

    /**
     * Shared by every instance of the adapter; the last call to setOnItemClickListener on any of
     * them wins.
     */
    private static ClickListener clickListener;
    private List<CuponeraDigital> mData = new ArrayList<>();
    private Context context;

    public CuponeraDigitalAdapter(Context ctx, List<CuponeraDigital> list) {
        this.context = ctx;
        // The caller's list is kept by reference, so later changes to it show only once the caller
        // notifies the adapter.
        this.mData = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cuponera_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Clicks report getAdapterPosition at tap time, not this bind-time position, so rows moved
        // after binding still report correctly.
        holder.bind(context, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        CuponeraDigitalAdapter.clickListener = clickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitulo, tvContenido, tvFechaConsumo, tvAprobacion;
        ImageView imgCupon;
        LinearLayout cardView;
        Button btnSolicitar;
        public MyViewHolder(View view) {
            super(view);
            tvTitulo = view.findViewById(R.id.tvTitulo);
            tvContenido = view.findViewById(R.id.tvContenido);
            tvFechaConsumo = view.findViewById(R.id.tvFechaConsumo);
            tvAprobacion = view.findViewById(R.id.tvAprobacion);
            imgCupon = view.findViewById(R.id.imgCupon);
            cardView = view.findViewById(R.id.cardButton);
            btnSolicitar = view.findViewById(R.id.btnSolicitar);
        }

        private void bind(Context mContext, CuponeraDigital cuponera, final int position) {
            tvTitulo.setText(cuponera.getCuponDigitalTitulo());
            tvContenido.setText(cuponera.getCuponDigitalDescripcion());
            // The card and the request button share the same onClick, so the listener tells them
            // apart by the view it receives.
            cardView.setOnClickListener(this);
            btnSolicitar.setOnClickListener(this);
            // The pattern gives a two-digit day and month and a four-digit year, separated by
            // slashes; a new formatter is built on every bind.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

            // Estado is a reference type and is checked for null first, because the int
            // comparisons below unbox it and would throw on null.
            if(cuponera.getEstado() != null) {
                if(cuponera.getEstado() == 1) {
                    cardView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPendiente));
                    btnSolicitar.setEnabled(false);
                    btnSolicitar.setVisibility(View.GONE);
                    tvFechaConsumo.setVisibility(View.VISIBLE);
                    tvAprobacion.setVisibility(View.GONE);
                    tvFechaConsumo.setText("Fecha uso : " + format.format(cuponera.getFechaConsumoCupon()));
                }else if(cuponera.getEstado() == 3) {
                    cardView.setBackgroundColor(mContext.getResources().getColor(R.color.colorRechazado));
                    btnSolicitar.setEnabled(true);
                    btnSolicitar.setVisibility(View.VISIBLE);
                    tvFechaConsumo.setVisibility(View.GONE);
                    tvAprobacion.setVisibility(View.GONE);
                }else if(cuponera.getEstado() == 2) {
                    cardView.setBackgroundColor(mContext.getResources().getColor(R.color.colorAceptado));
                    tvFechaConsumo.setText("Fecha uso : " +  format.format(cuponera.getFechaConsumoCupon()));
                    tvAprobacion.setText("Fecha aprobación : " + format.format(cuponera.getFechaAprobacion()));
                    tvFechaConsumo.setVisibility(View.VISIBLE);
                    tvAprobacion.setVisibility(View.VISIBLE);
                    btnSolicitar.setVisibility(View.GONE);
                }
            }
            // Picasso fetches the image asynchronously and sets it on the ImageView once it is
            // ready, so binding does not wait for it.
            Picasso.get().load(cuponera.getCuponDigitalRutaImagenS3()).into(imgCupon);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns the row's position at tap time, or NO_POSITION (-1) while
            // the holder waits for a layout after a data change.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
