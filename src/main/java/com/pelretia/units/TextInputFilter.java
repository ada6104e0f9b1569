/*
 * Validates text typed into an EditText against one of twenty input rules, each holding a length
 * range, a regular expression, a hint and a toast text. The rules live in one static list built by
 * initData, where each rule sits at the index equal to its TXTTYPE constant, so the watcher and
 * the static helpers all look a rule up with get(type). An instance sets the field's hint when
 * built. On each text change it does one of two things. With a CallBack it only reports whether
 * the maximum length is reached; otherwise it may report the length range to a ScopeCallBack and
 * reverts inserted characters that break the rule. The static isValid and stringFilter check a
 * finished string against the same rules.
 */
package com.pelretia.units;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelretia.bean.TextInputInfoEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

// 输入框输入字符合法性判断
public class TextInputFilter implements TextWatcher {
    private EditText editText;
    private Context mCtx;

    public static final String DEFAULT_REG_EX = "[^a-zA-Z0-9]";

    /**
     * 字母+数字
     */
    public static final int TXTTYPE_CHAR_AND_DIGIT = 0;
    /**
     * 中文名称
     */
    public static final int TXTTYPE_CHINESE_NAME = 1;
    /**
     * 英文名称
     */
    public static final int TXTTYPE_ENGLISH_NAME = 2;

    /**
     * 名称（中文、大小写字母和数字）
     */
    public static final int TXTTYPE_NAME = 3;

    /**
     * 名称（中文、数字、#）
     */
    public static final int TXTTYPE_CHINESE_DIGIT_SHARP = 4;
    /**
     * 账号（中文、数字，字母和下划线）
     */
    public static final int TXTTYPE_ACCOUNT = 5;
    /**
     * 密码
     */
    public static final int TXTTYPE_PASSWORD = 6;
    /**
     * 原始密码
     */
    public static final int TXTTYPE_OLD_PASSWORD = 7;
    /**
     * 新密码
     */
    public static final int TXTTYPE_NEW_PASSWORD = 8;
    /**
     * 确认密码
     */
    public static final int TXTTYPE_CONFIRM_PASSWORD = 9;
    /**
     * 手机
     */
    public static final int TXTTYPE_MOBILE = 10;
    /**
     * 验证码
     */
    public static final int TXTTYPE_SMS_CODE = 11;

    /**
     * 分组名称
     */
    public static final int TXTTYPE_GROUP_NAME = 12;
    /**
     * 姓名
     */
    public static final int TXTTYPE_XING_MING = 13;

    /**
     * 公司名称
     */
    public static final int TXTTYPE_LTD_NAME = 14;

    /**
     * Email
     */
    public static final int TXTTYPE_EMAIL = 15;

    /**
     * 身份证号码
     */
    public static final int TXTTYPE_ID = 16;
    /**
     * 账号
     */
    public static final int TXTTYPE_ACCOUNT_LOGIN = 17;

    /**
     * 单个数字验证码
     */
    public static final int TXTTYPE_SINGELE_SMS_CODE = 18;

    /**
     * 多位验证码
     */
    public static final int TXTTYPE_SMS_CODE_SCOPE = 19;

    /**
     * Shared by every instance and by the static helpers. It is filled lazily, so the static
     * methods see an empty list until a constructor or isValid has run initData.
     */
    private static ArrayList<TextInputInfoEntity> mLstTextInputRule = new ArrayList<TextInputInfoEntity>();

    /**
     * 默认是账号输入
     */
    private int mTxtType = TXTTYPE_ACCOUNT;

    /**
     * When set, onTextChanged only reports whether the maximum length is reached and returns
     * before any filtering.
     */
    private CallBack mCallBack;

    /**
     * 回调接口
     */

    public interface CallBack {
        /**
         * 到达最大长度
         *
         * @param isMax 是否达到最大长度
         */
        public void onArriveMaxLength(boolean isMax);
    }

    /**
     * Builds the rules on first use. A type at or beyond the list size keeps the account rule (5),
     * and the chosen rule's hint is put on the field at once.
     */
    public TextInputFilter(Context txtActivity, EditText txtIn, int type) {
        if (mLstTextInputRule.isEmpty()) {
            initData();
        }
        editText = txtIn;
        mCtx = txtActivity;
        if (type < mLstTextInputRule.size()) {
            mTxtType = type;
        }
        editText.setHint(mLstTextInputRule.get(mTxtType).getStrHint());
    }

    public TextInputFilter(Context txtActivity, EditText txtIn, int type, CallBack callback) {
        this(txtActivity, txtIn, type);
        mCallBack = callback;
    }

    public interface ScopeCallBack {
        /**
         * 长度是否在范围内
         *
         * @param isMax 长度是否在最小与最大长度之间
         */
        public void onArriveScope(boolean isMax);
    }

    /**
     * Consulted only when mCallBack is null; unlike that callback, it does not stop the filtering
     * that follows the report.
     */
    private ScopeCallBack mScopeCallBack;


    public TextInputFilter(Context txtActivity, EditText txtIn, int type, ScopeCallBack callback) {
        this(txtActivity, txtIn, type);
        mScopeCallBack = callback;
    }

    /**
     * Each add uses the type constant as its index, so rules must be added in ascending constant
     * order, since inserting beyond the current size throws. The paired hex numbers line up with
     * the length ranges in the texts, e.g. 0x06 and 0x10 with the 6-16 of the password messages.
     */
    private static void initData() {
        mLstTextInputRule.add(TXTTYPE_CHAR_AND_DIGIT, new TextInputInfoEntity(TXTTYPE_CHAR_AND_DIGIT, true, 0x02,0x10, "2-16个字母或数字", "请输入正确的字符", "^[a-zA-Z0-9]+$"));
        mLstTextInputRule.add(TXTTYPE_CHINESE_NAME, new TextInputInfoEntity(TXTTYPE_CHINESE_NAME, true, 0x02, 0x10, "2-16个中文字符", "请输入中文名",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$"));
        mLstTextInputRule.add(TXTTYPE_ENGLISH_NAME, new TextInputInfoEntity(TXTTYPE_ENGLISH_NAME, true, 0x02, 0x10, "2-16个英文名", "请输入英文名",
                "^\\w+$"));
        mLstTextInputRule.add(TXTTYPE_NAME, new TextInputInfoEntity(TXTTYPE_NAME, true, 0x02, 0x10,
                "中文、大小写字母和数字", "请输入正确的名称",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+$"));
        mLstTextInputRule.add(TXTTYPE_CHINESE_DIGIT_SHARP, new TextInputInfoEntity(TXTTYPE_CHINESE_DIGIT_SHARP, true, 0x02, 0x10, "中文、数字、＃", "请输入正确的名称",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D0-9#]+$"));
        mLstTextInputRule.add(TXTTYPE_ACCOUNT, new TextInputInfoEntity(TXTTYPE_ACCOUNT, true, 0x02, 0x10, "用户名", "请输入2-16个字符的帐号",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2Da-zA-Z0-9_@.]+$"));
        mLstTextInputRule.add(TXTTYPE_PASSWORD, new TextInputInfoEntity(TXTTYPE_PASSWORD, true, 0x06, 0x10, "请设置登录密码",
                "密码要求为6-16位字符", "^.+$"));
        mLstTextInputRule.add(TXTTYPE_OLD_PASSWORD, new TextInputInfoEntity(TXTTYPE_OLD_PASSWORD, true, 0x06, 0x10,
                "原始密码", "请输入6-16位原密码", "^.+$"));
        mLstTextInputRule.add(TXTTYPE_NEW_PASSWORD, new TextInputInfoEntity(TXTTYPE_NEW_PASSWORD, true, 0x06, 0x10,
                "新密码", "请输入6-16位新密码", "^.+$"));
        mLstTextInputRule.add(TXTTYPE_CONFIRM_PASSWORD, new TextInputInfoEntity(TXTTYPE_CONFIRM_PASSWORD, true, 0x06, 0x10,
                "请确认新密码", "2次密码不一致", "^.+$"));
        // Mobile and the other fixed-shape rules pass false, so while typing they are limited only
        // by length, and their full pattern is checked by isValid.
        mLstTextInputRule.add(TXTTYPE_MOBILE, new TextInputInfoEntity(TXTTYPE_MOBILE, false, 0x0b, 0x0b, "请输入手机号码",
                "请输入11位正确的手机号码", "^[1]([345789][0-9]{1}|59|58|88|89)[0-9]{8}$"));
        mLstTextInputRule.add(TXTTYPE_SMS_CODE, new TextInputInfoEntity(TXTTYPE_SMS_CODE, false, 0x04, 0x06, "请输入验证码",
                "请输入正确的验证码", "^[0-9]{4}$"));
        mLstTextInputRule.add(TXTTYPE_GROUP_NAME, new TextInputInfoEntity(TXTTYPE_GROUP_NAME, true, 0x01, 0x0c, "最长12个字符",
                "请输入分组名称",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2Da-zA-Z0-9_]+$"));
        mLstTextInputRule.add(TXTTYPE_XING_MING, new TextInputInfoEntity(TXTTYPE_XING_MING, true, 0x02, 0x14, "请输入姓名",
                "请输入2-20个字符，字母、数字或下划线",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2Da-zA-Z0-9_]+$"));
        mLstTextInputRule.add(TXTTYPE_LTD_NAME, new TextInputInfoEntity(TXTTYPE_LTD_NAME, true, 0x04, 0x14, "请输入公司名称",
                "公司名称为4-20个字符",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2Da-zA-Z\\s]+$"));
        mLstTextInputRule.add(TXTTYPE_EMAIL, new TextInputInfoEntity(TXTTYPE_LTD_NAME, false, 0x05, 0x40, "Email",
                "请输入正确的Email地址",
                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"));
        mLstTextInputRule.add(TXTTYPE_ID, new TextInputInfoEntity(TXTTYPE_ID, false, 0x05, 0x40, "身份证号码",
                "请输入正确的身份证号码",
                "^[0-9]{17}[0-9A-Z]{1}$"));
        mLstTextInputRule.add(TXTTYPE_ACCOUNT_LOGIN, new TextInputInfoEntity(TXTTYPE_ACCOUNT, true, 0x02, 0x10, "请输入用户名或手机号",
                "请输入2-16个字符的帐号",
                "^[\\u4E00-\\u9FA5\\uF900-\\uFA2Da-zA-Z0-9_@.]+$"));
        // Since matches() must cover the whole text, the unanchored [0-9] accepts exactly one
        // digit, and the maximum length of 1 stops a second one.
        mLstTextInputRule.add(TXTTYPE_SINGELE_SMS_CODE, new TextInputInfoEntity(TXTTYPE_SINGELE_SMS_CODE, true, 0x00,0x01, null, "请输入数字", "[0-9]"));
        mLstTextInputRule.add(TXTTYPE_SMS_CODE_SCOPE, new TextInputInfoEntity(TXTTYPE_SMS_CODE_SCOPE, true, 0x04,0x06, null, "请输入数字", "^[0-9]+$"));
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * 有长度回调时只通知是否到达最大长度；否则通知长度范围，并撤销非法或超长的输入
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
        // Checks the whole current text rather than just the inserted characters.
        String editable = editText.getText().toString();
        int len = editable.length();
        if (mCallBack != null) {
            // Example: for the mobile rule (max 11), an 11-character text reports true and a 10-
            // or 12-character one false. On this path nothing is reverted, so longer text stays.
            mCallBack.onArriveMaxLength(len == mLstTextInputRule.get(mTxtType).getMaxLen());
            return;
        }else if (null!=mScopeCallBack){
                // Reports true when minLen <= len <= maxLen, e.g. 5 for the 4-6 SMS scope rule but
                // not 3 or 7.
                mScopeCallBack.onArriveScope(!(len>mLstTextInputRule.get(mTxtType).getMaxLen()||len<mLstTextInputRule.get(mTxtType).getMinLen()));
        }
        if (len > 0) {
            // A rule without typing regex (mobile, SMS code, email, ID) is checked here only for
            // length.
            if ((mLstTextInputRule.get(mTxtType).isInputRegex() && !stringFilter(mTxtType, editable.toString()))
                    || len > mLstTextInputRule.get(mTxtType).getMaxLen()) {
                // Drops only the inserted text and keeps the text around it. Example: inserting
                // "!" at 1 in "abc" leaves "abc".
                String str = s.toString().substring(0, start) + s.toString().substring(start + arg3);
                // setText notifies the field's watchers again, this time with the reverted text.
                editText.setText(str);

                // Skipped when the reverted text is empty.
                if (str.length() > 0) {
                    editText.setSelection(str.length()); // 强制将光标定位到最后。
                }
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    /**
     * 按类型对应的正则判断字符串是否匹配
     *
     * @throws PatternSyntaxException
     */
    public static boolean stringFilter(int type, String str) throws PatternSyntaxException {
        // A type outside the list leaves the pattern empty.
        String regEx = "";
        if (type < mLstTextInputRule.size()) {
            regEx = mLstTextInputRule.get(type).getStrRegEx();
        }
        // The pattern is compiled on every call, and matches() needs the whole string to fit, not
        // just a part of it.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 获取某种输入的提示信息
     */
    public static final String getInputToastString(int type) {
        // An out-of-range type yields an empty string instead of a lookup.
        if (type >= mLstTextInputRule.size()) {
            return "";
        } else {
            return mLstTextInputRule.get(type).getStrToast();
        }
    }

    /**
     * 检测输入的字符串是否合法
     *
     * @param type       输入字符串类别
     * @param strContent 输入的字符串内容
     * @return true:字符串合法, false:字符串非法
     */
    public static final boolean isValid(int type, final String strContent) {
        if (type >= mLstTextInputRule.size()) {
            // Rebuilds the shared rules whenever the type is not below the list size, which also
            // covers a list no constructor has filled yet. Clearing first keeps each index equal
            // to its constant.
            mLstTextInputRule.clear();
            initData();
        }
        int nLen = strContent.length();
        boolean bLegal = false;

        // Both length bounds are inclusive. Example: "13812345678" has 11 characters, inside the
        // mobile 11-11 range, and its regex takes 1, then 38, then eight digits, so it is valid;
        // "1381234567" fails on length.
        if (nLen >= mLstTextInputRule.get(type).getMinLen() &&
                nLen <= mLstTextInputRule.get(type).getMaxLen() && stringFilter(type, strContent)) {
            bLegal = true;
        }

        return bLegal;
    }
}
