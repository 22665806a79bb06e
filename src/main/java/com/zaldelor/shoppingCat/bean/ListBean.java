package com.zaldelor.shoppingCat.bean;

import java.util.List;

/**
 * An answer that carries a status and a list of rows; each subclass names its row type.
 */
public class ListBean<T> {

    private int status;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
