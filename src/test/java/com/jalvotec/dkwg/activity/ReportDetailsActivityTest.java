package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A report's details (ReportDetailsActivity): opened without a report id it closes at once. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {

    @Test
    public void openedWithoutAnIdClosesWithoutCrashing() {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, unbinding a connection that was never bound throws.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<ReportDetailsActivity> controller =
                Robolectric.buildActivity(ReportDetailsActivity.class, new Intent(app, ReportDetailsActivity.class)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
