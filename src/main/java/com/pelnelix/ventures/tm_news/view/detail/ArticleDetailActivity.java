/*
 * Shows one news article and its comments, recommendations and bottom action bar. initData reads
 * the article id from the launching Intent and starts three requests together: the detail, the
 * star state and the system recommendations. When the detail arrives, initDetail shows either a
 * native video layout (article_mode 2) or loads an H5 page into the WebView, then loads hot
 * comments and records history. The recommendation block appears only after both the detail has
 * been bound and a non-empty recommendation list has arrived; two boolean flags track this,
 * whichever response comes second. Comment posting, replies, reports and deletes come back as
 * EventBus events tagged "FROM_ARTICLE_DETAIL", so the activity stays registered from onCreate
 * until onDestroy.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.higgses.news.mobile.live_xm.AndroidBug5497Workaround;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapter;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.news.ExtendBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.jsmodule.AnalyticsWebInterface;
import com.pelnelix.ventures.tm_news.jsmodule.Function;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.CommentOperationDialogFragment;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Recommend so taps on recommendation rows reach clickRecommendOne, and
 * AnalyticsWebListener so messages from the page's JavaScript bridge reach onPostMessage.
 */
public class ArticleDetailActivity extends BaseDetailActivity implements Serializable, ItemListener.Recommend, AnalyticsWebInterface.AnalyticsWebListener {

    private static final String TAG = "ArticleDetailActivity";
    private NewsModelImpl newsModel;
    private WebView mWebView;

    private StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;

    /**
     * Every comment request asks for page 1 with this size, so the list is fetched in one request
     * of 100 and is never paged further.
     */
    private int pagesize = 100;// 获取评论列表的 size
    private int pageIndex = 1;// 获取评论列表的 index
    private ImageView backIv;

    private RecommendAdapter recommendAdapter;
    private CommentListAdapter commentAdapter;

    private RecyclerView mCommentListRv;
    private RecyclerView news_detail_recommend_rv;
    /**
     * Stays null until getDetail gets a 200 response with data; the share, comment and star
     * handlers check it before use.
     */
    private ListV3Item mArticleDetail;
    private LinearLayout llContent;
    private LinearLayout llVideoContent;
    private FrameLayout flVideoContainer;
    private AnalyticsWebInterface sWebInterface;

    private RelativeLayout llH5Content;

    private ImageView mIvShare, mIvComment, mIvStar;
    private TextView editComment, tvCommentNum, tvReadSourceArticle;
    /**
     * Chooses between noLikeArticle and likeArticle on a star tap. It is set by checkIsStar, by
     * the detail's is_like in video mode and by the star add/delete responses.
     */
    private boolean isLike;


    private TextView news_title, news_subtitle;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private RelativeLayout llNoHotComment;
    private TextView tvRecommend;
    private View viewRecommend;
    /**
     * Comes from the Intent extra "id", or else from the id in the "paramStr" JSON; it stays -1
     * when neither is present.
     */
    private int mArticleId;

    /**
     * -1 means the article is not starred; any other value is the server's star_id, which
     * deleteStar needs to remove the star.
     */
    private int mStarId = -1;//当前收藏文章的id
    private Disposable mDisposable;

    /**
     * Set only when the recommendation request returns a non-empty list; checkLoadRecommend needs
     * it together with selfLoadRecommend.
     */
    private boolean systemRecommend;
    /**
     * Set at the end of initDetail, so recommendations are never shown before mArticleDetail
     * exists.
     */
    private boolean selfLoadRecommend;

    /**
     * Fallback recommendations from the system request, used only when the article has no
     * recommend_list of its own.
     */
    private List<ListV3Item.ArticleListBean> mListBeans = new ArrayList<>();

    /**
     * The order matters: the layout must be set before any findViewById; the listener goes on the
     * web interface before initView adds that interface to the WebView; initData runs last because
     * its callbacks touch the views bound in initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        AndroidBug5497Workaround.assistActivity(this);

        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        EventBus.getDefault().register(this);

        // getWebInterface creates the interface lazily, so this call and the later
        // addJavascriptInterface and removeListener calls all use the same object.
        getWebInterface().setListeners(this);

        initView();
        initData();
    }

    /**
     * Binds views, sets up both lists and the click handlers, and calls super.initView() last,
     * after every field here has been bound.
     */
    @Override
    protected void initView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        llContent = findViewById(R.id.ll_content);
        llVideoContent = findViewById(R.id.llVideoContent);
        llH5Content = findViewById(R.id.llH5Content);
        initWebView();

        news_title = findViewById(R.id.article_title);

        news_subtitle = findViewById(R.id.article_subtitle);

        news_publish_time = findViewById(R.id.news_publish_time);
        news_publish_user = findViewById(R.id.news_publish_user);
        news_view_number = findViewById(R.id.news_view_number);

        llNoHotComment = findViewById(R.id.llNoHotComment);
        mCommentListRv = findViewById(R.id.news_detail_comment_rv);
        // Nested scrolling is off so the list scrolls with the page around it and does not scroll
        // on its own.
        mCommentListRv.setNestedScrollingEnabled(false);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter is tagged "FROM_ARTICLE_DETAIL"; the report and delete event handlers below
        // act only on events that carry this same tag. clickOne does nothing here.
        commentAdapter = new CommentListAdapter("FROM_ARTICLE_DETAIL", this,mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean commentBean) {

            }

            @Override
            public void clickMore(CommentBean commentBean) {
                // Passes the tapped comment and the origin tag to the operation dialog; its report
                // and delete results are handled by reportEvent and deleteCommentEvent.
                CommentOperationDialogFragment dialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", commentBean);
                bundle.putString("from","FROM_ARTICLE_DETAIL");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean commentBean) {
                // Opens the hot-discussion dialog for the tapped comment, with this activity and
                // the context passed in.
                new DialogHotDiscuss(ArticleDetailActivity.this,mContext,commentBean).show();
            }
        });

        // Draws a gray divider between rows; the same decoration instance is added to the
        // recommend list further down.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_gray1));
        mCommentListRv.addItemDecoration(decoration);
        mCommentListRv.setAdapter(commentAdapter);
        // Fixed size lets RecyclerView skip relayout of its own bounds when the adapter data
        // changes.
        mCommentListRv.setHasFixedSize(true);
        mCommentListRv.setNestedScrollingEnabled(false);

        news_detail_recommend_rv = findViewById(R.id.news_detail_recommend_rv);
        news_detail_recommend_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // This activity is the Recommend listener, so a tap on a recommended article calls
        // clickRecommendOne.
        recommendAdapter = new RecommendAdapter(mContext, this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_gray1));
        news_detail_recommend_rv.addItemDecoration(decoration);
        news_detail_recommend_rv.setHasFixedSize(true);
        news_detail_recommend_rv.setNestedScrollingEnabled(false);
        news_detail_recommend_rv.setAdapter(recommendAdapter);

        tvRecommend = findViewById(R.id.tvRecommend);
        viewRecommend = findViewById(R.id.viewRecommend);

        mIvShare = findViewById(R.id.ivDetailShare);
        mIvComment = findViewById(R.id.ivDetailComment);
        mIvStar = findViewById(R.id.ivDetailStar);
        // Builds a link share from the title, the subtitle, the first thumbnail and the article
        // URL; only a completed share shows a toast and reports the share count.
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                if (mArticleDetail == null) return;
                TMLinkShare tmLinkShare = new TMLinkShare();
                // String concatenation means des is never null here; a null subtitle becomes the
                // text "null".
                String des = mArticleDetail.getOther_title() + "";
                if (TextUtils.isEmpty(des) || "".equals(des)) {
                    des = mArticleDetail.getOther_title() + " ";
                }
                tmLinkShare.setDescription(TextUtils.isEmpty(des) ? "暂无描述" : des);
                tmLinkShare.setTitle(mArticleDetail.getTitle() + " ");
                // The thumbnail field holds a JSON array of image URLs as a string; empty and "{}"
                // values are skipped because they do not parse as a list. For example,
                // ["a.jpg","b.jpg"] makes "a.jpg" the share thumbnail.
                if (!TextUtils.isEmpty(mArticleDetail.getThumbnail())&&!"{}".equals(mArticleDetail.getThumbnail())){
                    List<String> imgList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0))){
                        tmLinkShare.setThumb(imgList.get(0));
                    }
                }
                // The share link is built with the second argument 2; the WebView load in
                // initDetail uses 1 for the same article id.
                tmLinkShare.setUrl(StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), 2));
                TMShareUtil.getInstance(mContext)
                        .shareLink(tmLinkShare, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                                // The share is reported to the server only here; error and cancel
                                // callbacks report nothing.
                                shareArticle();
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
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Does nothing until the detail has loaded; the comment page receives the article
                // id and the same origin tag.
                if (mArticleDetail != null) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromType", "FROM_ARTICLE_DETAIL");
                    bundle.putSerializable("id", mArticleDetail.getArticle_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // One tap sends two independent requests: a like or unlike chosen by isLike, whose
        // responses are ignored, and a star add or delete chosen by mStarId. Only the star
        // response changes isLike, the icon and mStarId.
        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                if (mArticleDetail == null) return;
                if (mArticleDetail != null && isLike) {
                    newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext),
                            mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                                @Override
                                protected void OnNext(Object tag, int code, String msg, JsonObject danmuModel) {

                                }
                            });
                } else {
                    newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext),
                            mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                                @Override
                                protected void OnNext(Object tag, int code, String msg, JsonObject danmuModel) {

                                }
                            });
                }
                // A known star_id means the article is starred now, so this tap removes the star;
                // otherwise the else branch adds one.
                if (mArticleDetail != null && mStarId != -1) {
                    newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext),mStarId+"", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String answer) {
                            Log.d(TAG, "onNext: "+answer);
                            int code;
                            String msg;
                            int duration = Toast.LENGTH_LONG;
                            // Every response in this screen is read the same way: code 200 is
                            // success, 501 means the login has expired, other codes show the
                            // server's msg, and a body without a code shows a network error. The
                            // toast is long unless the request succeeded.
                            JsonObject responseObject = new Gson().fromJson(answer, JsonObject.class);
                            if (responseObject != null && responseObject.has("code") ) {
                                code = responseObject.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = responseObject.get("data").getAsJsonObject();
                                    msg = "取消收藏";
                                    duration = Toast.LENGTH_SHORT;
                                    mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                    isLike=false;
                                    // Going back to -1 makes the next tap take the add branch
                                    // again.
                                    mStarId = -1;
                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                } else {
                                    msg = responseObject.get("msg").getAsString();
                                }
                            } else {
                                msg = "网络错误";
                            }
                            Toast.makeText(mContext, msg, duration).show();
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    // Same thumbnail parse as in the share handler; imgPath stays "" when there is
                    // no usable first image.
                    String imgPath="";
                    if (!TextUtils.isEmpty(mArticleDetail.getThumbnail())&&!"{}".equals(mArticleDetail.getThumbnail())){
                        List<String> imgList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0))){
                            imgPath=imgList.get(0);
                        }
                    }
                    // The star record stores the title, the id as a string, the subtitle or "",
                    // the reopen JSON from getExtendStr and the thumbnail path.
                    newsModel.addStar(TMSharedPUtil.getTMToken(mContext),
                            mArticleDetail.getTitle(), mArticleId+"",
                            TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title(),getExtendStr(mArticleDetail),imgPath, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String answer) {
                            Log.d(TAG, "onNext: "+answer);
                            int code;
                            String msg;
                            int duration = Toast.LENGTH_LONG;
                            JsonObject responseObject = new Gson().fromJson(answer, JsonObject.class);
                            if (responseObject != null && responseObject.has("code") ) {
                                code = responseObject.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = responseObject.get("data").getAsJsonObject();
                                    msg = "收藏成功";
                                    duration = Toast.LENGTH_SHORT;
                                    mIvStar.setImageResource(R.drawable.news_icon_star);
                                    isLike=true;
                                    // The returned star_id is kept so a later tap can delete
                                    // exactly this star.
                                    mStarId = data.get("star_id").getAsInt();
                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                } else {
                                    msg = responseObject.get("msg").getAsString();
                                }
                            } else {
                                msg = "网络错误";
                            }
                            Toast.makeText(mContext, msg, duration).show();
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });

        // Opens the text input dialog in ADD_COMMENT mode; handText below posts the text when an
        // InputEvent arrives with the matching fromType.
        editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TextInputDialogFragment dialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_ARTICLE_DETAIL");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getFragmentManager(), null);
            }
        });

        tvCommentNum = findViewById(R.id.tvCommentNum);
        tvReadSourceArticle = findViewById(R.id.tvReadSourceArticle);
        // Visible only when the article has an original URL (see initDetail).
        tvReadSourceArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The "http" prefix also matches "https"; other schemes are ignored. The page
                // opens through the implicit action "<package>.find.normal" with type 2 and the
                // URL.
                if (mArticleDetail.getOriginal_url().startsWith("http")){
                    String finderNormal = getPackageName() + ".find.normal";
                    Intent intent = new Intent(finderNormal);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("model_name", "");
                    bundle.putString("url", mArticleDetail.getOriginal_url());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


        // Runs after every view in this class is bound.
        super.initView();
    }

    /**
     * 分享计数
     */
    private void shareArticle() {
        newsModel.shareArticle(TMSharedPUtil.getTMToken(ArticleDetailActivity.this),
                mArticleId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String answer) {

                        String msg;
                        JsonObject responseObject = new Gson().fromJson(answer, JsonObject.class);
                        if (responseObject != null && responseObject.has("code")) {
                            int code = responseObject.get("code").getAsInt();
                            if (200 == code) {
                                msg = "分享上报成功";
                            } else {
                                return;
                            }
                        } else {
                            msg = "网络错误";
                        }

                        TMLog.i(TAG, msg);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
    }

    /**
     * Sets up the article WebView: JavaScript, caching, storage, the "android" bridge object and a
     * page-finished hook that ends loading.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = findViewById(R.id.article_detail_wv);
        flVideoContainer = findViewById(R.id.flVideoContainer);

        WebSettings settings = mWebView.getSettings();
        //如果为true说明允许使用JS，这在需要加载JS的网页中是必不可少的。
        settings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN lays out page content to the width of the view, so the reader does not
        // scroll sideways.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //开启或关闭H5页面数据缓存功能
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //表示支持自动适应屏幕,将图片调整到适合webView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        //设置缓存路径
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        //允许WebView使用File协议
        mWebView.getSettings().setAllowFileAccess(true);
        //启用应用缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        //WebView是否支持多屏窗口
        mWebView.getSettings().supportMultipleWindows();
        //设置缓存大小，只会在H5的Application Cache API中生效
        mWebView.getSettings().setAppCacheMaxSize(26214400L);
        //加载优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 开启密码保存功能
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSaveFormData(true);
        // 开启 DOM storage API 功能
        mWebView.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page's JavaScript sees this object as "android"; calls from the page reach
        // onPostMessage through the listener set in onCreate.
        mWebView.addJavascriptInterface(getWebInterface(), "android");
        // Page load is the point at which the H5 branch is ready, so the loading view is hidden
        // here and not when the request starts.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading();
                // Calls the base class's initDetail directly, skipping this class's override; the
                // override would call loadUrl again, finish another load and re-enter this
                // callback.
                ArticleDetailActivity.super.initDetail(mArticleDetail);
            }
        });


    }

    /**
     * Requests the opposite orientation of the current one: portrait becomes landscape, anything
     * else becomes portrait.
     */
    private void fullScreen() {

        String orientation = "";
        //获取当前屏幕的方向
        if (this
                .getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为横屏:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = "横屏";
        } else {
            //切换为竖屏:
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = "竖屏";
        }
        Log.i("ToVmp", orientation);
    }


    /**
     * Landscape makes the window fullscreen and portrait removes it; the force-not-fullscreen flag
     * is set and cleared the other way so the two flags never hold together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            //横屏时的操作
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            //竖屏时的操作
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    /**
     * Type 1, the default when the extra is absent, hides loading at once; other types keep it
     * until the page finishes or the video layout is bound.
     */
    private void initData() {
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            hideLoading();
        }

         mArticleId = getIntent().getIntExtra("id", -1);
        // The "paramStr" JSON has the PBean shape that getExtendStr writes, so records saved by
        // star or history can reopen this screen. If both the id extra and paramStr are missing,
        // no request is made.
        if (mArticleId == -1){
            String jsonStr = getIntent().getStringExtra("paramStr");
            Log.e("fhp","获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(jsonStr)) return;
            PBean obj = gson.fromJson(jsonStr, PBean.class);
             mArticleId = obj.getId();
        }

        // The three requests run at the same time and may return in any order, which is why
        // checkLoadRecommend waits for two flags.
        getDetail();

        checkIsStar(mArticleId);
        getRecommendListV3();

    }

    /**
     * Delegates to the base class's request. An empty result leaves systemRecommend false, so the
     * recommendation block stays hidden, even when the article has its own recommend_list.
     */
    private void getRecommendListV3() {
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onSuccess(List<ListV3Item.ArticleListBean> recommendListV3) {
                Log.i("ArticleDetailActivity", "===" + GsonUtil.gson.toJson(recommendListV3));
                if (recommendListV3.size() > 0) {
                    mListBeans = recommendListV3;
                    systemRecommend = true;
                    checkLoadRecommend();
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

    /**
     * Reads the star state of this article for the current token and updates mStarId, isLike and
     * the icon.
     */
    private void checkIsStar(int aId) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext),aId+"", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                Log.i(TAG,"checkIsStar: "+gson.toJson(jsonObject));
                // An empty object means the article is not starred. A JSON null serializes to
                // "null" and not to "{}", so the isJsonNull check below is needed as well.
                if (gson.toJson(jsonObject).equals("{}")){
                    return;
                }
                if (jsonObject.isJsonNull()){

                    return;
                }
                //已经收藏过
                mStarId=jsonObject.get("star_id").getAsInt();
                isLike=true;
                mIvStar.setImageResource(R.drawable.news_icon_star);
            }
        });
    }

    /**
     * Loads the article. Success binds the view, loads hot comments and records history; any other
     * code, or a body without a code, shows a message and closes the screen. Errors and cancels
     * leave the screen as it is.
     */
    private void getDetail() {

        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this),
                mArticleId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String answer) {

                        Gson gson = new Gson();
                        JsonObject responseObject = gson.fromJson(answer, JsonObject.class);
                        if (responseObject != null && responseObject.has("code")) {
                            int code = responseObject.get("code").getAsInt();
                            if (200 == code) {
                                if (responseObject.has("data")) {
                                    Log.i("getArticleOne", "getArticleOne: " + gson.toJson(answer));
                                    // The data element is written back to a string and then parsed
                                    // into ListV3Item.
                                    mArticleDetail = gson.fromJson(gson.toJson(responseObject.get("data")), ListV3Item.class);
                                    // 初始化数据
                                    initDetail(mArticleDetail);
                                    // "2" loads the hot comment list; the count badge comes from
                                    // the detail's comment_num in video mode.
                                    getCommentList(mArticleId, "2");
                                    addHistory(mArticleDetail);
                                }

                            } else if (500 == code) {
                                Toast.makeText(ArticleDetailActivity.this, responseObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(ArticleDetailActivity.this, responseObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(ArticleDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {

                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }
                });
    }


    /**
     * Saves a history record with the same reopen JSON that starring uses; every callback is
     * empty, so any failure goes unnoticed.
     */
    private void addHistory(final ListV3Item detail) {
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext),detail.getTitle() , mArticleId+"", "", getExtendStr(detail), StringUtil.getThumb(detail), new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String answer) {

            }
        });
    }

    /**
     * Builds the JSON stored with star and history records so the article can be reopened
     * natively: nativeX true, this activity's class name as src, a PBean with the current id and
     * article_mode as paramStr, and an empty folder.
     */
    @NonNull
    private String getExtendStr(@NonNull ListV3Item detail) {
        ExtendBean extendBean = new ExtendBean();
        ExtendBean.AndroidInfoBean bean = new ExtendBean.AndroidInfoBean();
        bean.setNativeX(true);
        bean.setSrc("com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity");
        PBean pBean = new PBean();
        pBean.setId(mArticleId);
        pBean.setType(detail.getArticle_mode());
        bean.setParamStr(gson.toJson(pBean));
        bean.setWwwFolder("");
        extendBean.setAndroidInfo(bean);
        return gson.toJson(extendBean);
    }

    /**
     * Requests page 1 of the article's comments. With hot null only "total" is read, for the count
     * badge: 0 hides it and 12 shows "12". With any other hot value the "list" array feeds the hot
     * comment adapter, and an empty or missing list shows the no-hot-comment placeholder.
     */
    private void getCommentList(int articleId, String hot) {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext),
                articleId, 1, pagesize, null, hot, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject commentBeans) {
                        Log.i(TAG,"getCommentList: "+gson.toJson(commentBeans));
                        if (hot == null) {
                            if (commentBeans.get("total") != null) {
                                int total = commentBeans.get("total").getAsInt();
                                if (total < 1) {
                                    tvCommentNum.setVisibility(View.GONE);
                                } else {
                                    tvCommentNum.setVisibility(View.VISIBLE);
                                    tvCommentNum.setText(commentBeans.get("total").getAsString());
                                }
                            }
                        } else {
                            if (commentBeans.get("list") != null) {
                                List<CommentBean> commentBeanList = gson.fromJson(commentBeans.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                                }.getType());
                                if (commentBeanList.size() == 0) {
                                    llNoHotComment.setVisibility(View.VISIBLE);
                                } else {
                                    llNoHotComment.setVisibility(View.GONE);
                                    commentAdapter.setData(commentBeanList);
                                }
                            } else {
                                llNoHotComment.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                });

    }


    /**
     * Sets the source-article button by whether original_url is empty. Content must be non-empty
     * and article_mode must not be 3 to render anything: mode 2 builds the native video layout and
     * any other mode loads the H5 page. The recommendation flag is set in every case.
     */
    @Override
    protected void initDetail(ListV3Item detail) {

        if (TextUtils.isEmpty(detail.getOriginal_url())){
            tvReadSourceArticle.setVisibility(View.GONE);
        } else {
            tvReadSourceArticle.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(detail.getContent()) && detail.getArticle_mode() != 3) {
            if (detail.getArticle_mode() == 2) {
                // 视频
                llVideoContent.setVisibility(View.VISIBLE);
                hideLoading();
                // For video articles the content field is a JSON object with "video_url" and
                // "video_name".
                JsonObject jsonObject = gson.fromJson(detail.getContent(), JsonObject.class);
                //加一个自定义 View
                View diyView = getLayoutInflater().inflate(R.layout.news_detail_video, null);
                diyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                llContent.addView(diyView);
                videoPlayer = diyView.findViewById(R.id.news_video_player);
                RelativeLayout news_video_mask = diyView.findViewById(R.id.news_video_mask);
                // The cover image is the first thumbnail URL, shown with the default icon until it
                // loads.
                if (!TextUtils.isEmpty(detail.getThumbnail())) {
                    List<String> imgList = gson.fromJson(detail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (imgList.size() > 0) {
                        if (!TextUtils.isEmpty(detail.getThumbnail())) {
                            GlideApp.with(mContext).load(imgList.get(0))
                                    .placeholder(R.drawable.ic_news_icon_default)
                                    .into((ImageView) diyView.findViewById(R.id.news_image1));
                        }
                    }
                }
                // The mask covers the player until tapped; the tap hides it and starts playback.
                news_video_mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        news_video_mask.setVisibility(View.GONE);
                        videoPlayer.startPlayLogic();
                    }
                });
                // Playback is touch-controlled, does not rotate with the device, enters fullscreen
                // according to the video size and does not cache.
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                gsyVideoOption.setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setUrl(jsonObject.get("video_url").getAsString())
                        .setVideoTitle(jsonObject.get("video_name").getAsString())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the player turns off orientation handling, but only once
                        // orientationUtils has been set.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);
                videoPlayer.setNeedShowWifiTip(true);
                //隐藏返回键
                videoPlayer.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClick(v);
                        // The fullscreen button opens the player's fullscreen window with both
                        // flags false.
                        videoPlayer.startWindowFullscreen(mContext, false, false);
                    }
                });

                news_title.setText(detail.getTitle());
                if (!TextUtils.isEmpty(detail.getOther_title())) {
                    news_subtitle.setVisibility(View.VISIBLE);
                    news_subtitle.setText(detail.getOther_title());
                }
                news_publish_time.setText(StringUtil.getTimeFormat(detail.getPublish_time()));
                news_publish_user.setText(detail.getAuthor());
                news_view_number.setText(detail.getRead_num() + "");
                // In video mode the like state comes from the detail; in H5 mode only checkIsStar
                // and the star responses set it.
                isLike = detail.isIs_like();
                if (detail.getComment_num() < 1) {
                    tvCommentNum.setVisibility(View.GONE);
                } else {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(detail.getComment_num() + "");
                }

                // The video branch calls the base initDetail right away; the H5 branch calls it
                // from onPageFinished.
                super.initDetail(detail);
            } else {
                //h5
                llH5Content.setVisibility(View.VISIBLE);
                // The page URL uses the second argument 1 for the same article id that the share
                // link builds with 2.
                mWebView.loadUrl(StringUtil.getArticleUrl(detail.getArticle_id(), 1));

            }
        }
        // Set even when nothing was rendered (mode 3 or empty content), so recommendations can
        // still appear.
        selfLoadRecommend = true;
        checkLoadRecommend();
    }

    /**
     * Shows recommendations once both flags are true. For example, if the detail comes first, this
     * returns early, and the recommendation callback calls it again later. The article's own
     * recommend_list wins over the system list.
     */
    private void checkLoadRecommend() {
        if (!selfLoadRecommend) {
            return;
        }
        if (!systemRecommend){
            return;
        }
        if (mArticleDetail.getRecommend_list() != null && mArticleDetail.getRecommend_list().size() > 0) {
            viewRecommend.setVisibility(View.VISIBLE);
            tvRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setData(mArticleDetail.getRecommend_list());
        } else {
            if (mListBeans == null) {
                return;
            }
            viewRecommend.setVisibility(View.VISIBLE);
            tvRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setData(mListBeans);
        }
    }


    /**
     * A non-empty message from the page goes to Function together with the WebView; an empty one
     * is only logged.
     */
    @Override
    public void onPostMessage(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            new Function(mContext, this, false, "").excute(jsonData, mWebView);
        } else {
            Log.e("ArticleDetailActivity", "answerData is null ");
        }
    }

    /**
     * Creates the bridge object on first use and returns the same instance afterwards.
     */
    private AnalyticsWebInterface getWebInterface() {
        if (sWebInterface == null) {
            sWebInterface = new AnalyticsWebInterface();
        }
        return sWebInterface;
    }


    /**
     * Only back_iv is registered to this listener in this class; the base class handles the click
     * first.
     */
    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * Counts onResume calls so the first resume, which follows initData, does not load hot
     * comments twice.
     */
    private int loadTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        loadTime++;
        // Later resumes, such as a return from the comment page, reload the hot comments. An id of
        // -1 also passes this check.
        if (mArticleId!=0){
            if (loadTime != 1) {
                getCommentList(mArticleId, "2");
            }
        }

        // Paired with onPause: timers and page activity stop while the screen is hidden and
        // restart here.
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }


    /**
     * Releases the player, then unregisters from EventBus and detaches the bridge listener,
     * undoing what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        getWebInterface().removeListener();
    }


    /**
     * Menu taps on a recommendation do nothing on this screen.
     */
    @Override
    public void clickOption(ListV3Item.ArticleListBean articleListBean) {
    }


    /**
     * Posts a new top-level comment (null parent) typed in the input dialog, but only for events
     * from this screen. Success refreshes the count badge through the null hot argument, not the
     * hot list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        if (inputEvent.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext),
                    mArticleId, inputEvent.getText(), null, new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String answer) {

                            Log.d(TAG, "onNext: "+answer);
                            int code;
                            String msg;
                            JsonObject responseObject = new Gson().fromJson(answer, JsonObject.class);
                            if (responseObject != null && responseObject.has("code") ) {
                                code = responseObject.get("code").getAsInt();
                                if (200 == code) {
                                    msg = "发布成功";
                                    Toast.makeText(ArticleDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    getCommentList(mArticleId, null);
                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                } else {
                                    msg = responseObject.get("msg").getAsString();
                                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                msg = "网络错误";
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }
                    });

        }

    }

    /**
     * Has no origin filter: any UpdateComment event refreshes the comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment event) {
        getCommentList(mArticleId, null);
    }

    /**
     * Posts a reply to the comment whose id comes with the event, using the same response handling
     * as handText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        if (replyCommentBack.getType().equals("FROM_ARTICLE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext),
                    mArticleId, replyCommentBack.getText(), replyCommentBack.getCommentId() + "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String answer) {

                            Log.d(TAG, "onNext: "+answer);
                            int code;
                            String msg;
                            JsonObject responseObject = new Gson().fromJson(answer, JsonObject.class);
                            if (responseObject != null && responseObject.has("code") ) {
                                code = responseObject.get("code").getAsInt();
                                if (200 == code) {
                                    msg = "发布成功";
                                    Toast.makeText(ArticleDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    getCommentList(mArticleId, null);
                                } else if (501 == code) {
                                    msg = "用户信息过期，请重新登录";
                                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                } else {
                                    msg = responseObject.get("msg").getAsString();
                                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                msg = "网络错误";
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }
                    });

        }
    }

    /**
     * Shows a toast and refreshes the comment list for reports made from this screen; the adapter
     * updates its report list before the list redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        if (reportEvent.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            commentAdapter.updateReportList();
            commentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A delete changes both views of the comments, so this reloads the hot list ("2") and the
     * count (null).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent event) {
        if (event.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            getCommentList(mArticleId, "2");
            getCommentList(mArticleId, null);
        }
    }

    /**
     * Opens the tapped recommendation through ActivityUtil's native article route.
     */
    @Override
    public void clickRecommendOne(ListV3Item.ArticleListBean articleListBean) {
        ActivityUtil.getInstance().goNativeArticle(mContext,this,articleListBean);
    }

    /**
     * Called from onCreate before EventBus registration; its body is empty.
     */
    private void initPresenter() {
    }
}
