package com.drarovan.musicbible.module.record;

import static com.drarovan.musicbible.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.module.model.main.ReordsResultM;
import com.drarovan.musicbible.module.search.activity.AdvanceSearchActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Steps shared by the search and record-list tests: the texts a list shows, and records published through the app's API. */
public final class ListSteps {

    private ListSteps() {
    }

    /** Starts the activity an intent names, as Android would (created, started, resumed, visible). */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A running screen to call the list screens' start(BaseActivity, ...) factories from. */
    public static BaseActivity host() {
        return Robolectric.buildActivity(AdvanceSearchActivity.class).setup().get();
    }

    /** The texts of every shown view with this id under root (hidden ones and their children skipped), in order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /** Waits until the list under root shows exactly these texts for id. */
    public static void waitForTexts(final View root, final int id, String... expected) {
        final List<String> want = java.util.Arrays.asList(expected);
        try {
            waitUntil(() -> want.equals(texts(root, id)));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + want + " but the list shows " + texts(root, id));
        }
    }

    /** Publishes records titled prefix + 1..n (label 1, CD) through the app's own call; the caller is logged in. */
    public static void publishRecords(String prefix, int n) {
        final int[] done = new int[1];
        final VolleyError[] failure = new VolleyError[1];
        for (int i = 1; i <= n; i++) {
            RecordApi.getInstance().publishRecord("CD", prefix + i, "", 1, "SN-" + i, "",
                    new ArrayList<>(Collections.singletonList("seed/record/1.png")),
                    new Response.Listener<ReordsResultM>() {
                        @Override
                        public void onResponse(ReordsResultM response) {
                            done[0]++;
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            failure[0] = error;
                        }
                    }, null);
            // one at a time, so the server numbers them in order
            final int want = i;
            waitUntil(() -> failure[0] != null || done[0] == want);
            if (failure[0] != null) throw new AssertionError("publish failed: " + failure[0]);
        }
    }
}
