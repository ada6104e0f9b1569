/*
 * Exercises the app's web screens under Robolectric: the common HTML page with its URL building,
 * login cookie, link routing and script interfaces, the ad page, the shared article with its
 * favourite, and the WeChat share panel. Each page is built from the Intent its caller sends.
 * Links are followed by calling the WebView client's shouldOverrideUrlLoading directly, and script
 * callbacks are invoked on the objects registered with the WebView. After each callback,
 * advance(0) runs the UI work it posted. WeChat sends are read back through
 * WXAPIFactory.lastRequest, and the After method restores the installed flag that one test turns
 * off.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.app.AppContext;
import com.pelretia.bean.EventBusMsgEntity;
import com.pelretia.bean.HtmlGetParamEntity;
import com.pelretia.bean.PolicyInfoEntity;
import com.pelretia.bean.ShipInfoInGroupEntity;
import com.pelretia.login.activity.LoginActivity;
import com.pelretia.units.DataTools;
import com.pelretia.wxapi.ActivityWxShare;
import com.pelretia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebPagesTest extends AppTestBase {

    /** Collects what the pages post on the EventBus. */
    public static class Events {
        /**
         * Event types in the order they arrived.
         */
        final List<Integer> types = new ArrayList<Integer>();

        /**
         * EventBus 2 delivers to public methods named onEvent whose parameter type matches the
         * posted event.
         */
        public void onEvent(EventBusMsgEntity msg) {
            types.add(msg.getMsgType());
        }
    }

    @After
    public void wechatBack() {
        // Restores the installed flag so a test that turned it off does not affect the next one.
        WXAPIFactory.setWXAppInstalled(true);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass lets callers pass an Intent carrying only extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** The page follows a link, as a tap in it would. */
    private static boolean follow(ActivityHtmlCllCommon page, String url) {
        WebView view = page.findViewById(R.id.wvWebview);
        // True means the page handled the link itself; false leaves the WebView to load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static String title(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackPageLoadsSignedInAndAnswersItsLinksAndScript() throws Exception {
        String uin = signIn("13800000001").uin;
        // As ActivityShipPath opens the track page.
        ArrayList<HtmlGetParamEntity> params = new ArrayList<HtmlGetParamEntity>(Arrays.asList(
                new HtmlGetParamEntity("mmsi", "413000001"), new HtmlGetParamEntity("showret", "2"),
                new HtmlGetParamEntity("stime", "1700000000"), new HtmlGetParamEntity("etime", "1700086400")));
        // Function 7 with these parameters builds the path URL, each name and value becoming path
        // segments in order.
        ActivityController<ActivityHtmlCllCommon> controller = Robolectric.buildActivity(ActivityHtmlCllCommon.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHtmlCllCommon.class)
                        .putExtra("mFuncId", 7).putExtra("mStrJson", DataTools.getHtmlGetParamString(params)));
        // Only created, so the URL and cookie are checked before the later lifecycle steps.
        ActivityHtmlCllCommon page = controller.create().get();
        String url = web(page, R.id.wvWebview).getLastLoadedUrl();
        assertEquals("http://wx.harbor.example/Wxweb/mapWeb/action/path/mmsi/413000001/showret/2/stime/1700000000/etime/1700086400", url);
        // The login cookie (Set-Cookie of the web login) goes with the page.
        assertTrue(AppContext.getAppCookie().startsWith("token=" + AppContext.getApp().getToken()));
        // The cookie manager holds the token cookie for the page's URL, so the page loads signed
        // in.
        assertEquals("token=" + AppContext.getApp().getToken(), CookieManager.getInstance().getCookie(url));
        controller.start().resume().visible();
        // Starting and resuming does not load a different URL.
        assertEquals(url, web(page, R.id.wvWebview).getLastLoadedUrl());
        // The page tells the user id once it has loaded.
        WebView view = page.findViewById(R.id.wvWebview);
        // Finishing the load makes the page pass the user id to its script, and advance(0) runs
        // that posted load.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        advance(0);
        assertEquals("javascript:MapWeb.getMobileUin(" + uin + ")", web(page, R.id.wvWebview).getLastLoadedUrl());

        // A shipInfo link opens the information screen with the MMSI taken from the path.
        assertTrue(follow(page, "http://wx.harbor.example/wxweb/shipInfo/mmsi/413000001"));
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityShipInformation.class.getName(), info.getComponent().getClassName());
        assertEquals("413000001", info.getStringExtra("mmsi"));

        // The percent-encoded UTF-8 ship name is decoded into the extra.
        assertTrue(follow(page, "http://wx.harbor.example/wxweb/setNoticeShip/mmsi/413000001/shipname/%E9%95%BF%E6%B1%9F1%E5%8F%B7"));
        Intent notice = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivitySetNotice.class.getName(), notice.getComponent().getClassName());
        assertEquals("413000001", ((ShipInfoInGroupEntity) notice.getSerializableExtra("shipinfo")).getMmsi());
        assertEquals("长江1号", notice.getStringExtra("船舶名称"));
        // Another path on the same site is left for the WebView to load.
        assertFalse(follow(page, "http://wx.harbor.example/Wxweb/mapWeb/action/path/page/2"));
        // A link off the site opens in the browser, away from the page's script interface.
        assertTrue(follow(page, "https://elsewhere.example/offer"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // The page activity itself is registered as the androidjs interface.
            ActivityHtmlCllCommon js = (ActivityHtmlCllCommon) web(page, R.id.wvWebview).getJavascriptInterface("androidjs");
            js.setTitle("船舶轨迹");
            js.gotoTab("2");
            advance(0);
            assertEquals("船舶轨迹", title(page, R.id.title));
            assertEquals("切换到 2 页", ShadowToast.getTextOfLatestToast());
            js.refreshShipGroup();
            advance(0);
            // refreshShipGroup posts two events in this order and finishes the page.
            assertEquals(Arrays.asList(15, 16), events.types);
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void myShipLinkAsksForLoginFirstThenOpensMyShips() {
        // Function 4 with no user signed in.
        ActivityHtmlCllCommon page = open(ActivityHtmlCllCommon.class, new Intent().putExtra("mFuncId", 4));
        assertEquals("http://wx.harbor.example/Wxweb/myship", web(page, R.id.wvWebview).getLastLoadedUrl());
        assertTrue(follow(page, "http://wx.harbor.example/Wxweb/myship/grptype/1"));
        // While signed out, the myship link starts login for a result instead of the ship list.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // An OK login result lets the page go on to the user's ships.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(ActivityMyShip.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ((ActivityHtmlCllCommon) web(page, R.id.wvWebview).getJavascriptInterface("androidInterface")).closeCurrentWeb("已提交");
        // closeCurrentWeb posts its toast and finish, which advance(0) runs.
        advance(0);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void adPageAndSharedArticleWithItsFavourite() {
        // As the main frame opens the start ad.
        AdActionActivity ad = open(AdActionActivity.class, new Intent()
                .putExtra("weburl", "http://ad.harbor.example/spring").putExtra("webtitle", "春运专题"));
        assertEquals("春运专题", title(ad, R.id.title));
        // The ad's address gets a t query parameter appended.
        assertTrue(web(ad, R.id.wvAdAction).getLastLoadedUrl().startsWith("http://ad.harbor.example/spring?t="));
        ((AdActionActivity) web(ad, R.id.wvAdAction).getJavascriptInterface("androidjs")).closeActivity("");
        advance(0);
        assertTrue(ad.isFinishing());

        PolicyInfoEntity article = new PolicyInfoEntity();
        article.setId("p7");
        article.setTitle("长江航道通告");
        article.setSummary("枯水期航道维护");
        article.setUrl("http://wx.harbor.example/policy/p7");
        Intent intent = new Intent().putExtra("mPolicyInfo", article).putExtra("title", "航运资讯");
        ActivityShareHtml page = open(ActivityShareHtml.class, intent);
        assertEquals("http://wx.harbor.example/policy/p7", web(page, R.id.wvHtml).getLastLoadedUrl());
        page.findViewById(R.id.ivFavorite).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite is saved locally with the article's id.
        assertEquals("p7", DataTools.loadFavoriteData().get(0).getId());
        // A copy of the same Intent opens the article again, and the favourite button is now
        // hidden because it is already saved.
        ActivityShareHtml again = open(ActivityShareHtml.class, new Intent(intent));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ivFavorite).getVisibility());

        again.findViewById(R.id.ivShare).performClick();
        WXEntryActivity panel = next(again, WXEntryActivity.class);
        panel.findViewById(R.id.ll_weixin).performClick();
        // The WeChat button sends to a chat session.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals("长江航道通告", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void wxShareSendsThePageAndClosesWhenWeChatAnswers() {
        ActivityController<ActivityWxShare> controller = Robolectric.buildActivity(ActivityWxShare.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityWxShare.class).putExtra("mTitle", "推荐船舶给您")
                        .putExtra("mSummary", "点击查看船舶详情").putExtra("mUrl", "http://wx.harbor.example/wxweb/shipInfo/mmsi/413000001")).setup();
        ActivityWxShare share = controller.get();
        share.findViewById(R.id.ll_pengyouquan).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        // The moments button sends to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("点击查看船舶详情", req.message.description);
        assertFalse(share.isFinishing());

        // WeChat reports back to the activity that sent the request.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response carries the request's transaction, as WeChat's answer would.
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // newIntent delivers the response bundle like WeChat's callback, and ERR_OK brings the
        // success toast and finish.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), ActivityWxShare.class).putExtras(bundle));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void wxShareWithoutWeChatSendsNothing() {
        WXAPIFactory.setWXAppInstalled(false);
        // Remembered so the test can prove no new request was sent.
        Object before = WXAPIFactory.lastRequest();
        ActivityWxShare share = open(ActivityWxShare.class, new Intent().putExtra("mUrl", "http://wx.harbor.example/"));
        share.findViewById(R.id.ll_weixin).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The same object means no new request was recorded.
        assertTrue(before == WXAPIFactory.lastRequest());
        assertFalse(share.isFinishing());
    }
}
