/*
 * Holds one membership order. The constructor sets all three public fields and nothing else.
 */
package com.zalrotia.adcommon.login;

/** Order of a membership plan. */
public class AllipayRequestBody {
    public String vipName;
    public String money;
    public int orderMonth;

    public AllipayRequestBody(String vipName, String money, int orderMonth) {
        this.vipName = vipName;
        this.money = money;
        this.orderMonth = orderMonth;
    }
}
