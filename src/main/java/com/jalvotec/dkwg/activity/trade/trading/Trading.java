package com.jalvotec.dkwg.activity.trade.trading;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingWay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 动态加载证券模块的类
 * 只开户、登录、买入、卖出
 * dkwg://trade?type=buy
 * dkwg://trade?type=sell
 * dkwg://trade?type=open
 * dkwg://trade?type=main
 */
public class Trading {

    private final static String TAG = "Trading";
    public static final String SCHEME = "dkwg://";
    private final static String TRADES_CHEME = "trade";
    private final static String TYPE_KEY = "type";
    private final static String ID_KEY = "id";
    private final static String CODE_KEY = "code";
    private Activity mContext;
    /**
     * Set only when a protocol has a code parameter and never cleared, so a later call on the same
     * instance without a code reuses the old one. process may overwrite it with the cleaned value.
     */
    private String mCode;

    private Trading(Activity context) {
        this.mContext = context;
    }

    public static Trading getInstance(Activity context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        return new Trading(context);
    }

    public String getProtocol(String type, String id, String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(SCHEME).append(TRADES_CHEME).append("?")
                .append(TYPE_KEY).append("=").append(type)
                .append("&")
                .append(ID_KEY).append("=").append(id);
        if (code != null) {
            sb.append("&").append(CODE_KEY).append("=").append(code);
        }
        return sb.toString();
    }

    /**
     * Returns false only for empty input or a wrong scheme or host. Once those pass, it routes and
     * returns true, even if no page ends up opening.
     */
    public boolean startProtocol(String protocol) {
        if (protocol == null || protocol.length() == 0) {
            Log.e(TAG, "protocol is empty");
            return false;
        }
        if (!protocol.startsWith(SCHEME)) {
            Log.e(TAG, "protocol is not adapt to " + SCHEME);
            return false;
        }
        String subStr = protocol.replace(SCHEME, "");

        if (!subStr.startsWith(TRADES_CHEME)) {
            Log.e(TAG, "protocol is not adapt to " + TRADES_CHEME);
            return false;
        }
        // The remainder must start with "?"; otherwise no parameters are read, type and id stay
        // null, and the global default opens.
        subStr = subStr.replace(TRADES_CHEME, "").trim();
        String type = null;
        String id = null;
        if (subStr != null && subStr.startsWith("?")) {
            subStr = subStr.replace("?", "");
            String[] params = subStr.split("&");
            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                // Each part must split into exactly two pieces, so "type=" (trailing empty
                // dropped) and "a=b=c" are skipped. Keys match by prefix, checked as type, then
                // id, then code.
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    if (keyValue[0].startsWith(TYPE_KEY)) {
                        type = keyValue[1];
                    } else if (keyValue[0].startsWith(ID_KEY)) {
                        id = keyValue[1];
                    } else if (keyValue[0].startsWith(CODE_KEY)) {
                        mCode = keyValue[1];
                    }
                }
            }
        }
        routingWithJavaClass(type, id);
        return true;
    }


    private void routingWithJavaClass(String type, String id) {
        Map<String, Object> configMap = Config.CONFIG_MAP;
        if (configMap == null) {
            throw new NullPointerException("configMap == null , please check property's path");
        }
        begin(configMap, type, id);
    }

    private void begin(Map<String, Object> configMap, String type, String id) {
        if (type == null && id == null) {//打开默认的证券
            process(configMap, Config.ALL_DEFAULT_CLASS_KEY, Config.ALL_DEFAULT_METHOD_KEY, new Object[]{mContext});
        } else if (id == null) {//打开某一类操作的默认的证券，比如点击买入默认打开种的哪一证券
            String openTradingClass = type + ".null.class";
            String openTradingMethod = type + ".null.method";
            process(configMap, openTradingClass, openTradingMethod, new Object[]{mContext, Config.TradingType.get(type)});
        } else {//打开指定的证券配置，比如dycy
            if (type == null) {//打开默认的证券，比如默认打开dycy
                type = Config.TradingType.DEFAULT.mTypeString;
            }
            process(configMap, type, id);
        }
    }

    /**
     * Per-broker route. simpleClassName holds the type (buy, sell, open, main) and idString the
     * broker id. It returns silently when the id has no encoder or the type has no template.
     */
    private void process(Map<String, Object> configMap, String simpleClassName, String idString) {
        Object object = configMap.get(idString + ".url.encode");
        String url = (String) configMap.get(simpleClassName + "." + idString);
        if (object == null || url == null) {
            return;
        }
        // The "http" test also covers "https". Any other template is a path appended to
        // "<id>.base.url"; for example, "buy.dgzq" starts with "&" and is appended to the dgzq
        // base.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            String baseUrlKey = idString + ".base.url";
            String baseUrl = (String) configMap.get(baseUrlKey);
            url = baseUrl + url;
        }
        try {
            Object code_prefix_obj = configMap.get(idString + ".code.prefix");
            if (code_prefix_obj != null && mCode != null) {
                boolean prefix = Boolean.parseBoolean(code_prefix_obj.toString());
                // Removes ASCII letters and spaces, so "SH 600000" becomes "600000". This runs
                // before encoding so that the UrlEncode method receives the cleaned code.
                mCode = prefix ? mCode : mCode.replaceAll("[a-z A-Z]", "").trim();
            }

            Log.v(TAG, "start with :" + url);
            if (object != null) {
                url = getEncodeUrl(url, object, simpleClassName);
            }
            Log.v(TAG, "end with :" + url);
            String tradingClassName = idString + "." + simpleClassName + ".class";//dycy.buy.class
            String tradingMethodName = idString + "." + simpleClassName + ".method";//dycy.buy.method
            Object tradingClassNameObj = configMap.get(tradingClassName);
            Object tradingMethodNameObj = configMap.get(tradingMethodName);
            // Falls back only when the class key is missing; the method key then also comes from
            // the defaults.
            if (tradingClassNameObj == null) {//获取到默认的打开方式
                String tradingDefalutClassName = idString + ".default.class";
                String tradingDefalutMethodName = idString + ".default.method";
                tradingClassNameObj = configMap.get(tradingDefalutClassName);
                tradingMethodNameObj = configMap.get(tradingDefalutMethodName);
            }
            if (tradingClassNameObj != null && tradingMethodNameObj != null) {
                if (!(tradingClassNameObj instanceof Class)) {
                    throw new RuntimeException("tradingClassName is not equal class");
                }
                if (!(tradingMethodNameObj instanceof Class)) {
                    throw new RuntimeException("tradingMethodName is not equal class");
                }
                Class TradingClz = (Class) tradingClassNameObj;
                Class aimMethod = (Class) tradingMethodNameObj;
                // getMethods includes inherited public methods in no fixed order, so the first
                // annotated match wins.
                final Method[] methods = TradingClz.getMethods();
                Method tradingMethod = null;
                for (Method method : methods) {
                    if (method.isAnnotationPresent(aimMethod)) {
                        tradingMethod = method;
                        break;
                    }
                }
                if (tradingMethod != null) {
                    // This needs a public no-argument constructor, and the page method must take
                    // the activity and the URL, in that order.
                    Object o = TradingClz.newInstance();
                    startReturned(tradingMethod.invoke(o, mContext, url));//打开某一个activity
                }
            }
        } catch (IllegalAccessException e) {
            // Only these checked reflection exceptions are swallowed. The RuntimeExceptions thrown
            // for bad config entries or an unknown type reach the caller of startProtocol.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** A page method marked AutoTreat(false) hands back the intent of its page, which is started here. */
    private void startReturned(Object intent) {
        // A null or non-Intent result is ignored, so a page method that starts its own activity
        // can return anything else.
        if (intent instanceof Intent) {
            mContext.startActivity((Intent) intent);
        }
    }

    /**
     * Finds the public method in the broker's UrlEncode class that carries this type's annotation
     * from Config.get. If no method has it, or its TradingWay value is false, the URL comes back
     * unchanged. Otherwise the method is called on a new instance with the application context,
     * the URL and, when hasCode is set, mCode, and it must return a String.
     */
    private String getEncodeUrl(String url, Object object, String simpleClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Method urlEncodeMethod;
        if (!(object instanceof Class)) {
            throw new RuntimeException("urlEncodeClassName not instanceof Class");
        }
        Class clz = (Class) object;
        if (!UrlEncode.class.isAssignableFrom(clz)) {//encode的class是否是实现了UrlEncode接口
            throw new RuntimeException("clz is not implements UrlEncode");
        }
        //反射找到带有对应类型注解的方法
        final Method[] methods = clz.getMethods();
        urlEncodeMethod = null;
        Class aim = Config.get(simpleClassName);
        for (Method method : methods) {
            if (aim.isAnnotation()) {
                if (method.isAnnotationPresent(aim)) {//是否有Buy Open Sell ...注解
                    urlEncodeMethod = method;
                    break;//找到就退出循环
                }
            }
        }
        if (urlEncodeMethod != null) {
            boolean isA = urlEncodeMethod.isAnnotationPresent(TradingWay.class);
            if (!isA) {
                throw new RuntimeException("aimMethod is not a TradingWay annotation");
            }
            TradingWay tradingWay = urlEncodeMethod.getAnnotation(TradingWay.class);
            boolean launch = tradingWay.value();
            if (launch) {
                Object ret;
                if (tradingWay.hasCode()) {
                    // mCode is still null when the protocol carried no code; String.format then
                    // writes "null" into the URL.
                    ret = urlEncodeMethod.invoke(clz.newInstance(), mContext.getApplicationContext(), url, mCode);
                } else {
                    ret = urlEncodeMethod.invoke(clz.newInstance(), mContext.getApplicationContext(), url);
                }
                if (ret instanceof String) {
                    url = (String) ret;
                } else {
                    throw new RuntimeException("the return data of the method is not a string");
                }
            }
        }
        return url;
    }

    /**
     * Type-only and global-default route. Both keys must map to Class objects, otherwise a
     * NullPointerException is thrown, so an unknown type without an id fails here. Unlike the
     * per-broker route, every matching method is invoked, each on a fresh instance, and each must
     * take exactly args.length parameters.
     */
    private void process(Map<String, Object> configMap,
                         String keyClassType,
                         String keyMethodType,
                         Object[] args) {
        Object classNameObj = configMap.get(keyClassType);
        Object methodNameObj = configMap.get(keyMethodType);
        if (classNameObj == null) {
            throw new NullPointerException("className == null");
        }
        if (!(classNameObj instanceof Class)) {
            throw new NullPointerException("className is not a Class ");
        }
        if (methodNameObj == null) {
            throw new NullPointerException("methodName == null");
        }
        if (!(methodNameObj instanceof Class)) {
            throw new NullPointerException("methodName is not a Class ");
        }
        Class classInstance = (Class) classNameObj;
        Class methodInstance = (Class) methodNameObj;
        try {

            for (Method method : classInstance.getMethods()) {
                if (method.isAnnotationPresent(methodInstance)) {
                    Class[] parameterClass = method.getParameterTypes();
                    if (parameterClass != null && parameterClass.length != args.length) {
                        throw new RuntimeException("method parameters's size != args's size");
                    }
                    startReturned(method.invoke(classInstance.newInstance(), args));
                }
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }


}
