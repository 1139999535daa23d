/*
 * Runs the form for publishing a new record: the user fills in titles, picks a label on a search
 * screen and a medium type from a spinner, and adds images to a grid. Tapping publish validates
 * the form and starts an upload for every image. It collects the upload keys in uploadedUrls and,
 * once their count matches the grid, sends the record to the server and leaves the screen. Opening
 * and closing are animated as a circular reveal around the point given to createIntent, and
 * storage permission is requested on start, with a settings dialog when it is refused.
 */
package com.drarovan.musicbible.module.record.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.PermissionUtils;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.StatusBarUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.util.TextViewUtils;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.common.widget.recyclerview.base.animator.CardItemAnimator;
import com.drarovan.musicbible.module.album.PhotoViewPagerActivity;
import com.drarovan.musicbible.module.model.main.ReordsResultM;
import com.drarovan.musicbible.module.record.adapter.ImageGridAdapter;
import com.orhanobut.logger.Logger;
import com.yongchun.library.widget.GridSpacingItemDecoration;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 发布唱片
 */

public class PublishRecordActivity extends BaseActivity {

    @BindView(R.id.id_RecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_title_cn)
    EditText et_title_cn;
    @BindView(R.id.et_title_en)
    EditText et_title_en;
    @BindView(R.id.tv_lable)
    TextView tv_lable;
    @BindView(R.id.spinner_mediumtype)
    Spinner mSpinner;


    @BindView(R.id.et_serilnumber)
    EditText et_serilnumber;

    @BindView(R.id.et_introduce)
    EditText et_introduce;

    /**
     * Form values read by submitPublish for validation and read again by submitRecord just before
     * sending.
     */
    private String titleCn, titleEn, lable, serialNumber, introduce;
    /**
     * Label id taken from the label search result; it stays 0 until a label is picked there and
     * becomes -1 if the result carries no id.
     */
    private int lableId;
    ImageGridAdapter imageAdapter;
    GridLayoutManager gridLayoutManager;

    private int screenWidth;
    private int revealX, revealY;

    /**
     * Filled by upload callbacks in the order the uploads finish, not in grid order, and cleared
     * at the start of each publish attempt.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    private List<String> mediumTypes = new ArrayList<String>() {
        {
            add("LP");
            add("CD");
        }
    };
    /**
     * Starts as the first medium type, "LP", until the spinner reports a selection; mediumTypes
     * has to stay declared above this line, because field initializers run in source order and it
     * would still be null here otherwise.
     */
    private String selectedMediumType = mediumTypes.get(0);

    /**
     * The x and y are the centre of the opening and closing reveal circles, relative to the
     * activity's root container.
     */
    public static Intent createIntent(Context context, int x, int y) {
        Intent intent = new Intent(context, PublishRecordActivity.class);
        intent.putExtra("pos_x", x);
        intent.putExtra("pos_y", y);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_record;
    }

    @Override
    protected void onGenerate() {
        initData();
        setupTitle();
        setupMediumSpinner();
        initPermissions();
        initRecyclerView();
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Without extras the reveal centres on (screenWidth/2, screenWidth/2); on a 1080 px wide
        // screen that is (540, 540), which is not the middle of a screen taller than it is wide.
        revealX = getIntent().getIntExtra("pos_x", screenWidth / 2);
        revealY = getIntent().getIntExtra("pos_y", screenWidth / 2);
        addRevealOnAttach();
        setupReturnTransition();
    }

    private void addRevealOnAttach() {
        universal_container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posting defers the reveal to a later pass of the main loop, after the attach
                // callback has returned, so the container's size used for the radius can already
                // be set.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startRevealAnimation();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    private void startRevealAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is the container's diagonal, so the circle covers the whole view wherever
            // its centre lies; a 1080 x 1920 container gives about 2203 px.
            float radius = (float) Math.hypot(universal_container.getWidth(), universal_container.getHeight());
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(universal_container, revealX, revealY, 0, radius);
            revealAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the reveal ends the status bar is switched to dark mode, trying the
                    // second helper only when the first reports that it did not apply.
                    if (!StatusBarUtils.setMeizuStatusBarDarkMode(PublishRecordActivity.this, true)) {
                        StatusBarUtils.setMiuiStatusBarDarkMode(PublishRecordActivity.this, true);
                    }
                }
            });
            revealAnimator.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnimator.start();
        }
    }


    private void setupReturnTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            getWindow().setReturnTransition(fade);
            // The fade is delayed by the same long duration that it and the exit reveal run for.
            fade.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            fade.setStartDelay(getResources().getInteger(R.integer.anim_duration_long));
            fade.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The listener removes itself on its first start, so the exit reveal is
                        // started only once for this transition.
                        transition.removeListener(this);
                    }
                    startExitReveal();
                }

                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    private void startExitReveal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int height = universal_container.getHeight();
            // The exit circle shrinks from the container's height to zero around the same centre
            // the opening reveal used, so the screen closes toward the point it opened from.
            Animator reverseReveAnimator = ViewAnimationUtils.createCircularReveal(universal_container,
                    revealX, revealY, height, 0);
            reverseReveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding the container keeps it from showing again unclipped once the
                    // shrinking animator has finished.
                    universal_container.setVisibility(View.INVISIBLE);
                }
            });
            reverseReveAnimator.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            reverseReveAnimator.start();
            finishAfterTransition();
        }
    }


    private void setupTitle() {
        setTitle("发布唱片");
    }

    @Override
    protected void onResume() {
        com.analytics.agent.PageTracker.onPageStart("publish");
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.analytics.agent.PageTracker.onPageEnd("publish");
        super.onPause();

    }


    @OnClick(R.id.btn_publish)
    void clickToPublishRecord() {
        com.analytics.event.EventTracker.onEvent(mContext, "PublishFromPublishPage");
        submitPublish();
    }

    @OnClick(R.id.tv_lable)
    void clickToGetLabelData() {
        // 1103 is the request code that onActivityResult matches to read the picked label's name
        // and id.
        PublishRecordActivity.this.startActivityForResult(
                PublisherSearchListActivity.createIntent(mContext, "action_purpose_get_Lable"),
                1103);
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.id_RecyclerView);
        imageAdapter = new ImageGridAdapter(this, 9);

        gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The layout manager and the spacing decoration both use spanCount, so the grid has 4
        // columns with 8 dp gaps; the field is set when the activity is constructed, so it already
        // holds 4 here although it is declared further down.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, ScreenUtils.dp2px(8), false));
        recyclerView.setItemAnimator(new CardItemAnimator());
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setImageActionListener(new ImageGridAdapter.ImageActionListener() {
            @Override
            public void onAddClick(int position) {
                // Picking images needs read access to external storage; when that has been denied
                // the user gets the settings dialog instead of the selector.
                if (PermissionUtils.hasDeniedPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                } else {
                    ImageSelectorActivity.start(PublishRecordActivity.this, position, 1, false, true, true);
                }
            }

            @Override
            public void onItemClick(int position) {
                // The cast requires getDataList() to return an ArrayList; any other List type
                // would throw ClassCastException here.
                PublishRecordActivity.this.startActivity(
                        PhotoViewPagerActivity.newIntent(PublishRecordActivity.this,
                                "come_from_publish",
                                position,
                                (ArrayList<String>) imageAdapter.getDataList()));
            }

            @Override
            public void onDeleteClick(int position) {
                imageAdapter.removeItem(position);
            }
        });
    }

    /**
     * Carries upload failures from the upload callback to the thread that built the activity,
     * where message 1 closes the wait dialog and shows a retry toast; any other message code is
     * ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadingDialogs.dismissDialog();
                    ToastHelper.showToast("唱片上传失败,请重试");
                    break;
            }
            return false;
        }
    });

    private void initPermissions() {
        PublishRecordPermissions.requestStoragePermission(this);
    }


    private int spanCount = 4;

    private void submitPublish() {
        titleCn = EditTextUtils.getText(et_title_cn);
        titleEn = EditTextUtils.getText(et_title_en);
        lable = TextViewUtils.getText(tv_lable);
        serialNumber = EditTextUtils.getText(et_serilnumber);
        introduce = EditTextUtils.getText(et_introduce);


        // Checks run in this order and stop at the first failure: at least one image, a non-blank
        // Chinese title, then both label and serial number; the English title and the introduction
        // may be empty.
        if (imageAdapter.getCount() == 0) {
            ToastHelper.showToast(getString(R.string.info_need_one_image_at_least));
        } else if (!StringUtils.anyNotBlank(titleCn)) {
            ToastHelper.showToast("必须填写中文标题");
        } else if (StringUtils.anyBlank(lable, serialNumber)) {
            ToastHelper.showToast("必须填写厂牌和编号");
        } else {
            LoadingDialogs.showWaitDialog(mContext, "发布唱片中,请耐心等待...");
            // Clearing first makes the count in onImageUploaded restart from zero on every
            // attempt, including a retry after a failed upload.
            uploadedUrls.clear();
            // Every image upload is started in this loop; nothing is sent to the server until the
            // last one reports success in onImageUploaded.
            for (String localFilePath : imageAdapter.getDataList()) {
                uploadImage(localFilePath);
            }
        }
    }


    private void uploadImage(final String localFilePath) {
        // The key is the user id followed directly by the current millis plus the image's place in
        // the list, so images started in the same millisecond get keys of their own. For example,
        // id 42, millis 123456 and the second image give "app/record/42123457.jpg".
        final String fileName = "app/record/" + userCenter.getPersonal().getId()
                + (DateUtils.nowMillis() + imageAdapter.getDataList().indexOf(localFilePath)) + ".jpg";
        OssUploader.getInstance().uploadFile(localFilePath, fileName, new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String ossUrl) {
                onImageUploaded(fileName);
            }

            @Override
            public void onUploadFailure() {
                handler.sendEmptyMessage(1);
            }
        });
    }


    /**
     * Synchronized so two callbacks cannot both add and then both see the full count, which would
     * submit twice. With 3 images only the third success calls submitRecord; if any upload fails
     * the count never reaches the grid size, so this attempt sends nothing.
     */
    private synchronized void onImageUploaded(String ossUrl) {
        uploadedUrls.add(ossUrl);
        Logger.e("url " + ossUrl);
        if (uploadedUrls.size() == imageAdapter.getCount()) {
            // submit after all images have upload succeed !
            submitRecord();
        }
    }

    private void submitRecord() {
        // The form is read again here, so whatever was edited while the images were uploading is
        // what gets sent.
        titleCn = EditTextUtils.getText(et_title_cn);
        titleEn = EditTextUtils.getText(et_title_en);
        lable = TextViewUtils.getText(tv_lable);
        serialNumber = EditTextUtils.getText(et_serilnumber);
        introduce = EditTextUtils.getText(et_introduce);


        // Sends the spinner's medium type, the label id from the search result rather than the
        // label text, and the keys gathered in uploadedUrls. On success the dialog closes and the
        // screen goes back; on error the shared handler reports it and the dialog closes, leaving
        // the form filled in.
        RecordApi.getInstance().publishRecord(selectedMediumType,
                titleCn,
                titleEn,
                lableId,
                serialNumber,
                introduce,
                uploadedUrls,
                new Response.Listener<ReordsResultM>() {
                    @Override
                    public void onResponse(ReordsResultM response) {
                        Logger.e(response.toJson());
                        ToastHelper.showToast("创建成功，请耐心等待审核");
                        LoadingDialogs.dismissDialog();
                        PublishRecordActivity.this.onBackPressed();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                        LoadingDialogs.dismissDialog();
                    }
                }, this);
    }

    private void setupMediumSpinner() {
        TitleSpinnerAdapter adapter = new TitleSpinnerAdapter(this);
        adapter.setItems(mediumTypes);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mediumTypes because the adapter was given that same list,
                // so position 1 selects "CD".
                PublishRecordActivity.this.selectedMediumType = mediumTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows each medium type string in a single text row, both in the closed spinner and in its
     * drop-down.
     */
    private class TitleSpinnerAdapter extends HolderAdapter<String> {

        public TitleSpinnerAdapter(Context context) {
            super(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected ViewHolder createHolder(View view) {
            return new TitleViewHolder(view);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.layout_spinner_title;
        }

        @Override
        protected void bindHolder(ViewHolder holder, int position) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.tv_title.setText(getItem(position));
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reusing getView makes the drop-down rows look the same as the selected item.
            return getView(position, convertView, parent);
        }

        public class TitleViewHolder extends ViewHolder {

            TextView tv_title;

            public TitleViewHolder(View view) {
                super(view);
                tv_title = findViewById(R.id.tv_mediatype);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("resultCode " + resultCode);
        // Cancelled results leave the label and images unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1103:
                    // Result of the label search started with code 1103: the name is shown in
                    // tv_lable and read again at submit, and the id defaults to -1 when the extra
                    // is absent.
                    lable = data.getStringExtra("response_lable");
                    lableId = data.getIntExtra("response_lable_id", -1);
                    tv_lable.setText(lable);
                    break;
                // Code 66 delivers the picked image paths under "outputList", which are added to
                // the grid's data.
                case 66:
                    ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
                    imageAdapter.addData(list);
                    break;
            }
        }
    }

    void onStoragePermissionGranted() {
    }

    /**
     * Continues the permission request straight away without showing an explanation first.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Denial and "never ask again" both lead to the same dialog pointing to the app's settings.
     */
    void onStoragePermissionDenied() {
        showPermissionDialog();
    }

    void onStoragePermissionNeverAsk() {
        showPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishRecordPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * The negative button only closes the dialog; the positive one opens this app's system
     * settings page, where storage access can be granted.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("没有此权限，APP将不能正常访问图库");
        builder.setNegativeButton(getString(R.string.button_knowed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ApkInstallUtils.openAppSettings(mContext);
            }
        });
        builder.show();
    }
}
