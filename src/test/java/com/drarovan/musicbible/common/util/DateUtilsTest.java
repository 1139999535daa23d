package com.drarovan.musicbible.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long HOUR = 3600 * 1000L;

    @Test
    public void updateCheckRunsOnlyAfterMoreThanADay() {
        assertFalse(DateUtils.isOverOneDay(System.currentTimeMillis() - 2 * HOUR));
        assertTrue(DateUtils.isOverOneDay(System.currentTimeMillis() - 26 * HOUR));
    }

    @Test
    public void relativeTimeOfServerTimestamps() {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        assertEquals("刚刚", DateUtils.getRelativeTime(server.format(new Date())));
        assertEquals("5分钟前", DateUtils.getRelativeTime(server.format(new Date(System.currentTimeMillis() - 5 * 60 * 1000L - 500))));
        assertEquals("2015-03-04", DateUtils.getRelativeTime("2015-03-04T10:20:30"));
    }
}
