package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ContactPrefs;
import com.jalvotec.dkwg.util.glide.ImageLoader;

/**
 * How to report a complaint: the report flow image, the report mail and the report phone that
 * the init data saved in ContactPrefs.
 */
public class ReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);
        setAppCommonTitle("举报");
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.report_mail)).setText(ContactPrefs.getContactValue(this, ContactPrefs.MAIL_KEY));
        ((TextView) findViewById(R.id.report_phone)).setText(ContactPrefs.getContactValue(this, ContactPrefs.REPORT_PHONE_KEY));
        String image = ContactPrefs.getContactValue(this, ContactPrefs.REPORT_FLOW_IMAGE_KEY);
        // The flow image is loaded only when a value is stored. Mail and phone are set whatever
        // their value.
        if (image.length() > 0) {
            ImageLoader.with(this).load(image, (ImageView) findViewById(R.id.report_flow_image));
        }
    }
}
