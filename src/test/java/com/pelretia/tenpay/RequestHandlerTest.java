/*
 * Signs a WAP pay-init request and checks both the MD5 sign and the full request URL the handler
 * builds from a key and the order parameters. bank_type, charset and ver appear in the URL even
 * though the test never sets them, so the handler adds them itself.
 */
package com.pelretia.tenpay;

import static org.junit.Assert.assertEquals;

import com.pelretia.tenpay.wap.WapPayInitRequestHandler;

import org.junit.Test;

public class RequestHandlerTest {

    @Test
    public void wapPayInitRequestIsSignedOverTheSortedParametersAndTheKey() throws Exception {
        WapPayInitRequestHandler handler = new WapPayInitRequestHandler(null, null);
        handler.init();
        handler.setKey("test-partner-key");
        handler.setParameter("bargainor_id", "1900000109");
        handler.setParameter("sp_billno", "20240305001");
        handler.setParameter("total_fee", "1");
        handler.setParameter("desc", "船舶会员");
        handler.setParameter("notify_url", "https://pay.example/notify");
        handler.setParameter("callback_url", "https://pay.example/return");
        // An empty attach value is left out of the signed string but still appears in the URL as
        // "attach=".
        handler.setParameter("attach", "");
        String url = handler.getRequestURL();

        // MD5 (upper-case hex) of "bank_type=0&bargainor_id=...&ver=2.0&key=test-partner-key": keys in
        // order, empty values and the sign itself left out.
        assertEquals("2C56A0F66E145D3E79DF664CA51CE7C1", handler.getParameter("sign"));
        // Parameters appear in key order, including the sign. Values are percent-encoded, so the
        // Chinese desc becomes escaped UTF-8 bytes and the URLs have their ':' and '/' escaped.
        assertEquals("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi?attach=&bank_type=0"
                + "&bargainor_id=1900000109&callback_url=https%3A%2F%2Fpay.example%2Freturn&charset=2"
                + "&desc=%E8%88%B9%E8%88%B6%E4%BC%9A%E5%91%98&notify_url=https%3A%2F%2Fpay.example%2Fnotify"
                + "&sign=2C56A0F66E145D3E79DF664CA51CE7C1&sp_billno=20240305001&total_fee=1&ver=2.0", url);
    }
}
