/*
 * Runnable holding a Message: run passes the message's what value, as a string, to setProgress on
 * the object MainActivity.access$2900 returns for this$1.this$0, and logs that value.
 */
package com.torletec.stalker;

import android.os.Message;
import android.util.Log;

class MainActivity$5$1 implements Runnable {
    final MainActivity$5 this$1;
    final Message val$msg;

    MainActivity$5$1(MainActivity$5 this$1, Message message) {
        this.this$1 = this$1;
        this.val$msg = message;
    }

    public void run() {
        MainActivity.access$2900(this.this$1.this$0).setProgress(this.val$msg.what + "");
        Log.d(MainActivity.TAG, "handleMessage: " + this.val$msg.what);
    }
}
