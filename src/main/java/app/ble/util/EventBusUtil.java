package app.ble.util;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ListEventMessage;

public class EventBusUtil {


    public static void postEvent(ListEventMessage message) {//发送事件消息
        e4.c.c().l(message);//发送事件
    }

    public static void postEvent(EventMessage message) {
        e4.c.c().l(message);//发送事件
    }

    /**
     * register calls p only when j is false, and unregister calls r only when j is true. Keep the
     * two guards paired.
     */
    public static void registerSubscriber(Object subscriber) {
        e4.c bus = e4.c.c();
        //判断订阅者是否已注册
        if (!bus.j(subscriber)) {
            bus.p(subscriber);//注册订阅者
        }
    }

    public static void unregisterSubscriber(Object subscriber) {
        e4.c bus = e4.c.c();
        if (bus.j(subscriber)) {
            bus.r(subscriber);//取消订阅者
        }
    }

}
