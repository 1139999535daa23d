/*
 * Shows one titled section: a heading, an "all" label and a grid of items. One of six show methods
 * fills it, for records, publishers, musicians, featured musicians, billboards or featured
 * records. Each show method builds a fresh adapter and grid, tags the "all" label with a number
 * from 1 to 6, and makes this view the label's click handler. onClick reads that tag to pick the
 * matching "all" callback, while each adapter's item click is turned back into an item and passed
 * to the matching item callback. The listener is read at click time, so it can be set before or
 * after a show method.
 */
package com.drarovan.musicbible.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.main.adapter.CategoryBillboardAdapter;
import com.drarovan.musicbible.module.main.adapter.CategoryMusicianAdapter;
import com.drarovan.musicbible.module.main.adapter.CategoryPublisherAdapter;
import com.drarovan.musicbible.module.main.adapter.CategoryRecordAdapter;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.drarovan.musicbible.module.model.main.LableM;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.util.List;

public class CategoryItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Comes only from the title XML attribute; there is no setter, so it is fixed once the view is
     * constructed.
     */
    private String title;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_label_all)
    TextView mTvLabelAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until setOnCategoryClickListener is called; clicks made before then do nothing.
     */
    private OnCategoryClickListener listener;

    public CategoryItemView(Context context) {
        this(context, null);
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // attrs is null when the view is built from code with only a Context, which leaves title
        // null and shows the default heading.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CategoryItemView);
            title = ta.getString(R.styleable.CategoryItemView_title);
            ta.recycle();
        }

        // Inflation must come before ButterKnife.bind, which looks up tv_title, tv_label_all and
        // recycler_view among these children. updateTitle uses those bound fields, so it must run
        // last.
        LayoutInflater.from(context).inflate(R.layout.item_category, this);
        ButterKnife.bind(this);
        updateTitle();
    }

    private void updateTitle() {
        // Disabled so that the grid takes no part in nested scrolling with an enclosing scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }else{
            mTvTitle.setText("分类");
        }
    }

    public void showRecords(List<RecordM> recordList) {
        // The tag is set before the listener, so onClick always finds a number. Calling another
        // show method later replaces the tag, the layout manager and the adapter.
        mTvLabelAll.setTag(1);
        mTvLabelAll.setOnClickListener(this);
        final CategoryRecordAdapter adapter = new CategoryRecordAdapter(getContext());
        adapter.setData(recordList);

        // Each item takes one span, so 10 records fill rows of 4, 4 and 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        // The item-click callback passes a position, which is turned back into an item through
        // the adapter.
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                RecordM data = adapter.getItem(position);
                // Positions whose item is null are dropped and never reach the listener.
                if (listener != null && data != null) {
                    listener.onRecordClick(data);
                }
            }
        });
    }

    public void showPublishers(List<LableM> publisherList) {
        mTvLabelAll.setTag(2);
        mTvLabelAll.setOnClickListener(this);
        final CategoryPublisherAdapter adapter = new CategoryPublisherAdapter(getContext());
        adapter.setData(publisherList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                LableM data = adapter.getItem(position);
                if (listener != null && data != null) {
                    listener.onPublisherClick(data);
                }
            }
        });
    }

    public void showMusicians(List<CharacterM> musicianList) {
        mTvLabelAll.setTag(3);
        mTvLabelAll.setOnClickListener(this);
        final CategoryMusicianAdapter adapter = new CategoryMusicianAdapter(getContext());
        adapter.setData(musicianList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                CharacterM item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.onMusicianClick(item);
                }
            }
        });
    }

    public void showFeaturedMusicians(List<CharacterM> musicianList) {
        // Tags 3 and 4 both use CategoryMusicianAdapter; only the tag and the item callback tell
        // plain musicians apart from featured ones.
        mTvLabelAll.setTag(4);
        mTvLabelAll.setOnClickListener(this);
        final CategoryMusicianAdapter adapter = new CategoryMusicianAdapter(getContext());
        adapter.setData(musicianList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                CharacterM item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.onFeaturedMusicianClick(item);
                }
            }
        });
    }

    public void showBillboards(List<BillboardM> billboardList) {
        mTvLabelAll.setTag(5);
        mTvLabelAll.setOnClickListener(this);
        final CategoryBillboardAdapter adapter = new CategoryBillboardAdapter(getContext());
        adapter.setData(billboardList);

        // Two columns, so 5 billboards fill rows of 2, 2 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                BillboardM item = adapter.getItem(position);
                if (listener != null && item != null) {
                    listener.onBillboardClick(item);
                }
            }
        });
    }

    public void showFeaturedRecords(List<RecordM> recordList) {
        // Uses the same adapter as showRecords; only tag 6 and onFeaturedRecordClick set it apart.
        mTvLabelAll.setTag(6);
        mTvLabelAll.setOnClickListener(this);
        final CategoryRecordAdapter adapter = new CategoryRecordAdapter(getContext());
        adapter.setData(recordList);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FooterRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                RecordM data = adapter.getItem(position);
                if (listener != null && data != null) {
                    listener.onFeaturedRecordClick(data);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast unboxes the Integer that a show method stored as the tag. A tag outside 1
            // to 6 matches no case, and nothing fires.
            switch ((int) v.getTag()) {
                case 1:
                    listener.onAllRecordsClick();
                    break;
                case 2:
                    listener.onAllPublishersClick();
                    break;
                case 3:
                    listener.onAllMusiciansClick();
                    break;
                case 4:
                    listener.onAllFeaturedMusiciansClick();
                    break;
                case 5:
                    listener.onAllBillboardsClick();
                    break;
                case 6:
                    listener.onAllFeaturedRecordsClick();
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Six callbacks answer the "all" label, one per tag value, and six receive a single tapped
     * item.
     */
    public interface OnCategoryClickListener {
        void onAllRecordsClick();

        void onAllPublishersClick();

        void onAllMusiciansClick();

        void onAllFeaturedMusiciansClick();

        void onAllBillboardsClick();

        void onAllFeaturedRecordsClick();

        void onRecordClick(RecordM item);

        void onPublisherClick(LableM item);

        void onMusicianClick(CharacterM item);

        void onFeaturedRecordClick(RecordM item);

        void onFeaturedMusicianClick(CharacterM item);

        void onBillboardClick(BillboardM item);
    }
}
