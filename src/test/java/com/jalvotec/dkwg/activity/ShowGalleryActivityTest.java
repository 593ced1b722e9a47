package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: the image viewer pages through the comma-separated images it is given and counts the page. */
@RunWith(RobolectricTestRunner.class)
public class ShowGalleryActivityTest {

    @Test
    public void pagesThroughImagesFromTheGivenPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGalleryActivity.class)
                .putExtra(ShowGalleryActivity.IMAGE, "http://127.0.0.1:8080/a.png,http://127.0.0.1:8080/b.png,http://127.0.0.1:8080/c.png")
                .putExtra(ShowGalleryActivity.POSITION_KEY, 1);
        ShowGalleryActivity activity = Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get();
        TextView position = activity.findViewById(R.id.position_text);
        assertEquals("2/3", position.getText().toString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", position.getText().toString());
    }

    @Test
    public void closesWithoutImages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGalleryActivity.class)
                .putExtra(ShowGalleryActivity.IMAGE, "");
        assertTrue(Robolectric.buildActivity(ShowGalleryActivity.class, intent).setup().get().isFinishing());
    }
}
