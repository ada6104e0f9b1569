/*
 * A centered, non-cancellable dialog for entering a login password, with an eye icon that toggles
 * whether the text is masked. Submitting checks the length locally and hands the password to the
 * callback set through setSummitClickCallback. The callback is invoked without a null check, so it
 * has to be set before the user can submit.
 */
package com.pelretia.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretia.R;

public class SetLoginPasswordDialog extends Dialog {

    private ImageView mShowPasswordView;
    private EditText mPasswordView;
    private TextView mSummitView;
    /**
     * Decides what the next icon tap does. While true, a tap unmasks the text and shows the
     * visible icon, and then the flag flips.
     */
    private boolean isShowPassword = true;

    private onSummitClickCallback mCallback;

    public SetLoginPasswordDialog(final Context context) {
        super(context, R.style.CircleDialog);

        View contentView = View.inflate(context, R.layout.dialog_set_login_password, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Both calls are needed so that neither the back key nor a touch outside closes the
        // dialog. The dialog never dismisses itself, even after a successful submit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mPasswordView = (EditText) contentView.findViewById(R.id.dialog_set_login_password_input);
        mShowPasswordView = (ImageView) contentView.findViewById(R.id.dialog_set_login_password_show_pwd);
        mSummitView = (TextView) contentView.findViewById(R.id.dialog_set_login_password_summit);

        mShowPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPassword) {
                    mPasswordView.setTransformationMethod(null);
                    mShowPasswordView.setImageResource(R.drawable.cll_icon_psd_visiable);
                } else {
                    mPasswordView.setTransformationMethod(new PasswordTransformationMethod());
                    mShowPasswordView.setImageResource(R.drawable.cll_icon_psd_invisiable);
                }
                isShowPassword = !isShowPassword;
            }
        });
        mSummitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mPasswordView.getText().toString();
                // Length is counted in chars with no trimming, so "12345" is rejected with a toast
                // while six spaces pass.
                if (password.length() < 6) {
                    Toast.makeText(context, "至少需要6个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCallback.onSummitClickListner(v, password);
            }
        });

    }

    public void setSummitClickCallback(onSummitClickCallback callback) {
        mCallback = callback;
    }

    public interface onSummitClickCallback {
        void onSummitClickListner(View v, String password);
    }
}
