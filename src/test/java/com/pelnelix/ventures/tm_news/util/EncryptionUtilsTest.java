/*
 * Checks that a comment body survives the encrypted round trip to TestBackend unchanged. It posts
 * a comment through NewsModelImpl, reads the newest comment back, compares its text with what was
 * sent, then deletes it. The three calls share one callback and one result slot. Each call's data
 * or error lands in `reply[0]`, and the slot is cleared before the next call so each wait sees
 * only that call's outcome.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.TestBackend;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EncryptionUtilsTest {
    /**
     * One-element array so the anonymous callback and the `idleUntil` lambdas can share a mutable
     * slot. It holds either a `JsonObject` or a `Throwable`.
     */
    private final Object[] reply = new Object[1];
    /**
     * Success and error both fill the same slot, so a wait for non-null ends on either outcome and
     * the `instanceof` assertion tells them apart.
     */
    private final RxNewsBaseCallBack<JsonObject> callback = new RxNewsBaseCallBack<JsonObject>(null) {
        @Override
        protected void OnNext(Object tag, int code, String msg, JsonObject data) {
            reply[0] = data;
        }

        @Override
        public void onError(Object tag, Throwable e) {
            reply[0] = e;
        }
    };

    /** Every JSON body goes out encrypted; the backend checks its sign and decrypts it to the original. */
    @Test
    public void anEncryptedBodyReachesTheBackendAsTheOriginalJson() {
        TestBackend.start();
        NewsModelImpl model = NewsModelImpl.getInstance(Robolectric.setupActivity(Activity.class));   // as the screens give it: the singleton keeps it
        // The text mixes CJK, the URL-reserved characters + / ? & =, escaped double quotes and an
        // emoji outside the basic plane, so any lossy encoding or escaping step would change the
        // string read back.
        String text = "加密往返 a+b=c/d?e&f \"引号\" 🙂";
        model.addComment("demo-token", 2, text, "0", callback);
        TestBackend.idleUntil(() -> reply[0] != null);
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof JsonObject);   // not "签名校验失败" nor "请求解密失败"

        // Cleared first, or the next `idleUntil` would return at once on the previous reply.
        reply[0] = null;
        model.getCommentList("demo-token", 2, 1, 10, null, null, callback);
        TestBackend.idleUntil(() -> reply[0] != null);
        // Takes element 0 of page 1 (size 10) as the comment just posted, so this relies on the
        // list coming back newest first.
        JsonObject newest = ((JsonObject) reply[0]).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(text, newest.get("content").getAsString());

        reply[0] = null;
        model.deleteComment("demo-token", newest.get("comment_id").getAsInt(), callback);   // the backend is shared
        // Waits for a `JsonObject` rather than any reply, so an error reply does not end the wait.
        TestBackend.idleUntil(() -> reply[0] instanceof JsonObject);
    }
}
