/*
 * Lists the people in a contract approval process. Each card shows a name, document number, email
 * and process state, with a checkbox for picking entries. bind colors the state text and sets the
 * checkbox from the state id, and then a selection kept on the DetalleProceso item itself
 * overrides that, so choices survive scrolling and rebinding. Checkbox taps write back into the
 * item's selecciado and checked flags, which the caller can read through getLista or object. Card
 * taps go to a static ClickListener with the adapter position.
 */
package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.AprobadorContratoResponse;
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AprobadorContratoApdapter extends RecyclerView.Adapter<AprobadorContratoApdapter.MyViewHolder> {
    private Context context;
    private List<AprobadorContratoResponse.DetalleProceso> lista = new ArrayList<>();
    /**
     * Static and shared by every instance of this adapter, so the most recent
     * setOnItemClickListener call decides who gets the taps.
     */
    private static AprobadorContratoApdapter.ClickListener clickListener;

    public AprobadorContratoApdapter(Context context, List<AprobadorContratoResponse.DetalleProceso> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detalle_aprobador_contrato, parent, false);
        return new AprobadorContratoApdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(lista.get(position), context);
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public AprobadorContratoResponse.DetalleProceso object(int pos){
        return lista.get(pos);
    }

    public List<AprobadorContratoResponse.DetalleProceso> getLista() {
        return lista;
    }

    public void setLista(List<AprobadorContratoResponse.DetalleProceso> lista) {
        this.lista = lista;
        // Replaces the list reference and redraws every row, so the item count and contents follow
        // the new list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        AprobadorContratoApdapter.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       TextView txtNombre, txtDocumento, txtCorreo, txtEstadoProcesoNombre;
       RoundKornerLinearLayout rootLayout;
       private CheckBox check;

        public MyViewHolder(View v) {
            super(v);

            txtNombre = v.findViewById(R.id.txtNombre);
            txtDocumento = v.findViewById(R.id.txtDocumento);
            txtCorreo = v.findViewById(R.id.txtCorreo);
            txtEstadoProcesoNombre = v.findViewById(R.id.txtEstadoProcesoNombre);
            rootLayout = v.findViewById(R.id.rootLayout);
            check=v.findViewById(R.id.check);
        }

        public void bind(final AprobadorContratoResponse.DetalleProceso item, Context context){
            txtNombre.setText(item.getUsuarioNombreCompleto());
            txtCorreo.setText(item.getUsuarioCorreoElectronico() != null ? item.getUsuarioCorreoElectronico() : "");
            txtDocumento.setText(item.getUsuarioNumeroDocumentoIdentidad());
            txtEstadoProcesoNombre.setText(item.getEstadoProcesoNombre());
            rootLayout.setOnClickListener(this);

            // Only processes in state 1 can be selected by the user
            switch (item.getEstadoProcesoId()) {
                case 1:
                    txtEstadoProcesoNombre.setTextColor(context.getResources().getColor(R.color.colorAmbar));
                    check.setEnabled(true);
                    check.setChecked(false);

                    break;
                case 2:
                    txtEstadoProcesoNombre.setTextColor(context.getResources().getColor(R.color.cardVerde));
                    check.setEnabled(false);
                    check.setChecked(true);
                    // States 2 and 3 show a ticked, locked box but clear the item's checked flag,
                    // so for these states what the box shows and the item's flag differ.
                    item.setChecked(false);
                    break;
                case 3:
                    txtEstadoProcesoNombre.setTextColor(context.getResources().getColor(R.color.cardRosa));
                    check.setEnabled(false);
                    check.setChecked(true);
                    item.setChecked(false);
                    break;
                default:
                    break;
            }

            // Runs after the switch so that a user's earlier choice wins over the state default.
            // Example: a state 1 entry the user ticked has selecciado true; on rebind the switch
            // unchecks the box, and this block checks it again.
            if(item.getSelecciado() == true){
                check.setEnabled(true);
                check.setChecked(true);
            }

            // Set again on each bind so the recycled checkbox writes into the item bound now, not
            // the previous one. A click listener is used rather than a checked-change listener, so
            // the setChecked calls above do not fire it and only user taps update the item.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(check.isChecked()){
                        item.setSelecciado(true);
                        item.setChecked(true);
                    }else{
                        item.setSelecciado(false);
                        item.setChecked(false);
                    }
                }

            });
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have been called first. The position is read at the
            // moment of the tap.
            clickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}
