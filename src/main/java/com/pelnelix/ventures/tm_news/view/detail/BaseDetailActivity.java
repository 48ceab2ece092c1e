/*
 * Base for article detail screens. A subclass sets a layout holding the drag, close and loading
 * views, then calls initView, and only after that initDetail, because initDetail uses the drag
 * views without null checks. hideLoading, hideDrag and InitDrag check for null, so they work even
 * if initView never ran. For recommendations, a model callback response is parsed as JSON and
 * passed to a GetRecommend handler. Each callback event ends in one handler call.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.DragRelativeLayout;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class BaseDetailActivity extends NewsBaseActivity {

    private DragRelativeLayout rlDragView;
    private TextView tvDragContent;
    private ImageView ivDragContent;
    private ImageView ivDragClose;
    private RelativeLayout rlLoading;


    protected void initView() {
        tvDragContent = findViewById(R.id.tv_drag_content);
        ivDragContent = findViewById(R.id.iv_drag_content);
        ivDragClose = findViewById(R.id.iv_close_drag);
        rlDragView = findViewById(R.id.rlDragView);
        // The close button only hides the floating view. The click listener set in initDetail
        // stays attached.
        ivDragClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                rlDragView.setVisibility(View.GONE);
            }
        });
        rlLoading = findViewById(R.id.rl_loading);
    }

    protected void hideLoading(){
        if(null != rlLoading){
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The background shows the given colour while the view is checked and the cf5f5f7 colour
     * otherwise. Both states share the dimen_17 corner radius.
     */
    protected StateListDrawable createCommonTagButton(int color) {
        int roundPx = getResources().getDimensionPixelOffset(R.dimen.dimen_17);
        GradientDrawable checkDrawable = new GradientDrawable();
        checkDrawable.setCornerRadius(roundPx);
        checkDrawable.setColor(color);
        checkDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(roundPx);
        normalDrawable.setColor(getResources().getColor(R.color.cf5f5f7));
        normalDrawable.setShape(GradientDrawable.RECTANGLE);

        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] checkedSet = {android.R.attr.state_checked};
        stateListDrawable.addState(checkedSet, checkDrawable);
        // The empty state set matches every state, and StateListDrawable uses the first entry that
        // matches. So this entry must come after the checked one, or the checked colour would
        // never show.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    //初始化悬浮按钮
    protected void initDetail(ListV3Item mArticleDetail) {
        // Only a non-empty name makes the view visible. An image with no name still loads into
        // ivDragContent, but visibility stays as it was.
        if (!TextUtils.isEmpty(mArticleDetail.getFloat_name())) {
            rlDragView.setVisibility(View.VISIBLE);
            tvDragContent.setText(mArticleDetail.getFloat_name());
        }
        if (!TextUtils.isEmpty(mArticleDetail.getFloat_img())) {
            GlideApp.with(mContext)
                    .load(mArticleDetail.getFloat_img())
                    .placeholder(R.drawable.ic_news_icon_default)
                    .into(ivDragContent);
        }
        rlDragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // While rlDragView reports a drag, the touch is not treated as a tap, so no screen
                // is launched.
                if (!rlDragView.isDrag()) {
                    Bundle bundle = new Bundle();
                    // This is an implicit intent with action "<package>.find.normal", type 2 and
                    // an empty model_name. startActivity throws ActivityNotFoundException if no
                    // activity handles that action.
                    String action = getPackageName() + ".find.normal";
                    Intent find = new Intent(action);
                    bundle.putString("model_name", "");
                    bundle.putInt("type", 2);
                    // Absolute http or https URLs pass through unchanged. Anything else is treated
                    // as relative and prefixed, so "news/1" becomes TMServerConfig.BASE_URL +
                    // "news/1".
                    if(mArticleDetail.getFloat_url().startsWith("http://") || mArticleDetail.getFloat_url().startsWith("https://")){
                        bundle.putString("url", mArticleDetail.getFloat_url());
                    }else{
                        bundle.putString("url", TMServerConfig.BASE_URL+mArticleDetail.getFloat_url());
                    }
                    find.putExtras(bundle);
                    mContext.startActivity(find);
                }
            }
        });
    }

    protected void hideDrag() {
        if(null != rlDragView){
            rlDragView.setVisibility(View.GONE);
        }
    }

    /**
     * onSuccess is reached only with code 200 plus a "data" object holding a non-empty "list".
     * Every other path falls through to onError. For example, {"code":200,"data":{"list":[]}}
     * shows no toast and reports onError.
     */
    protected void getRecommendListV3(NewsModelImpl mModel, GetRecommend mHandle) {
        mModel.getRecommendListV3(new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                mHandle.onError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                mHandle.onCancel();
            }

            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject mJsonObject = gson.fromJson(response, JsonObject.class);
                if (null != mJsonObject && mJsonObject.has("code")) {
                    int code = mJsonObject.get("code").getAsInt();
                    if (200 == code) {
                        if (mJsonObject.has("data")) {
                            // Serializing the already-string response logs it as a quoted, escaped
                            // JSON string.
                            TMLog.i("getRecommendListV3","getRecommendListV3: " + gson.toJson(response));
                            // "data" is re-parsed from its string form into a standalone
                            // JsonObject before "list" is read.
                            JsonObject dataObject = GsonUtil.gson.fromJson(mJsonObject.get("data").toString(), JsonObject.class);
                            if (dataObject.has("list")) {
                                List<ListV3Item.ArticleListBean> mList = GsonUtil.gson.fromJson(dataObject.get("list").toString(), new TypeToken<List<ListV3Item.ArticleListBean>>() {
                                }.getType());
                                if(null != mList && mList.size() > 0){
                                    mHandle.onSuccess(mList);
                                    return;
                                }
                            }
                        }
                    } else if (500 == code) {
                        // Both 500 and any other non-200 code show the server's "msg" text. After
                        // the toast, control falls through to onError.
                        Toast.makeText(mContext, mJsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, mJsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // This branch covers a response that parses to null or has no "code" field.
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                }
                mHandle.onError();
            }
        });

    }

    /**
     * A subclass receives the recommendation outcome through these three calls. onSuccess always
     * gets a non-empty list.
     */
    public interface GetRecommend {
        void onSuccess(List<ListV3Item.ArticleListBean> mList);

        void onError();

        void onCancel();
    }


    /**
     * Resets the floating view to the parent's left edge, with a bottom margin of 110 dp converted
     * by TMDensity.dipToPx. The cast requires rlDragView's parent to be a RelativeLayout.
     * setLayoutParams is called again so the changed margins and rule take effect.
     */
    protected void InitDrag(){
        if(null != rlDragView){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlDragView.getLayoutParams();
            params.leftMargin = 0;
            params.bottomMargin = TMDensity.dipToPx(mContext,110);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlDragView.setLayoutParams(params);
        }
    }

}
