/*
 * Builds an AlertDialog around two NumberPicker wheels, both starting at today. The year wheel
 * runs from five years before the current year up to the current year, and the month wheel runs
 * from 1 to 12. On the positive button the two wheel values are formatted into one string and
 * passed to the listener set beforehand. The negative button only closes the dialog.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drasalia.basecommonlib.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a month (year and month wheels, up to the current month) and hands it on as "yyyy-MM".
 */
public class DateSelectDialog extends DialogFragment {

    public interface OnSelectDateListener {
        void onSelectData(String date);
    }

    private OnSelectDateListener listener;

    public void setSelectDateListener(OnSelectDateListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_date_select, null);
        Calendar now = Calendar.getInstance();
        NumberPicker year = view.findViewById(R.id.np_year);
        NumberPicker month = view.findViewById(R.id.np_month);
        // With current year Y the wheel holds the six values Y-5 to Y. The month wheel below
        // always spans 1 to 12, whatever year is chosen.
        year.setMinValue(now.get(Calendar.YEAR) - 5);
        year.setMaxValue(now.get(Calendar.YEAR));
        year.setValue(now.get(Calendar.YEAR));
        month.setMinValue(1);
        month.setMaxValue(12);
        // Calendar.MONTH counts from 0, so the +1 puts it on the wheel's 1 to 12 scale.
        month.setValue(now.get(Calendar.MONTH) + 1);
        return new AlertDialog.Builder(requireContext())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        // Locale.ROOT keeps ASCII digits, and %02d pads the month, so year 2021
                        // with month 3 gives "2021-03".
                        listener.onSelectData(String.format(Locale.ROOT, "%d-%02d", year.getValue(), month.getValue()));
                    }
                })
                .create();
    }
}
