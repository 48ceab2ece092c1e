/*
 * Checks the two history lists SPUtil keeps in the Robolectric application's storage. The first is
 * the search history, which is newest first, has no duplicates and keeps twelve entries. The
 * second is the article id lists, which are kept separately per region string such as "hide" and
 * "readed".
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryKeepsTheTwelveNewestFirstWithoutDuplicates() {
        // Thirteen keys are one more than the twelve kept, so the oldest, k1, falls off.
        for (int i = 1; i <= 13; i++) SPUtil.putKey(context, "k" + i);
        // Re-adding an existing key moves it to the front instead of adding a second copy, so the
        // list stays at twelve.
        SPUtil.putKey(context, "k5");   // searched again: moves to the front
        assertEquals(Arrays.asList("k5", "k13", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), SPUtil.getString(context));
        // Removing one entry leaves eleven; the dropped k1 does not come back.
        SPUtil.remove(context, "k13");
        assertEquals(Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), SPUtil.getString(context));
    }

    @Test
    public void idListsAreKeptPerRegionNewestFirst() {
        // Twelve distinct ids go into "hide", then "12" is repeated and stays single at the front.
        // The expected list holds eleven ids, "12" down to "2", with the oldest, "1", gone.
        for (int i = 1; i <= 12; i++) SPUtil.putArtivle(context, "" + i, "hide");
        SPUtil.putArtivle(context, "12", "hide");
        // Written to a different region, so "7" shows up only in "readed" and is left alone in
        // "hide".
        SPUtil.putArtivle(context, "7", "readed");
        assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2"), SPUtil.getArticle(context, "hide"));
        assertEquals(Arrays.asList("7"), SPUtil.getArticle(context, "readed"));
        // A region never written gives an empty list, not null, since `size()` on null would
        // throw.
        assertEquals(0, SPUtil.getArticle(context, "report").size());
    }
}
