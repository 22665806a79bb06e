package com.zaldelor.shoppingCat.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EqualListUtils {

    /**
     * True when both hold the same elements (by equals) the same number of times, in any order.
     */
    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Map<Object, Integer> counts = new HashMap<>();
        for (Object o : a) {
            Integer n = counts.get(o);
            counts.put(o, n == null ? 1 : n + 1);
        }
        for (Object o : b) {
            Integer n = counts.get(o);
            if (n == null || n == 0) {
                return false;
            }
            counts.put(o, n - 1);
        }
        return true;
    }
}
