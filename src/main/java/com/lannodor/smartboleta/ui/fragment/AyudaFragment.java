/*
 * Shows a fixed list of help cards and, on a tap, replaces the host activity's content with the
 * matching section. onCreateView builds the list, binds it through ItemAyudaAdapter and routes
 * each click by the card's id to abrirSeccion, which hands a new fragment to
 * NavigationActivity.setFragment. The toolbar's home button shows a menu icon and opens the
 * activity's drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.ui.adapter.ItemAyudaAdapter;
import com.lannodor.smartboleta.ui.entity.ItemAyuda;

import java.util.ArrayList;
import java.util.List;

/**
 * Tarjetas de ayuda; cada una explica una seccion y al pulsarla la abre.
 */
public class AyudaFragment extends Fragment {

    /**
     * Rebuilt on every onCreateView; the click lambda reads it to turn a position into a card id.
     */
    private List<ItemAyuda> lista;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment is not offered menu events, so onOptionsItemSelected would
        // never see the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ayuda, container, false);
        setToolbar(view);

        lista = new ArrayList<>();
        lista.add(new ItemAyuda(1, "Mis documentos", "Consulta tus boletas, comunicados y contratos por categoría."));
        lista.add(new ItemAyuda(2, "Pendientes", "Revisa los documentos que aún no has visto o firmado."));
        lista.add(new ItemAyuda(3, "Cuponera", "Solicita los cupones que tu empresa pone a tu disposición."));
        lista.add(new ItemAyuda(4, "Guía de la aplicación", "Vuelve a ver la presentación de la aplicación."));

        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAyudaAdapter adaptador = new ItemAyudaAdapter(getContext(), lista);
        recyclerview.setAdapter(adaptador);
        // Uses the card's id rather than the position, so reordering the list keeps each card tied
        // to its section.
        adaptador.setOnItemClickListener((position, v) -> abrirSeccion(lista.get(position).getId()));
        return view;
    }

    /**
     * The host must be a NavigationActivity for the cast below to succeed.
     */
    private void abrirSeccion(int id) {
        Fragment fragment;
        // Ids 1, 2 and 3 open their sections; 4 and any other id fall through to
        // OnboardingFragment.
        switch (id) {
            case 1:
                fragment = new CategoriasFragment();
                break;
            case 2:
                fragment = new PendientesFragment();
                break;
            case 3:
                fragment = new CuponeraFragment();
                break;
            default:
                fragment = new OnboardingFragment();
                break;
        }
        ((NavigationActivity) getActivity()).setFragment(fragment);
    }

    /**
     * Installs the layout's toolbar as the activity's action bar and swaps the up arrow for the
     * menu drawable, so the home button acts as a drawer toggle.
     */
    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        textView.setText("Ayuda");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setHomeAsUpIndicator(DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
            // Needs a DrawerLayout with id drawer_layout in the host activity.
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        // Still calls super, so the home press is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
