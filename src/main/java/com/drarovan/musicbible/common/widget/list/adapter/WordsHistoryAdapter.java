/*
 * Lists saved search keywords, reading each row through getReversedItem, and reports deletes
 * through OnWordDeleteListener. Each row's cancel icon calls notifyDelete, which converts the
 * display position back to the stored index before calling the listener.
 */
package com.drarovan.musicbible.common.widget.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;

/**
 * 搜索关键词历史记录适配器
 */
public class WordsHistoryAdapter extends HolderAdapter<String> {

    public OnWordDeleteListener listener;

    public void setListener(OnWordDeleteListener listener) {
        this.listener = listener;
    }

    public WordsHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new WordViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_words_history;
    }

    @Override
    protected void bindHolder(ViewHolder baseHolder, final int position) {
        WordViewHolder holder = (WordViewHolder) baseHolder;
        String title = getReversedItem(position);
        holder.tv_title.setText(title);
        // The listener is replaced on every bind, so a click reports the position this row was
        // last bound to.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDelete(position);
            }
        });
    }

    private void notifyDelete(int position) {
        if (listener != null) {
            // Maps a display row to the opposite end: with 5 words, row 0 reports index 4 and row
            // 4 reports 0. Without a listener, the click does nothing.
            listener.onDelete(getCount() - 1 - position);
        }
    }

    public class WordViewHolder extends ViewHolder {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView cancelView = findViewById(R.id.iv_cancle);

        public WordViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnWordDeleteListener {
        void onDelete(int position);
    }
}
