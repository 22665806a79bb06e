/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.zaldelor.shoppingCat;

public final class Manifest {

  public static final class permission {
    /**
     * 自定义权限
     */
    public static final String JPUSH_MESSAGE = "com.zaldelor.shoppingCat.permission.JPUSH_MESSAGE";
  }
}
