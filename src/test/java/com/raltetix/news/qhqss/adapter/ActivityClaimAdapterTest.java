package com.raltetix.news.qhqss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.raltetix.news.qhqss.ScreenTexts;
import com.raltetix.news.qhqss.bean.volunteer.ImmediatelyClaimBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The claim check-list: claimed entries are checked and locked, the others toggle the caller's selection. */
@RunWith(RobolectricTestRunner.class)
public class ActivityClaimAdapterTest {

    @Test
    public void claimedEntriesAreLockedAndOthersToggleTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims = new ArrayList<>();
        for (boolean taken : new boolean[] {true, false}) {
            ImmediatelyClaimBean.DataBean.ActivityClaimsBean claim = new ImmediatelyClaimBean.DataBean.ActivityClaimsBean();
            claim.setIsselected(taken);
            claims.add(claim);
        }
        ArrayList<Boolean> selected = new ArrayList<>(Arrays.asList(false, false));
        ActivityClaimAdapter adapter = new ActivityClaimAdapter(new ArrayList<>(Arrays.asList("已认领岗位", "空闲岗位")), activity, selected, claims);
        List<ArrayList<Boolean>> told = new ArrayList<>();
        adapter.setListener(told::add);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ScreenTexts.idleUntil(() -> list.getChildCount() == 2);

        CheckBox taken = (CheckBox) ScreenTexts.find(list, "已认领岗位");
        assertTrue(taken.isChecked());
        assertFalse(taken.isEnabled());
        ScreenTexts.tap(list, "空闲岗位");
        assertEquals(Arrays.asList(false, true), selected);
        assertEquals(1, told.size());
        ScreenTexts.tap(list, "空闲岗位");
        assertEquals(Arrays.asList(false, false), told.get(1));
    }
}
