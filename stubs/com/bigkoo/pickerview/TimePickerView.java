// Part of the replacement of Android-PickerView 3.x (com.bigkoo.pickerview), written from the
// screens that pick a date or a time (ConfirmOrderActivity: delivery time, MyHealthyDataActivity(New):
// birthday). One wheel for each field setType turns on (year, month, day, hour, minute, second),
// starting at setDate (default now) and kept within setRangDate: each wheel offers only the values
// that keep the date in the range, given the fields before it. Submit hands the date to the listener
// (fields whose wheel is off keep setDate's value). It always shows in a dialog (isDialog is taken and
// not used), and so are the content size, isCyclic is applied to every wheel, and isCenterLabel
// (each value carries its label).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final String[] mLabels;
    private final boolean mCyclic;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    /** The first value each wheel shows (its values run from it upwards). */
    private final int[] mLowest = new int[6];

    private TimePickerView(Builder builder) {
        // The title is always empty and the submit/cancel text size is always 17. This Builder has
        // no setTitleText or setSubCalSize, unlike the library's.
        super(builder.context, builder.submitText, builder.cancelText, "", builder.titleSize, 17,
                builder.submitColor, builder.cancelColor, builder.titleColor, builder.titleBgColor, builder.bgColor,
                builder.outSideCancelable);
        mListener = builder.listener;
        mLabels = builder.labels;
        mCyclic = builder.cyclic;
        mDate = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        mStart = builder.start;
        mEnd = builder.end;
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (int i = 0; i < 6; i++) {
                    if (mWheels[i] == picker) {
                        set(i, mLowest[i] + newVal);
                    }
                }
                refresh();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                mWheels[i] = addWheel();
                mWheels[i].setOnValueChangedListener(listener);
            }
        }
        refresh();
    }

    private int get(int i) {
        return mDate.get(FIELDS[i]);
    }

    /** Sets one field; a day past the end of a newly set month becomes its last day. */
    private void set(int i, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(FIELDS[i], value);
        if (i != 2) {
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Brings each field, from the year down, into the range and shows the values open to it. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = mDate.getActualMinimum(FIELDS[i]);
            int max = i == 0 ? 9999 : mDate.getActualMaximum(FIELDS[i]);
            if (mStart != null && atStart) {
                min = Math.max(min, mStart.get(FIELDS[i]));
            }
            if (mEnd != null && atEnd) {
                max = Math.min(max, mEnd.get(FIELDS[i]));
            }
            if (i == 0) {
                // With no range, the years run from 100 below to 100 above the year shown, and
                // they move with each pick. The library's year wheel instead runs a fixed 1900 to
                // 2100.
                min = mStart != null ? min : get(0) - 100;
                max = mEnd != null ? max : get(0) + 100;
            }
            int value = Math.max(min, Math.min(max, get(i)));
            set(i, value);
            atStart = atStart && mStart != null && value == mStart.get(FIELDS[i]);
            atEnd = atEnd && mEnd != null && value == mEnd.get(FIELDS[i]);
            if (mWheels[i] != null) {
                String[] values = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    values[v - min] = (i == 1 ? v + 1 : v) + (mLabels[i] == null ? "" : mLabels[i]);
                }
                mLowest[i] = min;
                BasePickerView.setValues(mWheels[i], values, value - min, mCyclic);
            }
        }
    }

    @Override
    void onSubmit(View v) {
        if (mListener != null) {
            mListener.onTimeSelect(mDate.getTime(), v);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String submitText = "确定";
        private String cancelText = "取消";
        private int titleSize = 18;
        private int titleColor = 0xFF000000;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = 0xFFFFFFFF;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
