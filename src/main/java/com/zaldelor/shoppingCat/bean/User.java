/*
 * Signed-in user's profile: nickname and portrait can be changed in place through setters, while
 * phone only has a getter.
 */
package com.zaldelor.shoppingCat.bean;

public class User {

    private String nickname;
    private String phone;
    private String portrait;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
