/*
 * Holds a name and number pair whose accessors drop the s prefix, so getCarName reads sCarName;
 * both fields start null.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusRegCarListItem {

    private String sCarName;
    private String sCarNumber;

    public String getCarName() {
        return sCarName;
    }


    public String getCarNumber() {
        return sCarNumber;
    }


    public void setCarName(String carName) {
        this.sCarName = carName;
    }


    public void setCarNumber(String carNumber) {
        this.sCarNumber = carNumber;
    }

}
