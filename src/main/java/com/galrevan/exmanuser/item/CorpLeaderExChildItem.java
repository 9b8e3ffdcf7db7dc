/*
 * Single message string, null until set; CropLeaderExItem keeps a list of these.
 */
package com.galrevan.exmanuser.item;

public class CorpLeaderExChildItem {
    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
