/*
 * Spells an amount as uppercase Chinese money text: the integer part and the two-digit fraction
 * are converted separately with the digit and unit tables, joined by 元, then stripped of redundant
 * 零.
 */
package com.pelretia.units;

import java.text.DecimalFormat;

/**
* 人名币大小写转换
 */

public class MoneyFormat {

    private static final String data[] = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
    private static final String units[] = { "分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿" };
    private static final int F_UNITS_INDEX = 0;
    private static final int Y_UNITS_INDEX = 2;
    private static final int W_UNITS_INDEX = 6;


    /*
     * 主要方法
     */
    public static  String convertBigChar(double money) {
        // For example, 1234.5 formats as "1234.50", so zs=1234 and xs=50, giving 壹仟贰佰叁拾肆 plus 元
        // plus 伍角零, which cleanZero reduces to 壹仟贰佰叁拾肆元伍角.
        DecimalFormat format = new DecimalFormat("#.00");
        format.setMaximumFractionDigits(2);
        String str = format.format(money);
        int zs=0;
        // For amounts under 1 the pattern yields ".50", with the point at index 0, so zs stays 0.
        if (str.indexOf('.') > 0) {
            zs = Integer.parseInt(str.substring(0, str.indexOf('.')));
        }
        int xs = Integer.parseInt(str.substring(str.indexOf('.') + 1));
        System.out.println("zs=" + zs + "，xs=" + xs);
        String result = convert(zs,Y_UNITS_INDEX)+"元"+convert(xs,F_UNITS_INDEX);
        return cleanZero(result);
    }

    /*
     * 转换每一部分的内容
     */
    private static  String convert(int arg, int t) {
        StringBuffer sb = new StringBuffer();
        for (int n = arg, i = t; n != 0; n = n / 10, i++) {
            int x = n % 10;
            // 万 closes the 万 group whenever one of its four digits is set, e.g. 120000 gives 壹拾贰万.
            if (i == W_UNITS_INDEX && x == 0 && n % 10000 != 0) {
                sb.insert(0, units[i]);
                continue;
            }
            // Zero digits get no unit, and 元 is skipped here because convertBigChar adds it.
            if (i != Y_UNITS_INDEX && x != 0) {
                sb.insert(0, units[i]);
            }
            sb.insert(0, data[x]);
        }
        return sb.toString();
    }

    /*
     * 清除一些不需要的零
     */
    private static String cleanZero(String val) {
        if (val.equalsIgnoreCase("元"))
            return "";
        for (int i = 0; i < 3; i++) {
            val = val.replaceAll("零零零", "零").replaceAll("零零", "零");
        }
        val = val.replaceAll("角零", "角").replaceAll("零万", "万").replaceAll("零元", "元");
        // An integer part of 0 leaves a leading 元 that is removed here, e.g. 0.5 becomes 伍角; an
        // amount of 0 gives just 元, which returns empty above.
        if (val.indexOf("元") == 0) {
            val = val.replaceAll("元", "");
        }
        return val;
    }
}
