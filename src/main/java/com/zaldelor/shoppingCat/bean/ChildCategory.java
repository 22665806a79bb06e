package com.zaldelor.shoppingCat.bean;

import java.util.Arrays;

/**
 * A child category as the server sends it: {id, name, iconUrl}; equal when all three are.
 */
public class ChildCategory {
    private int id;
    private String name;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private Object[] fields() {
        return new Object[]{id, name, iconUrl};
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(fields(), ((ChildCategory) o).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }
}
