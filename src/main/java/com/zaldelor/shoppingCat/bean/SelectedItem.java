/*
 * Mutable holder for the int of the currently selected item. It stays 0 until it is set.
 */
package com.zaldelor.shoppingCat.bean;

/**
 * 用于资选 当前选中的项
 */

public class SelectedItem {


    private int Selected_item;

    public int getSelected_item() {
        return Selected_item;
    }

    public void setSelected_item(int selected_item) {
        Selected_item = selected_item;
    }
}
