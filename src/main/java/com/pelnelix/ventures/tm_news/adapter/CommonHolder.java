/*
 * Binds one list row of the news feed: for a ListV3Item or an ArticleListBean, it reads a stored
 * config string, decides from the item's top_time and the config's top_label_site how to mark a
 * pinned item, and fills up to four extra text slots. The config's list_show_info is a JSON array
 * of keys whose order decides which slot shows which field, so key 0 goes to news_supply_tv1, key
 * 1 to news_supply_tv2, and so on. Each bindItem overload parses the config, then calls its
 * matching handleData once per key index. Views are looked up once in the constructor and reused
 * on every rebind.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

/**
 * A RecyclerView holder is rebound to many items in turn, so every view state written here can
 * carry over to the next item unless a later bind writes it again.
 */
public class CommonHolder extends RecyclerView.ViewHolder {
    //通用布局的holder
    private Context context;
    /**
     * Looked up by id and checked for null before use, so the pinned-label path also works with a
     * layout that has no news_title view.
     */
    private TextView tvTitle;
    /**
     * The slot views are looked up in the constructor; handleData writes only news_supply_tv1 to
     * news_supply_tv4, one slot per key index 0 to 3.
     */
    protected TextView news_topping, news_supply_tv1, news_supply_tv2, news_supply_tv3, news_supply_tv4, news_supply_tv5, news_supply_tv6, news_supply_tv7;
    /**
     * Hidden by the article overload of bindItem when the config has no list_show_info; the other
     * overload leaves it as it is.
     */
    private LinearLayout article_supply_info;

    /**
     * Context is kept because each bind reads the stored config through it and the comment-count
     * case loads a drawable through it.
     */
    public CommonHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        tvTitle = itemView.findViewById(R.id.news_title);
        article_supply_info = itemView.findViewById(R.id.article_supply_info);
        news_topping = itemView.findViewById(R.id.news_topping);
        news_supply_tv1 = itemView.findViewById(R.id.news_supply_tv1);
        news_supply_tv2 = itemView.findViewById(R.id.news_supply_tv2);
        news_supply_tv3 = itemView.findViewById(R.id.news_supply_tv3);
        news_supply_tv4 = itemView.findViewById(R.id.news_supply_tv4);
        news_supply_tv5 = itemView.findViewById(R.id.news_supply_tv5);
        news_supply_tv6 = itemView.findViewById(R.id.news_supply_tv6);
        news_supply_tv7 = itemView.findViewById(R.id.news_supply_tv7);
    }


    //通用布局的填充
    protected void bindItem(ListV3Item detailEntity) {
        //初始化信息展示逻辑
        String config = SPUtil.getConfig(context, "config");
        // The config is fetched with SPUtil under the key "config" and parsed again on every bind,
        // so a newly stored config shows up the next time a row is bound.
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
        // Without list_show_info this overload does nothing at all: no pin marking and no slots
        // are touched.
        if (topLevelConfig.getList_show_info() != null) {
            // list_show_info is itself a JSON string holding an array, so it is parsed a second
            // time; for example '["shijian","zuozhe"]' becomes a two-key list that fills slot 1
            // with the publish time and slot 2 with the author.
            List<String> stringList = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            // A non-zero top_time marks the item as pinned. An unpinned item gets neither the
            // inline label nor the badge here; the badge is hidden again for it.
            if (detailEntity.getTop_time() != 0) {
                // Compared with "1".equals, so a null top_label_site falls to the badge branch
                // instead of throwing.
                if ("1".equals(topLevelConfig.getTop_label_site())) {
                    // The label prefix is two characters plus a space, and the span 0 to 2 colours
                    // only those two characters red; a title "Rain" becomes "置顶 Rain" with
                    // characters 0 and 1 red and the space and title in the default colour.
                    if (tvTitle != null) {
                        //创建一个 SpannableString对象
                        SpannableString sp = new SpannableString("置顶 " + detailEntity.getTitle());
                        //设置高亮样式一
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#Ff0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // Replaces the whole title text; this class writes tvTitle only on this
                        // pinned, label-site "1" path.
                        tvTitle.setText(sp);
                    }
                } else {
                    // Badge variant: the title is left untouched and the separate news_topping
                    // view is shown instead.
                    news_topping.setVisibility(View.VISIBLE);
                }
            } else {
                news_topping.setVisibility(View.GONE);
            }
            // Each key index is handed over one by one; handleData acts only on indices 0 to 3, so
            // with six keys the fifth and sixth are read into the list but shown nowhere.
            for (int i = 0; i < stringList.size(); i++) {
                handleData(i, stringList, detailEntity);
            }
        }
    }

    //文章列表项的填充
    protected void bindItem(ListV3Item.ArticleListBean detailEntity) {
        //初始化信息展示逻辑
        String config = SPUtil.getConfig(context, "config");
        // Same config read and parse as the ListV3Item overload, but the item fields come from an
        // ArticleListBean.
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
        // Unlike the other overload, a missing list_show_info here reaches the else branch below,
        // which hides the whole extra-info row.
        if (topLevelConfig.getList_show_info() != null) {
            // Parsed the same way as above; the resulting key order maps straight onto slot order.
            List<String> stringList = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            // top_time is compared with zero, so any non-zero value, whatever its size, counts as
            // pinned.
            if (detailEntity.getTop_time() != 0) {
                // Label-site "1" puts the marker into the title text; any other value, null
                // included, uses the badge view.
                if ("1".equals(topLevelConfig.getTop_label_site())) {
                    if (tvTitle != null) {
                        //创建一个 SpannableString对象
                        SpannableString sp = new SpannableString("置顶 " + detailEntity.getTitle());
                        //设置高亮样式一
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#Ff0000")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // The SpannableString is built from the bean's title, so the colour span
                        // travels with the text into the TextView.
                        tvTitle.setText(sp);
                    }
                } else {
                    // Only made visible here; on the label path the badge visibility is not
                    // written.
                    news_topping.setVisibility(View.VISIBLE);
                }
            } else {
                // An unpinned article hides the badge, so a holder that last showed a pinned item
                // loses its badge on rebind.
                news_topping.setVisibility(View.GONE);
            }
            // The loop bound is the parsed list size, so an empty array fills no slot.
            for (int i = 0; i < stringList.size(); i++) {
                handleData(i, stringList, detailEntity);
            }
        } else {
            // Null-checked because the layout may not contain the extra-info container.
            if (article_supply_info != null)
                article_supply_info.setVisibility(View.GONE);
        }
    }


    //对于4个辅助内容进行填充处理逻辑  根据key进行去相对应的数值进行显示
    private void handleData(int i, List<String> stringList, ListV3Item detailEntity) {
        // Made VISIBLE first so that a slot hidden while bound to an earlier item shows again; the
        // case below may then hide it for this item.
        if (i == 0) {
            news_supply_tv1.setVisibility(View.VISIBLE);
            // Keys are matched exactly and case-sensitively by the String switch; the slot index
            // and the list index are the same number.
            switch (stringList.get(0)) {
                case "shijian":
                    // getTimeStr is called twice, once for the empty check and once for the text;
                    // an empty result hides the slot, but its text is still set.
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    // TextUtils.isEmpty is true for both null and "", so a missing author hides
                    // the slot.
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":

                    // With zero comments the slot is hidden and its old text left in place;
                    // otherwise the count gets the suffix, so 3 becomes "3评论".
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);
                    } else {
                        news_supply_tv1.setText(detailEntity.getComment_num() + "评论");
                    }
                    // The report icon is attached at the end position in both branches, after the
                    // count check; Context.getDrawable needs API level 21 or later.
                    news_supply_tv1.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    // The source string is shown as is, with no suffix.
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    // Editor name is shown as is; null or empty hides the slot.
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    // The label field shows as plain text in this slot, separate from the pinned
                    // marker in the title.
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    // A zero read count hides the slot, yet "0阅读" is still written into it; a
                    // count of 120 shows "120阅读".
                    if (detailEntity.getRead_num() == 0) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    // Same pattern for the like count: 7 becomes "7收藏", and zero hides the slot.
                    if (detailEntity.getLike_num() == 0) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Second key, written to news_supply_tv2; the cases match those of slot one.
        if (i == 1) {
            news_supply_tv2.setVisibility(View.VISIBLE);
            switch (stringList.get(1)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // Comment count zero hides this slot and keeps its previous text; a non-zero
                    // count such as 15 shows "15评论".
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);
                    } else {
                        news_supply_tv2.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv2.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    if (detailEntity.getLike_num() == 0) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Third key, written to news_supply_tv3; reached only when the list has at least three
        // entries.
        if (i == 2) {
            news_supply_tv3.setVisibility(View.VISIBLE);
            switch (stringList.get(2)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // The icon below is set even when this slot has just been hidden.
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);
                    } else {
                        news_supply_tv3.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv3.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    if (detailEntity.getLike_num() == 0) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Fourth and last handled key, written to news_supply_tv4; an index of 4 or more matches
        // none of the four blocks and changes nothing.
        if (i == 3){
            news_supply_tv4.setVisibility(View.VISIBLE);
            switch (stringList.get(3)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // A count of zero hides news_supply_tv4 without touching its text; 42 shows
                    // "42评论".
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);
                    } else {
                        news_supply_tv4.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv4.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    if (detailEntity.getLike_num() == 0) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
    }

    //对于4个辅助内容进行填充处理逻辑  根据key进行去相对应的数值进行显示   文章列表项的重载方法
    private void handleData(int i, List<String> stringList, ListV3Item.ArticleListBean detailEntity) {
        // Same slot mapping as the ListV3Item overload, but the fields are read through the
        // ArticleListBean getters.
        if (i == 0) {
            news_supply_tv1.setVisibility(View.VISIBLE);
            switch (stringList.get(0)) {
                case "shijian":
                    // The formatted publish time decides visibility; an empty string from
                    // getTimeStr hides slot one.
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":

                    // Zero comments hides the first slot; otherwise 8 comments shows "8评论".
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);
                    } else {
                        news_supply_tv1.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv1.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    // Read count zero hides the slot while still writing "0阅读"; 5 reads shows
                    // "5阅读".
                    if (detailEntity.getRead_num() == 0) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    if (detailEntity.getLike_num() == 0) news_supply_tv1.setVisibility(View.GONE);
                    news_supply_tv1.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Second slot for articles; the list must hold at least two keys for this block to run.
        if (i == 1) {
            news_supply_tv2.setVisibility(View.VISIBLE);
            switch (stringList.get(1)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // Comment count zero hides news_supply_tv2 and skips the text write.
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);
                    } else {
                        news_supply_tv2.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv2.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    if (detailEntity.getLike_num() == 0) news_supply_tv2.setVisibility(View.GONE);
                    news_supply_tv2.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Third slot for articles, filled from key index 2.
        if (i == 2) {
            news_supply_tv3.setVisibility(View.VISIBLE);
            switch (stringList.get(2)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // Same zero-count rule: hidden with old text kept, otherwise "N评论".
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);
                    } else {
                        news_supply_tv3.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv3.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    // Like count zero hides news_supply_tv3; 2 likes shows "2收藏".
                    if (detailEntity.getLike_num() == 0) news_supply_tv3.setVisibility(View.GONE);
                    news_supply_tv3.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
        // Last slot for articles; keys after the fourth are never shown by this method.
        if (i == 3){
            news_supply_tv4.setVisibility(View.VISIBLE);
            switch (stringList.get(3)) {
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(detailEntity.getPublish_time())))
                        news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(StringUtil.getTimeStr(detailEntity.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(detailEntity.getAuthor())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getAuthor());
                    break;
                case "pinglunliang":
                    // Zero comments hides news_supply_tv4; the report icon is still attached
                    // below.
                    if (detailEntity.getComment_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);
                    } else {
                        news_supply_tv4.setText(detailEntity.getComment_num() + "评论");
                    }
                    news_supply_tv4.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(detailEntity.getSource())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(detailEntity.getEditor())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getEditor());
                    break;
                case "biaoqian":
                    if (TextUtils.isEmpty(detailEntity.getLabel())) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getLabel());
                    break;
                case "dianjilang":
                    if (detailEntity.getRead_num() == 0) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getRead_num() + "阅读");
                    break;
                case "shoucangliang":
                    // Like count zero hides the last slot, yet "0收藏" is written into it.
                    if (detailEntity.getLike_num() == 0) news_supply_tv4.setVisibility(View.GONE);
                    news_supply_tv4.setText(detailEntity.getLike_num() + "收藏");
                    break;
            }
        }
    }
}
