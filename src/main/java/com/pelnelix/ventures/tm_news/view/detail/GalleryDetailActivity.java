/*
 * Shows a photo gallery article: it loads the article by id, pages its images with a counter and a
 * caption for each image, and swaps the pager for a recommendation list when the user drags past
 * the last image. initData resolves the id and starts the detail, recommendation and star-status
 * requests with no ordering between them. The detail response fills mArticleDetail, which the
 * share, comment, star and jump paths read. isLike and mStarId hold the star state, set by
 * checkIsStar and the add and delete star callbacks. EventBus brings typed comments and hide
 * requests back to this screen between registration in onCreate and removal in onDestroy.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapterBlack;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.ExtendBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tm_news.widget.gallery.MyImageAdapter;
import com.pelnelix.ventures.tm_news.widget.gallery.PhotoViewPager;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ItemListener.Recommend so the recommend adapter can call back into clickRecommendOne
 * and clickOption for the rows it shows.
 */
public class GalleryDetailActivity extends BaseDetailActivity implements Serializable, ItemListener.Recommend {


    private PhotoViewPager mViewPager;
    private TextView mTvImageCount;
    private TextView mTvDescrible;
    private ImageView backIv;


    /**
     * Used only by getCommentList, which asks for the first page of 100 and reads nothing but the
     * total count from it.
     */
    private int pagesize = 100;
    private int pageIndex = 1;

    private MyImageAdapter adapter;

    /**
     * Image entries parsed from the article content, each a JSON object read for its img_url and
     * img_describe keys; initDetailGallery replaces the whole list.
     */
    private List<JsonObject> list = new ArrayList<>();

    /**
     * Zero-based index of the selected image; the counter shows it plus one, so index 0 of 5 reads
     * "1/5".
     */
    private int currentPosition;

    /**
     * onPageScrolled jumps to the recommendations only when all three flags agree: the last image
     * is selected, a finger drag is under way, and the jump is armed.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    /**
     * Armed when recommendations exist, from either the article's recommend_list or the separate
     * recommend request, and cleared as the jump runs; the back button reads it to choose between
     * closing and restoring the gallery.
     */
    private boolean canJumpPage = false;
    /**
     * Whether the article counts as starred; the star tap uses it to pick the unlike or the like
     * request.
     */
    private boolean isLike;

    private RecyclerView mCommentListRv;

    private LinearLayout llContent;
    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private ImageView mIvShare;
    private ImageView mIvComment;
    private ImageView mIvStar;
    private TextView tvCommentNum;
    private TextView editComment;
    private RecyclerView news_detail_recommend_rv;


    private ListV3Item mArticleDetail;
    private WebView mWebView;
    private RecommendAdapterBlack listAdapter;
    private int mArticleId;
    /**
     * -1 means not starred, so the next star tap adds one; any other value is the server's
     * star_id, which deleteStar needs.
     */
    private int mStarId = -1;
    /**
     * Nothing in this class reassigns it, so it stays -1; hideArticle compares it with the event's
     * channel and clickOption passes it to the shield dialog.
     */
    private int channel_id = -1;
    private NewsModelImpl newsModel;
    private Disposable mDisposable;
    /**
     * Recommendations from the separate recommend request; JumpToNext falls back to them when the
     * article carries no recommend_list of its own.
     */
    private List<ListV3Item.ArticleListBean> mListBeans = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_gallery);
        // The model must exist before initData, because every request made there goes through it.
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        // Registered before any request starts, so comment and hide events can reach handText and
        // hideArticle from the first moment.
        EventBus.getDefault().register(this);
        // Views are found before initData, because the response callbacks write into them.
        initView();
        initData();

    }

    @Override
    protected void initView() {
        mViewPager = this.findViewById(R.id.view_pager_photo);
        backIv = this.findViewById(R.id.gallery_back_iv);
        backIv.setOnClickListener(this);

        mTvImageCount = this.findViewById(R.id.pageNumTv);
        mTvDescrible = this.findViewById(R.id.imgDescriptionTv);
        news_detail_recommend_rv = findViewById(R.id.news_detail_recommend_rv);
        news_detail_recommend_rv.setLayoutManager(new LinearLayoutManager(
                mContext, RecyclerView.VERTICAL, false));
        listAdapter = new RecommendAdapterBlack(mContext, this);

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);
        news_detail_recommend_rv.addItemDecoration(divider);
        news_detail_recommend_rv.setHasFixedSize(true);
        news_detail_recommend_rv.setNestedScrollingEnabled(false);
        news_detail_recommend_rv.setAdapter(listAdapter);
        mIvShare = findViewById(R.id.ivDetailShare);
        mIvComment = findViewById(R.id.ivDetailComment);
        mIvStar = findViewById(R.id.ivDetailStar);

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // nothing to share until the detail has been loaded
                if (mArticleDetail == null) {
                    return;
                }

                TMLinkShare shareBean = new TMLinkShare();
                // Concatenating with an empty string always gives a String, never null; the
                // placeholder text is set only when the description ends up empty.
                String subTitle = "" + mArticleDetail.getOther_title();
                if (TextUtils.isEmpty(subTitle) || "".equals(subTitle)) {
                    subTitle = mArticleDetail.getOther_title() + " ";
                }
                if (TextUtils.isEmpty(subTitle)){
                    subTitle = "暂无描述";
                }
                shareBean.setDescription(subTitle);
                shareBean.setTitle(mArticleDetail.getTitle() + " ");
                // The thumbnail is a JSON array of image URLs, and "{}" marks none; for
                // ["a.jpg","b.jpg"] the share thumb becomes a.jpg, and an empty first entry leaves
                // the thumb unset.
                if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) &&
                        !"{}".equals(mArticleDetail.getThumbnail())) {
                    ArrayList<String> pics = gson.fromJson(mArticleDetail.getThumbnail(),
                            new TypeToken<ArrayList<String>>() {
                            }.getType());
                    if (pics.size() > 0 && !TextUtils.isEmpty(pics.get(0))) {
                        shareBean.setThumb(pics.get(0));
                    }
                }
                // The link is built from the article id by StringUtil.
                shareBean.setUrl(StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), 3));
                // Only a completed share gives feedback, as a toast; error and cancel are silent.
                TMShareUtil.getInstance(mContext).shareLink(shareBean, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
        });

        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                // Opens the comment screen only once the detail has loaded, passing the article id
                // and the tag that names this screen as the source.
                if (mArticleDetail != null) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromType", "FROM_GALLERY_DETAIL");
                    bundle.putSerializable("id", mArticleDetail.getArticle_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The like or unlike request is sent alongside the star request and does not wait
                // for it. Its response is ignored; isLike follows the star, set by checkIsStar and
                // the star callbacks below.
                if (mArticleDetail != null && isLike) {
                    newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object requestCode, int code, String msg, JsonObject item) {

                        }
                    });
                } else {
                    newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object requestCode, int code, String msg, JsonObject item) {

                        }
                    });
                }
                // mStarId picks the request: -1 adds a star with the title, subtitle, extend
                // string and first thumbnail, and any other value deletes the star by that id.
                if (mArticleDetail != null) {
                    if (mStarId == -1) {
                        String thumb = "";
                        if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) &&
                                !"{}".equals(mArticleDetail.getThumbnail())) {
                            ArrayList<String> pics = gson.fromJson(mArticleDetail.getThumbnail(),
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType());
                            if (pics.size() > 0 && !TextUtils.isEmpty(pics.get(0))) {
                                thumb = pics.get(0);
                            }
                        }
                        newsModel.addStar(TMSharedPUtil.getTMToken(mContext),
                                mArticleDetail.getTitle(),
                                mArticleId + "",
                                TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title(),
                                StringUtil.getExtendStr(mArticleDetail, "FROM_GALLERY_DETAIL"),
                                thumb, new RxStringCallback() {
                                    @Override
                                    public void onNext(Object requestCode, String response) {
                                        Log.d(TAG, "onNext: " + response);
                                        // Code 200 updates the icon and state, 501 asks the user
                                        // to log in again, any other code shows the server's msg,
                                        // and a body that is empty or has no code shows a network
                                        // error.
                                        JsonObject rootJson = new Gson().fromJson(response, JsonObject.class);
                                        String msg;
                                        // A successful star shows briefly, and every failure
                                        // message stays up longer.
                                        int duration = Toast.LENGTH_LONG;
                                        if (rootJson != null && rootJson.has("code")) {
                                            int code = rootJson.get("code").getAsInt();
                                            if (200 == code) {
                                                JsonObject data = rootJson.get("data").getAsJsonObject();
                                                mIvStar.setImageResource(R.drawable.news_icon_star);
                                                isLike = true;
                                                // The returned star_id is kept so the next tap
                                                // deletes this star instead of adding another.
                                                mStarId = data.get("star_id").getAsInt();
                                                msg = "收藏成功";
                                                duration = Toast.LENGTH_SHORT;
                                            } else if (501 == code) {
                                                msg = "用户信息过期，请重新登录";
                                            } else {
                                                msg = rootJson.get("msg").getAsString();
                                            }
                                        } else {
                                            msg = "网络错误";

                                        }
                                        Toast.makeText(mContext, msg, duration).show();


                                    }

                                    @Override
                                    public void onCancel(Object requestCode, Throwable throwable) {
                                        Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onError(Object requestCode, Throwable throwable) {
                                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                                    }
                                });

                    } else {
                        newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext),
                                mStarId + "", new RxStringCallback() {
                                    @Override
                                    public void onNext(Object requestCode, String response) {
                                        Log.d(TAG, "onNext: " + response);
                                        JsonObject rootJson = new Gson().fromJson(response, JsonObject.class);
                                        String msg;
                                        int duration = Toast.LENGTH_LONG;
                                        if (rootJson != null && rootJson.has("code")) {
                                            int code = rootJson.get("code").getAsInt();
                                            if (200 == code) {
                                                JsonObject data = rootJson.get("data").getAsJsonObject();
                                                msg = "取消收藏";
                                                duration = Toast.LENGTH_SHORT;
                                                mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                                isLike = false;
                                                // Going back to -1 makes the next tap add a fresh
                                                // star.
                                                mStarId = -1;
                                            } else if (501 == code) {
                                                msg = "用户信息过期，请重新登录";
                                            } else {
                                                msg = rootJson.get("msg").getAsString();
                                            }
                                        } else {
                                            msg = "网络错误";

                                        }
                                        Toast.makeText(mContext, msg, duration).show();

                                    }

                                    @Override
                                    public void onCancel(Object requestCode, Throwable throwable) {
                                        Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onError(Object requestCode, Throwable throwable) {
                                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                                    }
                                });

                    }

                }
            }
        });

        editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                // The dialog's text comes back as an InputEvent tagged FROM_GALLERY_DETAIL, which
                // handText turns into a comment request.
                TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_GALLERY_DETAIL");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getFragmentManager(), null);
            }
        });


        tvCommentNum = findViewById(R.id.tvCommentNum);
        super.initView();
    }

    private void initData() {

        // The int extra is tried first, with -1 meaning absent; otherwise paramStr carries the
        // PBean JSON that addHistory stores, so an entry opened from history reaches the same
        // article.
        mArticleId = this.getIntent().getIntExtra("id", -1);
        if (mArticleId == -1) {
            String paramStr = this.getIntent().getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(paramStr)) {
                // With neither an id nor paramStr, no request starts and the screen stays empty.
                return;
            }
            PBean pBean = gson.fromJson(paramStr, PBean.class);
            mArticleId = pBean.getId();
        }

        // The three requests run together and answer in any order, which is why either the
        // detail's recommend_list or the recommend request can arm the jump.
        getDetail();
        getRecommendListV3();
        checkIsStar(mArticleId);
    }

    private void getRecommendListV3() {
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onSuccess(List<ListV3Item.ArticleListBean> listBeans) {
                // An empty result leaves canJumpPage and mListBeans as they were.
                if (listBeans.size() > 0) {
                    mListBeans = listBeans;
                    canJumpPage = true;
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        });
    }


    private void checkIsStar(int article_id) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), article_id + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object requestCode, int code, String msg, JsonObject jsonObject) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(jsonObject));
                // An empty object means the article is not starred, so the defaults stay: isLike
                // false and mStarId -1.
                if (gson.toJson(jsonObject).equals("{}")) {
                } else {
                    if (jsonObject.isJsonNull()) {
                        return;
                    }
                    // Stores the existing star_id so the next star tap deletes it (and unlikes)
                    // instead of adding another.
                    mStarId = jsonObject.get("star_id").getAsInt();
                    isLike = true;
                    mIvStar.setImageResource(R.drawable.news_icon_star);

                }

            }
        });
    }

    private void getDetail() {
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
            @Override
            public void onNext(Object requestCode, String response) {
                Gson gson = new Gson();
                JsonObject rootJson = gson.fromJson(response, JsonObject.class);
                // Code 200 with data fills the screen, 200 without data does nothing, and any
                // other code or an unreadable body shows a toast and closes the activity.
                if (rootJson != null && rootJson.has("code")) {
                    int code = rootJson.get("code").getAsInt();
                    if (200 == code) {
                        if (rootJson.has("data")) {
                            Log.i("getArticleOne", "getArticleOne: " + gson.toJson(response));
                            // The data element is written back to JSON text and read again to map
                            // it onto ListV3Item.
                            mArticleDetail = gson.fromJson(
                                    gson.toJson(rootJson.get("data")), ListV3Item.class);
                            // The base detail is filled before the gallery, and the history entry
                            // is added last, once the article mode and thumbnail are known.
                            initDetail(mArticleDetail);
                            initDetailGallery(mArticleDetail);
                            addHistory(mArticleDetail);
                        }
                    } else if (500 == code) {
                        Toast.makeText(mContext, rootJson.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, rootJson.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onCancel(Object requestCode, Throwable throwable) {
            }

            @Override
            public void onError(Object requestCode, Throwable throwable) {
            }
        });
    }


    private void initDetailGallery(ListV3Item item) {

        // The content is a JSON array of image objects;
        // [{"img_url":"a","img_describe":"x"},{"img_url":"b","img_describe":"y"}] gives urls [a,
        // b], the counter "1/2" and the caption "x".
        list = gson.fromJson(item.getContent(), new TypeToken<List<JsonObject>>() {
        }.getType());
        List<String> urls = new ArrayList<>();
        for (JsonObject jsonObject : list) {
            urls.add(jsonObject.get("img_url").getAsString());
        }

        adapter = new MyImageAdapter(urls, this);

        mViewPager.setAdapter(adapter);
        // Starts on the first image without animation; currentPosition is still 0 on first load,
        // so the counter matches.
        mViewPager.setCurrentItem(0, false);

        mTvImageCount.setText((currentPosition + 1) + "/" + urls.size());
        if (list.size() > 0) {
            mTvDescrible.setText(list.get(0).get("img_describe").getAsString());
        }
        // The article's own recommendations can arm the jump even before the recommend request
        // answers.
        if (item.getRecommend_list() != null) {
            if (item.getRecommend_list().size() > 0) {
                canJumpPage = true;
            }
        }

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The counter and caption follow the selected page; with 5 images, position 4
                // shows "5/5" and sets isLastPage.
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + urls.size());
                if (list != null && list.get(currentPosition) != null) {
                    mTvDescrible.setText(list.get(currentPosition).get("img_describe").getAsString());
                }
                isLastPage = position == urls.size() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling and idle both clear the flag, so only a finger drag counts toward the
                // jump.
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // dragging past the last image opens the recommendation list
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    // Disarming before the jump stops the further scroll callbacks of the same
                    // drag from calling JumpToNext again.
                    if (canJumpPage) {
                        canJumpPage = false;
                        JumpToNext();
                    }
                }

            }
        });

        // The badge is hidden for zero comments and otherwise shows the count; getCommentList
        // refreshes it after a comment is posted.
        if (item.getComment_num() < 1) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(item.getComment_num() + "");
        }


        super.initDetail(item);
    }

    /**
     * Records the view in history with an extend string that says how to reopen it: natively, by
     * this class name, with paramStr holding a PBean of the id and the article mode.
     */
    private void addHistory(ListV3Item articleDetail) {
        // add history
        ExtendBean extendBean = new ExtendBean();
        ExtendBean.AndroidInfoBean androidInfoBean = new ExtendBean.AndroidInfoBean();
        androidInfoBean.setNativeX(true);
        androidInfoBean.setSrc("com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity");
        PBean pBean = new PBean();
        pBean.setId(mArticleId);
        pBean.setType(articleDetail.getArticle_mode());
        // This PBean JSON is the same shape initData parses when the intent has no int id.
        androidInfoBean.setParamStr(gson.toJson(pBean));
        androidInfoBean.setWwwFolder("");
        extendBean.setAndroidInfo(androidInfoBean);
        String extendStr = gson.toJson(extendBean);
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext),
                articleDetail.getTitle(),
                mArticleId + "", "", extendStr, StringUtil.getThumb(articleDetail),
                new RxStringCallback() {
                    @Override
                    public void onNext(Object requestCode, String response) {
                    }

                    @Override
                    public void onCancel(Object requestCode, Throwable throwable) {

                    }

                    @Override
                    public void onError(Object requestCode, Throwable throwable) {

                    }
                });
    }


    /**
     * Called only from handText after a post, with isHot null; that null path is the one that
     * rewrites the comment badge from the total field.
     */
    private void getCommentList(int article_id, String isHot) {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), article_id,
                pageIndex, pagesize, null, isHot, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object requestCode, int code, String msg, JsonObject item) {
                        Log.i(TAG, "getCommentList: " + gson.toJson(item));
                        if (isHot == null) {
                            if (item.get("total") != null) {
                                // A total below 1 hides the badge, the same rule initDetailGallery
                                // uses for the article's comment_num.
                                if (item.get("total").getAsInt() < 1) {
                                    tvCommentNum.setVisibility(View.GONE);
                                } else {
                                    tvCommentNum.setVisibility(View.VISIBLE);
                                    tvCommentNum.setText(item.get("total").getAsString());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Hides the pager, counter and caption and shows the recommend list; mArticleDetail is set by
     * then, because the page listener that calls this is added only after the detail has loaded.
     */
    private void JumpToNext() {
        mViewPager.setVisibility(View.GONE);
        mTvImageCount.setVisibility(View.GONE);
        mTvDescrible.setVisibility(View.GONE);

        news_detail_recommend_rv.setVisibility(View.VISIBLE);

        // The article's own recommend_list wins; mListBeans is used only when that is null or
        // empty, and the method returns early if mListBeans is also null.
        if (mArticleDetail.getRecommend_list() != null && mArticleDetail.getRecommend_list().size() > 0) {
            listAdapter.setData(mArticleDetail.getRecommend_list());
        } else {
            if (mListBeans == null) {
                return;
            }
            listAdapter.setData(mListBeans);
        }

    }


    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        // When the jump is still armed the list was never opened, so back closes the screen;
        // otherwise the list is showing, so back brings the gallery views back and re-arms the
        // jump.
        if (v.getId() == R.id.gallery_back_iv) {
            if (canJumpPage) {
                finish();
            } else {
                news_detail_recommend_rv.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mTvImageCount.setVisibility(View.VISIBLE);
                mTvDescrible.setVisibility(View.VISIBLE);
                canJumpPage = true;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        // The input dialog is shared, so only text tagged as coming from this screen becomes a
        // comment on mArticleId.
        if ("FROM_GALLERY_DETAIL".equals(inputEvent.getFromType())) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, inputEvent.getText(),
                    null,
                    new RxStringCallback() {
                        @Override
                        public void onNext(Object requestCode, String response) {
                            Log.d(TAG, "onNext: " + response);
                            JsonObject rootJson = new Gson().fromJson(response, JsonObject.class);
                            String msg;
                            if (rootJson != null && rootJson.has("code")) {
                                int code = rootJson.get("code").getAsInt();
                                if (200 == code) {
                                    msg = "发布成功";

                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    // A successful post shows a short toast and refreshes the
                                    // count badge; the return skips the long toast used by the
                                    // failure paths.
                                    getCommentList(mArticleId, null);
                                    return;

                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                } else {
                                    msg = rootJson.get("msg").getAsString();
                                }
                            } else {
                                msg = "网络错误";

                            }
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onCancel(Object requestCode, Throwable throwable) {
                        }

                        @Override
                        public void onError(Object requestCode, Throwable throwable) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });

        }
    }

    @Override
    public void clickRecommendOne(ListV3Item.ArticleListBean bean) {
        // ActivityUtil opens the chosen recommendation as a native article.
        ActivityUtil.getInstance().goNativeArticle(mContext, bean);
    }

    /**
     * Runs before the list pages' handlers (priority 1, on the posting thread, which is the main
     * one). The home's 推荐 list shares channel -1, so the showing gallery ends the event's delivery
     * and no page behind it answers; a gallery behind another one leaves the event alone. On
     * success the id is stored as hidden and its row leaves the recommend list.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void hideArticle(final UnLikeEvent event) {
        String token = TMSharedPUtil.getTMToken(mContext);
        if (channel_id == event.getChannel_id() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            EventBus.getDefault().cancelEventDelivery(event);
            // The hide request starts only after delivery has been cancelled, so this screen is
            // the one that handles the event.
            newsModel.hideArticle(token, event.getArticleId(), event.getReason(), new RxNewsBaseCallBack<JsonObject>(mContext) {
                @Override
                protected void OnNext(Object tag, int code, String msg, JsonObject object) {
                    SPUtil.putArtivle(mContext, event.getArticleId(), "hide");
                    // The same id is removed from both recommendation sources, so JumpToNext
                    // cannot show it again from either one.
                    for (List<ListV3Item.ArticleListBean> list : Arrays.asList(mArticleDetail.getRecommend_list(), mListBeans)) {
                        // Walking backwards keeps indices valid while removing, and a null list
                        // starts at -1 and is skipped; with ids [7, 9, 7] and id "7", steps 2 and
                        // 0 remove, leaving [9].
                        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                            if (event.getArticleId().equals(list.get(i).getArticle_id() + "")) list.remove(i);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initPresenter() {
    }

    @Override
    public void clickOption(ListV3Item.ArticleListBean bean) {
        // Opens the shield dialog for the row's article on this screen's channel; the reason the
        // user picks comes back as an UnLikeEvent for hideArticle.
        new ShieldDialogNotice(mContext, bean.getArticle_id(), channel_id).show();
    }
}
