/*
 * Hosts another fragment inside the external_links_ll container, chosen from this fragment's
 * arguments. initView reads url, title and type from plain arguments or from a
 * multi_window_arguments JSON string. It parses the data argument into a bean and copies fields of
 * the param JSON into the child's bundle. A bean with non-native info becomes a web page, either a
 * JS fragment loaded by class name when the url carries isNewJS=1, or TMWebFragment. Otherwise the
 * bean's android_info is used as a fragment class name and instantiated by reflection. Any
 * exception during setup is printed, and no child is added.
 */
package com.pelnelix.ventures.tm_news.view.newslist.externallinks;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.lang.reflect.Method;

public class ExternalLinksFragment extends TMFragment {
    private WebView webView;
    /**
     * Starts as the argument url and may be replaced by index_url or android_info, so it holds
     * either a web address or a fragment class name.
     */
    private String url;
    /**
     * Title handed to a native child. A title field in param overrides it.
     */
    private String model_name;
    private int type;
    Gson gson = new Gson();
    /**
     * The child that gets added to the container, kept so its arguments and visibility can be set
     * after it is created.
     */
    private Fragment fragment;
    private static final String TAG = "ExternalLinksFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.external_links_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        try {
            // With no arguments at all, this call throws and the outer catch ends setup.
            if (arguments.getString("multi_window_arguments") != null) {
                Gson gson = new Gson();
                JsonObject jav = gson.fromJson(arguments.getString("multi_window_arguments"), JsonObject.class);
                url = jav.get("url").getAsString();
                model_name = jav.get("model_name").getAsString();
                type = jav.get("type").getAsInt();
                Log.i("xxx", gson.toJson(jav));
            }
            // A non-empty plain url overrides whatever the multi-window JSON set, because this
            // block runs second.
            if (arguments.get("url") != null && !TextUtils.isEmpty(arguments.get("url").toString())) {
                if (arguments != null) {
                    url = arguments.getString("url");
                    model_name = arguments.getString("model_name");
                    type = arguments.getInt("type");
                }
            }
            // mBean stays null when there is no data argument. The getNonativeInfo call below then
            // throws, and the outer catch ends setup with nothing added.
            TypeBean.ListBean mBean = null;
            /*原生url*/
            if (arguments.getString("data")!=null) { mBean = gson.fromJson(arguments.getString("data"), TypeBean.ListBean.class); }
            Bundle bundle = new Bundle();
            // param is skipped when it is missing, empty, or the literal text null.
            if (arguments != null && arguments.getString("param") != null && !arguments.getString("param").equals("") && !arguments.getString("param").equals("null")) {
                JsonObject jav = gson.fromJson(arguments.getString("param"), new TypeToken<JsonObject>() {
                }.getType());
                if (jav.has("tmHideNavgation")) {
                    int tmHideNavgation = jav.get("tmHideNavgation").getAsInt();
                    // A value of 1 asks the host activity to hide its title bar. Any other value
                    // leaves the title bar shown.
                    if (tmHideNavgation == 1) {
                        hideTitle();
                    }
                }
                if (jav.has("id")) {
                    // id is passed as paramStr. The raw param string goes in under both param and
                    // json_parameter.
                    bundle.putString("paramStr", jav.get("id").getAsString());
                }
                if (jav.has("title")) {
                    model_name = jav.get("title").getAsString();
                }
                bundle.putString("param", arguments.getString("param"));
                bundle.putString("json_parameter", arguments.getString("param"));
            }
            // Non-empty non-native info selects the web path, which returns early. Otherwise the
            // native path below runs.
            if (!TextUtils.isEmpty(mBean.getNonativeInfo())) {
                Bundle webBundle = new Bundle();
                JsonObject jav = gson.fromJson(mBean.getNonativeInfo(), JsonObject.class);
                // index_url replaces url only when it is non-empty. If the key is missing, get
                // returns null, getAsString throws, and the outer catch ends setup.
                if (!TextUtils.isEmpty(jav.get("index_url").getAsString())) {
                    url = jav.get("index_url").getAsString();
                }
                // relative urls are resolved against the server base url
                webBundle.putString("load_url", !(url.startsWith("http://") || url.startsWith("https://")) ? TMServerConfig.BASE_URL + url : url);
                Log.d(TAG, "xyz: FindThreeFragmentActivity TmNewJsFragment");
                // The test runs on the possibly replaced url. For example, page.html?isNewJS=1
                // takes this branch. The prefixed load_url is used only by TMWebFragment.
                if (isNewJS(url)) { //原生跳到前端的bundle
                    JsonObject jsonObject = new JsonObject();
                    if (arguments != null && arguments.getString("param") != null && !arguments.getString("param").equals("") && !arguments.getString("param").equals("null")) {
                        jsonObject = gson.fromJson(arguments.getString("param"), new TypeToken<JsonObject>() {
                        }.getType());
                        // A jsurl key in param selects the JS-inject fragment. Without param, or
                        // without that key, TmNewJsFragment is used.
                        if (jsonObject.has("jsurl")) {
                            fragment = Fragment.instantiate(getActivity(), "com.tianma.tm_new_time.entrance.frag.TMFragmentJsInject");
                        } else {
                            fragment = Fragment.instantiate(getActivity(), "com.tianma.tm_new_time.entrance.frag.TmNewJsFragment");
                        }
                    } else {
                        fragment = Fragment.instantiate(getActivity(), "com.tianma.tm_new_time.entrance.frag.TmNewJsFragment");
                    }
                    Log.d(TAG, "onCreate: " + fragment);
                    // The url is added to the param JSON as urlStr, and the result replaces the
                    // raw param put in the bundle earlier. For example, {"jsurl":"x"} becomes
                    // {"jsurl":"x","urlStr":url}.
                    jsonObject.addProperty("urlStr", url);
                    bundle.putString("param", gson.toJson(jsonObject));
                    if (null != fragment) {
                        fragment.setArguments(bundle);
                    }
                } else {
                    // TMWebFragment receives only webBundle, so the title, id and param values
                    // gathered above do not reach it.
                    fragment = TMWebFragment.newInstance(webBundle);
                }
                // The transaction goes through the activity's fragment manager, targeting a
                // container inside this fragment's layout.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.external_links_ll, fragment).commit();
                return;
            }
            // Native path: if android_info in getNativeInfo is non-empty, it replaces url and is
            // taken as a fragment class name.
            JsonObject jav = gson.fromJson(mBean.getNativeInfo(), JsonObject.class);
            if (!TextUtils.isEmpty(jav.get("android_info").getAsString())) {
                url = jav.get("android_info").getAsString();
            }
            /*原生url赋值*/
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // The native child gets a back-button flag and the title, along with any param fields
            // copied earlier.
            bundle.putBoolean("tm_show_back_button", true);
            bundle.putString("title", model_name);
            // For two exact class names, and for any name containing YouzanMainFragment, this
            // fragment's own header is hidden.
            if (url.equals("org.jer.app.ui.DiscloseHomeFragment") || url.equals("com.tianma.tm_new_time.MainFragmentBurst") || url.contains("YouzanMainFragment")) {
                LinearLayout header_ic = view.findViewById(R.id.header_ic);
                header_ic.setVisibility(View.GONE);
            }
            try {
                // Instantiated by class name. If the class cannot be loaded, the inner catch
                // prints the error and nothing is added.
                fragment = Fragment.instantiate(getActivity(), url);
                Log.d(TAG, "onCreate: " + fragment);
                if (null != fragment) {
                    fragment.setArguments(bundle);
                    // the video fragment needs its module initialized via reflection
                    if (url.equals("com.higgses.news.mobile.live_xm.video.ui.VideoNoLazyFragment")) {
                        try {
                            Class<?> videoUtils = Class.forName("com.higgses.news.mobile.live_xm.video.utils.VideoUtils");
                            Method init = videoUtils.getMethod("initModule", Context.class);
                            init.setAccessible(true);
                            // Invoked as a static method with the activity as the Context. If it
                            // fails, the error is printed and the fragment is still added.
                            init.invoke(null, getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    transaction.add(R.id.external_links_ll, fragment);
                    transaction.commit();
                    // Marks the child as visible right after the add is committed.
                    fragment.setUserVisibleHint(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean isNewJS(String urlStr) {
        // Both spellings are looked up because getValueByName matches case-sensitively. A segment
        // isnewjs=1 is not found when searching for isNewJS.
        String is_new_js = getValueByName(urlStr, "isNewJS");
        String is_new_js_lowercase = getValueByName(urlStr, "isnewjs");
        // The value must be exactly 1. Any other value, or the empty string returned when nothing
        // matches, gives false.
        if ("1".equals(is_new_js) || "1".equals(is_new_js_lowercase)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the text after the first question mark, or the whole string when there is none, since
     * indexOf returns -1 and -1 plus one is 0. It splits that text on ampersands and returns the
     * first segment containing name, with name= removed. For a.html?x=2&isNewJS=1, isNewJS gives
     * 1. It returns an empty string when no segment matches.
     */
    public static String getValueByName(String url, String name) {
        String[] segments = url.substring(url.indexOf("?") + 1).split("&");
        for (String segment : segments) {
            if (segment.contains(name)) {
                return segment.replace(name + "=", "");
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void initTheme() {
        super.initTheme();
    }

    private void hideTitle() {
        // Only hosts implementing TitleChange have a title to hide.
        if (getActivity() instanceof TitleChange) ((TitleChange) getActivity()).hideTitle();
    }
}
