// Part of the replacement of Android-PickerView 3.x (com.bigkoo.pickerview), written from the
// screens that pick one to three linked options (AddAddressActivity: province, city, district;
// ConfirmOrderActivity, AddShoppingCarActivity, MyHealthyDataActivity(New): one list). Each column
// is a wheel; the second lists the entries under the first one's pick, the third those under the
// first two (so linkage is always on). Submit hands the picked indexes to the listener (0 for a
// column that is not there or empty). It always shows in a dialog (isDialog is taken and not used),
// and so is the content text size (a NumberPicker keeps its own).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final String[] mLabels;
    private final boolean[] mCyclic;
    private final int[] mSelected;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.submitText, builder.cancelText, builder.titleText, 18, builder.subCalSize,
                builder.submitColor, builder.cancelColor, 0xFF000000, 0xFFF5F5F5, builder.bgColor, builder.outSideCancelable);
        mListener = builder.listener;
        mLabels = builder.labels;
        mCyclic = builder.cyclic;
        mSelected = builder.selected;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mWheels.removeAllViews();
        mWheel1 = addWheel();
        mWheel2 = options2 != null ? addWheel() : null;
        mWheel3 = options2 != null && options3 != null ? addWheel() : null;
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker == mWheel1 ? 2 : 3, 0, 0);
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener(relink);
        }
        BasePickerView.setValues(mWheel1, names(options1, mLabels[0]), mSelected[0], mCyclic[0]);
        fill(2, mSelected[1], mSelected[2]);
    }

    /** Fills the wheels from column `from` on with the entries under the picks to their left. */
    private void fill(int from, int selected2, int selected3) {
        int index1 = mWheel1.getValue();
        if (mWheel2 != null && from <= 2) {
            List<T> list = index1 < mOptions2.size() ? mOptions2.get(index1) : null;
            BasePickerView.setValues(mWheel2, names(list, mLabels[1]), selected2, mCyclic[1]);
        }
        if (mWheel3 != null) {
            List<List<T>> lists = index1 < mOptions3.size() ? mOptions3.get(index1) : null;
            int index2 = mWheel2.getValue();
            List<T> list = lists != null && index2 < lists.size() ? lists.get(index2) : null;
            BasePickerView.setValues(mWheel3, names(list, mLabels[2]), selected3, mCyclic[2]);
        }
    }

    private static String[] names(List<?> list, String label) {
        int size = list == null ? 0 : list.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            // Entries show through toString here, unlike the library, whose wheels show
            // getPickerViewText() for items that implement IPickerViewData.
            names[i] = list.get(i) + (label == null ? "" : label);
        }
        return names;
    }

    @Override
    void onSubmit(View v) {
        if (mListener != null && mWheel1 != null) {
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 != null ? mWheel2.getValue() : 0,
                    mWheel3 != null ? mWheel3.getValue() : 0, v);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int subCalSize = 17;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int bgColor = 0xFFFFFFFF;
        private String[] labels = new String[3];
        private boolean[] cyclic = new boolean[3];
        private int[] selected = new int[3];
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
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

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected = new int[]{option1, option2, option3};
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }
    }
}
