/*
 * Replays the onboarding pages inside the host activity, using IntroViewPagerAdapter in a
 * CustomViewPager with a tab indicator. The pager starts with two pages; when the question page's
 * Nuevo or Antiguo button is tapped, changeViewPager widens the adapter to all four, publishes the
 * answer through the activity-scoped SharedViewModel and jumps to page 2. The buttons are wired
 * from a child fragment lifecycle callback registered in onCreate, and the toolbar's home button
 * opens the host's drawer.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.adapter.IntroViewPagerAdapter;
import com.lannodor.smartboleta.ui.views.onboarding.OnboardingTwoFragment;
import com.lannodor.smartboleta.utilitary.custom.CustomViewPager;
import com.lannodor.smartboleta.utilitary.custom.ItemOnboarding;
import com.lannodor.smartboleta.utilitary.custom.SharedViewModel;

/**
 * Vuelve a mostrar las paginas del onboarding dentro de NavigationActivity.
 */
public class OnboardingFragment extends Fragment {

    /**
     * Kept as a field so the page listener and changeViewPager can reach it.
     */
    private CustomViewPager viewPager;
    /**
     * Shared with changeViewPager, which widens its page count.
     */
    private IntroViewPagerAdapter introViewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the home button.
        setHasOptionsMenu(true);
        // OnboardingTwoFragment llama a OnboardingActivity al pulsar Nuevo/Antiguo; aqui la
        // actividad es otra, asi que sus botones se enlazan a este fragment.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Registered in onCreate, before the pager creates any child, so the question page's
            // view is caught; the false argument limits it to direct children of this fragment's
            // child manager.
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f instanceof OnboardingTwoFragment) {
                    // Nuevo sends accion 1; Antiguo sends 2.
                    v.findViewById(R.id.btnNuevo).setOnClickListener(b -> changeViewPager(1));
                    v.findViewById(R.id.btnAntiguo).setOnClickListener(b -> changeViewPager(2));
                }
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        setToolbar(view);

        viewPager = view.findViewById(R.id.screen_viewpager);
        TabLayout tabIndicator = view.findViewById(R.id.tab_indicator);
        // Four pages in total, though only two are shown until an answer arrives.
        introViewPagerAdapter = new IntroViewPagerAdapter(getChildFragmentManager(), 4);
        viewPager.setAdapter(introViewPagerAdapter);
        tabIndicator.setupWithViewPager(viewPager);
        // Como en OnboardingActivity: la pagina de la pregunta solo se deja con sus botones.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes true only at position 1 and false on any other page.
                viewPager.disableScroll(position == 1);
            }
        });
        return view;
    }

    /**
     * Order matters: changeView runs first so the count is already 4 when setCurrentItem(2) runs;
     * with the count still 2, ViewPager would clamp 2 to the last index, 1, and stay on the
     * question page.
     */
    private void changeViewPager(Integer accion) {
        introViewPagerAdapter.changeView(accion);
        ItemOnboarding item = new ItemOnboarding();
        item.setAccion(accion);
        // Mismo alcance (la actividad) que observa OnboardingThreeFragment.
        ViewModelProviders.of(getActivity()).get(SharedViewModel.class).select(item);
        // Page 2 is OnboardingThreeFragment.
        viewPager.setCurrentItem(2);
    }

    private void setToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.tvDescription);
        // Empty title, so the toolbar shows no heading text.
        textView.setText("");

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
            // Expects the host activity's layout to contain drawer_layout.
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        return super.onOptionsItemSelected(item);
    }
}
