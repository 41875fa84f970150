/*
 * Checks that PayResult takes each value of an Alipay result string from between the braces that
 * follow its key.
 */
package com.weltaren.app.alipay;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Alipay result that the order detail's payment rests on.
 */
public class PayResultTest {

    @Test
    public void theStatusAndResultAreReadFromTheirBraces() {
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={out_trade_no=\"42\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"42\"&success=\"true\"", paid.getResult());
        PayResult unpaid = new PayResult("resultStatus={6001};memo={支付未完成};result={}");
        assertEquals("6001", unpaid.getResultStatus());
        // Empty braces give an empty result, not null.
        assertEquals("", unpaid.getResult());
        // A null string, or a status without braces, leaves the status null instead of throwing.
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("resultStatus=9000").getResultStatus());
    }
}
