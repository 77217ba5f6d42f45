package app.ble.util;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ListEventMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {


    public static void postEvent(ListEventMessage message) {//发送事件消息
        EventBus.getDefault().post(message);//发送事件
    }

    public static void postEvent(EventMessage message) {
        EventBus.getDefault().post(message);//发送事件
    }

    /**
     * register runs only when isRegistered is false, and unregister only when it is true. Keep the
     * two guards paired.
     */
    public static void registerSubscriber(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        //判断订阅者是否已注册
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);//注册订阅者
        }
    }

    public static void unregisterSubscriber(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);//取消订阅者
        }
    }

}
