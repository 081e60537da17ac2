package com.lannodor.smartboleta.ui.adapter;

import android.content.Context;

import com.lannodor.smartboleta.ui.entity.Documento;

import java.util.List;

/**
 * The documents of a category (ComunicadosFragment): the same list as DocumentosVisualizadosAdapter's.
 */
public class DocumentosAdapter extends DocumentosVisualizadosAdapter {

    public DocumentosAdapter(Context ctx, List<Documento> data) {
        super(ctx, data);
    }
}
