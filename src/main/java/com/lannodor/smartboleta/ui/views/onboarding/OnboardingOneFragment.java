/*
 * Shows the first onboarding page by inflating a fixed layout; it keeps no state and reads no
 * arguments.
 */
package com.lannodor.smartboleta.ui.views.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lannodor.smartboleta.R;

/**
 * Primera pagina del onboarding: bienvenida estatica.
 */
public class OnboardingOneFragment extends Fragment {

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment
     * after a configuration change or process death.
     */
    public OnboardingOneFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboarding_one, container, false);
    }
}
