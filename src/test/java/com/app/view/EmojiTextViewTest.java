package com.app.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextViewTest {

    /** Plain text keeps its line breaks and its &lt;, &gt; and &amp; as typed. */
    @Test
    public void plainTextIsShownAsTyped() {
        EmojiTextView view = new EmojiTextView(RuntimeEnvironment.getApplication());
        view.setText("1 < 2 & 3 > 2\n<b>line two</b>");
        assertEquals("1 < 2 & 3 > 2\n<b>line two</b>", view.getText().toString());
    }
}
