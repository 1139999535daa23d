/*
 * Lists CharacterM items as rows with a round avatar, a title joining name_cn with the
 * professions, and a subtitle from the English name fields. The DefaultFooterAdapter base inflates
 * item_search_musician, creates a MusicianViewHolder through createItemViewHolder and calls
 * bindItemView per position. Binding resolves the avatar URL, loads it with Glide as a
 * circle-cropped bitmap, fills both texts and forwards row taps to the inherited listener.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MusicianListAdapter extends DefaultFooterAdapter<CharacterM> {

    public MusicianListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_musician;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new MusicianViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        MusicianViewHolder musicianViewHolder = (MusicianViewHolder) holder;

        CharacterM artistBean = getItem(position);

        String musicianCoverUrl = "";
        if (!TextUtils.isEmpty(artistBean.getAvatar())) {
            // An empty avatar leaves the URL empty; otherwise it is resolved with the "diskCover"
            // argument.
            musicianCoverUrl = UrlBuilder.resolveImageUrl(artistBean.getAvatar(), "diskCover");
        }
        Glide.with(mContext)
                .load(musicianCoverUrl)
                .asBitmap()
                .placeholder(R.drawable.img_musician_default)
                .transform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .dontAnimate()
                .into(musicianViewHolder.mIvMusicianCover);

        // Each profession is prefixed with a space and another space follows the name, so name_cn
        // "A" with ["X", "Y"] becomes "A  X Y", with two spaces after the name.
        if (artistBean.getProfession().length> 0){
            StringBuffer stringBuffer =  new StringBuffer();
            for (String title : artistBean.getProfession()){
                stringBuffer.append(" "+title);
            }
            musicianViewHolder.mTvMusicianTitle.setText(artistBean.getName_cn() +" "+ stringBuffer.toString());
        }else{
            // With an empty profession array only name_cn is shown.
            musicianViewHolder.mTvMusicianTitle.setText(artistBean.getName_cn());
        }

        musicianViewHolder.mTvMusicianSubtitle.setText(artistBean.getFirst_name_en()+artistBean.getLast_name_en());

        // The tap reports the position captured when this row was bound.
        musicianViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * Fields are assigned by MusicianListAdapter$MusicianViewHolder_ViewBinding.
     */
    class MusicianViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_musician_cover)
        CircleImageView mIvMusicianCover;
        @BindView(R.id.tv_musician_title)
        TextView mTvMusicianTitle;
        @BindView(R.id.tv_musician_subtitle)
        TextView mTvMusicianSubtitle;

        public MusicianViewHolder(View rootView) {
            super(rootView);
        }
    }
}
