/*
 * Typed list answer whose rows are Product instances with no added fields.
 */
package com.zaldelor.shoppingCat.bean;

public class WoShouCangBean extends ListBean<WoShouCangBean.DataBean> {

    public static class DataBean extends Product {
    }
}
