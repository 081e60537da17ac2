/*
 * Runs the signed-in main screen: a side drawer, a bottom tab bar and one content container that
 * setFragment fills whenever a menu item, tab or the drawer header is tapped. onCreate reads the
 * stored user data and approver flag from shared preferences, wires the drawer and tabs, then asks
 * LegajoUsuarioEmpresaViewModel for pending categories; the summed count goes on the pending tab's
 * badge and, in most outcomes, a tab is selected. When preferences mark the password as temporary,
 * restoreDataUsuario opens a dialog that cannot be cancelled. Its button checks the fields and the
 * password policy passed in the launching Intent, then sends the update through UsuarioViewModel.
 * cerrarSesion wipes preferences and returns to PreLoginActivity.
 */
package com.lannodor.smartboleta.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.CategoriaPendienteResponse;
import com.lannodor.smartboleta.network.response.ObtenerFotoResponse;
import com.lannodor.smartboleta.network.response.RespuestaWeb;
import com.lannodor.smartboleta.ui.fragment.AnuncioFragment;
import com.lannodor.smartboleta.ui.fragment.AyudaFragment;
import com.lannodor.smartboleta.ui.fragment.CambiarClaveFragment;
import com.lannodor.smartboleta.ui.fragment.CategoriasFragment;
import com.lannodor.smartboleta.ui.fragment.CuponeraFragment;
import com.lannodor.smartboleta.ui.fragment.FormulariosFragment;
import com.lannodor.smartboleta.ui.fragment.OnboardingFragment;
import com.lannodor.smartboleta.ui.fragment.PendientesFragment;
import com.lannodor.smartboleta.ui.fragment.PerfilFragment;
import com.lannodor.smartboleta.ui.fragment.aprobador.AprobadorFragment;
import com.lannodor.smartboleta.ui.fragment.cargardocumento.CargaDocumentoFragment;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.custom.CircleTransform;
import com.lannodor.smartboleta.viewModel.LegajoUsuarioEmpresaViewModel;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Bottom tab bar whose listener, set in onCreate, swaps the content fragment. The menu
     * handlers also change its visibility.
     */
    private BottomBar bottomBar;
    /**
     * Assigned inside setFragment rather than in onCreate. onBackPressed reads this field to count
     * back-stack entries.
     */
    private FragmentManager fragmentManager;
    /**
     * Tab looked up by R.id.apps. Every pending-count request writes its badge here.
     */
    public BottomBarTab tabPendientes;
    /**
     * AdvanceDrawerLayout rather than a plain DrawerLayout, because onCreate sets the scale,
     * radius and elevation of the main view while the drawer is open.
     */
    private AdvanceDrawerLayout drawer;
    private NavigationView navigationView;
    private TextView tvNombreUsuario, tvNombreEmpresa;

    private LegajoUsuarioEmpresaViewModel legajoUsuarioEmpresaViewModel;

    /**
     * Editor shared by cerrarSesion, which clears it, and updateDatosUsuarios, which writes the
     * new contact data through it.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Login, company id and subdomain are filled by restoreDataUsuario and later sent as request
     * parameters. They hold empty strings when the keys are missing.
     */
    private String usuarioLogin;
    private String empresaId;
    private String subdominio;
    /**
     * Read once in onCreate to reveal the approver menu entry and read again in
     * restoreDataUsuario.
     */
    private Boolean esAprobador;

    private UsuarioViewModel usuarioViewModel;
    private LinearLayout lnlaccount;

    /**
     * Policy names taken from the "politicaClave" Intent extra. A null or empty list makes both
     * mostrarPoliticasClave and validarPasssword fall back to their fixed default rules.
     */
    private List<String> politicaClave;
    private ImageView imageFoto;
    /**
     * Header avatar, set either to the default mipmap or to the image loaded by
     * obtenerImagenAmazonS3.
     */
    private ImageView imgFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every preference read and write in this activity goes through the "LANNODOR" file, and
        // the single editor kept here is also the one cerrarSesion clears.
        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        // The editor is created once here, so later puts and clears all go through the same
        // object.
        editor = sharedPreferences.edit();

        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        Menu menu = navigationView.getMenu();
        imageFoto = navigationView.findViewById(R.id.imageFoto);
        // The flag must be read before the menu check just below. initView then reloads all user
        // fields, including this one.
        esAprobador = sharedPreferences.getBoolean("esAprobador", false);
        initView(header);

        // The approver entry is only made visible here. Nothing in this class hides it when the
        // flag is false.
        if (esAprobador) {
            menu.findItem(R.id.nav_aprobador2).setVisible(true);
        }

        navigationView.setNavigationItemSelectedListener(this);

        drawer.setViewScale(GravityCompat.START, 0.9f); //set height scale for main view (0f to 1f)
        drawer.setRadius(GravityCompat.START, 35); //set main view corner radius (dp)
        drawer.setViewElevation(GravityCompat.START, 20); //set main view elevation when drawer open (dp)

        bottomBar = findViewById(R.id.bottombar);
        // Centers the content of each tab vertically, whatever the number of tabs in the layout.
        for (int i = 0; i < bottomBar.getTabCount(); i++) {
            bottomBar.getTabAtPosition(i).setGravity(Gravity.CENTER_VERTICAL);
        }
        // A badge disappears while its tab is the active one, so the pending count shows only on
        // other tabs.
        bottomBar.setBadgesHideWhenActive(true);
        tabPendientes = bottomBar.getTabWithId(R.id.apps);
        // Each tab replaces the content with a new fragment. The home and announcement tabs also
        // send a fresh pending-count request, so the badge can change after the tab switch.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {

                switch (tabId) {
                    case R.id.home:

                        setFragment(new CategoriasFragment());
                        obtenerCategoriaPendienteDocumentos();
                        break;

                    case R.id.apps:

                        setFragment(new PendientesFragment());

                        break;

                    case R.id.formulario:

                        setFragment(new FormulariosFragment());
                        break;

                    case R.id.rank:

                        setFragment(new AnuncioFragment());
                        obtenerCategoriaPendienteAnuncios();

                        break;
                }
            }
        });

        // This first request runs after the tab listener is attached, so any tab it selects goes
        // through that listener.
        obtenerCategoriaPendiente();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView(View header) {
        // The ViewModel has to exist before restoreDataUsuario runs, because obtenerImagenAmazonS3
        // calls it directly.
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
        tvNombreEmpresa = header.findViewById(R.id.tvNombreEmpresa);
        tvNombreUsuario = header.findViewById(R.id.tvNombreUsuario);
        lnlaccount = header.findViewById(R.id.lnlaccount);
        imgFoto = header.findViewById(R.id.imgFoto);
        // Unchecked cast of the Intent extra. If the extra is absent this yields null, which the
        // policy methods treat as "use defaults".
        politicaClave = (List<String>) getIntent().getSerializableExtra("politicaClave");

        // The whole account area of the drawer header is clickable. onClick opens the profile for
        // it.
        lnlaccount.setOnClickListener(this);

        restoreDataUsuario();
    }

    public void restoreDataUsuario() {
        // Reopens the same preference file that onCreate already opened, so this method can be
        // called again to refresh the header.
        sharedPreferences = getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        tvNombreUsuario.setText(sharedPreferences.getString("nombreCompleto", ""));
        tvNombreEmpresa.setText(sharedPreferences.getString("razonSocial", ""));
        empresaId = sharedPreferences.getString("empresaId", "");
        usuarioLogin = sharedPreferences.getString("loginUsuario", "");
        subdominio = sharedPreferences.getString("subdominio", "");
        esAprobador = sharedPreferences.getBoolean("esAprobador", false);

        // Without a stored photo key the default avatar is shown. Otherwise obtenerImagenAmazonS3
        // loads the header image.
        if ("".equals(sharedPreferences.getString("keyFoto", ""))) {

            imgFoto.setImageResource(R.mipmap.avatar2);
        } else {
            obtenerImagenAmazonS3();
        }
        // Both flags default to false, so a missing key never opens the update dialog.
        Boolean isclavetemporal = sharedPreferences.getBoolean("isclavetemporal", false);
        Boolean datosClaveTemporal = sharedPreferences.getBoolean("actualizaDatos", false);

        // The dialog opens only for a temporary password. The second flag picks the full form
        // (email, phone, address and password) over the password-only form; for example, true and
        // false give showModalActualizarDatos(true, false).
        if (isclavetemporal) {
            if (isclavetemporal && datosClaveTemporal) {
                showModalActualizarDatos(true, true);
            } else {
                showModalActualizarDatos(true, false);
            }
        }

    }

    public void obtenerImagenAmazonS3() {
        // The stored photo key is sent under "rutaFotoUsuarioS3". The response carries the image
        // location that Picasso loads.
        HashMap<String, String> map = new HashMap<>();
        map.put("rutaFotoUsuarioS3", sharedPreferences.getString("keyFoto", ""));
        // Observing with this activity as owner means no callback is delivered after the activity
        // is destroyed.
        usuarioViewModel.obtenerImagenS3(map, getApplicationContext()).observe(this, new Observer<ObtenerFotoResponse>() {
            @Override
            public void onChanged(ObtenerFotoResponse obtenerFotoResponse) {
                if (obtenerFotoResponse != null) {
                    if (obtenerFotoResponse.getCodigoRespuesta() > 0) {
                        Log.e("SUCCESS", "" + obtenerFotoResponse.getParametros().getImagenAmazonS3());
                        // Only a positive response code loads the image. It is resized to 90 by 90
                        // and cropped round by CircleTransform before it reaches the header view.
                        Picasso.get().load(obtenerFotoResponse.getParametros().getImagenAmazonS3()).resize(90, 90).transform(new CircleTransform()).into(imgFoto);

                    } else {
                        Log.e("ERROR : ", "ALGO SALIO MAL ");
                    }
                }
            }
        });
    }


    /**
     * A null fragment is ignored. Otherwise each call commits exactly one transaction that
     * replaces R.id.content_main and pushes one back-stack entry, and onBackPressed depends on
     * that count.
     */
    public void setFragment(Fragment fragment) {
        if (fragment != null) {


            fragmentManager = getSupportFragmentManager();
            Boolean status = false;

            // Scans the fragments now attached to look for a visible fragment matching the new
            // one's class.
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment existing : fragments) {

                    if (existing != null && existing.isVisible()) {
                        // Compares getName, the fully qualified name, of each visible fragment
                        // with getSimpleName of the new one. status becomes true only when these
                        // two strings are equal.
                        if (existing.getClass().getName().equals(fragment.getClass().getSimpleName()))
                            status = true;
                    }


                }
            }

            // The usual path fades the old fragment out and the new one in. Both paths add to the
            // back stack with a null name.
            if (!status) {

                fragmentManager.beginTransaction()
                        .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                        .replace(R.id.content_main, fragment)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commit();

            } else {
                // Path for a matching fragment: it queues a remove of the new instance before the
                // same replace, without the custom animations.
                fragmentManager.beginTransaction()
                        .remove(fragment)
                        .replace(R.id.content_main, fragment)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // This local variable shadows the drawer field but finds the same view by id.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press for itself, so the fragment stack is left unchanged.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // With more than one entry, back either pops one screen or resets to categories. With
            // one entry or none, the task goes to the background and the activity is not finished.
            if (fragmentManager.getBackStackEntryCount() > 1) {

                Fragment currentFragmentDocumentosPendientes = fragmentManager.findFragmentByTag("Documentos Pendientes");

                Fragment currentFragmentDocumentosAnoTag = fragmentManager.findFragmentByTag("DocumentosLegajosFragment");

                // Neither tagged fragment is present: the whole stack is popped, the first drawer
                // item is checked and categories are shown again, which leaves a single new entry.
                if (currentFragmentDocumentosPendientes == null && currentFragmentDocumentosAnoTag == null) {

                    if (navigationView != null) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        navigationView.getMenu().getItem(0).setChecked(true);
                        setFragment(new CategoriasFragment());
                    }

                } else {
                    // One of the tagged fragments is present, so back pops only the top entry,
                    // synchronously.
                    fragmentManager.popBackStackImmediate();
                    fragmentManager.beginTransaction().commit();
                }

            } else {
                moveTaskToBack(true);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The document entry restores the bottom bar and sets its default tab to 0. The other
        // content entries hide the bar, and the session entry signs out instead of changing the
        // content.
        switch (item.getItemId()) {
            case R.id.nav_cargadocumento:

                setFragment(new CargaDocumentoFragment());
                break;

            case R.id.nav_documento:
                setFragment(new CategoriasFragment());
                bottomBar.setDefaultTabPosition(0);
                bottomBar.setVisibility(View.VISIBLE);
                break;

            case R.id.nav_pendientes:
                setFragment(new PendientesFragment());
                bottomBar.setVisibility(View.GONE);
                break;

            case R.id.nav_aprobador2:
                setFragment(new AprobadorFragment());
                bottomBar.setVisibility(View.GONE);
                break;

            case R.id.nav_sesion:
                cerrarSesion();
                break;

            case R.id.nav_seguridad:
                setFragment(new CambiarClaveFragment());
                bottomBar.setVisibility(View.GONE);
                break;

            case R.id.nav_cuponera:
                setFragment(new CuponeraFragment());
                bottomBar.setVisibility(View.GONE);
                break;

            case R.id.nav_onboarding:
                setFragment(new OnboardingFragment());
                bottomBar.setVisibility(View.GONE);
                break;

            case R.id.nav_ayuda:
                setFragment(new AyudaFragment());
                bottomBar.setVisibility(View.GONE);
                break;

        }

        // The drawer closes after any item, and returning true lets NavigationView show the tapped
        // item as checked.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onClick(View view) {

        // Only the header's account area is handled here. It opens the profile, hides the tabs and
        // closes the drawer.
        if (view.getId() == R.id.lnlaccount) {
            setFragment(new PerfilFragment());
            bottomBar.setVisibility(View.GONE);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Startup version of the pending-count request. It is the only variant that selects tab 1 on
     * success, and it leaves the badge untouched when the total is zero.
     */
    private void obtenerCategoriaPendiente() {
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        legajoUsuarioEmpresaViewModel.obtenerCategoriaPendiente(empresaId, usuarioLogin, getApplicationContext()).observe(this, new Observer<CategoriaPendienteResponse>() {
            @Override
            public void onChanged(CategoriaPendienteResponse categoriaPendienteResponse) {

                if (categoriaPendienteResponse != null) {

                    // A 401 code falls through with no toast and no tab selection. Code 1 is
                    // success, and any other code shows an error toast and selects tab 0.
                    if (categoriaPendienteResponse.getCodigoRespuesta() != 401) {
                        if (categoriaPendienteResponse.getCodigoRespuesta() == 1) {
                            Integer cantidadTotal = 0;
                            // Adds up the document count of every pending category. For example,
                            // counts 2, 0 and 3 give a badge of 5, and an empty list gives 0.
                            for (int i = 0; i < categoriaPendienteResponse.getParametros().getCategoriasPendientes().size(); i++) {
                                cantidadTotal = cantidadTotal + categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento();
                            }
                            if (cantidadTotal > 0) {
                                tabPendientes.setBadgeCount(cantidadTotal);
                            }
                            bottomBar.selectTabAtPosition(1, true);

                        } else {
                            Toast.makeText(NavigationActivity.this, "ERROR ", Toast.LENGTH_SHORT).show();
                            bottomBar.selectTabAtPosition(0, true);
                        }
                    }


                } else {
                    // A null response is handled like an error code: a toast appears and tab 0 is
                    // selected.
                    Toast.makeText(NavigationActivity.this, "NULL ", Toast.LENGTH_SHORT).show();
                    bottomBar.selectTabAtPosition(0, true);
                }
            }
        });
    }

    /**
     * Same request as obtenerCategoriaPendiente, sent from the home tab. On success it only
     * refreshes the badge, setting it to 0 when nothing is pending, and does not change the tab.
     */
    private void obtenerCategoriaPendienteDocumentos() {
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        legajoUsuarioEmpresaViewModel.obtenerCategoriaPendiente(empresaId, usuarioLogin, getApplicationContext()).observe(this, new Observer<CategoriaPendienteResponse>() {
            @Override
            public void onChanged(CategoriaPendienteResponse categoriaPendienteResponse) {

                if (categoriaPendienteResponse != null) {

                    // A 401 code again does nothing. Error codes and null responses switch to tab
                    // 0, and for the home tab that means selecting the same tab again.
                    if (categoriaPendienteResponse.getCodigoRespuesta() != 401) {
                        if (categoriaPendienteResponse.getCodigoRespuesta() == 1) {
                            Integer cantidadTotal = 0;
                            for (int i = 0; i < categoriaPendienteResponse.getParametros().getCategoriasPendientes().size(); i++) {
                                cantidadTotal = cantidadTotal + categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento();
                            }
                            if (cantidadTotal > 0) {
                                tabPendientes.setBadgeCount(cantidadTotal);
                            } else {
                                tabPendientes.setBadgeCount(0);
                            }

                        } else {
                            Toast.makeText(NavigationActivity.this, "ERROR ", Toast.LENGTH_SHORT).show();
                            bottomBar.selectTabAtPosition(0, true);
                        }
                    }


                } else {
                    Toast.makeText(NavigationActivity.this, "NULL ", Toast.LENGTH_SHORT).show();
                    bottomBar.selectTabAtPosition(0, true);
                }
            }
        });
    }

    /**
     * Same request sent from the announcement tab. A zero total clears the badge, and any failure
     * other than 401 moves the user back to tab 0.
     */
    private void obtenerCategoriaPendienteAnuncios() {
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        legajoUsuarioEmpresaViewModel.obtenerCategoriaPendiente(empresaId, usuarioLogin, getApplicationContext()).observe(this, new Observer<CategoriaPendienteResponse>() {
            @Override
            public void onChanged(CategoriaPendienteResponse categoriaPendienteResponse) {

                if (categoriaPendienteResponse != null) {

                    if (categoriaPendienteResponse.getCodigoRespuesta() != 401) {
                        if (categoriaPendienteResponse.getCodigoRespuesta() == 1) {
                            Integer cantidadTotal = 0;
                            for (int i = 0; i < categoriaPendienteResponse.getParametros().getCategoriasPendientes().size(); i++) {
                                cantidadTotal = cantidadTotal + categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento();
                            }
                            if (cantidadTotal > 0) {
                                tabPendientes.setBadgeCount(cantidadTotal);
                            } else {
                                tabPendientes.setBadgeCount(0);
                            }

                        } else {
                            Toast.makeText(NavigationActivity.this, "ERROR ", Toast.LENGTH_SHORT).show();
                            bottomBar.selectTabAtPosition(0, true);
                        }
                    }


                } else {
                    Toast.makeText(NavigationActivity.this, "NULL ", Toast.LENGTH_SHORT).show();
                    bottomBar.selectTabAtPosition(0, true);
                }
            }
        });
    }


    /**
     * Same logic as obtenerCategoriaPendienteDocumentos: the badge is set to the summed count, 0
     * included, and failures select tab 0.
     */
    private void obtenerCategoriaPendienteAyuda() {
        legajoUsuarioEmpresaViewModel = ViewModelProviders.of(this).get(LegajoUsuarioEmpresaViewModel.class);
        legajoUsuarioEmpresaViewModel.obtenerCategoriaPendiente(empresaId, usuarioLogin, getApplicationContext()).observe(this, new Observer<CategoriaPendienteResponse>() {
            @Override
            public void onChanged(CategoriaPendienteResponse categoriaPendienteResponse) {

                if (categoriaPendienteResponse != null) {

                    if (categoriaPendienteResponse.getCodigoRespuesta() != 401) {
                        if (categoriaPendienteResponse.getCodigoRespuesta() == 1) {
                            Integer cantidadTotal = 0;
                            for (int i = 0; i < categoriaPendienteResponse.getParametros().getCategoriasPendientes().size(); i++) {
                                cantidadTotal = cantidadTotal + categoriaPendienteResponse.getParametros().getCategoriasPendientes().get(i).getCantidadDocumento();
                            }
                            if (cantidadTotal > 0) {
                                tabPendientes.setBadgeCount(cantidadTotal);
                            } else {
                                tabPendientes.setBadgeCount(0);
                            }

                        } else {
                            Toast.makeText(NavigationActivity.this, "ERROR ", Toast.LENGTH_SHORT).show();
                            bottomBar.selectTabAtPosition(0, true);
                        }
                    }


                } else {
                    Toast.makeText(NavigationActivity.this, "NULL ", Toast.LENGTH_SHORT).show();
                    bottomBar.selectTabAtPosition(0, true);
                }
            }
        });
    }

    /**
     * clear() removes every key in the "LANNODOR" file, including the login data and flags read
     * at startup. apply() writes them asynchronously.
     */
    public void cerrarSesion() {
        editor.clear();
        editor.apply();

        // Clearing the task means back cannot return to this screen after sign-out. finish also
        // ends this instance right away.
        Intent intent = new Intent(getApplicationContext(), PreLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Session-expired notice that the user can cancel. Its button dismisses the dialog and hands
     * sign-out to Util.cerrarSesion.
     */
    public void mostarModalSessionExpired() {

        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_session_expired, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(true);
        builder.setView(viewInflated);

        Button buttonDialog = viewInflated.findViewById(R.id.btnCancelar);
        final AlertDialog dialog = builder.create();
        // The transparent window background lets the shape of the inflated layout show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        buttonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Util.cerrarSesion(NavigationActivity.this);
            }
        });

    }

    /**
     * Writes one line per recognised policy name, in list order, into the dialog. Names must match
     * case exactly ("length6Validator" but "Length8Validator"), and an unknown name adds nothing.
     * For example, ["Length8Validator", "NumberValidator"] gives two lines.
     */
    private void mostrarPoliticasClave(TextView decripcionPolitica) {
        StringBuilder builder = new StringBuilder();

        if (null != politicaClave && politicaClave.size() > 0) {
            for (int i = 0; i < politicaClave.size(); i++) {
                String politica = politicaClave.get(i);
                switch (politica) {
                    case "length6Validator":
                        builder.append("- Debe contener al menos 6 caracteres\n");
                        break;
                    case "Length8Validator":
                        builder.append("- Debe contener al menos 8 caracteres\n");
                        break;
                    case "NumberValidator":
                        builder.append("- Debe contener al menos un número\n");
                        break;
                    case "CapitalValidator":
                        builder.append("- Debe contener al menos una letra mayúscula\n");
                        break;
                    case "LowercaseValidator":
                        builder.append("- Debe contener  al menos una letra minúscula\n");
                        break;
                    case "symbolValidator":
                        builder.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
                        break;
                }


            }
        } else

        {
            // These default lines describe the same four checks that validarPasssword runs in its
            // default branch.
            builder.append("- Debe contener al menos un número\n");
            builder.append("- Debe contener al menos una letra mayúscula\n");
            builder.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
            builder.append("- Debe contener al menos 8 caracteres\n");
        }


        decripcionPolitica.setText(builder.toString());
    }

    /**
     * Shows the forced update dialog, which cannot be cancelled. It is dismissed only by
     * updateDatosUsuarios after a successful response.
     */
    public void showModalActualizarDatos(Boolean isclavetemporal, Boolean actualizaDatosClaveTemporal) {

        Log.e("isclavetemporal", "" + isclavetemporal);
        Log.e("datosClaveTemporal", "" + actualizaDatosClaveTemporal);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_actualiza_datos, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setView(viewInflated);

        TextView title = viewInflated.findViewById(R.id.title);
        LinearLayout lnlDatosConClave = viewInflated.findViewById(R.id.lnlDatosConClave);
        LinearLayout lnlConClave = viewInflated.findViewById(R.id.lnlConClave);
        // The password block is visible when isclavetemporal is true. The contact block and the
        // title depend on the second flag.
        lnlConClave.setVisibility(isclavetemporal ? View.VISIBLE : View.GONE);
        if (actualizaDatosClaveTemporal) {
            title.setText("Actualizar Datos");
            lnlDatosConClave.setVisibility(View.VISIBLE);
        } else {
            title.setText("Actualizar Contraseña");
            lnlDatosConClave.setVisibility(View.GONE);
        }

        // The policy text is built before the dialog is shown, from the same list that
        // validarPasssword checks.
        TextView decripcionPolitica = viewInflated.findViewById(R.id.decripcionPolitica);
        mostrarPoliticasClave(decripcionPolitica);
        TextInputLayout tilCorreoElectronico = viewInflated.findViewById(R.id.tilCorreoElectronico);
        TextInputEditText tietCorreoElectronico = viewInflated.findViewById(R.id.tietCorreoElectronico);
        // Contact fields are prefilled from preferences, so in password-only mode the hidden
        // fields still send the stored values.
        tietCorreoElectronico.setText(sharedPreferences.getString("correoElectronico", ""));


        TextInputLayout tilTelefono = viewInflated.findViewById(R.id.tilTelefono);
        TextInputEditText tietTelefono = viewInflated.findViewById(R.id.tietTelefono);
        tietTelefono.setText(sharedPreferences.getString("numeroCelular", ""));

        TextInputEditText tietDireccion = viewInflated.findViewById(R.id.tietDireccion);
        TextInputLayout tilDireccion = viewInflated.findViewById(R.id.tilDireccion);
        tietDireccion.setText(sharedPreferences.getString("direccion", ""));


        TextInputEditText tietPassword = viewInflated.findViewById(R.id.tietPassword);
        TextInputLayout tilPassword = viewInflated.findViewById(R.id.tilPassword);

        TextInputEditText tietPasswordvalid = viewInflated.findViewById(R.id.tietPasswordvalid);
        TextInputLayout tilPasswordvalid = viewInflated.findViewById(R.id.tilPasswordvalid);

        Button btnActualizar = viewInflated.findViewById(R.id.btnActualizar);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // A plain button listener is used instead of a dialog positive button, so a failed check
        // leaves the dialog open with the error shown.
        btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full form: email, phone and address must be non-blank after trimming, then the
                // password must be non-blank, match its confirmation and pass the policy. The
                // first failing field gets an error and the focus.
                if (actualizaDatosClaveTemporal) {
                    if (!tietCorreoElectronico.getText().toString().trim().isEmpty()) {
                        if (!tietTelefono.getText().toString().trim().isEmpty()) {
                            if (!tietDireccion.getText().toString().trim().isEmpty()) {
                                if (!tietPassword.getText().toString().trim().isEmpty()) {
                                    if (!tietPassword.getText().toString().trim().isEmpty()) {

                                        // The match check compares the raw untrimmed texts. A
                                        // password with a trailing space therefore differs from a
                                        // confirmation without it.
                                        if (tietPasswordvalid.getText().toString().equals(tietPassword.getText().toString())) {

                                            if (validarPasssword(tietPassword.getText().toString())) {
                                                updateDatosUsuarios(tietCorreoElectronico.getText().toString(), tietTelefono.getText().toString(), tietDireccion.getText().toString(), tietPassword.getText().toString(), dialog);
                                            }

                                        } else {
                                            tilPasswordvalid.setError("La contraseña no coinciden.");
                                            tietPasswordvalid.requestFocus();
                                        }


                                    } else {
                                        tilPassword.setError("Campo requerido.");
                                        tietPassword.requestFocus();
                                    }
                                } else {
                                    tilPassword.setError("Campo requerido.");
                                    tietPassword.requestFocus();
                                }
                            } else {
                                tilDireccion.setError("Campo requerido.");
                                tietDireccion.requestFocus();
                            }
                        } else {
                            tilTelefono.setError("Campo requerido.");
                            tietTelefono.requestFocus();
                        }
                    } else {
                        tilCorreoElectronico.setError("Campo requerido.");
                        tietCorreoElectronico.requestFocus();
                    }
                } else if (isclavetemporal) {

                    if (!tietPassword.getText().toString().trim().isEmpty()) {
                        if (!tietPassword.getText().toString().trim().isEmpty()) {

                            if (tietPasswordvalid.getText().toString().equals(tietPassword.getText().toString())) {

                                if (validarPasssword(tietPassword.getText().toString())) {
                                    updateDatosUsuarios(tietCorreoElectronico.getText().toString(), tietTelefono.getText().toString(), tietDireccion.getText().toString(), tietPassword.getText().toString(), dialog);
                                }

                            } else {
                                tilPasswordvalid.setError("La contraseña no coinciden.");
                                tietPasswordvalid.requestFocus();
                            }


                        } else {
                            tilPassword.setError("Campo requerido.");
                            tietPassword.requestFocus();
                        }
                    } else {
                        tilPassword.setError("Campo requerido.");
                        tietPassword.requestFocus();
                    }


                }
            }
        });

    }

    /**
     * Returns false at the first rule that fails, after a toast naming it, and true when every
     * rule passes. For example, "abc12345" against ["Length8Validator", "CapitalValidator"] passes
     * the length check, then fails on the missing uppercase letter.
     */
    private Boolean validarPasssword(String password) {

        if (null != politicaClave && politicaClave.size() > 0) {
            for (int i = 0; i < politicaClave.size(); i++) {
                String politica = politicaClave.get(i);
                switch (politica) {
                    case "length6Validator":
                        if (password.length() < 6) {
                            Toast.makeText(this, "La contraseña debe contener al menos 6 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "Length8Validator":
                        if (password.length() < 8) {
                            Toast.makeText(this, "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "NumberValidator":
                        // matches() needs the whole input to match, so the leading and trailing
                        // ".*" turn each pattern into a "contains at least one" test.
                        if (!Pattern.compile(".*[0-9].*").matcher(password).matches()) {
                            Toast.makeText(this, "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "CapitalValidator":
                        if (!Pattern.compile(".*[A-Z].*").matcher(password).matches()) {
                            Toast.makeText(this, "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "LowercaseValidator":
                        if (!Pattern.compile(".*[a-z].*").matcher(password).matches()) {
                            Toast.makeText(this, "La contraseña debe contener  al menos una letra minúscula", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "symbolValidator":
                        // The symbol class also accepts the inverted question and exclamation
                        // marks, which the message text does not list.
                        if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`.,\\\"*].*").matcher(password).matches()) {
                            Toast.makeText(this, "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                }
            }
        } else {
            if (!Pattern.compile(".*[0-9].*").matcher(password).matches()) {
                Toast.makeText(this, "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Pattern.compile(".*[A-Z].*").matcher(password).matches()) {
                Toast.makeText(this, "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?¿!¡\\\\\\-`.,\\\"*].*").matcher(password).matches()) {
                Toast.makeText(this, "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                return false;
            }
            // length() counts UTF-16 code units, so a character outside the Basic Multilingual
            // Plane counts as two.
            if (password.length() < 8) {
                Toast.makeText(this, "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        return true;
    }

    private void updateDatosUsuarios(String correo, String telefono, String direccion, String clave, AlertDialog dialog) {
        // Request body for the update. Login and subdomain come from the values restored at
        // startup, and portalGeneral is always false here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("clave", clave);
        map.put("correo", correo);
        map.put("direccion", direccion);
        map.put("login", usuarioLogin);
        map.put("portalGeneral", false);
        map.put("subDominio", subdominio);
        map.put("numeroCelular", telefono);
        usuarioViewModel.actualizarDatos(map, getApplicationContext()).observe(this, new Observer<RespuestaWeb>() {
            @Override
            public void onChanged(RespuestaWeb respuestaWeb) {
                if (respuestaWeb != null) {

                    // On success, the contact data are stored and the temporary-password flag
                    // is cleared, so the modal is not shown at the next start. A code of 0 or
                    // below keeps the dialog open with no message.
                    if (respuestaWeb.getCodigoRespuesta() > 0) {

                        // The new password is sent to the server but never written to preferences.
                        // Only the contact data and the cleared flag are stored.
                        editor.putString("correoElectronico", correo);
                        editor.putString("numeroCelular", telefono);
                        editor.putString("direccion", direccion);
                        editor.putBoolean("isclavetemporal", false);
                        editor.apply();
                        dialog.dismiss();
                    }

                } else {
                    Toast.makeText(NavigationActivity.this, "Ocurrio un error server.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static helper that fills a new DisplayMetrics from the default display of the given
     * context's WindowManager.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Announcement dialog that cannot be cancelled and has a transparent background. The close
     * icon dismisses it, while the detail button opens AnuncioActivity and leaves the dialog
     * showing.
     */
    public void mostarModal() {

        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_anuncio, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setView(viewInflated);

        ImageView btnClose = viewInflated.findViewById(R.id.btnclose);
        Button btnDetalle = viewInflated.findViewById(R.id.btndetalle);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NavigationActivity.this, AnuncioActivity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * No menu is inflated, so the toolbar shows no option items even though the method returns
     * true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
