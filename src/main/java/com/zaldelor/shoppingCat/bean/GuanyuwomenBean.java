/*
 * Read-only contact details: name, phone, address and qq, each exposed by a getter and none with a
 * setter.
 */
package com.zaldelor.shoppingCat.bean;

public class GuanyuwomenBean {

    private String name;
    private String phone;
    private String address;
    private String qq;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getQq() {
        return qq;
    }
}
