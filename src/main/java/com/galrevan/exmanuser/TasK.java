/*
 * Scheduling a TasK on a Timer runs nothing; its run method is empty.
 */
package com.galrevan.exmanuser;

import java.util.TimerTask;

class TasK extends TimerTask { 
        @Override
        public  void run() {
        }
}
