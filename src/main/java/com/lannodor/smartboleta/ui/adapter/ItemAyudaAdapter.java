/*
 * Lists help topics as colored cards with a title and a description, taking its rows from a list
 * held by reference. Each card's background color is chosen from its topic id. Taps on the card
 * go, with the holder's position at tap time, to one listener stored in a static field and so
 * shared across all instances.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.ItemAyuda;

import java.util.ArrayList;
import java.util.List;

public class ItemAyudaAdapter extends RecyclerView.Adapter<ItemAyudaAdapter.ViewHolder> {

    /**
     * Static, so setting the listener on any instance replaces it for every instance.
     */
    private static ClickListener clickListener;
    private List<ItemAyuda> lista = new ArrayList<>();
    private Context context;

    public ItemAyudaAdapter(Context ctx, List<ItemAyuda> data) {
        this.context = ctx;
        this.lista = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ayuda, viewGroup, false);
        // Inflates with the RecyclerView's context, not the context stored in the adapter.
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
        ItemAyudaAdapter.clickListener = clickListener;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        ImageView image;
        TextView tvTitle, tvDescripcion;
        CardView cardview;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imageitem);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvDescripcion = v.findViewById(R.id.tvDescripcion);
            cardview = v.findViewById(R.id.cardview);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and can be NO_POSITION (-1) while a data change is
            // pending.
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        public void bind(Context mContext, ItemAyuda data) {
            tvTitle.setText(data.getTitle());
            tvDescripcion.setText(data.getDescripcion());
            // The holder itself handles the tap and forwards it to the shared static listener.
            cardview.setOnClickListener(this);

            // Ids 1 to 4 each pick a fixed color; any other id sets no color, so the card keeps
            // whatever color it already has.
            switch (data.getId()) {
                case 1:
                    cardview.setCardBackgroundColor(Color.parseColor("#31BDBC"));
                    break;
                case 2:
                    cardview.setCardBackgroundColor(Color.parseColor("#EF497B"));
                    break;
                case 3:
                    cardview.setCardBackgroundColor(Color.parseColor("#7885CB"));
                    break;
                case 4:
                    cardview.setCardBackgroundColor(Color.parseColor("#FF7A51"));
                    break;
            }
        }
    }
}
