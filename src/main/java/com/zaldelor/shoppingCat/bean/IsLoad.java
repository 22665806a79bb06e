package com.zaldelor.shoppingCat.bean;

/**
 * 是否登录
 */

public class IsLoad {

    /**
     * This defaults to false until setIsload is called.
     */
    private boolean isload;

    public boolean isload() {
        return isload;
    }

    public void setIsload(boolean isload) {
        this.isload = isload;
    }
}
