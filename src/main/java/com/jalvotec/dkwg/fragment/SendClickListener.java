/*
 * Checks a send tap before asking the fragment to send. The checks run in this order: VIP state,
 * non-empty trimmed text, not messaging oneself, at most 200 characters, no emoji. The first
 * failing check shows its toast and stops the send.
 */
package com.jalvotec.dkwg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.EmojiFilter;

class SendClickListener implements View.OnClickListener {
    final PrivateLetterFragment fragment;

    SendClickListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.vipAuthority == 0) {
            fragment.showNotVipToast();
            return;
        }
        String content = fragment.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(fragment.getActivity(), "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the counterpart's id with the logged-in user's stored id.
        if (TextUtils.equals(fragment.bigNameId, UserManager.getInstance().getUserValue(fragment.getActivity(), "userid"))) {
            Toast.makeText(fragment.getActivity(), "不能向自己发送私信!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts UTF-16 chars of the trimmed text, so 200 passes and 201 is refused.
        if (content.length() > 200) {
            Toast.makeText(fragment.getActivity(), "最多只能输入200个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // Created on the first tap that reaches this point, then kept on the fragment for later
        // taps.
        if (fragment.emojiChecker == null) {
            fragment.emojiChecker = new EmojiFilter();
        }
        if (fragment.emojiChecker.containsEmoji(content)) {
            Toast.makeText(fragment.getActivity(), "不支持发送表情", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.sendMessage();
    }
}
