/*
 * Shows single-choice AlertDialogs built from radio-group layouts and reports the picked button's
 * text through OnConfirmListener. Picking a button saves its index under that dialog's preference
 * key, if it has one, then calls the listener and dismisses. Two of the dialogs restore the saved
 * choice by checking the child at that index before the listener is attached. Each dialog is five
 * sixths of the screen wide and is not closed by touches outside it.
 */
package com.example.videoplayer.view;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.videoplayer.R;
import com.example.videoplayer.databinding.PloiceDialogBinding;
import com.zalrotia.adcommon.util.DensityUtil;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

public class PloiceDialog {

    public interface OnConfirmListener{
        void onConfirmClick(String msg);
    }

    /**
     * Saves under "encoding_checked" a number chosen per button id. Restoring treats that same
     * number as the button's child position in the group.
     */
    public void showZimuEncoding(Activity activity, final OnConfirmListener confirmListener){
        final View view = View.inflate(activity, R.layout.layout_dialog_zimu_encoding, null);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.poilce_rb);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // Integer division comes first, so the width is rounded down to a multiple of five.
            // For example, 1080 / 6 * 5 = 900, and 1083 also gives 180 * 5 = 900.
            dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        int savedIndex = (int) SharedPreferencesUtil.getParam("encoding_checked", 0);
        // A missing value defaults to 0, which checks the first child. An index at or past the
        // child count leaves nothing checked.
        if(savedIndex < radioGroup.getChildCount()) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(savedIndex);
            radioButton.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int encoding_position = 0;
                // The numbers skip 3, 7 and 12, and an unlisted id saves 0. For example, ten_rb
                // saves 9, so the next opening checks the tenth child; each number must match its
                // button's position for the restore to select the same button.
                switch (checkedId) {
                    case R.id.one_rb:
                        encoding_position = 0;
                        break;
                    case R.id.two_rb:
                        encoding_position = 1;
                        break;
                    case R.id.three_rb:
                        encoding_position = 2;
                        break;
                    case R.id.five_rb:
                        encoding_position = 4;
                        break;
                    case R.id.six_rb:
                        encoding_position = 5;
                        break;
                    case R.id.seven_rb:
                        encoding_position = 6;
                        break;
                    case R.id.ten_rb:
                        encoding_position = 9;
                        break;
                    case R.id.ele_rb:
                        encoding_position = 10;
                        break;
                    case R.id.night_rb:
                        encoding_position = 8;
                        break;
                    case R.id.twe_rb:
                        encoding_position = 11;
                        break;
                    case R.id.fourteen_rb:
                        encoding_position = 13;
                        break;
                }
                SharedPreferencesUtil.setParam("encoding_checked",encoding_position);
                // Setting the checked state above happens before this listener is attached,
                // so restoring the saved choice does not fire a callback.
                confirmListener.onConfirmClick(getText(radioGroup,view));
                dialog.dismiss();
            }
        });
    }

    private String getText(RadioGroup radioGroup, View view) {
        // Called only from onCheckedChanged after a button has become checked, so the id resolves
        // to a button inside view.
        RadioButton radioButton = (RadioButton) view.findViewById(radioGroup.getCheckedRadioButtonId());
        return radioButton.getText().toString();
    }

    /**
     * isJiasu selects both the bound layout variant and the preference key: "jissu_checked" when
     * true and "zimu_checked" when false, so the two choices are remembered separately.
     */
    public void show(final Activity activity, final OnConfirmListener confirmListener, final boolean isJiasu){
        final View view = View.inflate(activity, R.layout.ploice_dialog, null);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.poilce_rb);
        final TextView view1 = (TextView) view.findViewById(R.id.title_tv);
        PloiceDialogBinding binding = DataBindingUtil.bind(view);
        binding.setIsJiasu(isJiasu);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        int savedIndex = 0;
        if(isJiasu){
            savedIndex =  (int) SharedPreferencesUtil.getParam("jissu_checked", 0);
        }else {
           savedIndex =  (int) SharedPreferencesUtil.getParam("zimu_checked", 0);
        }

        if(savedIndex < radioGroup.getChildCount()) {
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(savedIndex);
            radioButton.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int position = 0;
                // The four buttons map to 0 through 3, matching the child positions that the
                // restore expects. Any other id saves 0.
                switch (checkedId) {
                    case R.id.one_rb:
                        position = 0;
                        break;
                    case R.id.two_rb:
                        position = 1;
                        break;
                    case R.id.three_rb:
                        position = 2;
                        break;
                    case R.id.four_rb:
                        position = 3;
                        break;
                }
                if(isJiasu) {
                    SharedPreferencesUtil.setParam("jissu_checked",position);
                }else {
                    SharedPreferencesUtil.setParam("zimu_checked",position);
                }
                confirmListener.onConfirmClick(getText(radioGroup,view));
                dialog.dismiss();
            }
        });
    }


    /**
     * Nothing is saved or restored here, so the group opens with whatever the layout checks and
     * the listener only reports the picked text.
     */
    public void showFormat(Activity activity, final OnConfirmListener confirmListener){
        final View view = View.inflate(activity, R.layout.dialog_format, null);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.poilce_rb);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(DensityUtil.getScreenWidth(activity) / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                confirmListener.onConfirmClick(getText(radioGroup,view));
                dialog.dismiss();
            }
        });
    }
}
