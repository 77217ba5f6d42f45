/*
 * Abstract base activity that sets up inset handling, hidden soft input, a loading dialog and
 * status-bar styling in onCreate, and reapplies AutoSize density on every getResources call.
 * Subclasses opt into EventBus by returning true from isEventBusEnabled, which registers in
 * onCreate and unregisters in onDestroy, and override the empty subscriber methods to receive
 * EventMessage and ListEventMessage events. Fragments based on LibBaseFm borrow this activity's
 * dialog through getLoadingDialog.
 */
package com.ixreno.lib_base.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import dialog.LoadingDialog;

import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ListEventMessage;

import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.AutoSizeCompat;

import ui.ActivityUtils;

import org.greenrobot.eventbus.ThreadMode;

import yep.blue.cat.R;
import app.resources.StringRes;

import app.ble.util.EventBusUtil;

public abstract class LibBaseAct extends AppCompatActivity {

   public LoadingDialog loadingDialog;
   public Activity context;
   public ActivityUtils activityUtils;

   /**
    * Must return the same value during onCreate and onDestroy, since both decide registration from
    * it.
    */
   public boolean isEventBusEnabled() {
      return false;
   }

   public boolean isFullScreen() {
      return false;
   }

   /**
    * The flag goes to darkText, and onCreate passes isFullScreen(); when shouldTint holds, the bar
    * also gets the win_bg colour and fitsWindow(false).
    */
   public void setStatusBarEnabled(boolean enabled) {
      activityUtils = ActivityUtils.with(this);
      if (ActivityUtils.shouldTint(this)) {
         activityUtils.fitsWindow(false).barColor(R.color.win_bg).darkText(enabled).apply();
      } else {
         activityUtils.darkText(enabled).apply();
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      // Runs before super.onCreate; the listener pads left, right and bottom by the system insets
      // but keeps the top at 0, then consumes the insets so child views do not apply them again.
      if (Build.VERSION.SDK_INT >= 26) {
         View decorView = getWindow().getDecorView();
         decorView.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom());
            return insets.consumeSystemWindowInsets();
         });
         EdgeToEdge.enable(this);
      }

      super.onCreate(savedInstanceState);
      // Must be set before initLoadingDialog, which hands context to the dialog.
      context = this;
      Window window = getWindow();
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

      initLoadingDialog();
      setStatusBarEnabled(isFullScreen());

      //注册事件
      if (isEventBusEnabled()) {
         EventBusUtil.registerSubscriber(this);
      }
   }

   @Override
   public Resources getResources() {
      // Each resource lookup reapplies the AutoSize density; runOnUiThread runs it at once on the
      // UI thread and posts it otherwise.
      runOnUiThread(this::autoConvertDensity);
      return super.getResources();
   }

   public final void autoConvertDensity() {
      // Uses super.getResources so the conversion does not re-enter the overridden getResources.
      AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
   }

   public final void initLoadingDialog() {
      try {
         String connect = getString(StringRes.str_connect);
         loadingDialog = new LoadingDialog(context, connect, true, false);
         // The dialog is created and then hidden; if creation throws, the error is only printed
         // and loadingDialog stays null for getLoadingDialog to retry.
         loadingDialog.cancel();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 显示加载dialog
    */
   public void showLoading() {
      // A null or failing dialog is caught here, so in that case nothing is shown.
      try {
         loadingDialog.setMessage("");
         loadingDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * 隐藏加载dialog
    */
   public void dismissLoading() {
      try {
         loadingDialog.dismiss();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Creates the dialog lazily when it is still null and otherwise returns the same instance, so
    * all callers share one dialog.
    */
   public LoadingDialog getLoadingDialog() {
      if (loadingDialog == null) {
         initLoadingDialog();
      }
      return loadingDialog;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (activityUtils != null) {
         activityUtils.destroy();
      }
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
