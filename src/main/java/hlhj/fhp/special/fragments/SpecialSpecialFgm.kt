/*
 * Shows one subject's articles as a paged list under a header image, with pull-down refresh and
 * push-up loading from a SpringView. initView sets up the SpringView and the row adapter, then
 * loads the first page. After that, onRefresh and onLoadmore change the shared page counter and
 * call dispatchData, which fetches that page for the subjectID argument and appends its articles
 * to datas. datas is the adapter's list, so each change to it is followed by a notify call.
 * Tapping a row raises its local view count and opens SpecialInfoAty for that article.
 */
package hlhj.fhp.special.fragments

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import hlhj.fhp.special.BaseFgm
import hlhj.fhp.special.R
import hlhj.fhp.special.activitys.SpecialInfoAty
import hlhj.fhp.special.javabean.SpecialDetailBean
import hlhj.fhp.special.network.Urls
import hlhj.fhp.special.network.UrlsApi
import hlhj.fhp.special.utils.GlideUtls
import hlhj.fhp.special.utils.NumUtil
import hlhj.fhp.special.utils.TimeUtil
import hlhj.fhp.special.utils.ToastUtil

class SpecialSpecialFgm : BaseFgm(), SpringView.OnFreshListener {
    override fun getContentId(): Int {
        return R.layout.fgm_special_detail_2

    }

    fun getTittle(): String {
        return ""

    }

    override fun onRefresh() {
        // Page 1 starts over, so the old list is cleared first; otherwise the first page would be
        // appended after the rows already shown. The adapter is told at once, so no layout while
        // the page loads binds rows that are gone.
        page = 1
        datas.clear()
        adp.notifyDataSetChanged()
        dispatchData()

    }


    override fun onLoadmore() {
        // page++ yields the old value, but the field is already raised when run executes, so
        // dispatchData reads the new number: from page 1 it requests page 2.
        page++.run {
            dispatchData()
        }

    }

    /**
     * Assigned only in initView; initListener uses it, so initListener must run after initView or
     * the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var adp: BaseQuickAdapter<SpecialDetailBean.DataBean.ArticleBean, BaseViewHolder>
    /**
     * Handed to the adapter as its data list, so rows are added or removed by editing this list
     * and then notifying adp.
     */
    val datas: ArrayList<SpecialDetailBean.DataBean.ArticleBean> = ArrayList()
    /**
     * One-based number of the last requested page; onRefresh resets it to 1, onLoadmore raises it
     * and a failed request lowers it again.
     */
    var page = 1
    fun dispatchData() {
        // The fragment must carry arguments, since getArguments is forced non-null; a missing
        // subjectID key falls back to 0.
        UrlsApi.getSpecialDetail(page, getArguments()!!.getInt("subjectID", 0))
                .doOnSubscribe { }
                .subscribe({ bean ->
                    // Relative image paths are resolved against the API base URL
                    if (bean.data.subject_thumb.startsWith("http")) Glide.with(this@SpecialSpecialFgm).load(bean.data.subject_thumb).apply(GlideUtls.loadImgOption()).into(view!!.findViewById<ImageView>(R.id.headImg)) else Glide.with(this@SpecialSpecialFgm).load(Urls.baseUrl + bean.data.subject_thumb).apply(GlideUtls.loadImgOption()).into(view!!.findViewById<ImageView>(R.id.headImg))
                    // Ends whichever of the header or footer animations is running, for refresh
                    // and load alike.
                    view!!.findViewById<SpringView>(R.id.spViewFgm).onFinishFreshAndLoad()
                    // Appends rather than replaces, which is why onRefresh clears the list before
                    // asking for page 1.
                    datas.addAll(bean.data.article)
                    adp.notifyDataSetChanged()
                }) { throwable ->
                    throwable.printStackTrace()
                    Log.i("info", throwable.toString())
                    // A failed page ends the pull or push too, and the next push asks for it again.
                    view?.findViewById<SpringView>(R.id.spViewFgm)?.onFinishFreshAndLoad()
                    // The counter stays at 1 or above, so a failed first page is simply requested
                    // as page 1 again.
                    if (page > 1) page--
                }


    }


    override fun initListener() {
        adp.setOnItemClickListener { adapter, view, position ->
            datas[position].browse = datas[position].browse + 1
            // Rebinds only the tapped row so its raised count shows without redrawing the whole
            // list.
            adp.notifyItemChanged(position)
            // thumb and article_id are the only extras the detail screen gets for this article.
            val intent = Intent(activity, SpecialInfoAty::class.java)
            intent.putExtra("thumb", datas[position].thumb)
            intent.putExtra("article_id", datas[position].id)
            startActivity(intent)
        }

    }


    override fun initView() {
        // The header drives onRefresh and the footer drives onLoadmore, through the listener set
        // two lines below.
        rootView.findViewById<SpringView>(R.id.spViewFgm).setHeader(DefaultHeader(activity))
        rootView.findViewById<SpringView>(R.id.spViewFgm).setFooter(DefaultFooter(activity))
        rootView.findViewById<SpringView>(R.id.spViewFgm).setListener(this)

        adp = object : BaseQuickAdapter<SpecialDetailBean.DataBean.ArticleBean, BaseViewHolder>(R.layout.special_special_detail_item_in_tab, datas) {

            // Builds each row from one article: thumbnail, title, view count and date. A browse of
            // 1530 is shown through NumUtil.formatNum(1.53f, 1), while 999 is shown as 999.
            override fun convert(helper: BaseViewHolder?, item: SpecialDetailBean.DataBean.ArticleBean?) {
                if (item!!.thumb!!.startsWith("http")) Glide.with(mContext).load(item.thumb).apply(GlideUtls.loadImgOption()).into(helper!!.getView<ImageView>(R.id.itemImg)) else Glide.with(mContext).load(Urls.baseUrl + item.thumb).apply(GlideUtls.loadImgOption()).into(helper!!.getView<ImageView>(R.id.itemImg))

                helper?.setText(R.id.itemTittle, item.title)
                // Counts of 1000 and more are shown in thousands
                if (item.browse!! >= 1000) helper?.setText(R.id.itemViewNum, NumUtil.formatNum(item.browse!! / 1000f, 1).toString()) else helper?.setText(R.id.itemViewNum, item.browse.toString() + "")
                helper?.setText(R.id.itemTime, TimeUtil.timeStampToMD(item.create_at!!.toLong()))
            }
        }
        // The list scrolls vertically and is not reversed.
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adp
        val listener: BaseQuickAdapter.RequestLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                view!!.findViewById<RecyclerView>(R.id.recyclerview).postDelayed({
                    Log.e("fhp", "加载一次")
                    page++
                    UrlsApi.getSpecialDetail(page, getArguments()!!.getInt("subjectID", 0))
                            .doOnSubscribe { }
                            .subscribe({ bean ->

                                if (bean.code == 1) {
                                    if (bean.data.article.size < 5) adp.loadMoreEnd() else adp.loadMoreComplete()
                                    adp.setEnableLoadMore(true)
                                    if (bean.data.subject_thumb.startsWith("http")) Glide.with(this@SpecialSpecialFgm).load(bean.data.subject_thumb).apply(GlideUtls.loadImgOption()).into(view!!.findViewById<ImageView>(R.id.headImg)) else Glide.with(this@SpecialSpecialFgm).load(Urls.baseUrl + bean.data.subject_thumb).apply(GlideUtls.loadImgOption()).into(view!!.findViewById<ImageView>(R.id.headImg))

                                    datas.addAll(bean.data.article)
                                    adp.notifyDataSetChanged()
                                } else {
                                    adp.loadMoreFail()
                                    ToastUtil.toast(bean.msg)

                                }
                            }) { throwable ->
                                throwable.printStackTrace()
                                Log.i("info", throwable.toString())
                            }


                }, 3000)

            }

        }
        // Loads page 1 as soon as the views are set up, before any pull or push.
        dispatchData()

    }

}
