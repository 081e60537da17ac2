/*
 * Supplies the onboarding pager with its pages: getItem builds a new fragment for each position,
 * and getCount limits how many the pager may show until changeView widens it.
 */
package com.lannodor.smartboleta.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lannodor.smartboleta.ui.views.onboarding.OnboardingFourFragment;
import com.lannodor.smartboleta.ui.views.onboarding.OnboardingOneFragment;
import com.lannodor.smartboleta.ui.views.onboarding.OnboardingThreeFragment;
import com.lannodor.smartboleta.ui.views.onboarding.OnboardingTwoFragment;

/**
 * Paginas del onboarding. Hasta que el usuario responde en la pagina 1 (Nuevo/Antiguo) solo
 * existen las dos primeras; changeView guarda la respuesta y muestra el resto.
 */
public class IntroViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Full page count given at construction; with 4, positions 0 to 3 each map to one fragment.
     */
    private int pages;
    /**
     * Null until changeView runs; while null, getCount is min(2, pages), e.g. 2 for pages 4, and
     * afterwards it is pages itself.
     */
    private Integer accion;

    public IntroViewPagerAdapter(FragmentManager fm, int pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OnboardingOneFragment();
            case 1:
                return new OnboardingTwoFragment();
            case 2:
                return new OnboardingThreeFragment();
            // Every position from 3 upward gets an OnboardingFourFragment.
            default:
                return new OnboardingFourFragment();
        }
    }

    @Override
    public int getCount() {
        return accion == null ? Math.min(2, pages) : pages;
    }

    public void changeView(Integer accion) {
        this.accion = accion;
        // Makes the pager ask getCount again, so the extra pages appear.
        notifyDataSetChanged();
    }
}
