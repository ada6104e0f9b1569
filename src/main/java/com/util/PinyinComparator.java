/*
 * Comparator for sorting PortBean lists into index groups; it reads only the first pinyin and the
 * full pinyin of each item.
 */
package com.util;

import com.pelretia.bean.PortBean;

import java.util.Comparator;

/**
 * Orders ports by their pinyin initial A-Z with the "#" group last, then by the full pinyin.
 */
public class PinyinComparator implements Comparator<PortBean> {

    @Override
    public int compare(PortBean o1, PortBean o2) {
        // A null initial counts as the "#" group. Initials compare case-sensitively, and the full
        // pinyin compares ignoring case, with null treated as empty.
        String f1 = o1.getFirstPinYin() == null ? "#" : o1.getFirstPinYin();
        String f2 = o2.getFirstPinYin() == null ? "#" : o2.getFirstPinYin();
        boolean other1 = "#".equals(f1);
        boolean other2 = "#".equals(f2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int c = f1.compareTo(f2);
        if (c != 0) {
            return c;
        }
        String p1 = o1.getPinYin() == null ? "" : o1.getPinYin();
        String p2 = o2.getPinYin() == null ? "" : o2.getPinYin();
        return p1.compareToIgnoreCase(p2);
    }
}
