package com.zaldelor.shoppingCat.bean;

import java.util.List;

public class ErjiFenLeiBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ChildCategory {
    }
}
