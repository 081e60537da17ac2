/*
 * Offers two buttons on an onboarding page. Each one passes its path number (1 or 2) to the host
 * OnboardingActivity and then moves the activity's pager to index 2. The pager and tab indicator
 * are looked up in the activity's layout, not this fragment's, so the host must be an
 * OnboardingActivity whose layout holds them.
 */
package com.lannodor.smartboleta.ui.views.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.OnboardingActivity;
import com.lannodor.smartboleta.ui.adapter.IntroViewPagerAdapter;

public class OnboardingTwoFragment extends Fragment {

    ViewPager viewPager;
    IntroViewPagerAdapter introViewPagerAdapter;
    TabLayout tabIndicator;
    Button btnNuevo, btnAntiguo;

    public OnboardingTwoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding_two, container, false);

        viewPager = getActivity().findViewById(R.id.screen_viewpager);
        tabIndicator = getActivity().findViewById(R.id.tab_indicator);

        btnNuevo = view.findViewById(R.id.btnNuevo);
        btnAntiguo = view.findViewById(R.id.btnAntiguo);

        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnboardingActivity) getActivity()).changeViewPager(1);
                // Both buttons move to the same index. Only the value given to changeViewPager
                // differs.
                viewPager.setCurrentItem(2);
            }
        });

        btnAntiguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnboardingActivity) getActivity()).changeViewPager(2);
                viewPager.setCurrentItem(2);
            }
        });

        return view;
    }


}
