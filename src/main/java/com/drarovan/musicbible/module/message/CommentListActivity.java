/*
 * Shows the comments on one record, identified by the record_id extra that createIntent sets, and
 * lets the user post, reply to, delete or report them. onGenerate reads the id and builds a paged
 * list controller over a CommentRequest and a CommentAdapter. It also wires the send button and
 * makes touches on the background hide the keyboard. Tapping a comment opens a delete dialog for
 * the user's own comment, or a reply/report menu for anyone else's. replyTo stores the target id,
 * which sendComment posts with the trimmed text, and each successful post or delete reloads the
 * list.
 */
package com.drarovan.musicbible.module.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.request.comment.CommentRequest;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.KeyboardUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.common.widget.recyclerview.base.controller.PagedRecyclerController;
import com.drarovan.musicbible.module.message.adapter.CommentAdapter;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.drarovan.musicbible.module.model.main.ReordsResultM;

public class CommentListActivity extends BaseActivity {

  private SwipeRefreshLayout mSwipLayout;
  private CommentAdapter commentAdapter;
  private PagedRecyclerController<CommentM> listController;
  private RecyclerView mRecyclerView;
  private EditText commentInput;
  private TextView sendButton;
  private CommentRequest commentDataSource;
  /**
   * Holds the most recently built dialog; each show method overwrites it, and the negative buttons
   * dismiss through it.
   */
  private AlertDialog dialog;
  private String recordId;
  private String content;
  /**
   * -1 means a top-level comment; replyTo sets a comment id and resetCommentInput clears it back.
   */
  private int replyToId = -1;
  private LinearLayout commentBackgroundLayout;

  /**
   * Order matters: showCommentMenu's switch maps index 0 to reply and index 1 to report.
   */
  String menuItems[] = { "回复", "举报"};

  @Override protected void findViewByIDS() {
    mSwipLayout =  myFindViewsById(R.id.id_swipe);
    mRecyclerView = myFindViewsById(R.id.id_recycleview);
    commentInput =  myFindViewsById(R.id.et_comment);
    sendButton =  myFindViewsById(R.id.tv_commnet);
    commentBackgroundLayout =  myFindViewsById(R.id.comment_background_layout);
  }

  public static Intent createIntent(Context context, String recordId) {
    Intent intent = new Intent(context, CommentListActivity.class);
    intent.putExtra("record_id", recordId);
    return intent;
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_comment;
  }

  @Override protected void onGenerate() {
    // Must run before initList, because initList hands recordId to CommentRequest.
    initTitleAndId();

    initList();

    bindCommentClick();

    // Returning false lets the touch carry on to the views underneath after the keyboard is
    // hidden.
    commentBackgroundLayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftKeyboard(CommentListActivity.this);
        return false;
      }
    });
  }

  @Override protected void onResume() {
    // Paired with onPageEnd in onPause under the same "comment" page name.
    com.analytics.agent.PageTracker.onPageStart("comment");
    super.onResume();
  }

  @Override protected void onPause() {
    com.analytics.agent.PageTracker.onPageEnd("comment");
    super.onPause();
  }

  private void initTitleAndId() {
    setTitle("评论");
    recordId = getIntent().getStringExtra("record_id");
  }

  private void initList() {
    commentAdapter = new CommentAdapter(mContext);
    commentDataSource = new CommentRequest(recordId, this);
    listController =
        new PagedRecyclerController<>(mRecyclerView, mSwipLayout, this, commentDataSource,
            commentAdapter);
    listController.setEmptyTextRes(R.string.info_comment_empty);
    listController.setCurrentPage(1);
    listController.setEmptyImageRes(R.drawable.img_blank_comment);
    listController.refresh();
    // Each reported total replaces the title; a count of 12 gives "评论 ( 12 ) ".
    listController.setTotalCountListener(new PagedRecyclerController.TotalCountListener() {
      @Override public void onTotalCount(int count) {
        setTitle("评论 ( " + count + " ) ");
      }
    });

    listController.setItemClickListener(new PagedRecyclerController.ItemClickListener() {
      @Override public void onItemClick(Object data, int position) {
        handleCommentClick((CommentM) data, position);
      }

      public void handleCommentClick(final CommentM comment, int position) {
        // Guests are stopped by needLogin. For a logged-in user, the creator's id is compared with
        // their own id to choose between delete and the menu.
        if (!needLogin()) {
          if (comment.getCreator().getId() == userCenter.getPersonal().getId()) {
            showDeleteDialog(comment);
          } else {
            showCommentMenu(comment);
          }
        }
      }
    });

    ViewUtils.focusView(tv_title);
  }

  public void showCommentMenu(final CommentM comment) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setItems(menuItems, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int position) {
        switch (position) {
          case 0:
            replyTo(comment);
            break;
          case 1:
            showReportDialog();
            break;
          default:
            break;
        }
      }
    });

    dialog = builder.create();
    dialog.show();
  }

  /**
   * Returns the input to top-level mode: default hint, empty text, replyToId back to -1, and focus
   * released.
   */
  private void resetCommentInput() {
    commentInput.setHint(R.string.hint_comment_edit);
    commentInput.setText("");
    replyToId = -1;
    commentInput.clearFocus();
  }

  private void replyTo(CommentM comment) {
    replyToId = comment.getId();
    commentInput.setHint("@" + comment.getCreator().getNickname());
    commentInput.setText("");
    commentInput.requestFocus();

    InputMethodManager inputManager =
        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void showReportDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确认举报此内容?");

    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        ToastHelper.showToast("举报成功");
      }
    });

    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        // The field holds this dialog because it was assigned just before show, unless another
        // dialog was built since.
        dialog.dismiss();
      }
    });
    dialog = builder.create();
    dialog.show();
  }

  public void showDeleteDialog(final CommentM comment) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确认删除此评论?");

    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        // Deletion happens only on confirm; cancelling just dismisses the dialog.
        deleteComment(comment.getId());
      }
    });

    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
      }
    });
    dialog = builder.create();
    dialog.show();
  }

  /**
   * Sends the id as a string to the delete API. On success it toasts and reloads the list through
   * the controller so the removed comment disappears; on failure the error goes to
   * NetErrorHandler.
   */
  private void deleteComment(final int id) {

    RecordApi.getInstance()
        .deleteComment("" + id, new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            handleDeleteResult(response);
          }

          public void handleDeleteResult(String response) {
            ToastHelper.showToast("删除成功");
            listController.refresh();
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            NetErrorHandler.handleError(mContext, error);
          }
        }, this);
  }

  private void bindCommentClick() {
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!needLogin()) {
          sendComment();
        }
      }
    });
  }

  private void sendComment() {
    // Login is checked again here, even though the send button already checks it, so this method
    // does nothing for a guest whoever calls it.
    if (!needLogin()) {
      content = EditTextUtils.getTextTrimmed(commentInput);
      // Input made only of whitespace trims to empty and is rejected with a toast before any
      // request is sent.
      if (TextUtils.isEmpty(content)) {
        ToastHelper.showToast("评论内容不能为空");
      } else {
        // The wait dialog is dismissed in both the success and error callbacks, so neither outcome
        // leaves it on screen.
        LoadingDialogs.showWaitDialog(mContext, "评论中...");
        RecordApi.getInstance()
            .postComment(recordId, content, replyToId, new Response.Listener<ReordsResultM>() {
              @Override public void onResponse(ReordsResultM response) {
                handleCommentSuccess(response);
              }

              public void handleCommentSuccess(ReordsResultM response) {
                ToastHelper.showToast("评论成功");
                // After the list reload, resetCommentInput restores the hint and sets replyToId
                // back to -1, so the next post is top-level again.
                EditTextUtils.clearTexts(commentInput);
                listController.refresh();
                LoadingDialogs.dismissDialog();
                resetCommentInput();
              }
            }, new Response.ErrorListener() {
              @Override public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                LoadingDialogs.dismissDialog();
              }
            }, this);
      }
    }
  }
}
