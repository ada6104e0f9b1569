/*
 * Small helpers for text checks, time formatting and turning status codes into Chinese display
 * text. The time helpers build a formatter per call with the China locale and the device's default
 * time zone. The get_*_date and get_common_time helpers take seconds; get_date_hourmin and
 * get_date_hourmin_cn take milliseconds.
 */
package com.pelretia.units;

import android.text.Html;
import android.widget.TextView;

import com.pelretia.bean.ShipNoticeEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串及时间显示工具
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * null, "" and whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().isEmpty();
    }

    public static boolean isEmail(String email) {
        // The address is trimmed before matching, so surrounding spaces are accepted.
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isHttpUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static void showHtmlStr(TextView tv, String html) {
        // A null string shows as empty text.
        tv.setText(Html.fromHtml(html == null ? "" : html));
    }

    /** 下拉刷新显示的时间：当前时间 */
    public static String getRefreshTime() {
        return format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
    }

    /** seconds -> 2024.01.31 08:05 */
    public static String get_dot_date(long timeSec) {
        // Seconds are multiplied by 1000 into milliseconds, e.g. 1700000000 becomes 1700000000000.
        return format("yyyy.MM.dd HH:mm", timeSec * 1000L);
    }

    /** seconds -> 2024-01-31 */
    public static String get_common_date(long timeSec) {
        return format("yyyy-MM-dd", timeSec * 1000L);
    }

    /** seconds -> 2024-01-31 08:05 */
    public static String get_common_time(long timeSec) {
        return format("yyyy-MM-dd HH:mm", timeSec * 1000L);
    }

    /** seconds -> 01-31 */
    public static String get_short_date(long timeSec) {
        return format("MM-dd", timeSec * 1000L);
    }

    /** milliseconds -> 2024-01-31 08:05 */
    public static String get_date_hourmin(long timeMs) {
        return format("yyyy-MM-dd HH:mm", timeMs);
    }

    /** milliseconds -> 2024年01月31日 08:05 */
    public static String get_date_hourmin_cn(long timeMs) {
        return format("yyyy年MM月dd日 HH:mm", timeMs);
    }

    private static String format(String pattern, long timeMs) {
        // A new formatter per call, so no formatter state is shared between callers or threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMs));
    }

    /** 手机号中间四位用*号显示：13812345678 -> 138****5678 */
    public static String getMarkMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Only strings of exactly 11 characters are masked; others come back unchanged.
        if (mobile.length() != 11) {
            return mobile;
        }
        // Keeps the first 3 and the last 4 characters.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** 列表以逗号连接；空或null列表返回"" */
    public static String getStringFromArray(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // A null element is appended as the text "null".
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /** 认证状态：1-认证中，2-认证通过，3-认证失败，其他-未认证 */
    public static String getVerifyTips(int flag) {
        switch (flag) {
            case Constants.VERIFY_NO_VERIFY:
                return "认证中";
            case Constants.VERIFY_VERIFY_SUCCESS:
                return "认证通过";
            case Constants.VERIFY_VERIFY_FAIL:
                return "认证失败";
            default:
                return "未认证";
        }
    }

    /** 船舶审核状态 */
    public static String getShipStatusStr(String status) {
        // equals is called on the constant, so a null status falls through to "".
        if (Constants.SHIP_STATUS_UN_AUTH.equals(status)) {
            return "未审核";
        } else if (Constants.SHIP_STATUS_AUTHED.equals(status)) {
            return "审核通过";
        } else if (Constants.SHIP_STATUS_AUTH_FAIL.equals(status)) {
            return "审核不通过";
        }
        return "";
    }

    /** 船舶通知类型名称，未知类型返回"" */
    public static String getShipNoticeTypeStr(int type) {
        // Index 0 of the table is never returned, nor any index past its end.
        if (type > 0 && type < Constants.SHIP_NOTICE_TYPE_STRING.length) {
            return Constants.SHIP_NOTICE_TYPE_STRING[type];
        }
        return "";
    }

    /** 通知正文；无正文时用类型名加位置 */
    public static String getShipNoticeContent(ShipNoticeEntity notice) {
        if (notice == null) {
            return "";
        }
        if (!isEmpty(notice.getContent())) {
            return notice.getContent();
        }
        String text = getShipNoticeTypeStr(notice.getType());
        if (!isEmpty(notice.getPos_name())) {
            // For example, type name "T" and position "码头" give "T：码头"; with an unknown type only
            // the position name is shown, with no colon.
            text += (text.isEmpty() ? "" : "：") + notice.getPos_name();
        }
        return text;
    }
}
