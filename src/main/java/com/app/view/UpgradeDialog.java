/*
 * Builds an upgrade prompt dialog, sized in the constructor to 90% of the display width. The
 * image's height is derived from that width, and the content margins, booster height and close
 * button position are derived from the image height. Both buttons dismiss the dialog and report
 * through one confirm listener, with BUTTON_POSITIVE or BUTTON_NEGATIVE. Setters only change the
 * prompt and content texts.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.DensityUtil;

public class UpgradeDialog extends Dialog {

    private View positiveButton;
    private View negativeButton;
    private TextView promptView;
    private TextView contentView;

    public UpgradeDialog(@NonNull Context context) {
        this(context, R.style.UpgradeDialog);
    }

    public UpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Safe to call here because the click listener fields, though written later in the class,
        // are initialized before the constructor body runs.
        setupViews();
    }

    private void setupViews() {
        View vBody = getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
        addContentView(vBody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        // Example: a 1080 px wide display gives a 972 px window.
        windowLayoutParams.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(windowLayoutParams);
        //ImageView
        ImageView iv = vBody.findViewById(R.id.image);
        ViewGroup.LayoutParams ivParams = iv.getLayoutParams();
        // With 972 px and no parent padding, the image is 640 px high.
        ivParams.height = (int) ((windowLayoutParams.width - ((View) (iv.getParent())).getPaddingLeft()
                - ((View) (iv.getParent())).getPaddingRight()) * 0.6593407f);
        iv.setLayoutParams(ivParams);
        //content
        final View vContent = vBody.findViewById(R.id.content_layout);
        View vBoostConent = vBody.findViewById(R.id.booster);
        ViewGroup.MarginLayoutParams contentMarginParams = (ViewGroup.MarginLayoutParams) vContent.getLayoutParams();
        // Top and bottom margins are each 35% of the image height, for example 224 px for 640.
        contentMarginParams.bottomMargin = contentMarginParams.topMargin = (int) (ivParams.height * 0.35f);
        vContent.setLayoutParams(contentMarginParams);
        //booster
        ViewGroup.LayoutParams params = vBoostConent.getLayoutParams();
        // 65% of the image height, for example 416 px for 640.
        params.height = (int) (ivParams.height * 0.65f);
        vBoostConent.setLayoutParams(params);
        //close button
        final int closeButtonSize = DensityUtil.dipToPx(getContext(), 25);
        negativeButton = vBody.findViewById(R.id.negativeButton);
        ViewGroup.MarginLayoutParams negativeLayoutParams = (ViewGroup.MarginLayoutParams) negativeButton.getLayoutParams();
        // Places the close button so its bottom meets the content's top margin; at 3x density, 224
        // - 75 gives 149 px.
        negativeLayoutParams.topMargin = (int) (ivParams.height * 0.35f - closeButtonSize);
        negativeLayoutParams.width = closeButtonSize;
        negativeLayoutParams.height = closeButtonSize;
        negativeButton.setLayoutParams(negativeLayoutParams);
        positiveButton = vBody.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(positiveClickListener);
        negativeButton.setOnClickListener(negativeClickListener);
        promptView = vBody.findViewById(R.id.prompt);
        contentView = vBody.findViewById(R.id.content);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setPrompt(CharSequence prompt) {
        promptView.setText(prompt);
    }

    public void setFileSizeHint(String size) {
        // Formats the size into a fixed prompt text and replaces any prompt set earlier.
        setPrompt(String.format("文件大小%s建议使用WIFI网络下载", size));
    }

    private final View.OnClickListener positiveClickListener = new UpgradeDialogConfirmListener(this);

    private final View.OnClickListener negativeClickListener = new UpgradeDialogCancelListener(this);

    /**
     * A single listener serves both buttons; the button constant tells which one was pressed.
     */
    DialogInterface.OnClickListener confirmListener;

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
