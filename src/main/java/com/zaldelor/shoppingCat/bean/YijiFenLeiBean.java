package com.zaldelor.shoppingCat.bean;

import java.util.Arrays;
import java.util.List;

public class YijiFenLeiBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        private Object[] fields() {
            return new Object[]{id, name};
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DataBean && Arrays.equals(fields(), ((DataBean) o).fields());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(fields());
        }
    }
}
