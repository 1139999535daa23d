/*
 * Tests the feedback form against the stub server. setUp logs in and opens the form, and submit
 * fills title, content and e-mail and taps send without waiting. The success path waits for the
 * toast, then reads the server's stored feedback as a JSON array. The refusal path checks each
 * toast at once and confirms nothing was stored.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarovan.musicbible.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/** J37: send feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private FeedBackActivity a;

    @Before
    public void setUp() {
        loginAs("13800000001", "secret1");
        a = launch(FeedBackActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    private void submit(String title, String content, String email) {
        type(a, R.id.et_title, title);
        type(a, R.id.et_content, content);
        type(a, R.id.et_email, email);
        // There is no wait here, so each caller chooses between waiting for an asynchronous toast
        // and reading one raised during the click.
        a.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        submit("闪退", "打开唱片页就闪退", "lin@example.com");
        String done = a.getString(R.string.info_feedback_success);
        waitUntil(() -> done.equals(lastToast()));
        assertTrue(a.isFinishing());
        // feedbackJson returns the stored entries as one JSON array, so a size of one means a
        // single post arrived.
        JsonArray stored = JsonParser.parseString(ApiStubServer.feedbackJson()).getAsJsonArray();
        assertEquals(1, stored.size());
        JsonObject f = stored.get(0).getAsJsonObject();
        assertEquals("闪退", f.get("title").getAsString());
        assertEquals("打开唱片页就闪退", f.get("content").getAsString());
        assertEquals("lin@example.com", f.get("email").getAsString());
        // The server records the sender's user id, which is 1 for the account logged in by setUp.
        assertEquals(1, f.get("user_id").getAsInt());
    }

    @Test
    public void incompleteOrBadEmailIsRefused() {
        // The toast is read right after the click with no wait, so the empty-content check raises
        // it during the click itself.
        submit("闪退", "", "lin@example.com");
        assertEquals(a.getString(R.string.info_all_infomatin_must_write), lastToast());
        // An address with nothing after a dot following the @ is refused as a bad e-mail.
        submit("闪退", "打开唱片页就闪退", "lin@example");
        assertEquals(a.getString(R.string.info_no_emali), lastToast());
        assertFalse(a.isFinishing());
        // The empty array proves neither refused form reached the server.
        assertEquals("[]", ApiStubServer.feedbackJson());
    }
}
