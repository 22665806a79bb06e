/*
 * Typed list answer whose rows are child categories with id, name and icon URL.
 */
package com.zaldelor.shoppingCat.bean;

public class ErjiFenLeiBean extends ListBean<ErjiFenLeiBean.DataBean> {

    public static class DataBean extends ChildCategory {
    }
}
