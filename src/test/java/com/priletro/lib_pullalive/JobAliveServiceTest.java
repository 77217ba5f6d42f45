/*
 * Checks under Robolectric that JobAliveService is declared with the job-binding permission, and
 * that one start command schedules exactly one pending job. That job reuses the command's start
 * id, points back at the service, waits 30 s, backs off linearly and needs the battery not to be
 * low.
 */
package com.priletro.lib_pullalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobAliveServiceTest {

    @Test
    public void startedServiceSchedulesItsJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, JobAliveService.class);
        // Android's JobScheduler only accepts a job service that is protected by BIND_JOB_SERVICE,
        // so the manifest entry is checked before anything is scheduled.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(component, 0).permission);

        app.startService(new Intent(app, JobAliveService.class));
        // The started intent is taken from the shadow so that the service is built from the very
        // intent the application sent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(component, started.getComponent());
        // The start id 7 is passed on purpose: the job id asserted below must match it, which
        // shows the job id is taken from the start id.
        Robolectric.buildService(JobAliveService.class, started).create().startCommand(0, 7);

        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(7, job.getId());
        assertEquals(component, job.getService());
        // The minimum latency and the maximum delay are both 30000 ms, so the job becomes due at
        // the 30 s mark and not during a range of times.
        assertEquals(30000, job.getMinLatencyMillis());
        assertEquals(30000, job.getMaxExecutionDelayMillis());
        assertEquals(JobInfo.BACKOFF_POLICY_LINEAR, job.getBackoffPolicy());
        assertTrue(job.isRequireBatteryNotLow());
    }
}
