/*
 * Binds a caller-supplied list of email strings to editable rows, each row having a delete area.
 * Edits are written back, trimmed, into the same list object the caller passed in. A tap on the
 * delete area only reports the row's position through DelItemCallback, leaving removal and refresh
 * to the caller. touchedPosition is shared by getView, the touch listener and the text watcher; it
 * records the row last touched or edited, so that row gets focus back when rows are rebound.
 */
package com.pelretia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelretia.R;

import java.util.ArrayList;

public class EmailManagerAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * This keeps the caller's list reference rather than a copy, so MyTextWatcher's set calls
     * change the caller's data.
     */
    private ArrayList<String> mLstEmail = new ArrayList<String>();
    /**
     * This starts at 0, so the first row takes focus on its first bind until another row is
     * touched or edited.
     */
    private int touchedPosition;//触摸到的位置

    public static class EmailViewHolder {
        public EditText etEmail;
        public LinearLayout llDel;
        /**
         * This is the row currently shown by this recycled view; getView updates it on every bind,
         * and the touch listener and text watcher read it.
         */
        int position;
    }

    private int mPositon = 0;

    public interface DelItemCallback {
        public void DelItemCallback(int position);
    }

    private DelItemCallback mDelItemCallback = null;

    public EmailManagerAdapter(Context context, ArrayList<String> list, DelItemCallback delItemCallback) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLstEmail = list;
        mDelItemCallback = delItemCallback;
    }

    @Override
    public int getCount() {
        return mLstEmail == null ? 0 : mLstEmail.size();
    }

    @Override
    public String getItem(int position) {
        if (mLstEmail != null && position < mLstEmail.size()) {
            return mLstEmail.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mLstEmail != null && position < mLstEmail.size()) {
            EmailViewHolder holder = null;
            if (convertView == null) {
                holder = new EmailViewHolder();
                convertView = mInflater.inflate(R.layout.item_email_item_del, null);
                holder.llDel = (LinearLayout) convertView.findViewById(R.id.llDel);
                holder.etEmail = (EditText) convertView.findViewById(R.id.etEmail);
                holder.etEmail.setTag(position);
                holder.etEmail.addTextChangedListener(new MyTextWatcher(holder));
                final EmailViewHolder touchHolder = holder;
                // Returning false lets the EditText still handle the touch. The holder's position
                // is read at ACTION_UP rather than the position captured here, because by then the
                // view may be bound to another row.
                holder.etEmail.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            touchedPosition = touchHolder.position;   //记录触摸的位置
                        }
                        return false;
                    }
                });
            } else {
                holder = (EmailViewHolder) convertView.getTag();
            }

            convertView.setTag(holder);

            // The position must be updated before setText, because setText fires MyTextWatcher,
            // which writes into mLstEmail at holder.position. In the other order, a recycled view
            // would write the new row's text into its previous row's slot.
            holder.position = position;
            holder.etEmail.setText(mLstEmail.get(position));

            // Gives focus back to the last touched or edited row and puts the cursor at its end,
            // so rebinding does not move the caret elsewhere.
            if (touchedPosition == position) {
                holder.etEmail.requestFocus();          //获取焦点并把光标移到末尾
                holder.etEmail.setSelection(holder.etEmail.getText().length());
            } else {
                holder.etEmail.clearFocus();
            }

            mPositon = position;

            // A new listener is made on each bind and captures that bind's position, so a recycled
            // view reports the row it currently shows.
            holder.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDelItemCallback != null) {
                        mDelItemCallback.DelItemCallback(position);
                    }
                }
            });

            return convertView;

        }
        return null;
    }

    /**
     * 功能描述:
     * <p>
     * 添加到EditText中的TextWatcher
     */

    class MyTextWatcher implements TextWatcher {
        private EmailViewHolder emailHolder = null;

        public MyTextWatcher(EmailViewHolder holder) {
            emailHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a focused field updates touchedPosition, so setText on unfocused rows during
            // binding does not move it.
            if (emailHolder.etEmail.hasFocus()) {
                touchedPosition = emailHolder.position;     //记录正在编辑的位置
            }
            if (emailHolder != null && emailHolder.position < mLstEmail.size()) {
                // The list gets the trimmed text while the field keeps what was typed; a position
                // past the end of the list is skipped.
                mLstEmail.set(emailHolder.position, s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }
}
