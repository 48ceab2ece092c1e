package hlhj.fhp.special.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hlhj.fhp.special.network.Urls;
import hlhj.fhp.special.utils.GlideUtls;
import com.pelnelix.ventures.tm_news.util.StringUtil;

/**
 * One article of a subject: its cover ("thumb") above the article's H5 page ("article_id").
 */
public class SpecialInfoAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String thumb = getIntent().getStringExtra("thumb");
        int articleId = getIntent().getIntExtra("article_id", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;

        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.BLACK);
        back.setTextSize(16);
        back.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);

        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        if (thumb != null) {
            // A relative cover lives on the special backend, as in the subject list.
            Glide.with(this).load(thumb.startsWith("http") ? thumb : Urls.baseUrl + thumb)
                    .apply(GlideUtls.loadImgOption()).into(cover);
        }

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView.loadUrl(StringUtil.getArticleUrl(articleId, 1));

        setContentView(root);
    }
}
