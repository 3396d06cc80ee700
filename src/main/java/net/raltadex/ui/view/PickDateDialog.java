/*
 * Builds an AlertDialog whose only view is a DatePicker set to today. The picked day reads back
 * either as a Date at local midnight or as text formatted through DateUtil.
 */
package net.raltadex.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import net.raltadex.utils.DateUtil;

/**
 * 日期选择对话框: an AlertDialog holding a DatePicker (today at first).
 */
public class PickDateDialog extends AlertDialog {

    private DatePicker datePicker;

    public PickDateDialog(Context context) {
        super(context);
        datePicker = new DatePicker(getContext());
        Calendar today = Calendar.getInstance();
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        setView(datePicker);
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the time of day, so the result is midnight at the start of the picked day in
        // the default time zone, not the time of the call.
        calendar.clear();
        // Months are zero-based in both DatePicker and Calendar, so the value passes through
        // unchanged.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    /** The picked date as "yyyy-MM-dd". */
    public String getCurrentDateString() {
        return DateUtil.DATE_FORMAT_SIMPLE.format(getCurrentDate());
    }
}
