package com.zalrotia.adcommon.view;

/**
 * Answers of the privacy dialog (SecretDialogUtil.showPrivacy).
 */
public interface SecretInterface {
    /** "不同意" */
    void canelClick();

    /** "同意" */
    void sureClick();

    /** the user agreement link */
    void xieyiClick();

    /** the privacy policy link */
    void yinsiClick();
}
