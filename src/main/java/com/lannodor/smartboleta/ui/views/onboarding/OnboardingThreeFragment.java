/*
 * Shows an onboarding page whose image and texts follow an item published through a view model
 * shared with the host activity. onCreateView binds the views before it subscribes, so every
 * callback finds them assigned, and each change of the selected item rewrites the page. An action
 * of 1 shows one image with three HTML texts. Any other action shows another image with only the
 * first text and hides the other two.
 */
package com.lannodor.smartboleta.ui.views.onboarding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.utilitary.custom.ItemOnboarding;
import com.lannodor.smartboleta.utilitary.custom.SharedViewModel;

import pl.droidsonroids.gif.GifImageView;

public class OnboardingThreeFragment extends Fragment {

    private GifImageView gifImageView;

    private SharedViewModel model;

    // Si es nuevo
    private TextView descripcion1_new, descripcion2_new,descripcion3_new;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding_three, container, false);

        descripcion1_new = view.findViewById(R.id.descripcion1_new);
        descripcion2_new = view.findViewById(R.id.descripcion2_new);
        descripcion3_new = view.findViewById(R.id.descripcion3_new);
        gifImageView = view.findViewById(R.id.gifImageView);
        reactiveAccion();
        return view;
    }

    private void reactiveAccion(){
        // ViewModelProviders.of with the activity returns the same SharedViewModel instance to
        // every fragment of that activity, so a selection made elsewhere reaches this page.
        // Passing this fragment as the lifecycle owner ties delivery to the fragment's lifecycle.
        model = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        model.getSelected().observe(this, new Observer<ItemOnboarding>() {
            @SuppressLint("ResourceType")
            @Override
            public void onChanged(@Nullable ItemOnboarding itemOnboarding) {
                if(itemOnboarding!=null){
                    // This branch makes the second and third texts visible again because the other
                    // branch may have hidden them on an earlier change. The strings are parsed as
                    // HTML, so their markup renders as styling.
                    if(itemOnboarding.getAccion()==1){
                        gifImageView.setImageResource(R.mipmap.cardfour);
                        descripcion2_new.setVisibility(View.VISIBLE);
                        descripcion3_new.setVisibility(View.VISIBLE);
                        descripcion1_new.setText(Html.fromHtml(getResources().getString(R.string.message_descripcion_new)));
                        descripcion2_new.setText(Html.fromHtml(getResources().getString(R.string.message_sub_onenew)));
                        descripcion3_new.setText(Html.fromHtml(getResources().getString(R.string.message_sub_twonew)));
                    }else{
                        gifImageView.setImageResource(R.mipmap.cardthree);
                        descripcion1_new.setText(Html.fromHtml(getResources().getString(R.string.message_descripcion_old)));
                        // INVISIBLE keeps the space these texts occupy, so the layout does not
                        // shift when the action switches.
                        descripcion2_new.setVisibility(View.INVISIBLE);
                        descripcion3_new.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // A null item changes nothing on the page. The log entry is the only trace.
                    Log.e("ES :"," NULL");
                }
            }
        });
    }


}
