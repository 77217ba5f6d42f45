// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.model;

public class Progress {

    /** Share of the download written so far, from 0 to 1. It stays 0 while the size is unknown. */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
