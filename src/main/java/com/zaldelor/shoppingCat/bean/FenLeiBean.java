/*
 * Typed list answer whose rows use the shared product shape.
 */
package com.zaldelor.shoppingCat.bean;

public class FenLeiBean extends ListBean<FenLeiBean.DataBean> {

    public static class DataBean extends Product {
    }
}
