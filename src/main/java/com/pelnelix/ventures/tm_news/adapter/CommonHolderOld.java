/*
 * Holds the shared info row of a list item and fills it from either of two article bean types.
 * That row holds a pinned label, publish time, author, source, editor, tag, read count and comment
 * count. Each bind reads the stored top-level config, parses its list_show_info key list, and
 * shows only the fields that list names, while the read count is shown for any nonzero value
 * regardless. Fields and both methods are protected for use by subclasses.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.List;

public class CommonHolderOld extends RecyclerView.ViewHolder {
    /**
     * Used only to read the stored config on each bind.
     */
    private Context context;
    private LinearLayout article_supply_info;
    protected TextView news_topping;
    protected TextView news_publish_time;
    protected TextView news_publish_source;
    protected TextView news_publish_user;
    protected TextView news_editor;
    protected TextView news_tag;

    protected TextView news_view_num;
    protected ImageView news_view_iv;

    protected TextView news_comment_number;
    protected ImageView news_comment_iv;

    public CommonHolderOld(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Every view is looked up once here, so the row layout must contain all these ids;
        // findViewById returns null for a missing one.
        article_supply_info = itemView.findViewById(R.id.article_supply_info);
        news_topping = itemView.findViewById(R.id.news_topping);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_source = itemView.findViewById(R.id.news_publish_source);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_editor = itemView.findViewById(R.id.news_editor);
        news_tag = itemView.findViewById(R.id.news_tag);
        news_view_num = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        news_comment_number = itemView.findViewById(R.id.news_comment_number);
        news_comment_iv = itemView.findViewById(R.id.news_comment_iv);
    }

    /**
     * Config is read and parsed on every bind. list_show_info is a JSON string array of keys;
     * ["shijian","zuozhe"] shows time and author. Apart from the pinned label and the read icon,
     * fields are only ever made visible here, so their hidden state comes from the layout.
     */
    protected void bindItem(ListV3Item item) {
        String config = SPUtil.getConfig(context, "config");
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
        // Without list_show_info the whole info row is hidden and no field, including the pinned
        // label, is updated.
        if (topLevelConfig.getList_show_info() != null) {
            // The key list is itself a JSON string inside the config, so it needs a second parse
            // with a TypeToken for List<String>.
            List<String> listInfo = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            // The pinned label needs both a nonzero top_time on the item and a top_label_site of
            // exactly "1" in the config; a pinned item under any other site value shows no label.
            if (item.getTop_time() != 0 && "1".equals(topLevelConfig.getTop_label_site())) {
                news_topping.setVisibility(View.VISIBLE);
            } else {
                news_topping.setVisibility(View.GONE);
            }
            if (listInfo.contains("shijian")) {
                news_publish_time.setVisibility(View.VISIBLE);
                news_publish_time.setText(StringUtil.getTimeStr(item.getPublish_time()));
            }
            if (listInfo.contains("zuozhe")) {
                news_publish_user.setVisibility(View.VISIBLE);
                news_publish_user.setText(item.getAuthor());
            }
            // A read count of zero hides the icon and shows no count.
            if (item.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                // The read count ignores list_show_info: a count of 37 shows the icon and "37",
                // while news_view_num's own visibility is not changed here.
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(item.getRead_num() + "");
            }
            // The "pinglunliang" key turns on both the comment count and its icon together.
            if (listInfo.contains("pinglunliang")) {
                news_comment_number.setVisibility(View.VISIBLE);
                news_comment_iv.setVisibility(View.VISIBLE);
                news_comment_number.setText(item.getComment_num() + "");
            }
            // Source, editor and tag follow the same pattern under "laiyuan", "bianji" and
            // "biaoqian", each copying the matching bean field as text.
            if (listInfo.contains("laiyuan")) {
                news_publish_source.setVisibility(View.VISIBLE);
                news_publish_source.setText(item.getSource());
            }
            if (listInfo.contains("bianji")) {
                news_editor.setVisibility(View.VISIBLE);
                news_editor.setText(item.getEditor());
            }
            if (listInfo.contains("biaoqian")) {
                news_tag.setVisibility(View.VISIBLE);
                news_tag.setText(item.getLabel());
            }
        } else {
            article_supply_info.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the ListV3Item variant.
     */
    protected void bindItem(ListV3Item.ArticleListBean item) {
        // Line-for-line copy of the ListV3Item version for the nested article bean; a change to
        // either method has to be made in both to keep the two row kinds alike.
        String config = SPUtil.getConfig(context, "config");
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
        if (topLevelConfig.getList_show_info() != null) {
            List<String> listInfo = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            if (item.getTop_time() != 0 && "1".equals(topLevelConfig.getTop_label_site())) {
                news_topping.setVisibility(View.VISIBLE);
            } else {
                news_topping.setVisibility(View.GONE);
            }
            if (listInfo.contains("shijian")) {
                news_publish_time.setVisibility(View.VISIBLE);
                news_publish_time.setText(StringUtil.getTimeStr(item.getPublish_time()));
            }
            if (listInfo.contains("zuozhe")) {
                news_publish_user.setVisibility(View.VISIBLE);
                news_publish_user.setText(item.getAuthor());
            }
            // The read count is again shown for any nonzero value even if list_show_info omits it.
            if (item.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(item.getRead_num() + "");
            }
            if (listInfo.contains("pinglunliang")) {
                news_comment_number.setVisibility(View.VISIBLE);
                news_comment_iv.setVisibility(View.VISIBLE);
                news_comment_number.setText(item.getComment_num() + "");
            }
            if (listInfo.contains("laiyuan")) {
                news_publish_source.setVisibility(View.VISIBLE);
                news_publish_source.setText(item.getSource());
            }
            if (listInfo.contains("bianji")) {
                news_editor.setVisibility(View.VISIBLE);
                news_editor.setText(item.getEditor());
            }
            if (listInfo.contains("biaoqian")) {
                news_tag.setVisibility(View.VISIBLE);
                news_tag.setText(item.getLabel());
            }
        } else {
            // Hides the info row just as the other variant does when list_show_info is absent.
            article_supply_info.setVisibility(View.GONE);
        }
    }
}
