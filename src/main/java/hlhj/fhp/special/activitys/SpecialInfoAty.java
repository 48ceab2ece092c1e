/*
 * Reads the cover path and the article id from the intent, loads the cover through Glide, and
 * loads the article page into a WebView. A cover path that does not start with "http" is prefixed
 * with Urls.baseUrl, and the page URL comes from StringUtil.
 */
package hlhj.fhp.special.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hlhj.fhp.special.R;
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
        // 0 when the extra is missing; the page is still requested.
        int articleId = getIntent().getIntExtra("article_id", 0);

        setContentView(R.layout.aty_special_info);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView cover = findViewById(R.id.iv_special_cover);
        // Without a thumb, the cover view keeps whatever the layout gives it.
        if (thumb != null) {
            // A relative cover lives on the special backend, as in the subject list.
            Glide.with(this).load(thumb.startsWith("http") ? thumb : Urls.baseUrl + thumb)
                    .apply(GlideUtls.loadImgOption()).into(cover);
        }
        WebView webView = findViewById(R.id.wv_special_info);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(StringUtil.getArticleUrl(articleId, 1));
    }
}
