/*
 * A fragment whose entire view is a Tencent SDK WebView, made in onCreateView with JavaScript and
 * DOM storage on and destroyed in onDestroyView, so each view recreation builds a fresh WebView
 * and reloads the page.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page named by the "load_url" argument in a WebView.
 */
public class TMWebFragment extends TMFragment {
    private WebView mWebView;

    public static TMWebFragment newInstance(Bundle args) {
        TMWebFragment fragment = new TMWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // links open in this view, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        // No arguments, no key or an empty value leave the view blank.
        String url = getArguments() == null ? null : getArguments().getString("load_url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroyed before super runs, and the field is nulled so a repeated call skips it.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
