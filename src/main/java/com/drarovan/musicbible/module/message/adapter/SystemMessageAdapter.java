/*
 * Turns each SystemMessage into a row with a message line, relative time and an unread dot. Type 1
 * messages report a review result for an edited record, artist or tune. Type 2 messages report
 * whether a published record passed review, and other types get no text. In each line the object's
 * title, with its leading space, is colored. A row tap marks the message read locally and then
 * passes the position to the inherited listener.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.module.model.messagecenter.SystemMessage;

/**
 * 系统消息
 */
public class SystemMessageAdapter extends DefaultFooterAdapter<SystemMessage> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_message;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new SystemMessageViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        final SystemMessage message = getItem(position);
        if (null == message || null == message.getContent()) {
            // A recycled row keeps nothing of the message it showed before.
            holder.itemView.setOnClickListener(null);
            ((SystemMessageViewHolder) holder).mContentTv.setText(null);
            ((SystemMessageViewHolder) holder).mDateTimeTv.setText(null);
            ((SystemMessageViewHolder) holder).mRedDotView.setVisibility(View.INVISIBLE);
            return;
        }

        final SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        // Cleared first, since a message that yields no text below sets none.
        viewHolder.mContentTv.setText(null);

        // Type 1 picks a prefix by object_type and a wording by judgment: 1 for passed, 3 for not
        // passed.
        if (message.getType() == 1) {
            //content对应不同的object_type且judgement为1，3时生成不同的消息提示
            String content = "";
            int contentStart = 0;
            int contentEnd = 0;
            switch (message.getContent().getObject_type()) {

                case "record": {
                    // Judgments other than 1 and 3 leave content empty, and the text view stays
                    // cleared. object_title must still be non-null, because its length is taken for
                    // every judgment.
                    if (message.getContent().getJudgment() == 1) {
                        content = "您参与编辑的唱片 " + message.getContent().getObject_title() + " 审核通过";
                    } else if (message.getContent().getJudgment() == 3) {
                        content = "您参与编辑的唱片 " + message.getContent().getObject_title() + " 审核不通过";
                    }
                    // "您参与编辑的唱片" is eight characters, so index 8 is the space before the title,
                    // and the span ends one past the title's end. For title "Abc" the span is 8 to
                    // 12, covering " Abc".
                    contentStart = 8;
                    contentEnd = 8 + message.getContent().getObject_title().length() + 1;
                    break;
                }
                case "artist": {
                    if (message.getContent().getJudgment() == 1) {
                        content = "您参与编辑的音乐家 " + message.getContent().getObject_title() + " 审核通过";
                    } else if (message.getContent().getJudgment() == 3) {
                        content = "您参与编辑的音乐家 " + message.getContent().getObject_title() + " 审核不通过";
                    }
                    // The artist prefix "您参与编辑的音乐家" is one character longer, so its span starts at
                    // 9.
                    contentStart = 9;
                    contentEnd = 9 + message.getContent().getObject_title().length() + 1;
                    break;
                }
                case "tune": {
                    if (message.getContent().getJudgment() == 1) {
                        content = "您参与编辑的作品 " + message.getContent().getObject_title() + " 审核通过";
                    } else if (message.getContent().getJudgment() == 3) {
                        content = "您参与编辑的作品 " + message.getContent().getObject_title() + " 审核不通过";
                    }
                    // The tune prefix has eight characters, like the record one, so it uses the
                    // same offsets.
                    contentStart = 8;
                    contentEnd = 8 + message.getContent().getObject_title().length() + 1;
                    break;
                }
                // An unknown object_type leaves content empty, so the text view stays cleared.
                default:
                    break;
            }
            // The span is only applied when a wording was chosen.
            if (!TextUtils.isEmpty(content)) {
                SpannableString spanString = StringUtils.createColorSpan(content, contentStart, contentEnd,
                        mContext.getResources().getColor(R.color.color_browndark));
                viewHolder.mContentTv.setText(spanString);
            }
        } else if(message.getType() == 2){
            String content = "";
            int contentStart = 0;
            int contentEnd = 0;
            // With no record or no Chinese title, the title stays empty. The text becomes
            // "您发布的唱片  审核通过" and only the space at 6 to 7 is colored.
            String title_cn="";
            if(null!=message.getContent().getRecord() && null!=message.getContent().getRecord().getTitle_cn()){
                title_cn=message.getContent().getRecord().getTitle_cn();
            }
            // Type 2 reads pass or fail from isPassed, not from judgment.
            if(message.getContent().isPassed()){
                content="您发布的唱片 "+title_cn+" 审核通过";
            }else{
                content="您发布的唱片 "+title_cn+" 审核不通过";
            }
            // "您发布的唱片" is six characters, so the span starts at the space at 6. For title_cn "Abc"
            // it runs from 6 to 10.
            contentStart = 6;
            contentEnd = 6 + title_cn.length() + 1;
            if (!TextUtils.isEmpty(content)) {
                SpannableString spanString = StringUtils.createColorSpan(content, contentStart, contentEnd,
                        mContext.getResources().getColor(R.color.color_browndark));
                viewHolder.mContentTv.setText(spanString);
            }

        }

        // The time is set for every message with content, whatever its type.
        viewHolder.mDateTimeTv.setText(DateUtils.getRelativeTime(message.getTimestamp()));

        // A read message keeps the dot's space in the layout through INVISIBLE.
        viewHolder.mRedDotView.setVisibility(message.isReaded() ? View.INVISIBLE : View.VISIBLE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap neither clears the dot nor flags the message read.
                if (null != listener) {
                    viewHolder.mRedDotView.setVisibility(View.GONE);
                    // Flagging the model read here means later rebinds of this row show no dot.
                    message.setReaded(true);
                    // The position is the one captured when the row was bound.
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * Holds the three views the row updates: message text, time and unread dot.
     */
    class SystemMessageViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.message_content_tv) TextView mContentTv;
        @BindView(R.id.date_time_tv) TextView mDateTimeTv;
        @BindView(R.id.red_dot_view) ImageView mRedDotView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
