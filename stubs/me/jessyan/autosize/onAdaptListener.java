/*
 * Small stand-in for AndroidAutoSize (me.jessyan.autosize), written from this project's callers.
 * It holds only the members the project uses.
 */
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Hooks around one adaptation, stored by AutoSizeConfig.setOnAdaptListener. target is the object
 * being adapted.
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
