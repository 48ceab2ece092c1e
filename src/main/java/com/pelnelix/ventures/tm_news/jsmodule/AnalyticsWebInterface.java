/*
 * Bridges page JavaScript to Java: postMessage, exposed through @JavascriptInterface, logs the
 * string and forwards it to the listener given to setListeners. removeListener clears that
 * listener, so setListeners must run before the page calls postMessage.
 */
package com.pelnelix.ventures.tm_news.jsmodule;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class AnalyticsWebInterface {

    private static String TAG = "AnalyticsWebInterface";
    private AnalyticsWebListener webListener ;

    public interface AnalyticsWebListener {
        void onPostMessage(String answerData) ;
    }

    public void setListeners(AnalyticsWebListener webListener) {
        this.webListener = webListener ;
    }

    public void removeListener() {
        this.webListener = null ;
    }

    @JavascriptInterface
    public void postMessage(String answerData){
        Log.i(TAG, "answerData = " + answerData);
        webListener.onPostMessage(answerData) ;
    }
}
