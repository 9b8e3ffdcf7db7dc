/*
 * Defines a TimerTask whose run method does nothing when scheduled.
 */
package com.galrevan.exmanuser;

import java.util.TimerTask;

class DataTask extends TimerTask {

    @Override
    public void run() {
    }

}
