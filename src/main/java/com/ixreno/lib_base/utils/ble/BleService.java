/*
 * Background service that drives Bluetooth work from a one-second CountDownTimer spanning a day,
 * which restarts itself in onFinish. Each tick marks a write time, queues battery writes every
 * GattUuidSelector.recordInterval ticks, and starts a scan on the first tick and again when
 * tickCount reaches maxTickCount. EventBus messages with code 520 reset the counter, and code 521
 * restarts a stalled timer; binding returns a BleBinder.
 */
package com.ixreno.lib_base.utils.ble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ble.util.EventBusUtil;
import app.ble.util.LogUtil;

import battery.protocol.BleManager;
import battery.protocol.GattUuidSelector;

import com.ixreno.lib_base.bean.EventMessage;

public class BleService extends Service
{
    public Context context;

    public BleBinder binder = new BleBinder();

    public static void stop(Context context)
    {
        LogUtil.logError("BleService stop");
        Intent intent = new Intent(context, BleService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        LogUtil.logError("BleService 绑定");
        if (binder != null)
        {
            return binder;
        }
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;
        LogUtil.logError("BleService onCreate");
        EventBusUtil.registerSubscriber(this);
        // -1 marks that no tick has run yet, so the first tick scans at once.
        tickCount = -1;
        timer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (tickCount == -1) {
                    BleManager.startScan();
                }

                BleManager.markWriteTime();

                // 每隔 recordInterval 次计时入队一次
                if (tickCount % GattUuidSelector.recordInterval == 0) {
                    BleManager.enqueueBatteryWrites();
                }

                // Trace: the first tick runs at -1 and leaves 0; later the tick seeing 60 scans
                // and sets 0, then ++ makes 1, so from then on a scan comes every 60 ticks.
                if (tickCount >= maxTickCount) {
                    BleManager.startScan();
                    tickCount = 0;
                }

                tickCount++;
                // Records the last tick time so onMessage can tell whether ticking has stopped.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onFinish() {
                LogUtil.logError("service-->onFinish");
                // Restarting here keeps ticking past the 24-hour span for as long as the service
                // lives.
                timer.start();
            }
        };
        timer.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtil.logError("service-->onDestroy");
        timer.cancel();
        timer = null;
        EventBusUtil.unregisterSubscriber(this);
    }


    public CountDownTimer timer;
    public int tickCount = -1;
    public final int maxTickCount = 60;
    public long startTime = 0;

    /**
     * 事件接收 ：
     * threadMode，表示处理事件的线程
     *
     * @param data 事件消息传递的实体类。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage data)
    {
        int code = data.getCode();
        if (code == 520)
        {
            // Setting 0 pushes the next rescan a full cycle away.
            tickCount = 0;
        }
        else if (code == 521)
        {
            LogUtil.logError("service-->CODE_SERVICE_START");
            // Restarts only after more than 5 seconds without a tick, e.g. last tick at 10000 ms
            // and now 16000 ms gives 6000 > 5000.
            if (System.currentTimeMillis() - startTime > 5 * 1000)
            {
                timer.start();
            }
        }
    }

    /**
     * binder 是完成绑定后，这两个类间通讯的通道
     */
    public class BleBinder extends Binder
    {
        public void doTask()
        {
            LogUtil.logError("doTask");
        }
    }

    @Override
    public void unbindService(ServiceConnection conn)
    {
        super.unbindService(conn);
        LogUtil.logError("BleService 解绑");
    }
}
