/*
 * Binds a list of recognition history entries to RecyclerView rows, each showing a time, a label
 * for the entry's type and its stored value. The adapter holds the caller's list itself, so the
 * caller must notify the adapter before changes to that list show up. Each ViewHolder listens for
 * taps and long presses on its card and forwards the row position to whichever listener is set.
 * Listener fields are read at click time, so they may be set after rows already exist.
 */
package com.pelnelix.ventures.tm_ocr.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_ocr.R;
import com.pelnelix.ventures.tm_ocr.entity.TMMemoryEntity;

import java.util.ArrayList;

public class TMHistoryAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The same list object the caller passed in; the adapter never copies or modifies it.
     */
    ArrayList<TMMemoryEntity> items;
    TMHistoryAdapter.OnItemClickListener itemClickListener;
    TMHistoryAdapter.OnLongItemClickListener longItemClickListener;

    public TMHistoryAdapter(Context context, ArrayList<TMMemoryEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tm_ocr_history_list_item_view, parent, false);
        // Replaces the inflated layout params so that every row fills the list's width and takes
        // its content's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TMMemoryEntity item = items.get(position);
        viewHolder.time.setText(item.getTime());
        // Maps type codes 0 to 6 to fixed labels; any other code leaves the label TextView's
        // existing text unchanged.
        switch (item.getType()) {
            case 0:
                viewHolder.type.setText("文字");
                break;
            case 1:
                viewHolder.type.setText("银行卡");
                break;
            case 2:
                viewHolder.type.setText("身份证");
                break;
            case 3:
                viewHolder.type.setText("驾驶证");
                break;
            case 4:
                viewHolder.type.setText("行驶证");
                break;
            case 5:
                viewHolder.type.setText("车牌");
                break;
            case 6:
                viewHolder.type.setText("票据");
                break;
        }
        viewHolder.content.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(TMHistoryAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLongItemClickListener(TMHistoryAdapter.OnLongItemClickListener longItemClickListener) {
        this.longItemClickListener = longItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView type;
        TextView time;
        TextView content;
        CardView root;

        ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type_tv);
            time = view.findViewById(R.id.time_tv);
            content = view.findViewById(R.id.content_tv);
            root = view.findViewById(R.id.root_view);
            root.setOnClickListener(this);
            root.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AutoTrackerAgent.onViewClick(v);
            if (itemClickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are pending.
                itemClickListener.onItemClick(getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true only when a listener handled the press, which stops a normal click from
            // also firing on release; with no listener, the press falls back to an ordinary click.
            if (longItemClickListener != null) {
                longItemClickListener.onLongItemClick(getLayoutPosition());
                return true;
            }
            return false;
        }
    }

    /**
     * 自定义的点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's layout position and is called only when a listener has been
         * set.
         */
        void onItemClick(int position);
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position);
    }
}
