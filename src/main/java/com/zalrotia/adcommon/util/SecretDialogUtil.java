/*
 * Builds and shows a privacy dialog whose text holds two tappable links. showPrivacy appends plain
 * text and linked labels in order, and link covers each label with a ClickableSpan. Link taps and
 * the two buttons call the matching SecretInterface method; a button first dismisses the dialog.
 */
package com.zalrotia.adcommon.util;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zalrotia.adcommon.databinding.DialogPrivacyBinding;
import com.zalrotia.adcommon.view.SecretInterface;

/**
 * The privacy dialog shown before first use: its links open the user agreement and the privacy
 * policy, and its buttons report the user's answer.
 */
public class SecretDialogUtil {
    private final Context context;

    public SecretDialogUtil(Context context) {
        this.context = context;
    }

    public void showPrivacy(final SecretInterface secretInterface, String appName) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        DialogPrivacyBinding binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context));

        SpannableStringBuilder tips = new SpannableStringBuilder("欢迎使用" + appName
                + "！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
        link(tips, "《用户协议》", secretInterface::xieyiClick);
        tips.append("和");
        link(tips, "《隐私政策》", secretInterface::yinsiClick);
        tips.append("，了解我们如何收集、使用和保护您的信息。");
        binding.tvPrivacyTips.setText(tips);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // links would not react.
        binding.tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());

        binding.btnExit.setOnClickListener(v -> {
            dialog.dismiss();
            secretInterface.canelClick();
        });
        binding.btnEnter.setOnClickListener(v -> {
            dialog.dismiss();
            secretInterface.sureClick();
        });
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    private static void link(SpannableStringBuilder text, String label, final Runnable onClick) {
        // start is taken before the append. With 30 characters so far, the six-character label
        // 《用户协议》 gets span 30 to 36. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text such as 和
        // out of the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
