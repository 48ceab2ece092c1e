/*
 * Checks that SharePChannel saves an edited channel order and sets its has-setting flag. After
 * `setString` with ["12", "7"] and "3", adding "7" again and "20", and removing "12", the saved
 * order reads "3", "7", "20".
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePChannelTest {

    @Test
    public void savesTheChannelOrderAndMarksItSet() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh application storage, so nothing is saved yet and the
        // flag starts false.
        assertFalse(SharePChannel.getHasSetting(context));
        SharePChannel.setString(context, Arrays.asList("12", "7"), "3");
        // "7" is already present, yet it appears only once in the result.
        SharePChannel.putKey(context, "7");
        // A new id ends up after the existing ones.
        SharePChannel.putKey(context, "20");
        SharePChannel.remove(context, "12");
        assertEquals(Arrays.asList("3", "7", "20"), SharePChannel.getString(context));
        assertTrue(SharePChannel.getHasSetting(context));
    }
}
