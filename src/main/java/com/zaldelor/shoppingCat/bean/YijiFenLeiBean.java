/*
 * Typed list answer whose rows are top categories holding only an id and a name, compared by
 * value.
 */
package com.zaldelor.shoppingCat.bean;

import java.util.Arrays;

public class YijiFenLeiBean extends ListBean<YijiFenLeiBean.DataBean> {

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
            // instanceof makes null false; rows are equal only when id and name both match, e.g.
            // {3,"A"} equals {3,"A"} but not {3,"B"}.
            return o instanceof DataBean && Arrays.equals(fields(), ((DataBean) o).fields());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(fields());
        }
    }
}
