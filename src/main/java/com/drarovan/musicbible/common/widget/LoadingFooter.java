/*
 * Builds a footer view for paged lists and switches it between hidden, loading and end-of-list
 * looks. Callers add getView() to their list and call setState as paging progresses. setState
 * skips any call that repeats the current state, so repeated loading calls do not restart the
 * fade.
 */
package com.drarovan.musicbible.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovan.musicbible.R;

public class LoadingFooter {

    protected View footerView;
    protected TextView loadingText;
    private ProgressBar progressBar;
    /**
     * Starts as Idle so the constructor's switch to Init is not skipped as a repeat.
     */
    protected LoadingState state = LoadingState.Idle;

    private long animDuration;

    private boolean enabled = true;

    public enum LoadingState {
        Idle,
        TheEnd,
        Loading,
        Init
    }

    public LoadingFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
        // An empty listener still makes the footer clickable, so taps on it are consumed here.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        progressBar = footerView.findViewById(R.id.progressBar);
        loadingText = footerView.findViewById(R.id.textView);
        animDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // Init falls to the default branch and hides the footer until paging begins.
        this.setState(LoadingState.Init);
    }

    public View getView() {
        return footerView;
    }

    public LoadingState getState() {
        return state;
    }

    public void setState(LoadingState status) {
        if (!enabled || state == status) {
            return;
        }

        state = status;
        // Made visible first so the Loading and TheEnd branches need not set it; Idle and Init
        // hide it again.
        footerView.setVisibility(View.VISIBLE);

        switch (status) {
            case Idle:
                footerView.setVisibility(View.GONE);
                break;

            case Loading:
                loadingText.setText(R.string.list_footer_loading);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.animate().withLayer().alpha(1).setDuration(animDuration);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case TheEnd:
                loadingText.setText(R.string.list_footer_no_more);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.animate().withLayer().alpha(1).setDuration(animDuration);
                progressBar.setVisibility(View.GONE);
                break;

            default:
                footerView.setVisibility(View.GONE);
        }
    }
}
