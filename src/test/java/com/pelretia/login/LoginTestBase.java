package com.pelretia.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelretia.AppTestBase;
import com.pelretia.R;
import com.pelretia.app.AppContext;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the sign-in tests share: typing, the picture code, and waiting for what the screen shows. */
abstract class LoginTestBase extends AppTestBase {

    private NetworkInfo network;

    /** The device's network goes down: the app's requests fail before they are sent. */
    void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    void networkUp() {
        shadowOf((ConnectivityManager) AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the picture-code dialog to show the server's picture. */
    Dialog waitForPicture() throws Exception {
        Dialog d = waitForDialogWith(R.id.ivPicVerifyCode);
        waitUntil(() -> ((ImageView) d.findViewById(R.id.ivPicVerifyCode)).getDrawable() != null);
        return d;
    }

    /** The code the server drew in the picture for this app's token (what the user reads off it). */
    String picture() {
        return server.accounts.captchas.get(AppContext.getApp().getToken());
    }

    static void typePicture(Dialog d, String code) {
        int[] boxes = {R.id.edtPicVerifyCode1, R.id.edtPicVerifyCode2, R.id.edtPicVerifyCode3, R.id.edtPicVerifyCode4};
        for (int k = 0; k < 4; k++) ((EditText) d.findViewById(boxes[k])).setText(code.substring(k, k + 1));
    }

    /** Waits until the screen has its token from public/gentoken. */
    void waitForToken() throws Exception {
        waitUntil(() -> !AppContext.getApp().getToken().isEmpty());
    }

    void waitForToast(String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Waits until the latest dialog shown holds this view. */
    Dialog waitForDialogWith(int viewId) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
