package com.jalvotec.dkwg.push;

import android.content.Context;

import java.util.Map;

/**
 * APP页面实现此接口，用于过滤收到的前台消息。
 *
 */
public interface MessageFilter {

    /**
     * 过滤消息。
     *
     * @return 当前页面是否处理了此消息。true表示处理，false表示不处理，如果不处理消息将使用默认逻辑处理。
     */
    boolean filter(Context context, Map<String, String> extra);
}
