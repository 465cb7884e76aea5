/*
 * Holds a package_id whose getter turns null into "" and stores it.
 */
package com.privebex.huajianghu.model;

public class Phiz_package {
    private String package_id;

    public String getPackage_id() {
        if (package_id == null) {
            package_id = "";
        }
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

}
