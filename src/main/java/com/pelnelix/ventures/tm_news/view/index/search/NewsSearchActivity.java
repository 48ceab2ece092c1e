/*
 * Lets the user search news by typed text, a saved history entry or a hot keyword, each leading to
 * SearchResultActivity with the term in the "key" extra. History comes from SPUtil and is reloaded
 * on every resume and after each save. Hot keywords come from one model request made at creation.
 * One inner adapter serves both grids, with a type that sets the item look and an edit mode that
 * shows or hides delete icons.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.KeyWordBean;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tools.TMDensity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索
 */
public class NewsSearchActivity extends NewsBaseActivity {
    private NewsModelImpl newsModel;

    /**
     * Raw list of saved search terms as SPUtil.getString returns them; it is the same list object
     * the history adapter shows, so removals there change it too.
     */
    private List mySearchRecords;
    private WordAdapter<String> searchRecordAdapter;
    private WordAdapter hotKeyAdapter;
    private EditText editSearch;
    private ImageView news_search_iv;
    private ImageView news_delete_record_iv;
    private RecyclerView lvMySearchRv;
    private RecyclerView lvHotKeyRv;
    /**
     * Adapter modes: CHECK hides each item's delete icon, EDIT shows it.
     */
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    private int mEditMode;
    /*热门关键字搜索*/
    private List<KeyWordBean> mKeyWordsList = new ArrayList<>();
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>();
    private TextView mSearchCancelTv;
    private Disposable mDisposable;
    private View separateView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        initView();
        initData();

    }
    private void initData() {
        getWordsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up terms saved while SearchResultActivity was on top, such as a
        // tapped hot keyword.
        getSearch();
    }

    /**
     * 获取搜索历史记录
     */
    private void getSearch() {
        mySearchRecords = SPUtil.getString(mContext);
        // A null result is replaced by an empty list, since the adapter calls size on its list.
        if (mySearchRecords == null) {
            mySearchRecords = new ArrayList<>();
        }
        searchRecordAdapter.setData(mySearchRecords);
    }
    private void getWordsList() {
        // Asks for hot keywords with the arguments 0 and 10; the reply's "list" array is parsed
        // into KeyWordBean objects that replace the keyword list.
        newsModel.getWordsList(0,10,new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject bean) {
                Gson gson = new Gson();
                Log.i("getWordsList", "getWordsList: "+gson.toJson(bean));
                List<KeyWordBean> wordList = gson.fromJson(bean.get("list"), new TypeToken<List<KeyWordBean>>() {}.getType());
                mKeyWordsList = new ArrayList<>();
                mKeyWordsList.addAll(wordList);
                hotKeyAdapter.setData(mKeyWordsList);
                // Deferred with post so the grid's height is read after this callback returns; it
                // is then copied to the separator, which is set to 1 dp wide.
                lvHotKeyRv.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = lvHotKeyRv.getHeight();
                        ViewGroup.LayoutParams layoutParams = separateView.getLayoutParams();
                        layoutParams.width = TMDensity.dipToPx(mContext,1);
                        layoutParams.height = height;
                        separateView.setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }

    private void initView() {
        news_search_iv = findViewById(R.id.news_iv_search);
        news_delete_record_iv = findViewById(R.id.news_delete_record_iv);

        news_search_iv.setOnClickListener(this);
        news_delete_record_iv.setOnClickListener(this);
        editSearch = findViewById(R.id.editSearch);

        // Acts only on the key-up half of Enter, so one press starts one search; false is returned
        // either way, so the EditText still handles the key itself.
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 按下enter要执行的操作
                    if(event.getAction()==KeyEvent.ACTION_UP){
                        // The keyboard is hidden using the focused view's window token; with an
                        // empty field, Enter does nothing else.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                          if (!TextUtils.isEmpty(editSearch.getText())) {
                            saveLocal(editSearch.getText().toString());
                            Intent intent = new Intent(mContext, SearchResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", editSearch.getText().toString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    return false;
                }
                return false;
            }
        });

        // mySearchRecords is not loaded yet; getSearch in onResume supplies the list through
        // setData. History uses three columns, type 1 and edit mode, so each term shows a delete
        // icon.
        searchRecordAdapter = new WordAdapter<>(this, mySearchRecords, 1);
        lvMySearchRv = findViewById(R.id.lv_my_manage_rv);
        lvMySearchRv.setLayoutManager(new GridLayoutManager(this, 3));
        searchRecordAdapter.setEditMode(CHANNEL_MODE_EDIT);
        lvMySearchRv.setAdapter(searchRecordAdapter);

        // Hot keywords use two columns, type 2 (no background, left aligned) and check mode, so
        // their delete icons stay hidden.
        hotKeyAdapter = new WordAdapter<>(this, mKeyWordsList, 2);
        lvHotKeyRv = findViewById(R.id.lv_add_more_channel_rv);
        lvHotKeyRv.setLayoutManager(new GridLayoutManager(this, 2));

        hotKeyAdapter.setEditMode(CHANNEL_MODE_CHECK);
        lvHotKeyRv.setAdapter(hotKeyAdapter);

        mSearchCancelTv = findViewById(R.id.searchCancelTv);
        mSearchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                finish();
            }
        });
        separateView = findViewById(R.id.separateView);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.lv_back_iv) {
            finish();

        } else if (id == R.id.news_iv_search) {
            // Behaves as the Enter key does: non-empty text is saved, then SearchResultActivity
            // opens with it under "key".
            if (!TextUtils.isEmpty(editSearch.getText())) {
                saveLocal(editSearch.getText().toString());
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", editSearch.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }


        } else if (id == R.id.news_delete_record_iv) {
            // Clearing all history gives the grid a new empty list and resets the stored copy
            // through SPUtil.setString with an empty list.
            mySearchRecords = new ArrayList<>();
            searchRecordAdapter.setData(mySearchRecords);
            SPUtil.setString(mContext, new ArrayList<String>(), "");
        }
    }

    private void saveLocal(String key) {
        // The list is reloaded from storage rather than appended locally, so the grid shows
        // exactly what SPUtil kept.
        SPUtil.putKey(mContext, key);
        getSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Generic over String for history and KeyWordBean for hot keywords; binding checks the element
     * type at runtime, and mType 2 marks the hot keyword look.
     */
    class WordAdapter<T> extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
        private Context context;
        public List<T> stringList;
        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        int mEditMode = CHANNEL_MODE_CHECK;

        private int mType;

        public WordAdapter(Context context, List<T> stringList, int type) {
            this.context = context;
            this.stringList = stringList;
            mType = type;
        }

        @Override
        public WordAdapter.WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_item_manage_keywords_rv, null);
            return new WordAdapter.WordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final WordAdapter.WordViewHolder wordViewHolder, final int position) {
            if (stringList.get(position) instanceof KeyWordBean) {
                KeyWordBean keyWordBean = (KeyWordBean) stringList.get(position);
                wordViewHolder.tv.setText(keyWordBean.getWords());
            } else if (stringList.get(position) instanceof String) {
                wordViewHolder.tv.setText((String) stringList.get(position));
            }

            // Delete icons follow the mode and are GONE in check mode, so only the history grid's
            // items can be removed.
            wordViewHolder.iv.setVisibility(mEditMode == CHANNEL_MODE_CHECK ? View.GONE : View.VISIBLE);

            if (mType == 2) {
                wordViewHolder.tv.setBackground(null);
                wordViewHolder.tv.setGravity(Gravity.LEFT);
            } else {
                wordViewHolder.tv.setGravity(Gravity.CENTER);
            }

                //移除按钮事件
            wordViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        remove(position);
                    }
                });
      // Tapping a term saves the shown text as history and opens results for the item. position is
      // the one captured at bind time, which remove keeps current by rebinding the later rows.
      wordViewHolder.tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AutoTrackerAgent.onViewClick(view);
          SPUtil.putKey(mContext, wordViewHolder.tv.getText().toString());
          Intent intent = new Intent(mContext, SearchResultActivity.class);
          Bundle bundle = new Bundle();
          // Hot keywords search by their words, history entries by the stored string.
          if (stringList.get(position) instanceof KeyWordBean){
              KeyWordBean keyWordBean = (KeyWordBean) stringList.get(position);
              bundle.putString("key",keyWordBean.getWords() );
          } else if (stringList.get(position) instanceof String){
              String s = (String) stringList.get(position);
              wordViewHolder.tv.setText(s);
              bundle.putString("key", String.valueOf(stringList.get(position)));
          }
          intent.putExtras(bundle);
          startActivity(intent);
        }
      });



        }

        /**
         * Takes the caller's list by reference, not a copy, and redraws every row.
         */
        public void setData(List list) {
            stringList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        public void add(T data) {
            // The old size is the index of the appended row: with 3 items the new one is announced
            // at index 3.
            int size = stringList.size();
            stringList.add(data);
            notifyItemInserted(size);
        }

        public void add(int position, T data) {
            stringList.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * 移除数据
         */
        void remove(int position) {
          // The stored term is removed as well; the cast to String fits history items, the only
          // ones whose delete icon is visible.
          SPUtil.remove(mContext, (String) stringList.get(position));
            stringList.remove(position);
            notifyItemRemoved(position);
            // Rebinding the rows after the removed one refreshes the positions their click
            // listeners captured. For example, removing index 0 from [a, b, c] leaves [b, c] and
            // rebinds both, so b's listeners then use 0.
            notifyItemRangeChanged(position, stringList.size());
        }

        /**
         * 设置当前的模式
         */
        public void setEditMode(int mode) {
            // Changing the mode redraws all rows so the delete icons appear or disappear at once.
            mEditMode = mode;
            notifyDataSetChanged();
        }

        /**
         * ViewHolder
         */
        class WordViewHolder extends RecyclerView.ViewHolder {
            /**
             * tv holds the term and opens its search; iv is the delete icon.
             */
            TextView tv;
            ImageView iv;

            WordViewHolder(View view) {
                super(view);
                tv = view.findViewById(R.id.tv);
                iv = view.findViewById(R.id.iv_delete);

            }
        }
    }


    private void initPresenter() {
    }

}
