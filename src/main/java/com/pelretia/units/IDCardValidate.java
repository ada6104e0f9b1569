/*
 * Checks a Chinese resident ID number in stages and returns the message of the first check that
 * fails, or "" if all pass. The stages are length and digits, province prefix, birth date, and,
 * for 18-character numbers, the check character. A 15-digit number has no check character and a
 * two-digit birth year, which is read as 19xx.
 */
package com.pelretia.units;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验：15/18位、地区码、出生日期、ISO 7064 MOD 11-2 校验码
 */
public class IDCardValidate {

    /**
     * The weight for position i is 2^(17-i) mod 11; for example, 2^17 = 131072 leaves 7.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: remainder 0 needs '1', 1 needs '0', 2 needs 'X', and so
     * on down to remainder 10, which needs '2'.
     */
    private static final String CHECK_CODES = "10X98765432";
    // 省级行政区代码
    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * Returns "" for a valid number, otherwise the reason it is not valid. A letter X must be
     * upper case.
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = idStr.length() == 18 ? idStr.substring(0, 17) : idStr;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        if (idStr.length() == 18 && !idStr.substring(17).matches("[0-9X]")) {
            return "身份证校验码应为数字或X";
        }

        boolean areaOk = false;
        for (String p : PROVINCES) {
            if (p.equals(idStr.substring(0, 2))) {
                areaOk = true;
                break;
            }
        }
        if (!areaOk) {
            return "身份证地区编码错误";
        }

        // For example, 18 digits give positions 6 to 13 such as "19900101", and 15 digits turn
        // "900101" into "19900101".
        String birth = idStr.length() == 18 ? idStr.substring(6, 14) : "19" + idStr.substring(6, 12);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing, so "19900231" is rejected instead of rolling over into March.
        sdf.setLenient(false);
        Date birthDate;
        try {
            birthDate = sdf.parse(birth);
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        // Rejects birth dates in the future or more than 150 years back.
        if (birthDate.after(new Date()) || birthDate.before(earliest.getTime())) {
            return "身份证出生日期不在有效范围";
        }

        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Safe arithmetic, because the first 17 characters were already checked to be
                // digits.
                sum += (idStr.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != idStr.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
