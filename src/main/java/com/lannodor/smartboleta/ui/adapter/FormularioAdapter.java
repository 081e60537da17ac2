/*
 * Lists pending forms in cards, each showing the form's name and its document category. The data
 * comes from a list held by reference, which setLista replaces as a whole. object resolves a
 * position reported by a tap back to its form. Card taps go to one listener stored statically, so
 * it is shared by every instance of the adapter.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.FormularioPendResponse;

import java.util.ArrayList;
import java.util.List;

public class FormularioAdapter extends RecyclerView.Adapter<FormularioAdapter.MyViewHolder> {

    /**
     * Static: the last listener set through any instance handles taps for all of them.
     */
    private static ClickListener clickListener;
    private List<FormularioPendResponse.Formulario> mData = new ArrayList<>();
    private Context context;

    public FormularioAdapter(Context ctx, List<FormularioPendResponse.Formulario> lista) {
        this.context = ctx;
        this.mData = lista;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.formulario_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Swaps in the given list by reference, without copying it, and redraws every row; the old
     * list is left as it was.
     */
    public void setLista(List<FormularioPendResponse.Formulario> lista) {
        mData = lista;
        notifyDataSetChanged();
    }

    /**
     * Use this with the position from onItemClick; a position of -1, from a row that is no longer
     * bound, throws.
     */
    public FormularioPendResponse.Formulario object(int position) {
        return mData.get(position);
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        FormularioAdapter.clickListener = clickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtDescripcion, txtCategoria;
        CardView cardview;

        public MyViewHolder(View view) {
            super(view);
            txtDescripcion = view.findViewById(R.id.txtDescripcion);
            txtCategoria = view.findViewById(R.id.txtCategoria);
            cardview = view.findViewById(R.id.cardview);

        }

        private void bind(FormularioPendResponse.Formulario item, final int position) {
            txtDescripcion.setText(item.getNombre());
            txtCategoria.setText(item.getCategoriaDocumentoNombre());
            // Only the card is wired for taps, and it reports to this holder's onClick.
            cardview.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Sends the position at tap time, which can be NO_POSITION (-1) while a data change is
            // pending.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
