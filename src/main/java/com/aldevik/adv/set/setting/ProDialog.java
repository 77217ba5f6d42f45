/*
 * Centred progress dialog: showDialog creates and shows it, and show applies centring and the
 * animation. onCreate runs on the first show, inflates the layout and binds progressBar, so
 * setProgress works only after show.
 */
package com.aldevik.adv.set.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import yep.blue.cat.R;

public class ProDialog extends AlertDialog {
    public ProgressBar progressBar;

    /**
     * 构造函数。
     */
    public ProDialog(@NonNull Context context) {
        super(context, R.style.dialogStyle);
    }

    /**
     * 初始化进度显示控件。
     */
    private void initViews() {
        progressBar = findViewById(R.id.id_pro);
    }

    /**
     * 显示进度对话框的静态工具方法。
     */
    public static ProDialog showDialog(Context context){
        ProDialog proDialog = new ProDialog(context);
        proDialog.show();
        return proDialog;
    }

    /**
     * 设置进度百分比并更新控件。
     */
    public void setProgress(float current, int total){
        // current is treated as zero-based, so current 4 of total 10 gives (4 + 1) / 10 * 100 =
        // 50. Results above 100, including total 0 with current ≥ 0, are clamped to 100.
        float percent = (current + 1) / total * 100f;
        if(percent > 100f){
            percent = 100f;
        }
        progressBar.setProgress((int) percent);
    }

    /**
     * 对话框创建时加载布局并初始化控件。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pro_dialog);
        initViews();
    }

    /**
     * 居中显示对话框并设置动画。
     */
    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show on every call, centring the dialog and
        // applying the AnimBottom animation.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }
}
