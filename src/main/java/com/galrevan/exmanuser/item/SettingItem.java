/*
 * Holds a menu name and a menu value as two independent strings, each with a plain getter and
 * setter.
 */
package com.galrevan.exmanuser.item;

public class SettingItem {

    private String MenuName;
    private String Menu;

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenu() {
        return Menu;
    }

    public void setMenu(String menu) {
        Menu = menu;
    }

}
