package com.zalrotia.adcommon.login;

/** Answer to an order: paid tells whether the payment went through. */
public class AlipayModel {
    /**
     * Same code and msg pair as BaseResponse, plus the paid flag.
     */
    public int code;
    public String msg;
    public boolean paid;
}
