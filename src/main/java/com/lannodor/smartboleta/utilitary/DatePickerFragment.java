/*
 * Opens a date picker preset to today's date and reports the chosen date to the host activity.
 */
package com.lannodor.smartboleta.utilitary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
   @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar= Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The host activity must implement DatePickerDialog.OnDateSetListener, or this cast throws
        // ClassCastException. The month is zero-based, as Calendar returns it.
        return new DatePickerDialog(getActivity(),  (DatePickerDialog.OnDateSetListener) getActivity(),year,month,day);
    }
}
