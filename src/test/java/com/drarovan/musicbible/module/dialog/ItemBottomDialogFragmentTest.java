package com.drarovan.musicbible.module.dialog;

import static com.drarovan.musicbible.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J50: the bottom list picker reports the row tapped (index, then text) and closes. */
@RunWith(RobolectricTestRunner.class)
public class ItemBottomDialogFragmentTest {

    @Test
    public void tappedRowIsReportedAndThePickerCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> picked = new ArrayList<>();
        ItemBottomDialogFragment picker = ItemBottomDialogFragment.newInstance(
                new ArrayList<>(Arrays.asList("LP", "CD", "SACD")), new ItemBottomDialogFragment.ItemSelectListener() {
                    @Override
                    public void onIndexSelected(int position) {
                        picked.add(position);
                    }

                    @Override
                    public void onTextSelected(String text) {
                        picked.add(text);
                    }
                });
        picker.setFullHeight(true);
        picker.show(host.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = picker.getDialog();
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.dialog_recycler_view);
        assertEquals((int) (ScreenUtils.getScreenHeight(host) * 0.4), rv.getLayoutParams().height);

        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("CD", text(row, R.id.tv_title));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, "CD"), picked);
        assertFalse(dialog.isShowing());
    }
}
