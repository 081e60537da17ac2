/*
 * Lets a signed-in user set a new password: the form shows the password rules, checks the typed
 * text against them and sends it to the server through UsuarioViewModel. The rules arrive as a
 * list of rule names in the host activity's intent extra "politicaClave". That one list drives
 * both the rule text shown on screen and the check, and a fixed four-rule set is used when the
 * list is null or empty. A tap on the change button runs validarCampos, and only if that returns
 * true does crearPassword send the login and subdominio read from SharedPreferences together with
 * the new password. A positive response code clears the form and opens a confirmation dialog; any
 * other outcome shows a toast.
 */
package com.lannodor.smartboleta.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.network.response.CambiarPasswordResponse;
import com.lannodor.smartboleta.viewModel.UsuarioViewModel;
import com.lannodor.smartboleta.utilitary.Util;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CambiarClaveFragment extends Fragment implements View.OnClickListener
{
    View view;
    private SharedPreferences sharedPreferences;
    String ruc,razonSocial,correo, empresaId,login,subdominio;
    private TextInputEditText tietNuevoPassword, tietPasswordvalid;
    private TextInputLayout tilNuevoPassword,tilPasswordvalid;
    private Button btnCambiar;
    private UsuarioViewModel usuarioViewModel;
    /**
     * Rule names read from the activity intent in initView. This is null when the extra is absent,
     * and both mostrarPoliticasClave and validarPasssword treat null the same as an empty list.
     */
    private List<String> politicaClave;

    public CambiarClaveFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would not receive onOptionsItemSelected, so the toolbar's
        // home button would not open the drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cambiar_clave, container, false);
        setToobar(view);
        initView(view);

        // Passing this fragment scopes the ViewModel to the fragment, so it lives as long as the
        // fragment rather than the activity.
        usuarioViewModel = ViewModelProviders.of(this).get(UsuarioViewModel.class) ;
        sharedPreferences = getActivity().getSharedPreferences(Util.ID_APP, Context.MODE_PRIVATE);
        // Both values fall back to an empty string when the key is not stored, and crearPassword
        // sends them unchanged with no further check.
        login= sharedPreferences.getString("loginUsuario", "");
        subdominio = sharedPreferences.getString("subdominio", "");

        return view;
    }


    /**
     * Installs the fragment's own toolbar as the activity's action bar, replacing the one the
     * activity had. The home icon is set to the menu drawable so that it acts as a drawer toggle,
     * which onOptionsItemSelected handles.
     */
    public void setToobar(View view)
    {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableCompat.wrap(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, null)));
        }
    }

    public void initView(View root)
    {
        // An unchecked cast of the extra the activity was started with. It must run before
        // mostrarPoliticasClave, which reads this field.
        politicaClave = (List<String>) getActivity().getIntent().getSerializableExtra("politicaClave");
        tilNuevoPassword = root.findViewById(R.id.tilNuevoPassword);
        tilPasswordvalid = root.findViewById(R.id.tilPasswordvalid);
        tietNuevoPassword = root.findViewById(R.id.tietNuevoPassword);
        tietPasswordvalid = root.findViewById(R.id.tietPasswordvalid);
        TextView decripcionPolitica = root.findViewById(R.id.decripcionPolitica);
        mostrarPoliticasClave(decripcionPolitica);
        btnCambiar = root.findViewById(R.id.btnCambiar);
        btnCambiar.setOnClickListener(this);
    }


    /**
     * Builds one line per recognised rule name, in list order, and sets the result as the
     * description text. Names are matched exactly and case-sensitively, so a name outside the six
     * cases adds nothing; for example ["Length8Validator","NumberValidator","Foo"] gives two
     * lines, with the length rule first.
     */
    private void mostrarPoliticasClave(TextView decripcionPolitica) {
        StringBuilder sb = new StringBuilder();
        if(politicaClave != null && politicaClave.size() > 0)
        {
            for (int i = 0 ; i < politicaClave.size() ; ++i)
            {
                switch (politicaClave.get(i))
                {
                    case "NumberValidator":
                        sb.append("- Debe contener al menos un número\n");
                        break;
                    case "LowercaseValidator":
                        sb.append("- Debe contener  al menos una letra minúscula\n");
                        break;
                    case "CapitalValidator":
                        sb.append("- Debe contener al menos una letra mayúscula\n");
                        break;
                    case "length6Validator":
                        sb.append("- Debe contener al menos 6 caracteres\n");
                        break;
                    case "Length8Validator":
                        sb.append("- Debe contener al menos 8 caracteres\n");
                        break;
                    case "symbolValidator":
                        sb.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
                        break;
                }
            }
        }
        else
        {
            // With no rule list the description shows the four default rules, which match the
            // fallback branch of validarPasssword in both content and order.
            sb.append("- Debe contener al menos un número\n");
            sb.append("- Debe contener al menos una letra mayúscula\n");
            sb.append("- Debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `\n");
            sb.append("- Debe contener al menos 8 caracteres\n");
        }
        decripcionPolitica.setText(sb.toString());
    }


    /**
     * Checks the rules one at a time in list order and stops at the first failure, showing a toast
     * for that rule and returning false. Rules with unknown names are skipped without failing. For
     * example, with ["CapitalValidator","Length8Validator"] and the password "abc12", the
     * uppercase check fails first, so only its toast shows and the length is never checked.
     */
    private Boolean validarPasssword(String clave)
    {
        if(politicaClave != null && politicaClave.size() > 0)
        {
            for (int i = 0; i < politicaClave.size(); ++i) {
                switch (politicaClave.get(i)) {
                    case "NumberValidator":
                        // matches() must cover the whole string, hence the leading and trailing .*
                        // so that one digit anywhere in the password is enough.
                        if (!Pattern.compile(".*[0-9].*").matcher(clave).matches()) {
                            Toast.makeText(getContext(), "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "LowercaseValidator":
                        if (!Pattern.compile(".*[a-z].*").matcher(clave).matches()) {
                            Toast.makeText(getContext(), "La contraseña debe contener  al menos una letra minúscula", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "CapitalValidator":
                        if (!Pattern.compile(".*[A-Z].*").matcher(clave).matches()) {
                            Toast.makeText(getContext(), "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "length6Validator":
                        // The length is taken from the trimmed text passed in by validarCampos, so
                        // leading and trailing spaces do not count toward the minimum.
                        if (clave.length() < 6) {
                            Toast.makeText(getContext(), "La contraseña debe contener al menos 6 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "Length8Validator":
                        if (clave.length() < 8) {
                            Toast.makeText(getContext(), "La contraseña debe contener al menos 8 caracteres", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                    case "symbolValidator":
                        // A single character class, so one character from it anywhere in the
                        // password satisfies the rule.
                        if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?\u00bf!\u00a1\\\\\\-`.,\\\"*].*").matcher(clave).matches()) {
                            Toast.makeText(getContext(), "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                }
            }
        }else
        {
            // The default rule set is checked in the fixed order number, uppercase, symbol, then
            // length of at least 8; no lowercase letter is required here.
            if (!Pattern.compile(".*[0-9].*").matcher(clave).matches()) {
                Toast.makeText(getContext(), "La contraseña debe contener al menos un número", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Pattern.compile(".*[A-Z].*").matcher(clave).matches()) {
                Toast.makeText(getContext(), "La contraseña debe contener al menos una letra mayúscula", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Pattern.compile(".*[\\[\\]{}%=+@':;_#$&/<>^~|()?\u00bf!\u00a1\\\\\\-`.,\\\"*].*").matcher(clave).matches()) {
                Toast.makeText(getContext(), "La contraseña debe contener al menos un símbolo: = + - ^ $ * . [ ] { } ( ) ? \" ! @ # % & / \\ , > < ' : ; | _ ~ `", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (clave.length() < 8) {
                Toast.makeText(getContext(), "La contraseña debe contener al menos 8 caracteres",Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        // Reached only when every applicable rule passed, including when the list holds nothing
        // but unrecognised names.
        return true;
    }


    /**
     * Call this only after validarCampos has returned true, because it sends the field text
     * without checking it again.
     */
    public void crearPassword()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("login", login);
        map.put("subdominio", subdominio);
        // This sends the new-password text trimmed, as validated and confirmed.
        map.put("clave", tietNuevoPassword.getText().toString().trim());
        // The observer is tied to this fragment's lifecycle, so it stops receiving results once
        // the fragment is destroyed.
        usuarioViewModel.cambiarPassword(map, getContext()).observe(this, new Observer<CambiarPasswordResponse>() {
            @Override
            public void onChanged(CambiarPasswordResponse cambiarPasswordResponse)
            {
                // A null response is reported as a general error, while a response code of zero or
                // below means the change was not made.
                if (cambiarPasswordResponse != null) {
                    if (cambiarPasswordResponse.getCodigoRespuesta() > 0) {
                        limpiarCampos();
                        mostarModal();
                    } else {
                        Toast.makeText(getActivity(), "NO SE CAMBIO LA CONTRASEÑA", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "OCURRIO UN ERROR", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Shows the success dialog. Because setCancelable is true, the back button or a tap outside
     * also closes it, not only the close button.
     */
    public void mostarModal()
    {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_password_change, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setView(dialogView);
        final Button btnCerrarModal = dialogView.findViewById(R.id.btnCerrar);
        final TextView message = dialogView.findViewById(R.id.message);
        AlertDialog dialog = builder.create();
        // The transparent window background lets the dialog layout's own background show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        btnCerrarModal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

        /**
         * Clears both fields and any error left on their layouts, so the form is blank after a
         * successful change.
         */
        private void limpiarCampos()
        {
            tietNuevoPassword.setText("");
            tilNuevoPassword.setError(null);
            tilPasswordvalid.setError(null);
            tietPasswordvalid.setText("");
        }

        @Override
        public boolean onOptionsItemSelected(@NonNull MenuItem item)
        {
            if(item.getItemId() == android.R.id.home)
            {
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                // Expects a DrawerLayout with the id drawer_layout in the host activity's layout.
                drawer.openDrawer(Gravity.LEFT);
            }
            // The default result is returned even for the home item, so the event is not marked as
            // consumed here.
            return super.onOptionsItemSelected(item);
        }

        /**
         * Checks in this order: new password present, confirmation present, confirmation meets the
         * rules, then both fields equal. The first failure puts an error on the matching field and
         * focuses it, except a rule failure, which shows only validarPasssword's toast. Text is
         * trimmed throughout, so a field holding only spaces counts as empty.
         */
        public boolean validarCampos()
        {
            if(!tietNuevoPassword.getText().toString().trim().equals(""))
            {
                if(!tietPasswordvalid.getText().toString().trim().equals(""))
                {
                    // The rules run on the confirmation text, and because it must then equal the
                    // new password, they effectively hold for the new password as well.
                    if(validarPasssword(tietPasswordvalid.getText().toString().trim()))
                    {
                        if(tietPasswordvalid.getText().toString().trim().equals(tietNuevoPassword.getText().toString().trim()))
                        {
                            return true;
                        }
                        else
                        {
                            tilPasswordvalid.setError("La contraseña no coinciden.");
                            tietPasswordvalid.requestFocus();
                        }
                    }
                }
                else
                {
                    tilPasswordvalid.setError("Campo requerido.");
                    tietPasswordvalid.requestFocus();
                }
            }
            else
            {
                tilNuevoPassword.setError("Campo requerido.");
                tietNuevoPassword.requestFocus();
            }
            return false;
        }

    @Override
    public void onClick(View view)
    {
        // Only the change button registers this fragment as its listener, in initView; the id
        // check keeps any other view from starting the request.
        if(view.getId() == R.id.btnCambiar)
        {
            if(validarCampos())
                crearPassword();
        }
    }
}
