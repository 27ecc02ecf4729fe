// Stand-in for com.base.util.collection.ListUtils (an unidentified utility library): joins a list.
package com.base.util.collection;

import java.util.List;

public class ListUtils {

    /** Joins the items with the separator; a null or empty list gives "". */
    public static String join(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
