/*
 * Shows the signed-in user's profile from shared preferences and manages the profile photo.
 * initView fills the text views from stored keys and, when a keyFoto value is stored, asks
 * UsuarioViewModel for the image and loads it into imageFoto with Picasso. The options menu either
 * opens the host's drawer or starts a gallery pick. The picked URI comes back in onActivityResult
 * and is previewed in a confirmation dialog. On accept, the dialog's bitmap is JPEG-compressed,
 * Base64-encoded and uploaded. A successful upload stores the returned URL under keyFoto and asks
 * the host NavigationActivity to refresh its own photo.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.CargarFotoResponse;
import com.lannodor.smartboleta.network.response.ObtenerFotoResponse;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;
import com.lannodor.smartboleta.utilitary.Util;
import com.lannodor.smartboleta.utilitary.custom.CircleTransform;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import static android.app.Activity.RESULT_OK;

/**
 * Profile screen. It shows the user data stored in the "LANNODOR" preferences and lets the user
 * pick a gallery image and upload it as the profile photo.
 */
public class PerfilFragment extends Fragment{

    /**
     * tvName and tvNombre both show the same nombreCompleto value.
     */
    private TextView tvName;
    private TextView tvNombre;
    private TextView tvEmpresa;
    private TextView tvDocumento;
    private TextView tvCorreo;
    /**
     * Created in initView and scoped to this fragment, so later calls to
     * ViewModelProviders.of(this) return the same instance.
     */
    private UsuarioViewModel usuarioViewModel;
    ImageView imageFoto;

    //Aqui recuperamos las preferencias de usuario
    SharedPreferences sharedPreferences;
    /**
     * Taken once in initView and reused after a successful upload to write the new keyFoto.
     */
    SharedPreferences.Editor editor;

    /**
     * showMessage and progressDialog are set by showProgressDialog, and progressDialog is closed
     * again by hideProgreesDialog.
     */
    TextView showMessage;
    ProgressDialog progressDialog;

    /**
     * Set in onActivityResult and read again after the upload succeeds, to show the local file in
     * imageFoto without waiting for a download.
     */
    Uri imageUri;


    public PerfilFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        // initView needs the attached activity for preferences, and setToobar needs it for the
        // action bar, so both run only once the view is inflated.
        initView(view);
        setToobar(view);
        return view;
    }

    private void initView(View view) {
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class);
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        imageFoto = view.findViewById(R.id.imageFoto);
        tvNombre = view.findViewById(R.id.tvNombre);
        tvEmpresa = view.findViewById(R.id.tvEmpresa);
        tvDocumento = view.findViewById(R.id.tvDocumento);
        tvCorreo = view.findViewById(R.id.tvCorreo);
        tvName = view.findViewById(R.id.tvName);

        // The "" defaults make any missing key show as empty text instead of failing.
        tvNombre.setText(sharedPreferences.getString("nombreCompleto", ""));
        tvEmpresa.setText(sharedPreferences.getString("razonSocial", ""));
        tvDocumento.setText(sharedPreferences.getString("loginUsuario", ""));
        tvCorreo.setText(sharedPreferences.getString("correoElectronico", ""));
        tvName.setText(sharedPreferences.getString("nombreCompleto", ""));

        //Primero verificamos si ya hay una foto en nuestra amazon s3
        if (!"".equals(sharedPreferences.getString("keyFoto", ""))) {
            //FOTO EXISTENTE
            obtenerImagenAmazonS3();
        }
    }

    /**
     * Requests the photo stored under keyFoto and shows it in imageFoto once the view model
     * answers.
     */
    private void obtenerImagenAmazonS3() {
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("rutaFotoUsuarioS3", sharedPreferences.getString("keyFoto", ""));

        // Observing with the fragment as lifecycle owner delivers the result only while the
        // fragment is active and drops the observer when it is destroyed.
        usuarioViewModel.obtenerImagenS3(parametros,getContext()).observe(this, new Observer<ObtenerFotoResponse>() {
            @Override
            public void onChanged(ObtenerFotoResponse obtenerFotoResponse) {
                // A null response leaves imageFoto as it is and logs nothing. Only a non-positive
                // code is logged.
                if (obtenerFotoResponse != null){
                    if (obtenerFotoResponse.getCodigoRespuesta() > 0){
                        // The image is resized to 90x90 pixels before CircleTransform is applied
                        // and the result is set on imageFoto.
                        Picasso.get().load(obtenerFotoResponse.getParametros().getImagenAmazonS3()).resize(90,90).transform(new CircleTransform()).into(imageFoto);
                    }else{
                        Log.e("ERROR : ","ALGO SALIO MAL ");
                    }
                }

            }
        });


    }

    /**
     * The casts require the host to be an AppCompatActivity. The fragment's toolbar becomes the
     * activity's action bar.
     */
    private void setToobar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The home indicator is replaced by ic_menu tinted colorBlanco, so the home button
            // acts as the drawer toggle handled in onOptionsItemSelected.
            Drawable menuIcon = DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null));
            DrawableCompat.setTint(menuIcon, getResources().getColor(R.color.colorBlanco));
            actionBar.setHomeAsUpIndicator(menuIcon);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu_perfil menu is inflated through the activity's inflater instead of the inflater
        // passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_perfil, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // drawer_layout is looked up in the host activity, so this case depends on the
                // host layout having that id.
                DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.accion_foto:
                obtenerFoto();
                break;
        }
        // Both handled cases still return the superclass result, which is false by default for
        // Fragment.
        return super.onOptionsItemSelected(item);
    }


    private void obtenerFoto() {
        //CARGAR GALERIA
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,"Seleccione la Aplicación"),10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result is treated as a picked image. Cancelling the picker changes
        // nothing.
        if (resultCode == RESULT_OK){
            // The content URI of the chosen image is kept in imageUri for the preview and for the
            // display after the upload.
            imageUri = data.getData();
            showDialogFoto(imageUri);
        }
    }


    /**
     * Decodes the whole image at full size into the given view, then closes the stream. If the
     * URI cannot be opened, a toast is shown and the view keeps its previous content.
     */
    private void showImagen(ImageView imageView,Uri uri){
        try (InputStream imageStream = getActivity().getContentResolver().openInputStream(uri)) {
            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            imageView.setImageBitmap(selectedImage);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Compresses at the top JPEG quality into memory and encodes with Base64.DEFAULT. That flag
     * wraps the output with line breaks.
     */
    private void uploadPicture(final Bitmap bmp ){

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String imagenBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        uploadFotoUsuario(imagenBase64);

    }




    /**
     * The progress dialog is shown before the request, and every branch of the observer hides it
     * again.
     */
    private void uploadFotoUsuario(String imagenBase64) {
        showProgressDialog();
        HashMap<String, String> parametros = new HashMap<>();

        parametros.put("login", sharedPreferences.getString("loginUsuario", ""));
        parametros.put("subdominio", sharedPreferences.getString("subdominio", ""));
        // The encoded image travels under the same key that obtenerImagenAmazonS3 uses for the
        // stored path.
        parametros.put("rutaFotoUsuarioS3", imagenBase64);

        usuarioViewModel.uploadFotoUsuario(parametros,getContext()).observe(this, new Observer<CargarFotoResponse>() {
            @Override
            public void onChanged(CargarFotoResponse cargarFotoResponse) {
                if (cargarFotoResponse != null){
                    // On success, the local preview is shown right away and the navigation header
                    // is refreshed, which requires the host to be a NavigationActivity. The
                    // returned URL is saved as keyFoto first, so that the header refresh and the
                    // next initView fetch it from the server.
                    if (cargarFotoResponse.getCodigoRespuesta() > 0){
                        hideProgreesDialog();
                        showImagen(imageFoto,imageUri);
                        editor.putString("keyFoto",cargarFotoResponse.getParametros().getUrlFoto());
                        editor.apply();
                        ((NavigationActivity)getActivity()).obtenerImagenAmazonS3();
                        Util.snackbarMessageSuccess(getView(), "Carga exisitosa !");
                    }else{
                        hideProgreesDialog();
                        Util.snackbarMessageError(getView(), "upload Picture : Error ");
                    }
                }else {
                    hideProgreesDialog();
                    Util.snackbarMessageError(getView(), "upload Picture : Error ");
                }
            }
        });

    }


    /**
     * Builds a non-cancelable confirmation dialog that previews the picked image. Accept uploads
     * whatever bitmap imgFoto holds, and cancel only dismisses.
     */
    public void showDialogFoto(final Uri uri){
        View vista = getLayoutInflater().inflate(R.layout.dialog_fhoto,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(vista);
        Button btnCancelar = vista.findViewById(R.id.btnCancelar);
        Button btnAceptar = vista.findViewById(R.id.btnAceptar);
        ImageView imgFoto = vista.findViewById(R.id.imgFoto);
        // The preview is decoded before the dialog is created, so the accept handler later reads
        // the bitmap from imgFoto instead of decoding the URI again.
        showImagen(imgFoto,uri);

        final AlertDialog alertDialog = builder.create();
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Height is 80% of the screen height, truncated to an int. For example, 2000 px gives 1600
        // px.
        layoutParams.height = (int)(NavigationActivity.getDeviceMetrics(getContext()).heightPixels*0.8);
        alertDialog.show();

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast depends on showImagen having put a bitmap into imgFoto through
                // setImageBitmap.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imgFoto.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // The upload shows its own progress dialog, so the confirmation dialog can be
                // dismissed right after the call.
                uploadPicture(bitmap);
                alertDialog.dismiss();
            }
        });
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Util.getProgressDialog supplies the dialog, and after show() its content is replaced with
     * the dialog_autenticando layout. It cannot be cancelled, so only hideProgreesDialog closes
     * it.
     */
    private void showProgressDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_autenticando, null);
        showMessage = view.findViewById(R.id.tvAccion);
        showMessage.setText("Autenticando..");
        progressDialog = Util.getProgressDialog(getActivity(),"Subiendo imagen.,,");
        progressDialog.show();
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
    }

    private void hideProgreesDialog() {
        // The checks allow calling this before any dialog was created or after it has already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    }
