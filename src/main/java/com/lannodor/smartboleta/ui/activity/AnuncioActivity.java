/*
 * Shows one announcement that arrives in the launching Intent as a Serializable Anuncio under the
 * key "anuncio". onCreate inflates the layout. setToolbar then installs a toolbar with no title
 * and a white back arrow, and initView binds the views and fills them from the announcement.
 * Images load through Picasso only when their paths are non-empty, and the up arrow closes the
 * screen.
 */
package com.lannodor.smartboleta.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.entity.Anuncio;
import com.squareup.picasso.Picasso;

public class AnuncioActivity extends AppCompatActivity {

    TextView tvTitle, tvDescripcion, tvAutor, tvFecha;
    ImageView imgAnuncio, imgavatar;
    /**
     * Stays null when the Intent has no "anuncio" extra, and then every view keeps what the layout
     * gives it.
     */
    Anuncio oAnuncio = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anuncio);
        // Both helpers call findViewById, so they must run after setContentView on the line above.
        setToolbar();
        initView();
    }



    private void initView() {
        tvAutor = findViewById(R.id.tvAutor);
        tvFecha = findViewById(R.id.tvFecha);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        imgAnuncio = findViewById(R.id.imgAnuncio);
        imgavatar = findViewById(R.id.imgavatar);

        oAnuncio = (Anuncio) getIntent().getSerializableExtra("anuncio");
        if (oAnuncio != null) {
            tvAutor.setText(oAnuncio.getNombreAutor());
            tvFecha.setText(oAnuncio.getFechaCreacion());
            tvTitle.setText(oAnuncio.getTitulo());
            tvDescripcion.setText(oAnuncio.getContenido());

            // A null or empty path is skipped, leaving the image view as the layout defines it;
            // the author photo below follows the same rule.
            if(oAnuncio.getRutaImagenAnuncioS3()!=null && !oAnuncio.getRutaImagenAnuncioS3().equals("")) {
                Picasso.get()
                        .load(oAnuncio.getRutaImagenAnuncioS3())
                        .into(imgAnuncio);
            }

            if(oAnuncio.getFotoAutor()!=null && !oAnuncio.getFotoAutor().equals("")) {
                Picasso.get()
                        .load(oAnuncio.getFotoAutor())
                        .into(imgavatar);
            }
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clearing the title keeps the activity label from appearing once setSupportActionBar
        // installs the toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // Wrapping the arrow lets DrawableCompat tint it on any API level, and the tint below
            // makes it colorBlanco.
            Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home, and finish() closes this screen; the
        // event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
