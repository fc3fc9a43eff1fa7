/*
 * With a stored group key, the expected signed string has every parameter name and value
 * lower-cased, nonce and timestamp merged in, and keys sorted alphabetically. It ends with signkey
 * set to SignUtil.md5Hex of the group key. For example, "PageIndex=2&ClassifyIdx=7&Token=AbC" with
 * N1 and 123 comes out starting with classifyidx=7&nonce=n1.
 */
package com.raltetix.news.qhqss.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    @Test
    public void signsSortedLowerCasedParamsWithTheStoredGroupKey() {
        Context context = RuntimeEnvironment.getApplication();
        new NewsPaperGroupPreferences(context).setNewsPaperGroup("group-key");

        String signed = SignUtil.buildSignedParams(context, null, "PageIndex=2&ClassifyIdx=7&Token=AbC", "N1", "123");

        assertEquals("classifyidx=7&nonce=n1&pageindex=2&timestamp=123&token=abc&signkey="
                + SignUtil.md5Hex("group-key"), signed);
    }
}
