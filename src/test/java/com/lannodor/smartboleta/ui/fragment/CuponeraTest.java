/*
 * Tests the coupon section: the list and its details, requesting a coupon for a date, the day,
 * month and year limits, rebinding a row, and a company without coupons. solicitar places a
 * SolicitarCuponFragment for the home office coupon straight into content_main, picks a date
 * through elegirFecha and confirms. It returns the new toast's text, or null when no toast
 * appeared. Every picked date is in ANIO, the next year, so it lies after the picker's minimum of
 * today. In the limits test the order matters, because each accepted request counts toward the
 * later limits.
 */
package com.lannodor.smartboleta.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodor.smartboleta.Backend;
import com.lannodor.smartboleta.Pantalla;
import com.lannodor.smartboleta.PantallaPrincipal;
import com.lannodor.smartboleta.R;
import com.lannodor.smartboleta.ui.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CuponeraTest {

    /**
     * Fixed when the class loads. Months passed with it are zero-based, as in Calendar, so mes 4
     * is May.
     */
    private static final int ANIO = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void solicitaUnCuponParaUnaFechaYLaListaLoMuestra() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_cuponera);
        Backend.esperar(() -> PantallaPrincipal.textos(nav).contains("Tarde libre"));
        // An approved coupon shows both its use date and its approval date.
        assertTrue(PantallaPrincipal.textos(nav).contains("Día de cumpleaños\nTómate el día libre por tu cumpleaños.\nFecha uso : 10/03/2024\nFecha aprobación : 02/03/2024"));

        // The row's cardButton opens a detail dialog, and tvCerrar must close it.
        Pantalla.fila(nav.findViewById(R.id.recyclerview_id), "Tarde libre").findViewById(R.id.cardButton).performClick();
        Dialog detalle = ShadowDialog.getLatestDialog();
        assertTrue(Pantalla.textos(detalle.getWindow().getDecorView()).contains("Coordinar con el jefe directo."));
        detalle.findViewById(R.id.tvCerrar).performClick();
        assertFalse(detalle.isShowing());

        // btnSolicitar opens SolicitarCuponFragment for the coupon in that row.
        Pantalla.fila(nav.findViewById(R.id.recyclerview_id), "Tarde libre").findViewById(R.id.btnSolicitar).performClick();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof SolicitarCuponFragment);
        assertTrue(PantallaPrincipal.textos(nav).contains("para el cupón Tarde libre. "));
        // mes 4, dia 20 becomes a use date of 20/05/ANIO once confirmed, and the list must then
        // show it and no longer offer Solicitar on that row.
        elegirFecha(nav, 4, 20);
        nav.findViewById(R.id.btnConfirmar).performClick();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof CuponeraFragment
                && PantallaPrincipal.textos(nav).contains("Tarde libre\nSal a las 13:00 un día a elección.\nFecha uso : 20/05/" + ANIO));
        assertFalse(Pantalla.textos(Pantalla.fila(nav.findViewById(R.id.recyclerview_id), "Tarde libre")).contains("Solicitar"));
    }

    @Test
    public void pasadoUnLimiteDeDiaMesOAnioMuestraElMensaje() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        // Trace: January (mes 0) days 10 and 11 are accepted; day 11 again is a duplicate,
        // reported as ANIO-01-11; day 12 exceeds the month's 2. February and March add two each,
        // reaching 6, so a first April request hits the yearly limit.
        assertNull(solicitar(nav, 0, 10));
        assertNull(solicitar(nav, 0, 11));
        assertEquals("Ya tiene un cupón para el " + ANIO + "-01-11.", solicitar(nav, 0, 11));
        assertEquals("Alcanzó el límite de 2 cupones del mes.", solicitar(nav, 0, 12));
        for (int mes = 1; mes <= 2; mes++) {
            assertNull(solicitar(nav, mes, 10));
            assertNull(solicitar(nav, mes, 11));
        }
        assertEquals("Alcanzó el límite de 6 cupones del año.", solicitar(nav, 3, 10));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void unaFilaRecicladaMuestraSoloLoDelCuponQueEnlaza() {
        NavigationActivity nav = PantallaPrincipal.abrir("70000001", "Clave#2024").get();
        PantallaPrincipal.menu(nav, R.id.nav_cuponera);
        // The request must be accepted, and the list must show its 10/01 use date, before the rows
        // are rebound.
        assertNull(solicitar(nav, 0, 10));
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof CuponeraFragment
                && PantallaPrincipal.textos(nav).contains("Fecha uso : 10/01/" + ANIO));
        // The row of the approved coupon (estado 2) is bound again, as the list does when it recycles a row:
        // first to the requested coupon (estado 1), then to the rejected one (estado 3).
        RecyclerView lista = nav.findViewById(R.id.recyclerview_id);
        RecyclerView.ViewHolder fila = lista.getChildViewHolder(Pantalla.fila(lista, "Día de cumpleaños"));
        // Calling bindViewHolder directly reuses this holder as recycling would. Each binding must
        // show only its own coupon's lines: position 2 gets no approval date, and position 1 gets
        // an enabled Solicitar and no leftover dates.
        lista.getAdapter().bindViewHolder(fila, 2);
        assertEquals("Día de home office\nTrabaja un día desde casa.\nFecha uso : 10/01/" + ANIO + "\n", Pantalla.textos(fila.itemView));
        lista.getAdapter().bindViewHolder(fila, 1);
        assertEquals("Tarde libre\nSal a las 13:00 un día a elección.\nSolicitar\n", Pantalla.textos(fila.itemView));
        assertTrue(fila.itemView.findViewById(R.id.btnSolicitar).isEnabled());
    }

    @Test
    public void sinCuponesConfiguradosMuestraElMensajeYVuelve() {
        // Servicios del Sur has no coupon limits configured
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class,
                Backend.iniciarSesion("40000002", "emp-sur", "Aprueba#2024")).setup().get();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) instanceof PendientesFragment);
        assertEquals("La empresa no tiene cupones configurados.", solicitar(nav, 0, 10));
    }

    /** Requests the home office coupon as CuponeraFragment opens it; returns the message shown, if any. */
    private static String solicitar(NavigationActivity nav, int mes, int dia) {
        Bundle bundle = new Bundle();
        bundle.putString("cuponDigitalId", "cup-home-office");
        bundle.putString("cuponDigitalTitulo", "Día de home office");
        SolicitarCuponFragment fragment = new SolicitarCuponFragment();
        fragment.setArguments(bundle);
        // addToBackStack lets the confirm step leave the fragment; the wait that follows ends when
        // the current fragment is no longer this one.
        nav.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).addToBackStack(null).commit();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) == fragment);
        elegirFecha(nav, mes, dia);
        // The toast count is taken before confirming because the latest toast text could come from
        // an earlier call; only a higher count means this request produced a message.
        int antes = ShadowToast.shownToastCount();
        nav.findViewById(R.id.btnConfirmar).performClick();
        Backend.esperar(() -> PantallaPrincipal.actual(nav) != fragment);
        return ShadowToast.shownToastCount() > antes ? ShadowToast.getTextOfLatestToast() : null;
    }

    /** Picks a day of next year in the date dialog, whose first day is today. */
    private static void elegirFecha(NavigationActivity nav, int mes, int dia) {
        nav.findViewById(R.id.btnFecha).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar hoy = Calendar.getInstance();
        // set() leaves the milliseconds untouched, so this value and the picker's minimum are
        // compared at whole seconds (divided by 1000).
        hoy.set(hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        assertEquals(hoy.getTimeInMillis() / 1000, dialog.getDatePicker().getMinDate() / 1000);
        // The positive button applies the date, and the button then shows it as day/month/year
        // with month plus one: mes 0, dia 10 gives 10/01/ANIO.
        dialog.updateDate(ANIO, mes, dia);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.esperar(() -> true);
        assertEquals(String.format("%02d/%02d/%d", dia, mes + 1, ANIO), ((Button) nav.findViewById(R.id.btnFecha)).getText().toString());
    }
}
