/*
 * Records two purchases, opens the record screen through showActivity, and checks the package
 * label and the second row's date, time, name and item texts.
 */
package com.dallania.purchaserecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showActivityListsRecordedPurchases() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseRecordAdapter.addRecord(game, "月卡", "钻石x300");
        PurchaseRecordAdapter.addRecord(game, "礼包", "金币x1000");
        // showActivity only starts the screen. The started intent is captured and then used to
        // build the real activity.
        PurchaseRecordActivity.showActivity(game);

        Intent intent = shadowOf(game).getNextStartedActivity();
        PurchaseRecordActivity screen = Robolectric.buildActivity(PurchaseRecordActivity.class, intent).setup().get();
        assertEquals("包名：\n" + game.getPackageName(), text(screen.getWindow().getDecorView(), R.id.txPackage));
        ListView list = screen.findViewById(R.id.lsRecords);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 must be the second record added, so rows follow the order in which records were
        // added.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(text(row, R.id.txDate).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(row, R.id.txTime).matches("\\d{2}:\\d{2}:\\d{2}"));
        assertEquals("礼包", text(row, R.id.txName));
        assertEquals("金币x1000", text(row, R.id.txItemName));
    }
}
