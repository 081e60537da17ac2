/*
 * Hosts a single fragment in the R.id.contenedor container, chosen from the document category data
 * in the launching Intent. onCreate copies the extras into fields, then routerDinamico picks a
 * fragment from tipocategoria and estado and commits a replace through the support fragment
 * manager. Every branch reads the same fields but forwards a different subset of them to each
 * fragment's newInstance. Back presses, including the toolbar up arrow, go through onBackPressed.
 */
package com.lannodor.smartboleta.ui.activity;

import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.fragment.DocumentosFragment;
import com.lannodor.smartboleta.ui.fragment.FormularioPendienteFragment;
import com.lannodor.smartboleta.ui.fragment.TiposDocumentosLaboralesFragment;
import com.lannodor.smartboleta.ui.fragment.contrato.ContratosDigitalesFragment;
import com.lannodor.smartboleta.utilitary.Constante;

public class ContenedorActivity extends AppCompatActivity {
    /**
     * getStringExtra gives null for a missing key, and these values are passed to the fragments as
     * they are.
     */
    String tipoDocumentoFormatoId, categoriaDocumentoId, categoriaDocumentoNombre;
    /**
     * Read with getIntExtra and a default of 0, so a missing extra gives 0. A tipocategoria of 0
     * takes the default route, and an estado of 0 with tipo 3 selects ContratosDigitalesFragment.
     */
    Integer drawable, tipocategoria, estado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenedor);

        tipoDocumentoFormatoId = getIntent().getStringExtra("tipoDocumentoFormatoId");
        categoriaDocumentoNombre = getIntent().getStringExtra("categoriaDocumentoNombre");
        categoriaDocumentoId = getIntent().getStringExtra("categoriaDocumentoId");
        drawable = getIntent().getIntExtra("drawable", 0);
        tipocategoria = getIntent().getIntExtra("tipocategoria", 0);
        estado = getIntent().getIntExtra("estado", 0);

        // Runs on every onCreate, recreation included, and because replace is used the chosen
        // fragment takes the container's place each time.
        routerDinamico(tipocategoria);
    }



    // Chooses the fragment to show from the document category type and state
    private void routerDinamico(Integer tipo) {

        Log.e("routerDinamico", " : "+tipo);
        // tipo comes from getIntExtra, so unboxing it for the switch cannot hit null. Routes
        // are: 1 goes to TiposDocumentosLaboralesFragment. 3 goes to ContratosDigitalesFragment
        // when estado is 0, otherwise to DocumentosFragment. 4 goes to FormularioPendienteFragment
        // when estado equals Constante.PENDIENTES, otherwise to DocumentosFragment. Every other
        // value goes to DocumentosFragment.
        switch (tipo) {

            case 1:
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                TiposDocumentosLaboralesFragment oFrg1 = new TiposDocumentosLaboralesFragment();
                // Only the fragment returned by newInstance goes into the container. This route
                // forwards estado but not tipo, unlike the DocumentosFragment routes.
                ft1.replace(R.id.contenedor, oFrg1.newInstance(categoriaDocumentoId, categoriaDocumentoNombre, drawable, estado)).commit();
                break;

            case 3:
                // Example: tipo 3 with estado 0 opens ContratosDigitalesFragment, which receives a
                // literal 0 where the other routes pass estado. Any other estado falls through to
                // DocumentosFragment.
                if (estado == 0) {
                    FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                    ContratosDigitalesFragment oFrg3 = new ContratosDigitalesFragment();
                    ft3.replace(R.id.contenedor, oFrg3.newInstance(categoriaDocumentoId, categoriaDocumentoNombre, 0, drawable)).commit();
                } else {
                    FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                    DocumentosFragment oFrg3 = new DocumentosFragment();
                    // tipo is passed along so DocumentosFragment receives the category type
                    // that chose it.
                    ft3.replace(R.id.contenedor, oFrg3.newInstance(categoriaDocumentoId, categoriaDocumentoNombre, drawable, estado, tipo)).commit();
                }
                break;

            case 4:
                // Example: tipo 4 with estado equal to Constante.PENDIENTES opens
                // FormularioPendienteFragment, which receives only the category id and name.
                if (estado == Constante.PENDIENTES) {
                    FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                    FormularioPendienteFragment oFrg4 = new FormularioPendienteFragment();
                    ft4.replace(R.id.contenedor, oFrg4.newInstance(categoriaDocumentoId, categoriaDocumentoNombre)).commit();
                } else {
                        FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                    DocumentosFragment oFrg4 = new DocumentosFragment();
                    ft4.replace(R.id.contenedor, oFrg4.newInstance(categoriaDocumentoId, categoriaDocumentoNombre, drawable, estado, tipo)).commit();
                }
                break;


            // Catches 2, 0 from a missing extra, and any other value not matched above.
            default:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                DocumentosFragment oFrg = new DocumentosFragment();
                ft.replace(R.id.contenedor, oFrg.newInstance(categoriaDocumentoId, categoriaDocumentoNombre, drawable, estado, tipo)).commit();
                break;
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvDescription = toolbar.findViewById(R.id.tvDescription);
        // Clears the custom description text inside the toolbar before the toolbar becomes the
        // action bar.
        tvDescription.setText("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_atras, null));
            // The back arrow is tinted with colorNegro here, where AnuncioActivity uses
            // colorBlanco.
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorNegro));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so that it behaves like the system back
            // button; the event still reaches the superclass afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Counts entries on the manager returned by getFragmentManager. With none, the activity's
        // default back handling runs; otherwise one entry is popped and the activity stays open.
        if (fm.getBackStackEntryCount() == 0) {
            super.onBackPressed();
            getFragmentManager().popBackStack();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
