/*
 * Shows a list of strings in a full-width dialog anchored to the screen bottom and reports the
 * tapped row to a listener. newInstance puts the strings in the arguments and keeps the listener
 * in a static field. onCreateDialog builds the dialog, binds the RecyclerView and fills an
 * ItemAdapter. It sizes the list either to its content or to 40% of the screen height. A row tap
 * travels from ItemAdapter through FooterRecyclerAdapter's click listener back to the dialog,
 * which reports the index, then the text, and dismisses.
 */
package com.drarovan.musicbible.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 底部弹出对话框选择项
 */
public class ItemBottomDialogFragment extends DialogFragment {

    @BindView(R.id.dialog_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Static, so every instance shares it: the most recent newInstance call decides which listener
     * every dialog notifies.
     */
    private static ItemSelectListener itemListener;
    /**
     * Static and reset to false at the end of each onCreateDialog, so a true value applies only to
     * the next dialog built.
     */
    private static boolean fullHeight = false;

    /**
     * Call this before the dialog is shown. It writes the shared static flag, not per-instance
     * state.
     */
    public void setFullHeight(boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    public static ItemBottomDialogFragment newInstance(ArrayList<String> items, ItemSelectListener listener) {
        ItemBottomDialogFragment fragment = new ItemBottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("item_list", items);
        fragment.setArguments(bundle);
        itemListener = listener;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_bottom_item);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Views are looked up in the dialog's content, which setContentView above must already
        // have filled.
        ButterKnife.bind(this, dialog);
        final ArrayList<String> items = getArguments().getStringArrayList("item_list");
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Lets the RecyclerView measure itself to its rows when its height is wrap content.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        final ItemAdapter adapter = new ItemAdapter(getContext());
        adapter.setData(items);
        // The footer adapter's item-click callback carries the clicked row position here.
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // With no listener a tap does nothing and the dialog stays open.
                if (itemListener != null) {
                    itemListener.onIndexSelected(position);
                    itemListener.onTextSelected(adapter.getItem(position));
                    dismiss();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        if (fullHeight) {
            // If getScreenHeight returns 1920, the list becomes 768 pixels high; the int cast
            // drops any fraction.
            recyclerParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.4);
            mRecyclerView.setLayoutParams(recyclerParams);
        } else {
            recyclerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mRecyclerView.setLayoutParams(recyclerParams);
        }
        fullHeight = false;
        return dialog;
    }

    /**
     * Both callbacks have empty bodies, so a caller overrides only the one it needs.
     */
    public static abstract class ItemSelectListener {
        public void onIndexSelected(int position) {
        }

        public void onTextSelected(String text) {
        }
    }

    class ItemAdapter extends FooterRecyclerAdapter<String> {
        public ItemAdapter(Context context) {
            super(context, false);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_bottom_dialog;
        }

        @Override
        protected ButterKnifeViewHolder createItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
            // position is captured when the row is bound and is passed unchanged to the click
            // listener.
            final String item = getItem(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mTextView.setText(item);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is inherited from FooterRecyclerAdapter; while it is null, taps are
                    // ignored.
                    if (listener != null) {
                        listener.onItemClicked(position);
                    }
                }
            });
        }

        /**
         * mTextView is assigned by
         * ItemBottomDialogFragment$ItemAdapter$ItemViewHolder_ViewBinding.
         */
        class ItemViewHolder extends ButterKnifeViewHolder {
            @BindView(R.id.tv_title)
            TextView mTextView;

            public ItemViewHolder(View view) {
                super(view);
            }
        }
    }
}
