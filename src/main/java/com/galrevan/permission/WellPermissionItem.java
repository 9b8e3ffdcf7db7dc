package com.galrevan.permission;

/** One row of the permission screen: a permission group's title and why the app needs it. */
public class WellPermissionItem {
    private String permissionTitle = "";
    private String permissionDescription = "";

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String getPermissionDescription() {
        return permissionDescription;
    }

    public void setPermissionDescription(String permissionDescription) {
        this.permissionDescription = permissionDescription;
    }
}
