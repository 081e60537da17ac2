/*
 * Shows announcements in a RecyclerView as cards, each with a title, content text and an image
 * that Picasso fetches from the item's image path. onCreateViewHolder inflates a card and looks up
 * its views once, and onBindViewHolder passes the item to MyViewHolder.bind, which fills the card
 * and makes it clickable. A card tap goes to the one ClickListener held in a static field, along
 * with the adapter position, so the caller maps that position back to its own list.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.Anuncio;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AnuncioAdapter extends RecyclerView.Adapter<AnuncioAdapter.MyViewHolder> {
    private Context context;
    private List<Anuncio> mData = new ArrayList<>();
    /**
     * Static, so every AnuncioAdapter instance shares it, and the listener set last on any of them
     * receives taps from all of them.
     */
    private static ClickListener clickListener;

    public AnuncioAdapter(Context context, List<Anuncio> mData) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so after changing it the caller must
        // call a RecyclerView notify method.
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.anuncio_layout, parent, false);
        return new AnuncioAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(context, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        AnuncioAdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitulo, tvContenido;
        public ImageView imgAnuncio;
        public LinearLayout cardView;

        public MyViewHolder(View v) {
            super(v);
            tvTitulo = v.findViewById(R.id.tvTitulo);
            tvContenido = v.findViewById(R.id.tvContenido);
            imgAnuncio = v.findViewById(R.id.imgAnuncio);
            cardView = v.findViewById(R.id.cardButton);
        }

        /**
         * Runs each time a recycled card is reused for another item, so it sets every field the
         * card shows, including the image.
         */
        private void bind(Context mContext, Anuncio item, int position) {
            tvTitulo.setText(item.getTitulo());
            tvContenido.setText(item.getContenido());

            cardView.setOnClickListener(this);

            // Picasso loads the image asynchronously and replaces any earlier request on the same
            // ImageView. A recycled card therefore does not finish loading a previous item's
            // image. An announcement without an image (an empty path, which Picasso rejects)
            // cancels that request and shows none.
            if (item.getRutaImagenAnuncioS3() != null && item.getRutaImagenAnuncioS3().equals("")) {
                Picasso.get().cancelRequest(imgAnuncio);
                imgAnuncio.setImageDrawable(null);
            } else {
                Picasso.get().load(item.getRutaImagenAnuncioS3()).into(imgAnuncio);
            }
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have been called before the first tap.
            // getAdapterPosition gives the item's current place, or RecyclerView.NO_POSITION if it
            // was removed and layout has not run yet.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}
