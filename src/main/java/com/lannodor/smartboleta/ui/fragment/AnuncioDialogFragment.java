/*
 * Shows one announcement in a dialog. The constructor places the Anuncio in the fragment
 * arguments, onCreate reads it back, onCreateView inflates the layout and onViewCreated fills the
 * text views and loads the two images with Picasso. shareMessage builds a plain-text share intent
 * from the displayed text; nothing here fetches data or writes changes back.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.Anuncio;
import com.squareup.picasso.Picasso;

/**
 * Read-only dialog showing one announcement; all content comes from the object passed to the
 * constructor, which keeps it in the arguments so that a re-created dialog shows it again.
 */
public class AnuncioDialogFragment extends DialogFragment implements View.OnClickListener {

    TextView tvFecha;
    TextView tvTitle;
    TextView tvAutor;
    TextView tvContenido;
    ImageView imageAnuncio;
    ImageView imgavatar;
    FloatingActionButton btnShare;
    Anuncio oAnuncio = null;

    // The system re-creates the dialog (rotation, process restore) through this constructor.
    public AnuncioDialogFragment() {
    }

    public AnuncioDialogFragment(Anuncio oAnuncio) {
        this.oAnuncio = oAnuncio;
        Bundle args = new Bundle();
        args.putSerializable("anuncio", oAnuncio);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so the field is refreshed from the arguments before the views
        // are filled; without arguments it keeps what the constructor set, which for the
        // no-argument constructor is null.
        if (getArguments() != null) {
            this.oAnuncio = (Anuncio) getArguments().getSerializable("anuncio");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.tvAutor = view.findViewById(R.id.tvAutor);
        this.tvFecha = view.findViewById(R.id.tvFecha);
        this.tvTitle = view.findViewById(R.id.tvTitle);
        this.tvContenido = view.findViewById(R.id.tvContenido);
        this.imageAnuncio = view.findViewById(R.id.imageAnuncio);
        this.imgavatar = view.findViewById(R.id.imgavatar);

        // With no announcement every view keeps its layout defaults.
        if(this.oAnuncio != null){
            this.tvTitle.setText(this.oAnuncio.getTitulo());
            this.tvContenido.setText(this.oAnuncio.getContenido());
            this.tvFecha.setText(this.oAnuncio.getFechaCreacion());
            this.tvAutor.setText(this.oAnuncio.getNombreAutor());
            // A null or empty path skips the load, so the ImageView keeps whatever the layout
            // gives it.
            if(this.oAnuncio.getRutaImagenAnuncioS3()!=null && !this.oAnuncio.getRutaImagenAnuncioS3().equals("")) {
                Picasso.get().load(this.oAnuncio.getRutaImagenAnuncioS3()).into(this.imageAnuncio);
            }
            // The author photo goes through the same two checks, nested instead of joined with &&.
            if(this.oAnuncio.getFotoAutor()!=null) {
                if(!this.oAnuncio.getFotoAutor().equals("")) {
                    Picasso.get().load(this.oAnuncio.getFotoAutor()).into(this.imgavatar);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.anuncio_dialog_layout, viewGroup, false);
    }

    private void shareMessage(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Reads the text back from the views, so it only works after onViewCreated has set them;
        // e.g. title "Aviso" and content "Hola" give "Aviso\nHola".
        String shareBody = this.tvTitle.getText().toString() + "\n" + this.tvContenido.getText().toString();
        String shareSub = "Anuncio";

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "SmartBoleta"));
    }


    @Override
    public void onClick(View view) {

    }
}
