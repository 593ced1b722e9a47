/*
 * A report panel inflated from include_report_view. It shows a service phone, a report phone and
 * an email address read from ContactPrefs, and opens the dialer or a mail app when a line is
 * tapped. All three constructors run the same initView. onClick reads each value from ContactPrefs
 * again at click time, so the action uses the stored value current then. A failure to start an
 * activity is shown as a toast.
 */
package com.app.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ContactPrefs;
import com.jalvotec.dkwg.util.ToastUtil;

/**
 * 用途：举报页面
 */
public class ReportView extends FrameLayout implements View.OnClickListener {
    private View phoneLine;
    private TextView reportPhone, mail;

    public ReportView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.include_report_view, this);
        TextView textView = findViewById(R.id.services_tel);
        String tel = ContactPrefs.getContactValue(context, "phone");
        // The service_center string resource is formatted with the stored phone as its argument.
        textView.setText(getResources().getString(R.string.service_center, tel));
        phoneLine = findViewById(R.id.phone_line);
        phoneLine.setOnClickListener(this);

        reportPhone = findViewById(R.id.report_phone);
        reportPhone.setOnClickListener(this);
        String reportTel = ContactPrefs.getContactValue(context, "report_phone");
        // The label reads "phone:", followed by the number and the working hours 9:00-18:00 in
        // parentheses.
        reportPhone.setText("电话:" + reportTel + "(工作日9:00-18:00)");

        mail = findViewById(R.id.mail);
        mail.setOnClickListener(this);
        String mailStr = ContactPrefs.getContactValue(context, "mail");
        mail.setText("邮箱:" + mailStr);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by identity against the stored views. The tappable item is the
        // phone_line row, not the services_tel text itself.
        if (v == phoneLine) {
            try {
                String tel = ContactPrefs.getContactValue(getContext(), "phone");
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. If no app can handle it, startActivity throws, and the catch shows the
                // toast.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShortToast(getContext(), "无法打开电话程序");
            }
        } else if (v == reportPhone) {
            try {
                String tel = ContactPrefs.getContactValue(getContext(), "report_phone");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShortToast(getContext(), "无法打开电话程序");
            }
        } else if (v == mail) {
            try {
                String mailStr = ContactPrefs.getContactValue(getContext(), "mail");
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + mailStr));
                intent.putExtra(Intent.EXTRA_SUBJECT, "我要举报");
                intent.putExtra(Intent.EXTRA_TEXT, "我要举报");
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showShortToast(getContext(), "无法打开邮件程序");
            }
        }
    }
}
