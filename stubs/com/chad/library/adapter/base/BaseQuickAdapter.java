// Stand-in for BaseRecyclerViewAdapterHelper 2.x's (com.chad.library.adapter.base)
// BaseQuickAdapter: one item layout, convert() binds each item, item clicks go to the listener.
// It keeps the list it was given, so changes to that list show after notifyDataSetChanged().
// The load-more calls only keep state (this stand-in shows no load-more footer).
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected List<T> mData;
    protected final int mLayoutResId;
    private OnItemClickListener onItemClickListener;
    private boolean loadMoreEnable, loadMoreEnd, loadMoreFail;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) { loadMoreEnable = enable; }
    public void loadMoreComplete() { loadMoreEnd = false; loadMoreFail = false; }
    public void loadMoreEnd() { loadMoreEnd = true; }
    public void loadMoreFail() { loadMoreFail = true; }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        // Always builds a plain BaseViewHolder and casts it to K, so an adapter typed with a
        // BaseViewHolder subclass fails with ClassCastException once that holder is used as the
        // subclass; the library creates the subclass by reflection.
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, pos);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }
}
