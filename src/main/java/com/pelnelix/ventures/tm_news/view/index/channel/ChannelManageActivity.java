/*
 * Lets the user arrange news channels in two three-column grids: the channels they follow, which
 * can be reordered by long-press drag, and the remaining channels, which move across when tapped.
 * onCreate runs initIntent to read excluded ids and the show_index config, then initView builds
 * the adapters and touch handlers, then initData loads the saved ids and requests the channel list
 * from NewsModelImpl. initChannel splits and orders that list and hands both lists to the
 * adapters, so initView must run first. The adapters share mIds and the two channel lists with the
 * activity, and each change is passed on to SharePChannel. Tapping a followed channel outside edit
 * mode posts a JumpPageEvent naming it and closes the screen.
 */
package com.pelnelix.ventures.tm_news.view.index.channel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as controller for its inner classes, which read its fields (mIds, mMyChannelList,
 * mMoreChannelList, myAdapter, moreAdapter, showIndex) and the mContext inherited from
 * NewsBaseActivity.
 */
public class ChannelManageActivity extends NewsBaseActivity {

    private RecyclerView lvChannelManageRv;
    private RecyclerView lvMoreChannelManageRv;

    /**
     * Filled with the full server list in getMyChannel; initChannel splits it into the two lists
     * below.
     */
    private List<TypeBean.ListBean> mOnlineList = new ArrayList<>();// 全部数据

    private List<TypeBean.ListBean> mMyChannelList = new ArrayList<>();// 手机的频道，有序的
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>();// 未在手机的频道
    /**
     * Saved channel ids as strings, in the user's order; initChannel uses it to decide membership
     * and order. RecyAdapter.remove deletes from it at the same index as the grid item it removes.
     */
    private List<String> mIds = new ArrayList<>();
    private List<String> mIdsNot = new ArrayList<>();

    /**
     * Toggled by the edit text view in onClick and passed only to myAdapter, where it controls the
     * delete icons and whether tapping a channel opens it.
     */
    private int mEditMode;// 0 选择  1 编辑

    private TextView mTvEditChannel;
    private NewsModelImpl mNewsModel;
    private MoreAdapter<TypeBean.ListBean> moreAdapter;
    private RecyAdapter<TypeBean.ListBean> myAdapter;
    private Disposable mDisposable;

    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    /**
     * True only when the config's show_index is "2"; then a fixed "推荐" entry is placed first in
     * the followed grid and kept at position 0.
     */
    private boolean showIndex;
    private ImageView backIv;
    /**
     * Ids taken from the comma-separated "noIds" extra; stays null when the extra is absent, and
     * those ids are then filtered out of both grids.
     */
    private String[] categoryIdList;

    /**
     * Allows four-way drags in a grid and up/down in a linear layout, with no swipe flags.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = UP | DOWN | LEFT | RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = UP | DOWN;
            } else {
                dragFlags = 0;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // 第一个不参与拖动排序
            if (fromPosition != 0 && toPosition != 0) {
                // Moves the item by swapping neighbours one step at a time, so the items in
                // between shift by one and keep their order; moving from 1 to 4 swaps (1,2),
                // (2,3), (3,4).
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(myAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(myAdapter.getData(), i, i - 1);
                    }
                }
                // setString is called with an empty list, then putKey with each type_id in the new
                // display order.
                SharePChannel.setString(mContext, new ArrayList<>(), "");
                for (int i = 0; i < myAdapter.getData().size(); i++) {
                    SharePChannel.putKey(mContext, myAdapter.getData().get(i).getType_id() + "");
                }
                // Called after the data change so the adapter animates the same move that was
                // applied to the list.
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Highlights the picked item and vibrates for 70 ms whenever a drag or swipe starts.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70L);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs when the gesture ends; it clears the highlight, rebinds all items, then passes
            // the ids to SharePChannel, here looping from the last item to the first.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            myAdapter.notifyDataSetChanged();
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                Log.i("drag后", "onMove: " + myAdapter.getData().get(i).getType_name());
            }
            SharePChannel.setString(mContext, new ArrayList<>(), "");
            for (int i = myAdapter.getData().size() - 1; i >= 0; i--) {
                SharePChannel.putKey(mContext, myAdapter.getData().get(i).getType_id() + "");
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manage);


        // Network access for the channel list goes through this shared model instance.
        mNewsModel = NewsModelImpl.getInstance(this);

        // initView must come before initData, because the network callback reached from initData
        // calls setData on the adapters that initView creates.
        initIntent();
        initPresenter();
        initView();
        initData();

    }

    private void initIntent() {
        // The extra holds ids joined by commas; "5,8" becomes {"5", "8"}.
        if (getIntent().hasExtra("noIds")){
            String noIds= getIntent().getStringExtra("noIds");
            categoryIdList = noIds.split(",");
        }
        // Any exception while reading or parsing the stored config is swallowed and leaves
        // showIndex at its default of false.
        try {
            String config = SPUtil.getConfig(mContext, "config");
            TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
            showIndex = "2".equals(topLevelConfig.getShow_index());
        } catch (Exception e) {
        }
    }

    private void initData() {
        mIds = new ArrayList<>();
        // Replaces the list created above with the ids stored by SharePChannel, in their saved
        // order.
        mIds = SharePChannel.getString(mContext);

        getMyChannel();// 根据用户定义的获取我的栏目
    }

    private void getMyChannel() {
        // The callback receives the list as a JsonObject; it is serialized back to JSON text and
        // parsed into TypeBean to get typed ListBean entries.
        mNewsModel.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                Gson gson = new Gson();
                Log.i("getChannelList", "getChannelList: " + gson.toJson(data));
                TypeBean typeBean = gson.fromJson(gson.toJson(data), TypeBean.class);
                mOnlineList = typeBean.getList();
                // Seeds the followed channels only when nothing is saved and no setting was ever
                // made. With server entries A(id 3, is_default 2), B(id 5, is_default 1), C(id 8,
                // is_default 2), mIds becomes ["3", "8"] and putKey is called with each of those
                // ids.
                if ((mIds == null || mIds.size() == 0)
                        && !SharePChannel.getHasSetting(mContext)) {// 用户还没进行过设置，且频道列表为空，则默认初始化本地频道为服务器默认频道
                    for (int i = 0; i < mOnlineList.size(); i++) {
                        if (mOnlineList.get(i).getIs_default() == 2) {//服务器栏目是否默认显示；2是
                            mIds.add(mOnlineList.get(i).getType_id() + "");
                            SharePChannel.putKey(mContext,mOnlineList.get(i).getType_id() + "");
                        }
                    }
                }

                // Runs on every response, seeded or not, to fill both grids.
                initChannel(mOnlineList);
            }


        });
    }

    private void initChannel(List<TypeBean.ListBean> mOnlineList) {
        // First pass: any server entry whose id appears in mIds goes to the followed list, every
        // other entry to the "more" list, both in server order.
        mMyChannelList = new ArrayList<>();
        mMoreChannelList = new ArrayList<>();
        for (int i = 0; i < mOnlineList.size(); i++) {
            if (mIds.contains(mOnlineList.get(i).getType_id() + "")) {
                mMyChannelList.add(mOnlineList.get(i));
            } else {
                mMoreChannelList.add(mOnlineList.get(i));
            }
        }

        // Second pass rebuilds the followed list in mIds order. With mIds ["8", "3"] and server
        // order A(3), C(8), the result is [C, A]; an id in mIds that the server no longer returns
        // adds nothing.
        List<TypeBean.ListBean> arrayList = new ArrayList<>();
        for (int i = 0; i < mIds.size(); i++) {//按本地保存的频道顺序排列
            for (int j = 0; j < mMyChannelList.size(); j++) {
                if (mIds.get(i).equals(mMyChannelList.get(j).getType_id() + "")) {
                    arrayList.add(mMyChannelList.get(j));
                }
            }
        }
        mMyChannelList = arrayList;
        // The synthetic entry has type_id -1. Its label "推荐" is also inserted at index 0 of mIds,
        // so index i of mIds matches position i of the followed list for the positional removes in
        // the adapters.
        if (showIndex) {//进行是否加入推荐
            TypeBean.ListBean listBean = new TypeBean.ListBean();
            listBean.setType_name("推荐");
            listBean.setType_id(-1);
            mMyChannelList.add(0, listBean);
            mIds.add(0, "推荐");
        }

        // Drops every entry whose id is among the excluded ids from both lists. The synthetic
        // entry's id is "-1", so it is only dropped if "-1" is excluded.
        if (categoryIdList!=null){

            List<TypeBean.ListBean> myChannelArray = new ArrayList<>();
            for (int i = 0; i < mMyChannelList.size(); i++) {
                if (!Arrays.asList(categoryIdList).contains(mMyChannelList.get(i).getType_id() + "")) {
                    myChannelArray.add(mMyChannelList.get(i));
                }
            }
            mMyChannelList=myChannelArray;


            List<TypeBean.ListBean> mMoreChannelArray = new ArrayList<>();
            for (int i = 0; i < mMoreChannelList.size(); i++) {
                if (!Arrays.asList(categoryIdList).contains(mMoreChannelList.get(i).getType_id() + "")) {
                    mMoreChannelArray.add(mMoreChannelList.get(i));
                }
            }
            mMoreChannelList=mMoreChannelArray;



        }




        // The adapters now hold these same list objects, so later adapter add/remove calls also
        // change mMyChannelList and mMoreChannelList.
        myAdapter.setData(mMyChannelList);
        // Both adapters now show the lists built here, and each setData call rebinds its whole
        // grid.
        moreAdapter.setData(mMoreChannelList);
    }

    private void initView() {

        // Both views route their clicks to onClick below.
        backIv = findViewById(R.id.lv_back_iv);
        backIv.setOnClickListener(this);
        mTvEditChannel = findViewById(R.id.lv_edit_channel_tv);
        mTvEditChannel.setOnClickListener(this);

        // Clears the server list holder before the adapters are created.
        mOnlineList.clear();
        // Starts empty; the real list arrives later through setData in initChannel. isFirstSpecial
        // lets position 0 show the "推荐" label.
        myAdapter = new RecyAdapter<>(this, mMyChannelList,true);
        lvChannelManageRv = findViewById(R.id.lv_my_manage_rv);
        lvChannelManageRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Swiping is turned off and showIndex is passed, so when the first item is pinned the
        // callback refuses drops on position 0 and turns off its own long-press drag.
        RecyItemTouchHelperCallback itemTouchHelperCallback = new RecyItemTouchHelperCallback(myAdapter, false,showIndex);


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);//通过ItemTouchHelper将RecyclerView和ItemTouchHelper.callback进行绑定
        itemTouchHelper.attachToRecyclerView(lvChannelManageRv);
        // A single tap here only reads the item's text. Long-press drags are started by hand
        // through startDrag.
        lvChannelManageRv.addOnItemTouchListener(new OnRecyclerItemClickListener(lvChannelManageRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                ((RecyAdapter.Vh) vh).tv.getText().toString();
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Position 0 is never dragged from here, whether or not showIndex is set. When
                // showIndex is false the callback also lets the helper start drags on long press
                // by itself.
                if (vh.getLayoutPosition() != 0) {// 首页不参与拖动排序
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        lvChannelManageRv.setAdapter(myAdapter);


        // Type 1 makes a tap on an item move it into the followed channels.
        moreAdapter = new MoreAdapter<>(this, mMoreChannelList,1);
        lvMoreChannelManageRv = findViewById(R.id.lv_add_more_channel_rv);
        lvMoreChannelManageRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Check mode hides the delete icon on every item of this grid.
        moreAdapter.setEditMode(CHANNEL_MODE_CHECK);

        lvMoreChannelManageRv.setAdapter(moreAdapter);


    }


    @Override
    public void onClick(View v) {
        // Reports the click to the tracking agent before handling it.
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        // The back icon posts a JumpPageEvent with no tab name before closing, the same event
        // onBackPressed sends.
        if (v.getId() == R.id.lv_back_iv) {
            EventBus.getDefault().post(new JumpPageEvent());
            finish();
        } else if (v.getId() == R.id.lv_edit_channel_tv) {
            // Each tap flips between check and edit mode; the label shows "完成" while editing and
            // "编辑" otherwise.
            if (mEditMode == CHANNEL_MODE_CHECK) {
                mEditMode = CHANNEL_MODE_EDIT;
            } else {
                mEditMode = CHANNEL_MODE_CHECK;
            }
            if (mEditMode == CHANNEL_MODE_EDIT) {
                mTvEditChannel.setText("完成");
            } else {
                mTvEditChannel.setText("编辑");
            }
            myAdapter.setEditMode(mEditMode);
        }

    }

    private void initPresenter() {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Posts the same event as the back icon after the default back handling.
        super.onBackPressed();
        EventBus.getDefault().post(new JumpPageEvent());
    }

    /**
     * Drag and swipe callback attached to the followed grid. The moves are applied to the outer
     * myAdapter's data; mAdapter is used only in onSwiped.
     */
    public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {

        RecyclerView.Adapter mAdapter;

        boolean isSwipeEnable = true;

        /**
         * Set from showIndex; when true it refuses drops on position 0 and turns off the helper's
         * own long-press drag.
         */
        boolean isFirstDragUnable = false;


        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter) {
            this.mAdapter = adapter;
        }

        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable, boolean showIndex) {
            this.mAdapter = adapter;
            this.isSwipeEnable = isSwipeEnable;
            isFirstDragUnable = showIndex;

        }

        //设置拖动和侧滑的标志，上下左右：竖直方向列表。水平方向表格。侧滑方向列表。
        @Override
        // 决定了ViewHolder可以朝哪个方向移动以及移动或者侧滑是否开启
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //避免出现RecyclerView使用GridLayoutManager和LinearLayoutManager出现代码在某些方向拖动不了
            int dragFlags = 0;
            // A grid gets four drag directions and no swipe; any other layout gets vertical drag
            // and horizontal swipe.
            int swipeFlags = 0;
            //设置RecyclerView的排列方式，网格的布局可以四个方向滑动，侧滑
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = UP | DOWN | LEFT | RIGHT;//拖动的标志
                swipeFlags = 0;
            } else {
                dragFlags = UP | DOWN;//拖动的标志
                swipeFlags = START | END;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }


        @Override
        //拖动时所作的事情
        // 返回 true 表示已移动，返回 false 表示不移动
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //从哪个位置到哪个位置
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            //更新列表
            //一般情况下都需要更新列表
            if (isFirstDragUnable && toPosition == 0) {// 第一个不参与重新排序
                // Refusing a drop target of 0 keeps the pinned entry first, since no other item
                // can take its place.
                return false;
            }
            // Same stepwise swapping as above; a move from 4 to 1 swaps (4,3), (3,2), (2,1), so
            // the dragged item lands at 1 and items 1 to 3 shift down one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(myAdapter.getData(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(myAdapter.getData(), i, i - 1);
                }
            }


            // setString is given an empty list, then putKey each type_id in the new order, after
            // every single step of the drag.
            SharePChannel.setString(mContext, new ArrayList<>(), "");
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                SharePChannel.putKey(mContext,myAdapter.getData().get(i).getType_id()+"");
            }

            // The move is reported after the list change so the view matches the data.
            myAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        //侧滑删除可以使用
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Called only when swiping is enabled and the layout returns swipe flags; it drops the
            // swiped item from the adapter's list.
            int adapterPosition = viewHolder.getAdapterPosition();
            //移除数据集合中数据
            mAdapter.notifyItemRemoved(adapterPosition);
            ((RecyAdapter) mAdapter).getData().remove(adapterPosition);
        }

        //记录选中的View
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //用于更新背景UI
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Shows light gray while an item is being dragged; clearView sets it back to
                // white.
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        //用户动作完成或取消，系统Item动画执行完后需要恢复Item的初始状态
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Resets the background once the drag animation ends, then passes all ids to
            // SharePChannel in display order.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                Log.i("drag后", "onMove: " + myAdapter.getData().get(i).getType_name());
            }

            SharePChannel.setString(mContext, new ArrayList<>(), "");
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                SharePChannel.putKey(mContext,myAdapter.getData().get(i).getType_id()+"");
            }
        }

        //控制长按是否可拖动
        @Override
        public boolean isLongPressDragEnabled() {
            // When the first item is pinned, drags only start from the manual startDrag in the
            // long-click listener.
            return !isFirstDragUnable;
        }

        //控制是否可侧滑
        @Override
        public boolean isItemViewSwipeEnabled() {
            // Returns the flag from the constructor; initView passes false.
            return isSwipeEnable;
        }
    }


    /**
     * Binds the followed channels. type is set to 0 in the constructor and never changed, so
     * remove always takes its removal branch and the last-channel guard always applies.
     */
    class RecyAdapter<T> extends RecyclerView.Adapter<RecyAdapter<T>.Vh> {


        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        private Context context;
        public List<T> stringList;
        private int type;
        /**
         * Together with showIndex, forces the "推荐" label on position 0.
         */
        private boolean isFirstSpecial;
        int mEditMode = CHANNEL_MODE_CHECK;

        public RecyAdapter(Context context, List<T> stringList,boolean isFirstSpecial) {
            this.context = context;
            this.stringList = stringList;
            this.type = 0;
            this.isFirstSpecial = isFirstSpecial;
        }

        @Override
        public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item uses the same layout, which has a text view and a delete icon.
            return new Vh(LayoutInflater.from(context).inflate(R.layout.news_item_manage_keywords_rv, null));
        }

        @Override
        public void onBindViewHolder(final Vh holder, final int position) {
            TypeBean.ListBean listBean = (TypeBean.ListBean) stringList.get(position);
            // The synthetic first entry is labelled here, whatever its bean's name is.
            if (isFirstSpecial && position == 0&&showIndex) {
                holder.tv.setText("推荐");
            } else {
                holder.tv.setText(listBean.getType_name());
            }
            // The delete icon shows only in edit mode and never on the pinned first item.
            if (mEditMode == CHANNEL_MODE_CHECK ||(position==0&&showIndex)) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // Refuses to remove the last remaining channel, so the followed grid never
                    // becomes empty through this icon.
                    if (stringList.size() == 1 && type == 0) {
                        Toast.makeText(context, "至少保留一个频道", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The bean is added to the "more" grid before remove deletes it here. The
                    // lookup uses the holder's current position in mMyChannelList, the list this
                    // adapter holds after setData.
                    moreAdapter.add(mMyChannelList.get(holder.getAdapterPosition()));
                    remove(holder.getAdapterPosition());

                }
            });

            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // Outside edit mode, tapping a channel posts its name as the tab to open and
                    // closes the screen; in edit mode the tap does nothing.
                    if (mEditMode == CHANNEL_MODE_CHECK) {
                          JumpPageEvent jumpPageEvent=new JumpPageEvent();
                          jumpPageEvent.setTabName(((TypeBean.ListBean) stringList.get(holder.getAdapterPosition())).getType_name());

                          EventBus.getDefault().post(jumpPageEvent);
                          finish();
                    }
                }

            });


        }

        private List<T> getData() {
            return stringList;
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Appends at the end and reports the insert at the old size, so the view animates only the
         * new item.
         */
        public void add(T o) {
            int insertPosition = stringList.size();
            stringList.add(o);
            notifyItemInserted(insertPosition);
        }

        public void add(int position, T o) {
            stringList.add(position, o);
            notifyItemInserted(position);
        }

        /**
         * The click listeners read the live adapter position. notifyItemRangeChanged rebinds
         * every following item so those positions shift down by one after a removal.
         */
        void remove(int position) {
            // For a type 0 adapter, the id is passed to SharePChannel.remove, the item is deleted,
            // and the same index is removed from mIds.
            if (type == 0) {
                SharePChannel.remove(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
            }
        }

        // 编辑模式：0 选择  1 编辑
        public void setEditMode(int editMode) {
            // Rebinds every item so the delete icons appear or disappear at once.
            mEditMode = editMode;

            notifyDataSetChanged();
        }

        public void setData(List<TypeBean.ListBean> mMyChannelList) {
            // Keeps the given list itself, not a copy, with an unchecked cast to the adapter's
            // element type.
            stringList = (List<T>) mMyChannelList;
            notifyDataSetChanged();
        }

        class Vh extends RecyclerView.ViewHolder {

            TextView tv;
            ImageView iv;

            Vh(View view) {
                super(view);
                // The text shows the channel name; iv_delete is the icon shown in edit mode.
                tv = view.findViewById(R.id.tv);
                iv = view.findViewById(R.id.iv_delete);
            }
        }


    }

    /**
     * Binds the channels not yet followed; this activity creates it with type 1, so a tap on the
     * text moves the item into myAdapter. The type 0 paths mirror RecyAdapter's removal behaviour.
     */
    class MoreAdapter<T> extends RecyclerView.Adapter<MoreAdapter<T>.Vh> {


        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        private Context context;
        public List<T> stringList;
        private int type;
        int mEditMode = CHANNEL_MODE_CHECK;

        public MoreAdapter(Context context, List<T> stringList, int type) {
            this.context = context;
            this.stringList = stringList;
            this.type = type;
        }

        @Override
        public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(context).inflate(R.layout.news_item_manage_keywords_rv, null));
        }

        @Override
        public void onBindViewHolder(final Vh holder, final int position) {
            Log.i("clickTime", System.currentTimeMillis() + "onBindViewHolder" + position);
            TypeBean.ListBean listBean = (TypeBean.ListBean) stringList.get(position);
            holder.tv.setText(listBean.getType_name());
            // Hides the delete icon in check mode and for any entry named "推荐".
            if (mEditMode == CHANNEL_MODE_CHECK || listBean.getType_name().equals("推荐")) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
            }
            // The delete icon handler uses the position captured at bind time rather than the
            // holder's current position.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    if (stringList.size() == 1 && type == 0) {
                        Toast.makeText(context, "至少保留一个频道", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    moreAdapter.add(mMyChannelList.get(position));
                    remove(position);

                }
            });

            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // NO_POSITION means the item is already being removed or re-laid out, so the
                    // tap is ignored. Otherwise the bean is appended to the followed grid first,
                    // because remove deletes it from this list.
                    if (type == 1) {
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // mMoreChannelList is the list this adapter holds after setData, so
                            // the holder's position indexes it directly.
                            myAdapter.add(mMoreChannelList.get(holder.getAdapterPosition()));
                            remove(holder.getAdapterPosition());
                            Log.i("clickTime", "holder.getAdapterPosition()" + holder.getAdapterPosition());
                        }
                    } else {
                        // In check mode a tap opens the channel by posting its name; in edit mode
                        // it moves the item back.
                        if (mEditMode == CHANNEL_MODE_CHECK) {
                            JumpPageEvent jumpPageEvent=new JumpPageEvent();
                            jumpPageEvent.setTabName(((TypeBean.ListBean) stringList.get(position)).getType_name());

                            EventBus.getDefault().post(jumpPageEvent);
                            finish();
                        } else {
                            moreAdapter.add(mMyChannelList.get(position));
                            remove(position);
                        }
                    }
                }
            });


        }

        private List<T> getData() {
            return stringList;
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        public void add(T o) {
            int insertPosition = stringList.size();
            stringList.add(o);
            notifyItemInserted(insertPosition);
        }

        public void add(int position, T o) {
            stringList.add(position, o);
            notifyItemInserted(position);
        }

        /**
         * Type 0 removes the item and its mIds index as in RecyAdapter.remove. Type 1 passes the
         * id to SharePChannel.putKey and appends it to mIds before removing the item. Tapping E
         * (id 6) at position 1 of [D, E] calls putKey with "6", appends "6" to mIds, leaves [D],
         * and rebinds from position 1. The id is read before the list shrinks, since get(position)
         * would then return the next item.
         */
        void remove(int position) {
            if (type == 0) {
                SharePChannel.remove(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
            } else {
                SharePChannel.putKey(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                mIds.add(((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                Log.i("clickTime remove", "" + System.currentTimeMillis());

            }
        }

        // 编辑模式：0 选择  1 编辑
        public void setEditMode(int editMode) {
            // Rebinds every item so the icon visibility follows the new mode.
            mEditMode = editMode;

            notifyDataSetChanged();
        }

        public void setData(List<TypeBean.ListBean> mMyChannelList) {
            stringList = (List<T>) mMyChannelList;
            notifyDataSetChanged();
        }

        class Vh extends RecyclerView.ViewHolder {

            TextView tv;
            ImageView iv;

            Vh(View view) {
                super(view);
                tv = view.findViewById(R.id.tv);
                iv = view.findViewById(R.id.iv_delete);
            }
        }


    }

    /**
     * Detects single taps and long presses on the RecyclerView's children and passes the tapped
     * ViewHolder to onItemClick or onLongClick.
     */
    public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private RecyclerView mRecyclerView;
        private GestureDetectorCompat mGestureDetectorCompat;

        public OnRecyclerItemClickListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mGestureDetectorCompat = new GestureDetectorCompat(mContext, new ItemTouchHelperGestureListener());
        }


        public abstract void onItemClick(RecyclerView.ViewHolder vh);

        public abstract void onLongClick(RecyclerView.ViewHolder vh);

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Feeds every event to the detector but returns false, so the RecyclerView and the
            // item views' own click listeners still receive the touch.
            mGestureDetectorCompat.onTouchEvent(e);

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetectorCompat.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

        }

        /**
         * Both gestures find the child view under the touch point; a touch between items has no
         * child and is ignored.
         */
        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                // 当前子条目不为空
                if (child != null) {
                    // 获取子条目的ViewHolder
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);

                    onItemClick(vh);
                }

                // Returns true for every single tap, whether or not it landed on an item.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                // 当前子条目不为空
                if (child != null) {
                    // 获取子条目的ViewHolder
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);

                    // The long-press callback is where the followed grid starts drags manually.
                    onLongClick(vh);
                }

            }

        }

    }
}
