package com.aldevik.wldl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.util.AutoSizeHelper;
import app.ble.util.RecyclerViewHelper;

import app.resources.IdRes;
import app.resources.LayoutRes;

import app.table.IntListener;

import com.ixreno.lib_base.utils.ble.wldl.WLDlParameterItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数页面 的 子item
 */
public class WldlParameterItemGroup extends LinearLayout {

    public Context context;

    public TextView titleView;

    public RecyclerView recyclerView;

    public List<WLDlParameterItemBean> items;

    public int startIndex = 0;

    public ItemAdapter adapter;

    public e_listenerPlaceholder placeholder;
}
