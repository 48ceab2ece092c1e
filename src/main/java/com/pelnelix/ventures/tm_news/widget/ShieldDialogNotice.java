/*
 * Shows a centered dialog of reasons for hiding one article and turns the user's choice into an
 * UnLikeEvent on the default EventBus. The constructor fixes the article and channel ids, onCreate
 * inflates the layout and wires six clickable rows, and every row routes through onReasonClick,
 * which closes the dialog before posting. show sizes the window only after the base class has
 * displayed it.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;

import org.greenrobot.eventbus.EventBus;

//屏蔽文章
public class ShieldDialogNotice extends Dialog implements View.OnClickListener {


    private Context mContext;

    private LinearLayout ll_reason0;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private int mArticleId;
    private int mchannel_id;

    public ShieldDialogNotice(Context context, int articleId, int channel_id) {
        super(context, R.style.TMNewsDialog);
        mContext = context;
        mArticleId = articleId;
        mchannel_id = channel_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_shield_dialog);
        initView();
    }

    /**
     * Runs from onCreate after setContentView, so the findViewById lookups can resolve. Each
     * listener reports the click to the tracker, then hands a reason string to onReasonClick.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv_reason1);
        tv2 = findViewById(R.id.tv_reason2);
        tv3 = findViewById(R.id.tv_reason3);
        tv4 = findViewById(R.id.tv_reason4);
        tv5 = findViewById(R.id.tv_reason5);
        ll_reason0 = findViewById(R.id.ll_reason0);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The reason is whatever text the row currently displays, so changing the layout's
                // wording changes the string that subscribers receive.
                onReasonClick(tv1.getText().toString());
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                onReasonClick(tv2.getText().toString());
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                onReasonClick(tv3.getText().toString());
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                onReasonClick(tv4.getText().toString());
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                onReasonClick(tv5.getText().toString());
            }
        });
        ll_reason0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // This row sends a fixed reason string instead of reading any view's text.
                onReasonClick("不感兴趣");
            }
        });

    }

    /**
     * Dismisses before posting. The article id is sent as a string built by concatenation, e.g.
     * 1024 becomes "1024", while the channel id stays an int.
     */
    private void onReasonClick(String reason) {
        dismiss();
        UnLikeEvent event = new UnLikeEvent();
        event.setReason(reason);
        event.setChannel_id(mchannel_id);
        event.setArticleId(mArticleId + "");
        EventBus.getDefault().post(event);
    }


    @Override
    public void show() {
        // The window is adjusted only after the base show has run; it is then centered and sized
        // to its content in both directions.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A tap outside cancels the dialog without going through onReasonClick, so no event is
        // posted.
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
    }
}
