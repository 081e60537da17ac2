/*
 * Shows document categories as tappable cards, each with a name and an icon chosen from the
 * category id. bind resolves the id through CategoriaProduccion, where the production and QA ids
 * of a category share one case. It then writes a local category number (1 to 6) and the row
 * position back onto the Categoria item, so callers can read those values from the item once it
 * has been bound. Card taps reach a static ClickListener with the adapter position.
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
import com.lannodor.smartboleta.utilitary.emun.CategoriaProduccion;

import java.util.ArrayList;
import java.util.List;

public class CategoriaDocumentoAdapter extends RecyclerView.Adapter<CategoriaDocumentoAdapter.MyViewHolder> {
    private Context mContext;
    private List<Categoria> mData = new ArrayList<>();
    /**
     * Static, so every instance shares one listener, and the last one set receives all taps.
     */
    private static CategoriaDocumentoAdapter.ClickListener clickListener;

    public CategoriaDocumentoAdapter(Context mContext, List<Categoria> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public CategoriaDocumentoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.categorias_layout, parent, false);
        return new CategoriaDocumentoAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mContext, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setOnItemClickListener(CategoriaDocumentoAdapter.ClickListener clickListener) {
        CategoriaDocumentoAdapter.clickListener = clickListener;
    }


    public interface ClickListener {
        void onItemClick(int position, View v);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvNombre, tvDescripcion;
        public LinearLayout cardButton;
        ImageView image;


        public MyViewHolder(View v) {
            super(v);

            tvNombre = v.findViewById(R.id.tvNombre);

            cardButton = v.findViewById(R.id.cardButton);

            image = v.findViewById(R.id.image);
        }

        /**
         * Changes the item itself: its local category number and position field are set only once
         * this row has been bound, so items never scrolled into view keep whatever they held
         * before.
         */
        public void bind(Context context, Categoria item, int posicion) {

            Log.e("error", "error item.getId " + item.getId());

            // Each category (production or QA id) gets its own local id and icon
            CategoriaProduccion categoria = CategoriaProduccion.obtener(item.getId());

            // An id that CategoriaProduccion does not resolve is only logged. The item keeps its
            // name and local id, and the row shows no icon.
            if (categoria != null) {
                // The production and QA constants of a category give the same local number and
                // icon; for example, either Comunicados constant yields 2 and ic_comunicados. Any
                // other constant falls to default, which gives number 6 and the generic document
                // icon.
                switch (categoria) {
                    case DOCUMENTOS_LABORALES_PROD:
                    case DOCUMENTOS_LABORALES_QA:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(1);
                        image.setBackgroundResource(R.drawable.ic_documentos_laborales);
                        break;

                    case COMUNICADOS_PROD:
                    case COMUNICADOS_QA:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(2);
                        image.setBackgroundResource(R.drawable.ic_comunicados);
                        break;

                    case CONTRATOS_DIGITALES_PROD:
                    case CONTRATOS_DIGITALES_QA:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(3);
                        image.setBackgroundResource(R.drawable.ic_contratos);
                        break;

                    case FORMULARIOS_PROD:
                    case FORMULARIOS_QA:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(4);
                        image.setBackgroundResource(R.drawable.ic_formularios);
                        break;

                    case FORMATOS_PROD:
                    case FORMATOS_QA:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(5);
                        image.setBackgroundResource(R.drawable.ic_formatos);
                        break;
                    default:
                        item.setNombre(item.getNombre());
                        item.setIdCategoriaUtil(6);
                        image.setBackgroundResource(R.drawable.document);
                        break;

                }
            }else {
                Log.e("error", "error null");
                // Clearing the background stops a recycled row from keeping the icon of the
                // category it showed before.
                image.setBackgroundResource(0);
            }

            tvNombre.setText(item.getNombre());


            // Stores on the item the position this row was bound at. The value is not refreshed if
            // items move without a rebind.
            item.setDrawable(posicion);
            cardButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A listener must have been set. getAdapterPosition gives the current position, or
            // NO_POSITION after a removal and before layout.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}
