/*
 * Exercises the photo preview pager with three real PNG files. It opens the pager at the second
 * photo and checks that the centre toolbar title follows the page as "position / count". It then
 * waits for the third page's fragment to show its image, taps it and expects the screen to finish.
 * A second instance must finish from the toolbar's back button too.
 */
package com.drarovan.musicbible.module.album;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drarovan.musicbible.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J47: full-screen preview of the photos picked for a record. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewPagerActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void pagerTitlesTheCurrentPhotoAndATapGoesBack() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = dir.newFile("photo" + i + ".png");
            // Blank 40×30 RGB images written with ImageIO, so each path names a file that can
            // really be decoded and shown.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getPath());
        }
        // as PublishRecordActivity opens its second photo
        PhotoViewPagerActivity activity = launch(
                PhotoViewPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "come_from_publish", 1, paths));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_vp);
        // Index 1 is the second photo, so the title reads "2 / 3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", text(activity, R.id.toolbar_title_center));
        // The title is asserted straight after setCurrentItem with no looper run, so it is
        // expected to change at once on the page switch.
        pager.setCurrentItem(2);
        assertEquals("3 / 3", text(activity, R.id.toolbar_title_center));

        final ImageView[] image = new ImageView[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ImagePreviewFragment && f.getView() != null
                        && paths.get(2).equals(f.getArguments().getString("path"))) {
                    image[0] = (ImageView) f.getView().findViewById(R.id.preview_image);
                }
            }
            return image[0] != null && image[0].getDrawable() != null; // the local file is shown
        });
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a drag or a long press.
        image[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(activity::isFinishing);

        // the toolbar's back arrow goes back too
        PhotoViewPagerActivity again = launch(
                PhotoViewPagerActivity.newIntent(RuntimeEnvironment.getApplication(), "come_from_publish", 0, paths));
        Toolbar bar = (Toolbar) again.findViewById(R.id.id_toolbar);
        // Clicks each ImageButton among the toolbar's direct children, where its back arrow sits.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        waitUntil(again::isFinishing);
    }
}
