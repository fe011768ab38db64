package com.example.videoplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.example.videoplayer.utils.T;

/**
 * One-field input dialogs: a playlist or file name (new or rename) and a playlist password. The
 * entered text goes to the listener; empty input is refused and the dialog stays open.
 */
public class AddPlayListDialog {

    /**
     * isRename only picks the title. The listener gets the text as typed, spaces included, so a
     * blank-only name passes.
     */
    public void show(Context context, boolean isRename, PloiceDialog.OnConfirmListener listener) {
        showInput(context, isRename ? "重命名" : "新建播放列表", "请输入标题",
                InputType.TYPE_CLASS_TEXT, listener);
    }

    /**
     * Masks the typed characters. The same empty check applies.
     */
    public void showSetPassword(Context context, PloiceDialog.OnConfirmListener listener) {
        showInput(context, "私密列表", "请输入密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, listener);
    }

    private void showInput(Context context, String title, final String hint, int inputType,
                           final PloiceDialog.OnConfirmListener listener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setInputType(inputType);
        FrameLayout frame = new FrameLayout(context);
        // 20 dp at the sides and half that on top. For example, density 3 gives 60 and 30 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(editText);

        // Cancel just closes the dialog. The positive button's handler is replaced after show.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(frame)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // Set after show so that an empty field keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                // The hint doubles as the prompt for an empty field.
                T.showShort(hint);
                return;
            }
            // The dialog closes before the listener runs.
            dialog.dismiss();
            listener.onConfirmClick(content);
        });
    }
}
