/*
 * Shows one zoomable image as a pager page, loading it from a server path or a local file
 * depending on the source tag given to newInstance. newInstance stores the path and the tag in the
 * fragment arguments, and onGenerate reads them back. onGenerate then attaches a PhotoViewAttacher
 * to previewImage and starts an asynchronous Glide bitmap load. When the bitmap arrives it is set
 * on the view and the attacher is refreshed. A single tap on the image hands control to the
 * activity's back handling.
 */
package com.drarovan.musicbible.module.album;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends BaseFragment {
    @BindView(R.id.preview_image)
    ImageView previewImage;

    @Override
    protected void findViewByIDS() {

    }

    public static ImagePreviewFragment newInstance(String imageUrl, String comeFrom) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("come_type", comeFrom);
        bundle.putString("path", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_preview;
    }

    @Override
    protected void onGenerate() {
        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(previewImage);
        // A null come_type makes this String switch throw NullPointerException. A value that
        // matches neither case loads no image but still gets the tap handler below.
        switch (getArguments().getString("come_type")) {
            case "come_from_normal":
                String imagePath = getArguments().getString("path");
                // The stored path goes through UrlBuilder.resolveImageUrl with the "recordOrigin"
                // key before loading. SimpleTarget(480, 800) gives Glide a fixed target size
                // instead of measuring previewImage.
                Glide.with(mContext).load(UrlBuilder.resolveImageUrl(imagePath, "recordOrigin"))
                        .asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        previewImage.setImageBitmap(resource);
                        // The attacher was created before any bitmap existed, so update()
                        // refreshes it for the image just set.
                        photoViewAttacher.update();
                    }
                });
                break;
            case "come_from_publish":
                // In this case the path is a local file path, so it skips UrlBuilder and is loaded
                // as a File.
                File imageFile = new File(getArguments().getString("path"));
                Glide.with(mContext).load(imageFile).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        previewImage.setImageBitmap(resource);
                        photoViewAttacher.update();

                    }
                });
                break;
            default:
        }

        // 点击图片时返回上一页
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().onBackPressed();
            }
        });
    }
}
