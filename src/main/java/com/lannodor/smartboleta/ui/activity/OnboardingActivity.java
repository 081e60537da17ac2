/*
 * Runs a full-screen, four-page intro tour and decides at start-up whether the tour is shown at
 * all. onCreate builds the pager first and then runs the update check. When the check reports
 * "UPDATE", a non-cancelable dialog offers to open the URL held in remote config under
 * UpdateHelper.KEY_UPDATE_URL. Choosing "Ahora no", or getting any other message, calls iniciar,
 * which may leave for another screen. Skip and the last Next both end at PreLoginActivity with the
 * task cleared, and changeViewPager passes an action both to the adapter and to the
 * activity-scoped SharedViewModel.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.helper.UpdateHelper;
import com.lannodor.smartboleta.ui.adapter.IntroViewPagerAdapter;
import com.lannodor.smartboleta.ui.entity.ScreenItem;
import com.lannodor.smartboleta.utilitary.custom.CustomViewPager;
import com.lannodor.smartboleta.utilitary.custom.ItemOnboarding;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.custom.SharedViewModel;

import java.util.List;

public class OnboardingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built with a page count of 4, so page indexes run from 0 to 3, and onPageSelected and
     * onClick test against those values.
     */
    IntroViewPagerAdapter introViewPagerAdapter;
    TabLayout tabIndicator;
    Button btnNext, btn_prelogin;
    TextView tvSkip;
    /**
     * Holds the page index read at the latest Next tap; only onClick reads it.
     */
    private Integer position;
    private CustomViewPager viewPager;
    private List<ScreenItem> mList;
    private SharedViewModel model;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content is added; with the fullscreen flag, the tour shows without a title
        // bar or status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.onboarding_activity);
        // initView runs before the update check, so the tour is already on screen while the
        // check's callback is pending.
        initView();
        // Choosing "Actualizar" opens the URL but never calls iniciar, so the tour stays
        // underneath; only "Ahora no" or a message other than "UPDATE" routes the user onward.
        UpdateHelper.with(this).onUpdateCheck(message -> {
            if (message.equals("UPDATE")) {
                new AlertDialog.Builder(this).setMessage("Hay una nueva versión de la aplicación.").setCancelable(false)
                        .setPositiveButton("Actualizar", (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(FirebaseRemoteConfig.getInstance().getString(UpdateHelper.KEY_UPDATE_URL)))))
                        .setNegativeButton("Ahora no", (d, w) -> iniciar()).show();
            } else {
                iniciar();
            }
        }).check();
    }

    /**
     * A signed-in user goes to NavigationActivity, one who has seen the tour to PreLoginActivity; else the tour stays.
     */
    private void iniciar() {
        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        // loginUsuario is written by SamlAutenticateActivity.saveDatosUsuario and the onboarding
        // flag by its saveOnboarding; when neither applies, iniciar does nothing and the tour
        // remains.
        if (!sharedPreferences.getString("loginUsuario", "").equals("")) {
            abrir(NavigationActivity.class);
        } else if (getSharedPreferences(Util.ID_ONBOARDING, Context.MODE_PRIVATE).getBoolean("onboarding", false)) {
            abrir(PreLoginActivity.class);
        }
    }

    /**
     * Starts the given activity as the root of a fresh task and finishes this one, so Back cannot
     * return to the tour.
     */
    private void abrir(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void initView() {
        btnNext = findViewById(R.id.btn_next);
        tabIndicator = findViewById(R.id.tab_indicator);
        tvSkip = findViewById(R.id.tv_skip);
        btnNext.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        viewPager = findViewById(R.id.screen_viewpager);
        introViewPagerAdapter = new IntroViewPagerAdapter(getSupportFragmentManager(), 4);
        viewPager.setAdapter(introViewPagerAdapter);
        tabIndicator.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 hides Next and passes true to disableScroll. Page 3 keeps whatever state
                // the page before it set. Every other page passes false, and shows both Next and
                // the skip link again.
                switch (position) {
                    case 1:
                        btnNext.setVisibility(View.INVISIBLE);
                        viewPager.disableScroll(true);
                        break;
                    case 3:
                        break;
                    default:
                        viewPager.disableScroll(false);
                        tvSkip.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the action two ways: changeView switches the adapter's content, and an ItemOnboarding
     * carrying the same action is posted to SharedViewModel. ViewModelProviders.of(this) scopes it
     * to this activity, so anything fetching SharedViewModel from this activity gets the same
     * instance.
     */
    public void changeViewPager(Integer accion) {
        introViewPagerAdapter.changeView(accion);
        model = ViewModelProviders.of(this).get(SharedViewModel.class);
        ItemOnboarding item = new ItemOnboarding();
        item.setAccion(accion);
        model.select(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Skip works from any page and uses the same task-clearing flags as abrir.
            case R.id.tv_skip:
                Intent intent = new Intent(this, PreLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_next:
                position = viewPager.getCurrentItem();
                // Page 3 is the last of the four pages, so Next leaves there for PreLoginActivity;
                // on any other page it advances by one. For example, page 0 goes to 1, which fires
                // onPageSelected with 1.
                if (position == 3) {
                    Intent intent1 = new Intent(this, PreLoginActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    finish();
                } else {
                    viewPager.setCurrentItem(position + 1);
                }
        }
    }

    private void loaddLastScreen() {
        btn_prelogin.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        tabIndicator.setVisibility(View.INVISIBLE);
    }
}
