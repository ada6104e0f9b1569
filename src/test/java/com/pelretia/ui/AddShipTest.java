/*
 * Robolectric tests for adding a ship and for favourites, driven through the real screens against
 * the stub server. addShipWithPhotos walks from settings to the ship list, the add form, ship
 * search and three photo uploads, checking server state as it goes. favouriteRules adds a
 * favourite, repeats it, cancels it from the map popup and then runs into the twenty-favourite
 * cap. Each step opens the next screen from the one before it and hands the finished screen's
 * result back to its caller.
 */
package com.pelretia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.map.activity.MapActivity;
import com.pelretia.stubserver.Accounts;
import com.pelretia.stubserver.ShipRoutes;
import com.pelretia.ui.Master_Activity.ActivitySetting;
import com.pelretia.widget.ClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import me.maxwin.view.XListView;

/** J15 (and J14's photo upload): add a ship with its photos, favourite a ship, and their rules. */
public class AddShipTest extends ShipTestBase {

    /** Taps a photo row, picks a picture and uploads it; the upload screen hands the server's URL back. */
    private void uploadPhoto(ActivityAddShip add, int rowId) throws Exception {
        // A photo row opens the upload screen.
        add.findViewById(rowId).performClick();
        ActivityUploadPhoto upload = next(add, ActivityUploadPhoto.class);
        upload.findViewById(R.id.ivPhoto).performClick();
        // The photo tap starts a picker for result. The test answers it with a real 64x48 JPEG
        // written to a temp file and passed as a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        File picture = File.createTempFile("ship", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Counting the server's photos before submitting proves that each call adds exactly one.
        int before = server.shipRoutes.photos.size();
        upload.findViewById(R.id.btnSubmit).performClick();
        // The upload screen finishes itself once the upload has completed, so this waits for the
        // server's answer.
        waitUntil(upload::isFinishing);
        assertEquals(before + 1, server.shipRoutes.photos.size());
        // Hands the upload screen's result back to the add form so that the row keeps the returned
        // URL.
        returnResult(add, upload);
    }

    @Test
    public void addShipWithPhotos() throws Exception {
        Accounts.User u = signIn("13800000031");
        // The flag is set on the account before any screen loads, so the user info request returns
        // it.
        u.info.addProperty("real_name_flag", 2);
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        settings.findViewById(R.id.llMyBoat).performClick();
        ActivityMyShip my = next(settings, ActivityMyShip.class);
        // Both list requests must complete before the add button is tapped.
        waitForRequest("ship/myshiplist");
        waitForRequest("user/getuserinfo");
        my.findViewById(R.id.tvAddShip).performClick();
        ActivityAddShip add = next(my, ActivityAddShip.class);
        assertEquals("添加船舶", text(add, R.id.title));

        // Photo rows refuse to open until a ship has been chosen.
        add.findViewById(R.id.llShipPic).performClick();
        assertEquals("请先选择船舶", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.llShipName).performClick();
        ActivitySearchShip search = next(add, ActivitySearchShip.class);
        ClearEditText box = search.findViewById(R.id.etSearchContent);
        // A search with no matches shows the no-results toast; the "JIN" search that follows is
        // the second searchship request.
        box.setText("NO SUCH SHIP");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRequest("public/searchship");
        assertEquals("暂无搜索结果", ShadowToast.getTextOfLatestToast());
        box.setText("JIN");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRequests("public/searchship", 2);
        tapRow((XListView) search.findViewById(R.id.xlvShip), 0);
        // The chosen search row comes back to the form as a ship name and MMSI.
        returnResult(add, search);
        assertEquals("金航3", text(add, R.id.tvShipName));
        assertEquals("413778890", text(add, R.id.tvMmsi));

        // the code's own check: all three photos are needed
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择船舶照片", ShadowToast.getTextOfLatestToast());
        // One upload per row, so the server ends up holding three more photos.
        uploadPhoto(add, R.id.llShipPic);
        uploadPhoto(add, R.id.llShipYyz);
        uploadPhoto(add, R.id.llShipJyz);
        add.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("ship/addship");
        // After submitting, the dialog says the details were uploaded and await review.
        assertEquals("添加资料已上传，静候审核", dialogText());
        confirmDialog();
        returnResult(my, add);
        // Returning to the list reloads it, which makes the second myshiplist request.
        waitForRequests("ship/myshiplist", 2);

        XListView list = my.findViewById(R.id.xlvShipList);
        assertEquals("金航3", rowText(list, 0, R.id.tvShipName));
        // The new ship is listed with the not-yet-reviewed status.
        assertEquals("未审核", rowText(list, 0, R.id.tvStatus));
        ShipRoutes.Entry kept = server.shipRoutes.of(u.uin).myShips.get(0);
        // The stored image URL points at the stub server, and the two certificate fields differ,
        // so each row kept its own upload.
        assertTrue(kept.shipImg.startsWith(server.base()) && !kept.certA.equals(kept.certB));
    }

    @Test
    public void favouriteRules() throws Exception {
        Accounts.User u = signIn("13800000032");
        // The add form doubles as the favourite form, shown under a different title.
        ActivityAddShip fav = favouriteFromMap("长江16", "413401230");
        assertEquals("收藏船舶", text(fav, R.id.title));
        fav.findViewById(R.id.btnSubmit).performClick();
        waitForRequest("ship/addshipcoll");
        assertEquals("收藏船舶成功", dialogText());
        List<ShipRoutes.Entry> favs = server.shipRoutes.of(u.uin).favs;
        // favs is the server's live list for this user, so it can be checked after each step.
        assertEquals("413401230", favs.get(0).mmsi);

        // the same ship again: the server refuses and the page closes with the MMSI
        fav = favouriteFromMap("长江16", "413401230");
        // The second submit is the second addshipcoll request.
        fav.findViewById(R.id.btnSubmit).performClick();
        waitForRequests("ship/addshipcoll", 2);
        assertEquals("该船舶已收藏,不能重复收藏", dialogText());
        confirmDialog();
        // The closed page returns the ship's MMSI in its result intent.
        assertEquals("413401230", shadowOf(fav).getResultIntent().getStringExtra("MMSI"));

        // cancelled on the map, where a search result opens it
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("mFuncId", 0)
                .putExtra("MMSI", "413401230").putExtra("lng", 118.78).putExtra("lat", 32.05).putExtra("船舶名称", "长江16");
        // The intent mirrors a search result: mFuncId 0, the MMSI, the position and the name.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, search).setup().get();
        final TextView collect = map.findViewById(R.id.pop_map_ship_detail_collect);
        // The collect button reads as "cancel favourite" once the ship is known to be a favourite.
        // Waiting here avoids tapping it before that state has loaded.
        waitUntil(() -> "取消收藏".contentEquals(collect.getText()));
        collect.performClick();
        // The cancel asks for confirmation before it sends the delete request.
        confirmDialog();
        waitForRequest("ship/delshipcoll");
        assertEquals("取消收藏成功", dialogText());
        assertTrue(favs.isEmpty());

        // an unverified user may keep 20 favourites; the app then offers the verification
        while (favs.size() < 20) {
            // Filler entries with distinct MMSIs starting at 413000200, so the first is 413000200
            // and the twentieth 413000219. Only the count matters.
            ShipRoutes.Entry e = new ShipRoutes.Entry();
            e.mmsi = String.valueOf(413000200 + favs.size());
            favs.add(e);
        }
        fav = favouriteFromMap("金航3", "413778890");
        fav.findViewById(R.id.btnSubmit).performClick();
        waitForRequests("ship/addshipcoll", 3);
        assertEquals("未认证用户最多可收藏20条船舶,认证后可收藏1000条船舶", dialogText());
        confirmDialog();
        // Confirming the limit dialog opens the auth center.
        assertEquals(ActivityAuthCenter.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());
        // The refused add leaves the list at exactly 20.
        assertEquals(20, favs.size());
    }
}
