/*
 * Abstract base fragment that keeps the host activity and context from onAttach and reuses the
 * host LibBaseAct's loading dialog for showLoading, showLoadingMessage and dismissLoading. Like
 * the activity base, it registers with EventBus in onCreate and unregisters in onDestroy only when
 * isEventBusEnabled returns true; subclasses override the empty subscriber methods to handle
 * events.
 */
package com.ixreno.lib_base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dialog.LoadingDialog;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ListEventMessage;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ble.util.EventBusUtil;

public abstract class LibBaseFm extends Fragment {

    public LoadingDialog loadingDialog;

    public boolean isEventBusEnabled() {
        return false;
    }

    public Activity activity;
    public Context mContext;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        // The cast requires the fragment to be attached to an Activity context.
        activity = (Activity) context;
        this.mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
        if (isEventBusEnabled()) {
            EventBusUtil.registerSubscriber(this);
        }
    }

    public final void initLoadingDialog() {
        try {
            if (loadingDialog == null) {
                // Takes the host's instance rather than creating one, so fragment and activity
                // show and hide the same dialog; if the host is not a LibBaseAct the cast fails,
                // the error is printed and loadingDialog stays null.
                loadingDialog = ((LibBaseAct) getActivity()).getLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike dismissLoading, this has no null check or catch, so it needs a LibBaseAct host with a
     * working dialog.
     */
    public void showLoading() {
        initLoadingDialog();
        loadingDialog.setMessage("");
        loadingDialog.show();
    }


    /**
     * Same as showLoading but shows the given text instead of an empty message.
     */
    public void showLoadingMessage(String message) {
        initLoadingDialog();
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBusUtil.unregisterSubscriber(this);
        }
    }

    /**
     * 事件接收 ：
     * threadMode，表示处理事件的线程
     *
     * @param data 事件消息传递的实体类。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage data) {
    }

    /**
     * 事件接收 ：
     * threadMode，表示处理事件的线程
     *
     * @param data 事件消息传递的实体类。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListMessage(ListEventMessage data) {
    }

    /**
     * 粘性事件接受
     * 参数二：sticky，表示是否接收黏性事件，如果为true，等所有onXX()方法处理完后，会立马调用相同事件的sticky方法，因此，这里可能会执行两次
     * 参数三：threadMode，表示处理事件的线程
     *
     * @param data 事件消息传递的实体类。
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyMessage(EventMessage data) {
    }
}
