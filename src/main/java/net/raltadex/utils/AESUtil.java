/*
 * Joins the toString forms of a list's items with one separator character, e.g. items a, b, c with
 * ',' give "a,b,c".
 */
package net.raltadex.utils;

import java.util.List;

public class AESUtil {

    /**
     * 把列表各项（toString）用 separator 连成一个字符串
     */
    public static String listToString(List<?> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes before each item except the first, so an empty list gives "" and
            // a single item gets no separator.
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
