package com.ixreno.lib_base.http;

/**
 * Progress uses two scales: a fraction while downloading, and 100 on completion.
 */
public abstract class ProgressCallback {

    /**
     * 0: 开始下载
     * 2: 下载中
     * 4: 下载失败
     * 5: 下载完成
     */
    public abstract void onProgress(int state, float progress);
}
