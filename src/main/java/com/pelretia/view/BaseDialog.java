package com.pelretia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base for the app's dialogs: a dialog without a title bar.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
