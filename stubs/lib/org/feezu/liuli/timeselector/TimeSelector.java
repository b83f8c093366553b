// Stand-in for liuli's org.feezu.liuli.timeselector.TimeSelector (timeselector 1.1.x): the date
// picking hands on to Android's DatePickerDialog, limited to the start..end range
// ("yyyy-MM-dd HH:mm"), and the picked day goes to the ResultHandler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    /** The fields to pick: YMD is year, month and day. */
    public enum MODE {
        YMD
    }

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private MODE mode = MODE.YMD;
    private DatePickerDialog dialog;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        Calendar selected = Calendar.getInstance();
        selected.setTime(end);
        dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth, 0, 0);
            if (handler != null) {
                handler.handle(new SimpleDateFormat(FORMAT, Locale.ROOT).format(picked.getTime()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTime());
        dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.show();
    }

    /** The dialog show() opened (null before), so a test can pick a day. */
    public DatePickerDialog getDialog() {
        return dialog;
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.ROOT).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("TimeSelector: date not in " + FORMAT + ": " + date, e);
        }
    }
}
