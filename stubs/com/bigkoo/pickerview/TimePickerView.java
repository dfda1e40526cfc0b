/* Stand-in for the Android-PickerView library (not served by the registry): a date/time picker
   dialog built from the platform DatePicker / TimePicker. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Shows the picker; the submit button reports the chosen time to the listener. */
    public void show() {
        Context context = builder.context;
        // Fields not shown keep their value from the start date; seconds are not pickable.
        final Calendar start = Calendar.getInstance();
        if (builder.date != null) {
            start.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (builder.rangeStart != null && start.before(builder.rangeStart)) {
            start.setTimeInMillis(builder.rangeStart.getTimeInMillis());
        }
        if (builder.rangeEnd != null && start.after(builder.rangeEnd)) {
            start.setTimeInMillis(builder.rangeEnd.getTimeInMillis());
        }
        boolean[] type = builder.type;
        // Unlike Android-PickerView, which hides each wheel whose flag is false, this stub shows
        // the whole date picker if any of year, month or day is set.
        boolean showDate = type[0] || type[1] || type[2];
        // Both hours and minutes show if either flag is set; type[5] is ignored here, though the
        // library shows a seconds wheel for it.
        boolean showTime = type[3] || type[4];

        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        final DatePicker datePicker = showDate ? new DatePicker(context) : null;
        if (datePicker != null) {
            if (builder.rangeStart != null) {
                datePicker.setMinDate(builder.rangeStart.getTimeInMillis());
            }
            if (builder.rangeEnd != null) {
                datePicker.setMaxDate(builder.rangeEnd.getTimeInMillis());
            }
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                    start.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        }
        final TimePicker timePicker = showTime ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            content.addView(timePicker);
        }

        Dialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = (Calendar) start.clone();
                        if (datePicker != null) {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(picked.getTime(), content);
                        }
                    }
                })
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        if (!builder.isDialog && window != null) {
            // Not a dialog: shown as a full-width panel at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** Shown fields: year, month, day, hours, minutes, seconds. */
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "Cancel";
        private String submitText = "OK";
        private Calendar date;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown (six flags). */
        public Builder setType(boolean[] type) {
            if (type != null && type.length >= 6) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** The time selected when the picker opens. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Earliest and latest selectable time (either may be null). */
        public Builder setRangDate(Calendar start, Calendar end) {
            rangeStart = start;
            rangeEnd = end;
            return this;
        }

        /** Label placement of the wheel picker; the platform pickers have no such labels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** true: centred dialog; false: panel at the bottom of the screen. */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
