/*
 * Stand-in for the Cordova JS bridge (cordova.js of the app's Cordova fork, not served), written from the
 * native side of this build: pages call cordova.exec(success, fail, service, action, args); the call goes
 * to the native object _cordovaNative.exec(service, action, callbackId, argsJson) (SystemWebViewEngine)
 * and the result comes back through cordova.callbackFromNative(callbackId, ok, status, [message], keep)
 * (CordovaWebView.sendPluginResult).
 */
(function () {
    if (window.cordova && window.cordova.exec) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    var cordova = {
        exec: function (success, fail, service, action, args) {
            var callbackId = service + nextId++;
            if (success || fail) {
                callbacks[callbackId] = {success: success, fail: fail};
            }
            window._cordovaNative.exec(service, action, callbackId, JSON.stringify(args || []));
        },
        callbackFromNative: function (callbackId, ok, status, args, keepCallback) {
            var callback = callbacks[callbackId];
            if (!callback) {
                return;
            }
            var fn = ok ? callback.success : callback.fail;
            if (fn) {
                fn.apply(null, args);
            }
            if (!keepCallback) {
                delete callbacks[callbackId];
            }
        }
    };
    window.cordova = cordova;
    var event = document.createEvent('Events');
    event.initEvent('deviceready', false, false);
    document.dispatchEvent(event);
})();
