/*
 * Orders SortBeans by their sort letters in string order, placing every "#" entry after all others
 * and treating any two "#" entries as equal.
 */
package net.raltadex.utils;

import java.util.Comparator;

import net.raltadex.bean.SortBean;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortBean> {

    @Override
    public int compare(SortBean o1, SortBean o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
