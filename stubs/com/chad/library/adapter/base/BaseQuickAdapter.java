/*
 * Small stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter), written from this
 * project's callers. It holds only the members the project calls.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row layout for every item: each row is inflated from layoutResId and filled by convert.
 * The adapter keeps the list it was given, not a copy, so callers may change that list and then
 * call notifyDataSetChanged.
 * <p>
 * Holders are always plain BaseViewHolder objects, so K must be BaseViewHolder itself.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * The RecyclerView's context. It is null until the first row is created, so it is only safe
     * to use from convert.
     */
    protected Context mContext;
    protected List<T> mData;

    public final int layoutResId;

    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;

    /**
     * A null list becomes a new empty list.
     */
    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Fills one row. helper.getLayoutPosition() is the row's position.
     */
    protected abstract void convert(@NonNull K helper, T item);

    /**
     * Replaces the held list (null becomes a new empty list) and redraws every row.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A row that is being removed has no position any more, so its click is dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * Called by BaseViewHolder.addOnClickListener when a registered child view is clicked.
     */
    final void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * view is the whole row; position indexes the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * view is the child that was clicked (compare view.getId()); position indexes the adapter's
     * list.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
