package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论操作弹出框
 */

public class CommentOperationDialogFragment extends DialogFragment {

    /**
     * Label of the report/delete button. process(4) reads its text back to decide which request to
     * send.
     */
    private TextView tvReportDelete;

    private LinearLayout ll1, ll2, ll3, ll4, llCancel;

    private Window window;

    private View frView;

    private Context mContext;

    private CommentBean commentBean;

    private String mFromType; // 从哪里来的

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be called before the dialog gets its content, so it has to stay ahead of returning
        // the inflated view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 评论
        commentBean = (CommentBean) getArguments().getSerializable("comment");
        // The "from" tag is passed on in ReportEvent and DeleteCommentEvent, so only the screen
        // that opened this dialog reacts to the result.
        mFromType = getArguments().getString("from");

        // Inflating with a null parent ignores the root layout params, so the width is set on the
        // window in onStart instead.
        frView = inflater.inflate(R.layout.dialog_comment_opetation_bottom, null);
        ll3 = frView.findViewById(R.id.llViewPicture);
        ll4 = frView.findViewById(R.id.llRemovePhoto);
        llCancel = frView.findViewById(R.id.llCancel); // 取消
        tvReportDelete = frView.findViewById(R.id.tvReportOrDelete); // 举报或者删除 id
        TextView tvCancel = frView.findViewById(R.id.tvCancel);
        tvCancel.setText("取消");
        // On the user's own comment the button becomes delete instead of report. The label is the
        // only place this choice is kept.
        if (commentBean.getMember_id() == TMSharedPUtil.getTMUser(getActivity()).getMember_id()) {
            tvReportDelete.setText("删除");
        }
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // process runs before dismiss, while getActivity() still returns the host activity
                // for the clipboard and model lookups.
                process(3);
                dismiss();
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                process(4);
                dismiss();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                dismiss();
            }
        });
        return frView;
    }

    /**
     * Tag 3 copies the comment text to the clipboard. Tag 4 reports or deletes, depending on the
     * button label. Any other tag does nothing.
     */
    private void process(int tag) {
        if (tag == 3) {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("text", commentBean.getContent()));
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (tag == 4) {
            NewsModel mNewsModel = NewsModelImpl.getInstance(getActivity());
            // Only the exact text "举报" sends a report. Any other label, including "删除", takes the
            // delete branch.
            if (tvReportDelete.getText().toString().equals("举报")) {
                mNewsModel.reportComment(TMSharedPUtil.getTMToken(getActivity()), commentBean.getComment_id(), new
                        RxNewsBaseCallBack<JsonObject>(getActivity()) {
                    @Override
                    protected void OnNext(Object tag, int statusCode, String message, JsonObject responseJson) {
                        Log.d(TAG, "onNext: " + responseJson);
                        // 200 means success and 501 means the login has expired. Any other code
                        // shows the server's "msg", if there is one.
                        if (200 == statusCode) {
                            if (mContext != null) {
                                // 更新本地举报状态
                                SPUtil.putArtivle(mContext, commentBean.getComment_id() + "", "report");

                                ReportEvent event = new ReportEvent();
                                event.setFromType(mFromType);
                                EventBus.getDefault().post(event);
                            }
                        } else if (501 == statusCode) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            if (responseJson.has("msg")) {
                                Toast.makeText(mContext, responseJson.get("msg").getAsString(), Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }


                });
            } else {
                // 删除
                mNewsModel.deleteComment(TMSharedPUtil.getTMToken(mContext), commentBean.getComment_id(), new
                        RxStringCallback() {

                            @Override
                            public void onNext(Object tag, String response) {
                                Log.d(TAG, "onNext: " + response);
                                // An empty or non-object response parses to null or lacks "code",
                                // and both cases end in the network error toast.
                                JsonObject responseJson = new Gson().fromJson(response, JsonObject.class);
                                if (null != responseJson && responseJson.has("code")) {
                                    int statusCode = responseJson.get("code").getAsInt();
                                    if (200 == statusCode) {
                                        // 删除评论之后通知更新评论列表
                                        DeleteCommentEvent event = new DeleteCommentEvent();
                                        event.setFromType(mFromType);
                                        // The event carries the deleted comment's id for
                                        // subscribers.
                                        event.setCommentId(commentBean.getComment_id());
                                        EventBus.getDefault().post(event);
                                    } else if (501 == statusCode) {
                                        Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (responseJson.has("msg")) {
                                            Toast.makeText(mContext, responseJson.get("msg").getAsString(),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                                }
                            }

                            // A cancelled delete is ignored without feedback.
                            @Override
                            public void onCancel(Object tag, Throwable error) {

                            }

                            @Override
                            public void onError(Object tag, Throwable error) {
                                Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog宽高
        window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; // 设置dialog在底部
        // The width is the full screen width in pixels. It is set here because the dialog window
        // exists only once the dialog is started.
        params.width = getResources().getDisplayMetrics().widthPixels; // 设置dialog的宽度为当前手机屏幕的宽度
        window.setAttributes(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is kept from onAttach so toasts and SPUtil still have a context when network
        // callbacks arrive after the dialog is dismissed.
        mContext = context;
    }
}
