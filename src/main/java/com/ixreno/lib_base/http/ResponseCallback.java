/*
 * Carries request results from any thread to the main thread: postSuccess and postError queue a
 * message on a main-looper Handler, whose handleMessage calls onSuccess or onError and then
 * onFinish.
 */
package com.ixreno.lib_base.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ResponseCallback {

    /**
     * Created with each instance on the main looper, so construction works from any thread;
     * message code 0 means success, 1 means failure, and any other code is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 请求成功
                    onSuccess((String) msg.obj);
                    onFinish();
                    break;
                case 1:
                    // 请求失败
                    onError((String) msg.obj);
                    onFinish();
                    break;
            }
        }
    };

    public abstract void onError(String ex);

    /**
     * Empty by default; override it to run code after either result.
     */
    public void onFinish() {
    }

    public void postError(String exception) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = exception;
        msg.sendToTarget();
    }

    public void postSuccess(String response) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = response;
        msg.sendToTarget();
    }

    public abstract void onSuccess(String obj);
}
