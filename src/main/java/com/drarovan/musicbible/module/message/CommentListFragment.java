/*
 * Lists the user's comment messages in a vertical list, through a refreshable base fragment that
 * pages with CommentListRequest and renders rows with SystemCommentAdapter. The adapter's action
 * listener drives navigation. An avatar tap opens that user's profile. A cover tap fetches the
 * record and opens its detail page only if a non-null record comes back. A read tap marks the
 * comment read and opens the comment thread for its record. Plain item clicks go to
 * onCommentClick, which is an empty hook here.
 */
package com.drarovan.musicbible.module.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListFragment;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.page.PageRequest;
import com.drarovan.musicbible.common.net.request.comment2.CommentListRequest;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.message.adapter.SystemCommentAdapter;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.orhanobut.logger.Logger;

public class CommentListFragment extends BaseRefreshListFragment {

  public static CommentListFragment newInstance() {
    return new CommentListFragment();
  }

  @Override protected String getTitleText() {
    return null;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_system_message;
  }

  @Override protected PageRequest<CommentM> createPageRequest() {
    return new CommentListRequest(this);
  }

  @Override protected DefaultFooterAdapter<CommentM> createAdapter() {
    final SystemCommentAdapter adapter = new SystemCommentAdapter(getContext());
    adapter.setListener(new SystemCommentAdapter.OnCommentActionListener() {
      @Override public void onAvatarClick(int userId) {
        startActivity(UserOtherDetailActivity.createIntent(getContext(), String.valueOf(userId)));
      }

      @Override public void onCoverClick(int recordId) {
        // The detail screen takes a full RecordM, so the record is loaded by id first. On a
        // network error NetErrorHandler handles it and nothing opens.
        RecordApi.getInstance()
            .getRecord("" + recordId, new Response.Listener<RecordM>() {
              @Override public void onResponse(RecordM response) {
                onRecordLoaded(response);
              }

              public void onRecordLoaded(RecordM record) {
                if (record != null) {
                  Logger.e("对象  " + record.toJson());
                  startActivity(RecordDetailActivity.createIntent(getActivity(), record));
                }
              }
            }, new Response.ErrorListener() {
              @Override public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(getActivity(), error);
              }
            }, this);
      }

      @Override public void onReadClick(int commentId, int recordId) {
        // The read mark does not hold up navigation: the comment screen opens at once, and the
        // mark's outcome is only logged.
        markCommentRead(commentId);
        startActivity(CommentListActivity.createIntent(getActivity(), "" + recordId));
      }
    });
    return adapter;
  }

  @Override protected RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(getContext());
  }

  @Override protected void onItemClick(Object data) {
    onCommentClick((CommentM) data);
  }

  /**
   * Empty hook reached from onItemClick; a subclass can override it to react to plain row taps.
   */
  protected void onCommentClick(CommentM comment) {

  }

  /**
   * Both outcomes are only logged, so a failed mark leaves the comment unread on the server
   * without telling the user.
   */
  private void markCommentRead(int commentId) {
    MessageApi.getInstance()
        .markCommentRead("" + commentId, new Response.Listener<Object>() {
          @Override public void onResponse(Object response) {
            Logger.d("设置评论为已读成功");
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {
            Logger.d("设置评论为已读失败");
          }
        }, this);
  }
}
