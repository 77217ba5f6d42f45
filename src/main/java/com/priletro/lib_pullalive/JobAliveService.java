/*
 * Schedules itself as a JobScheduler job and, each time the job runs, logs and finishes it while
 * asking for a reschedule, so it keeps coming back about every 30 seconds. onStartCommand builds
 * and schedules the job, and onStartJob passes the job's parameters to a main-looper Handler,
 * which calls jobFinished. onStopJob drops any pending handler message. The JobScheduler is
 * fetched in onCreate, which the system runs before onStartCommand.
 */
package com.priletro.lib_pullalive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * <p>
 * 包含以下几个方面
 * 1.使用 JobScheduler 达到定时执行
 * </p>
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobAliveService extends JobService {

    private static final int MSG_ID = 0x01;

    public JobScheduler jobScheduler;

    /**
     * 定时执行条件构建
     */
    public final JobInfo buildJobInfo(int jobId) {
        // The job targets this same service, so each run comes back to onStartJob.
        ComponentName componentName = new ComponentName(getPackageName()
                , JobAliveService.class.getName());
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {         //  如果系统是8.0以上，设置当电量不足不执行
            builder.setRequiresBatteryNotLow(true);
        }
        // From API 24, latency and deadline are both 30000 ms, pinning a one-shot run at about 30
        // s; a reschedule requested through jobFinished then waits according to the linear backoff
        // starting at 30 s. Older versions use a 30 s period instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {         //  如果是7.0以上
            builder.setMinimumLatency(30000);                         //  设置最小延迟时间
            builder.setOverrideDeadline(30000);                       //  设置最长有效时间
            builder.setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_LINEAR);//设置重试策略
        } else {
            builder.setPeriodic(30000);             //  设置循环时间
        }
        builder.setPersisted(false);                                     //  设置设备重启后，是否重新执行任务
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);//设置执行的网络策略，这里为无所谓
        builder.setRequiresCharging(false);                              //  设置是否充电的条件
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        jobScheduler = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Log.e("priletro", "alive onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The startId becomes the job id, so each start command schedules under its own id;
        // scheduling with an id already in use replaces that job.
        JobInfo jobInfo = buildJobInfo(startId);
        int result = jobScheduler.schedule(jobInfo);
        // schedule returns RESULT_FAILURE (0) when the job is rejected and RESULT_SUCCESS (1)
        // otherwise.
        if (result <= 0) {
            Log.e("priletro", "alive start falied");
        } else {
            Log.e("priletro", "alive start success");
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and schedules anew.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("priletro", "alive onStartJob");
        handler.sendMessage(Message.obtain(handler, MSG_ID, params));
        // True tells the system the work goes on until jobFinished is called from the handler.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("priletro", "alive onStopJob");
        // Null removes every pending message, and returning false asks the system not to
        // reschedule the stopped job.
        handler.removeCallbacksAndMessages(null);
        return false;
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_ID: {
                    Log.e("priletro", "alive log");
                    // True as the second argument asks for a reschedule, which is what makes the
                    // job repeat.
                    jobFinished((JobParameters) msg.obj, true);
                }
                break;
                default:
                    break;
            }

        }
    };
}
