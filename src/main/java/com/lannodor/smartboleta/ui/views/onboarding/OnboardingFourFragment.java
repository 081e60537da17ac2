/*
 * Shows a static onboarding page. The fragment only inflates its layout and adds no listeners or
 * state.
 */
package com.lannodor.smartboleta.ui.views.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lannodor.smartboleta.R;

public class OnboardingFourFragment extends Fragment {

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public OnboardingFourFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_four, container, false);
    }


}
