/*
 * Tests app helpers against fixed expectations: amounts in Chinese capital numerals, account codes
 * mapped to labels, reflection that turns type names and strings into a method signature and its
 * arguments, and request signing on both the okhttp3 and the older com.squareup.okhttp clients.
 * The network tests use the stub server and waitForRequests inherited from AppTestBase, record
 * every request a route receives, then recompute each signature from what arrived.
 */
package com.pelretia.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelretia.AppTestBase;
import com.pelretia.app.AppContext;
import com.pelretia.httputil.OkHttp3Util;
import com.pelretia.httputil.OkHttpUtil;
import com.pelretia.httputil.Signed2Interceptor;
import com.pelretia.httputil.Signed3Interceptor;
import com.pelretia.httputil.SignedUtil;
import com.pelretia.permission.ReflectUtil;
import com.pelretia.stubserver.StubServer;
import com.pelretia.units.secreutil.CommonUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UtilityRulesTest extends AppTestBase {

    @Test
    public void moneyInCapitals() {
        assertEquals("壹拾贰万叁仟肆佰伍拾陆元", MoneyFormat.convertBigChar(123456));
        // 1000500: the zeros between 万 and 伍佰 collapse into one 零, and the trailing zeros add
        // nothing.
        assertEquals("壹佰万零伍佰元", MoneyFormat.convertBigChar(1000500));
        // 100050000: the 亿 group is 1 and the 万 group 0005, so the gap gives one 零 before 伍万 and
        // the empty last group is dropped.
        assertEquals("壹亿零伍万元", MoneyFormat.convertBigChar(100050000));
        assertEquals("壹佰零伍元伍角", MoneyFormat.convertBigChar(105.5));
        assertEquals("伍分", MoneyFormat.convertBigChar(0.05));
    }

    @Test
    public void accountCodesToLabels() {
        assertEquals("审核中", HftxDataSet.getAuditStatus("02000102"));
        // Each lookup has its own fallback for an unknown code: empty here, 未知类型 for license
        // types, 其他 for certificate types.
        assertEquals("", HftxDataSet.getAuditStatus("02000199"));
        assertEquals("三证合一企业", HftxDataSet.getCorpLicenseType(HftxDataSet.CORP_LICENSE_TYPE_3IN1));
        assertEquals("未知类型", HftxDataSet.getCorpLicenseType("01030199"));
        assertEquals("台胞证", HftxDataSet.getLegalCertType("01020106"));
        assertEquals("其他", HftxDataSet.getLegalCertType("01020199"));
    }

    @Test
    public void typeNamesGiveACallableMethod() throws Exception {
        String[] types = {"boolean", "Integer", "text", "int", "int"};
        Object[] values = ReflectUtil.getMethodObject(types, new String[] {"TRUE", "0", "长江航运", "0", "2"});
        // Class.getMethod needs exact types, so Integer and int must both become primitive int and
        // text String, giving regionMatches(boolean, int, String, int, int); it then compares the
        // first two chars of 长江 and 长江航运, which match.
        assertTrue((Boolean) String.class.getMethod("regionMatches", ReflectUtil.getMethodClass(types)).invoke("长江", values));
    }

    @Test
    public void signingInterceptorsSignTheQueryAndAddTheToken() throws Exception {
        AppContext.getApp().setToken("tok123");
        final List<StubServer.Req> seen = new CopyOnWriteArrayList<StubServer.Req>();
        server.route("test/signed", req -> {
            seen.add(req);
            return StubServer.ok(null);
        });
        // Signing first, then the server setting.
        new okhttp3.OkHttpClient.Builder().addInterceptor(new Signed3Interceptor())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(OkHttp3Util.rewriteUrl(chain.request().url().toString())).build())).build()
                .newCall(new okhttp3.Request.Builder()
                        .url("http://web.example/test/signed?name=%E9%95%BF%20%E6%B1%9F&mmsi=413000001").build()).execute().close();
        com.squareup.okhttp.OkHttpClient client2 = new com.squareup.okhttp.OkHttpClient();
        client2.interceptors().add(new Signed2Interceptor());
        client2.interceptors().add(chain -> chain.proceed(chain.request().newBuilder()
                .url(OkHttp3Util.rewriteUrl(chain.request().urlString())).build()));
        client2.newCall(new com.squareup.okhttp.Request.Builder()
                .url("https://api.example/app/test/signed?mmsi=413000001").build()).execute().body().close();

        // Both calls used execute, which returns after the response, so no wait is needed here,
        // unlike the second test.
        assertEquals(2, seen.size());
        // The web requests' signed address goes over TLS.
        assertTrue(SignedUtil.getSignedUrlWeb("test/signed", null).startsWith("https://"));
        for (StubServer.Req req : seen) {
            Map<String, String> params = new HashMap<String, String>(req.params);
            String sign = params.remove("_aop_signature");
            // token is still in params, so the expected signature covers it: the token must be
            // added before signing, over the path test/signed without host or app prefix.
            assertEquals(CommonUtil.signatureWithParamsAndUrlPath("test/signed", params, "YOUR_APP_SECRET"), sign);
            assertEquals("413000001", params.get("mmsi"));
            assertEquals("tok123", params.get("token"));
        }
        assertEquals("长 江", seen.get(0).p("name"));
        // seen follows call order, so index 1 is the older client's request, which must also carry
        // the token as its cookie header.
        assertEquals("tok123", seen.get(1).headers.get("cookie"));
    }

    @Test
    public void signedValuesWithEqualsAmpersandAndPlusReachTheServerWhole() throws Exception {
        final List<StubServer.Req> seen = new CopyOnWriteArrayList<StubServer.Req>();
        server.route("test/signed", req -> {
            seen.add(req);
            return StubServer.ok(null);
        });
        // The values hold '=', an escaped '&' and an escaped '+', which must reach the server
        // unsplit and not turned into a space.
        String url = "https://api.example/app/test/signed?photo=c2hpcA==&remark=A%26B%2BC";
        OkHttp3Util.getIntance().newCall(new okhttp3.Request.Builder().url(url).build()).execute().close();
        OkHttpUtil.enqueue(false, new com.squareup.okhttp.Request.Builder().url(url).build(), new com.squareup.okhttp.Callback() {
            public void onFailure(com.squareup.okhttp.Request request, java.io.IOException e) {}
            public void onResponse(com.squareup.okhttp.Response response) throws java.io.IOException { response.body().close(); }
        });
        // enqueue returns before the request is sent, so the test waits for both to arrive.
        waitForRequests("test/signed", 2);

        for (StubServer.Req req : seen) {
            Map<String, String> params = new HashMap<String, String>(req.params);
            assertEquals("c2hpcA==", params.get("photo"));
            assertEquals("A&B+C", params.get("remark"));
            String sign = params.remove("_aop_signature");
            assertEquals(CommonUtil.signatureWithParamsAndUrlPath("test/signed", params, "YOUR_APP_SECRET"), sign);
        }
    }
}
