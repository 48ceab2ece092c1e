package com.system.tianmayunxi.zp01yx_bwusb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragment;

/**
 * The app shell: the launcher screen, hosting the news entry page and nothing else.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMConstant.logo = R.drawable.ic_news_icon_default;   // the app logo the host supplies
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new NewsMainFragment())
                    .commit();
        }
    }
}
