/*
 * Checks the comment thread of record "1". open launches the thread and waits until the title
 * shows a count of three and three rows are attached. send types into the comment box and taps the
 * send view. confirm taps the latest dialog's positive button and drains the main looper so its
 * callback and toast run. The logged-in test posts, replies, reports and deletes, tracking the
 * count in the title after each step. The guest test checks the redirect to login and the refusal
 * of a blank comment.
 */
package com.drarovan.musicbible.module.message;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drarovan.musicbible.AppTestSupport;
import com.drarovan.musicbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** J43: the comment thread of record 1 (seed: three comments, one of them user 1's reply). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for the whole thread
public class CommentListActivityTest {

    private CommentListActivity activity;
    private RecyclerView rv;

    private void open() {
        activity = launch(CommentListActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        rv = (RecyclerView) activity.findViewById(R.id.id_recycleview);
        // This matches the title exactly, including the spaces and the trailing space, so any
        // change of count or format keeps the wait going.
        waitForTitle("评论 ( 3 ) ");
        // The tall screen configuration lets all rows be attached, so row(position) can find each
        // child view.
        waitUntil(() -> rv.getChildCount() >= 3);
    }

    private String title() {
        return text(activity, R.id.toolbar_title_center);
    }

    private void waitForTitle(String title) {
        waitUntil(() -> title.equals(title()));
    }

    private View row(int position) {
        return AppTestSupport.row(rv, position);
    }

    private void send(String comment) {
        type(activity, R.id.et_comment, comment);
        activity.findViewById(R.id.tv_commnet).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's callback and its toast are posted, so the looper is drained before anything
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threadShowsPostsRepliesDeletesAndReports() {
        loginAs("13800000001", "secret1");
        open();
        // newest first; user 1's reply quotes 老周
        assertEquals("封面很漂亮", text(row(0), R.id.tv_subtitle));
        // A reply's subtitle carries the "回复@name: " prefix, and the quoted comment sits in a
        // separate view.
        assertEquals("回复@老周: 同意，1981年那版也值得听", text(row(1), R.id.tv_subtitle));
        assertEquals("@老周: 这版录音太经典了", text(row(1), R.id.tv_replied_content));

        send("好唱片");
        waitForTitle("评论 ( 4 ) ");
        assertEquals("评论成功", lastToast());
        // The thread is newest first, so a new comment appears at row 0.
        waitUntil(() -> "好唱片".equals(text(row(0), R.id.tv_subtitle)));

        // someone else's comment: 回复 sets the reply target
        row(1).performClick();
        // For another user's comment, item 0 of the action list sets the reply target. The hint
        // then shows "@" plus that author, and the next send posts a reply.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        EditText input = (EditText) activity.findViewById(R.id.et_comment);
        assertEquals("@微信乐迷", input.getHint().toString());
        send("谢谢");
        waitForTitle("评论 ( 5 ) ");
        waitUntil(() -> "回复@微信乐迷: 谢谢".equals(text(row(0), R.id.tv_subtitle)));

        // 举报 only confirms
        row(2).performClick();
        // Item 1 is the report action. It only asks for confirmation and leaves the count
        // unchanged.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("确认举报此内容?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("举报成功", lastToast());

        // own comment: delete after confirming
        row(0).performClick();
        assertEquals("确认删除此评论?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Deleting returns the count to 4 and brings the earlier comment back to the top.
        waitForTitle("评论 ( 4 ) ");
        assertEquals("删除成功", lastToast());
        waitUntil(() -> "好唱片".equals(text(row(0), R.id.tv_subtitle)));

        // after the reply, a plain comment is no reply
        send("再听一遍");
        waitForTitle("评论 ( 5 ) ");
        waitUntil(() -> text(row(0), R.id.tv_subtitle).endsWith("再听一遍"));
        assertEquals("再听一遍", text(row(0), R.id.tv_subtitle));
    }

    @Test
    public void emptyCommentIsRefusedAndGuestsAreSentToLogin() {
        open();
        // As a guest, sending opens login instead of posting. Tapping a row also opens login and
        // shows no dialog.
        send("好唱片");
        assertLoginAsked(nextStarted());
        row(0).performClick();
        assertLoginAsked(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        loginAs("13800000001", "secret1");
        // A comment of only spaces is refused with a toast.
        send("   ");
        assertEquals("评论内容不能为空", lastToast());
        // Reopening and waiting for a count of three is the check itself: nothing was posted.
        open(); // nothing was posted: the thread still holds three comments
    }
}
