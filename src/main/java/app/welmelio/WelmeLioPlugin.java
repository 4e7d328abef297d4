/*
 * Bridges a Flutter method channel to the device vendor's system push service. resolveProvider
 * picks a vendor number and getCredentials reads that vendor's keys from the manifest meta-data.
 * The register, unregister and registration-id handlers then call the matching SDK and answer Dart
 * with maps built by success or errorResult. Asynchronous registrations park a PendingResult in
 * PushState and are finished by callbacks or by 15-second delayed tasks. Notification extras from
 * launch or new intents are flattened into string maps: the launch one is held until Dart asks for
 * it, later ones go to Dart through PushState.channel or, with no channel, into the system_push
 * preferences.
 */
package app.welmelio;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class WelmeLioPlugin implements FlutterPlugin, ActivityAware,
        MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener {

    /**
     * Application context taken in onAttachedToEngine; preferences, the package manager and every
     * vendor SDK call use it, so no handler can run before engine attachment.
     */
    public Context context;
    public MethodChannel channel;
    /**
     * Set only between activity attach and detach; while null, handleRegister skips the
     * notification permission request.
     */
    public Activity activity;
    public ActivityPluginBinding activityBinding;
    /**
     * Launch notification stored by handleIntent with isLaunch true; handleGetInitialNotification
     * returns it once and then clears it.
     */
    public LinkedHashMap pendingInitialNotification;

    /**
     * Main-looper handler used to post the 15-second timeout tasks for Xiaomi, vivo and Honor.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread, so HMS register and unregister tasks run one at a time off the main
     * thread; it is shut down on engine detach, after which execute rejects new tasks.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // ==================== 生命周期 ====================

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        // The application context is kept rather than the activity so it stays usable across
        // activity reattachments.
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.cloudplan/welmeLio");
        channel.setMethodCallHandler(this);
        // Publishing the channel statically lets handleIntent check one shared reference when
        // deciding between delivering to Dart and storing in preferences.
        PushState.channel = channel;
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Cleared first, so intents handled after detach are written to preferences instead of
        // being sent on a dead channel.
        PushState.channel = null;
        channel.setMethodCallHandler(null);
        executor.shutdown();
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addOnNewIntentListener(this);
        // The launch intent is parsed as a possible initial notification; after a configuration
        // change this runs again and replaces pendingInitialNotification with the same intent's
        // data.
        handleIntent(activity.getIntent(), true);
    }

    @Override
    public final void onDetachedFromActivity() {
        cleanupActivityBinding();
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Reattachment reuses the full attach path, re-adding the intent listener that the
        // config-change detach removed.
        onAttachedToActivity(binding);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        cleanupActivityBinding();
    }

    /**
     * Removes this plugin from the binding's new-intent listeners, where onAttachedToActivity
     * added it. Both
     * activity references are cleared even when no binding was held.
     */
    private void cleanupActivityBinding() {
        if (activityBinding != null) {
            activityBinding.removeOnNewIntentListener(this);
        }
        activityBinding = null;
        activity = null;
    }

    @Override
    public final boolean onNewIntent(Intent intent) {
        // Returns true, marking the intent as consumed, only when it carried notification data
        // that passed validation.
        return handleIntent(intent, false);
    }

    // ==================== Intent 处理 ====================

    public final boolean handleIntent(Intent intent, boolean isLaunch) {
        // Only String extras are kept; any other extra type is dropped before validation.
        Bundle extras = intent != null ? intent.getExtras() : null;
        LinkedHashMap params = null;

        if (extras != null) {
            LinkedHashMap raw = new LinkedHashMap();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    raw.put(key, value);
                }
            }

            // Lookup order is action_parameters, then actionParameters, then payload; the first
            // non-null one wins even when blank, in which case nothing is decoded and later keys
            // are not tried.
            String actionParams = (String) raw.get("action_parameters");
            if (actionParams == null) {
                actionParams = (String) raw.get("actionParameters");
                if (actionParams == null) {
                    actionParams = (String) raw.get("payload");
                }
            }

            if (actionParams != null && !StringsKt.isBlank(actionParams)) {
                try {
                    // Entries of the decoded JSON object are merged over the extras, so a JSON key
                    // equal to an extra name replaces the extra's value; null keys and values are
                    // skipped and the rest are stringified with toString.
                    Map<?, ?> decoded = PushState.json.fromJson(
                            actionParams, TypeToken.get(Map.class));
                    for (Map.Entry<?, ?> e : decoded.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            raw.put(e.getKey().toString(), e.getValue().toString());
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // The map is accepted only if PushState.isValid passes; otherwise the intent counts as
            // unhandled.
            params = PushState.isValid(raw) ? raw : null;
        }

        if (params == null) return false;

        if (isLaunch) {
            // At launch the data is only held, not sent, since Dart fetches it through
            // getInitialNotification.
            pendingInitialNotification = params;
        } else if (PushState.isValid(params)) {
            MethodChannel pushChannel = PushState.channel;
            if (pushChannel == null) {
                // With no live channel the map is saved as JSON under initial_notification,
                // replacing any earlier saved one; readInitialNotification consumes it later.
                context.getSharedPreferences("system_push", Context.MODE_PRIVATE).edit()
                        .putString("initial_notification", PushState.json.toJson(params))
                        .apply();
            } else {
                // Delivery is posted to the main thread because method channel calls must be made
                // there.
                PushState.mainHandler.post(new MainThreadTask(12, pushChannel, params));
            }
        }
        return true;
    }

    // ==================== 厂商解析 ====================

    public static String getMetaDataString(Bundle bundle, String key) {
        // Returns the trimmed string form of any meta-data value, so "  abc " gives "abc"; a null
        // bundle, a missing key or a blank value gives null.
        if (bundle == null) return null;
        Object value = bundle.get(key);
        if (value == null) return null;
        String str = value.toString();
        if (str == null || (str = StringsKt.trim(str).toString()) == null || str.length() <= 0) {
            return null;
        }
        return str;
    }

    public static Pair<String, String> makeCredentials(String first, String second) {
        // Both parts are trimmed and both must be non-empty: ("key", " ") yields null, and so does
        // a null argument.
        String firstStr = (first != null) ? StringsKt.trim(first).toString() : null;
        if (firstStr == null) firstStr = "";
        String secondStr = (second != null) ? StringsKt.trim(second).toString() : null;
        if (secondStr == null) secondStr = "";
        if (firstStr.length() == 0 || secondStr.length() == 0) return null;
        return new Pair<>(firstStr, secondStr);
    }

    // 厂商编号：1 OPPO，2 小米，3 华为，5 荣耀，6 vivo
    public final Pair<String, String> getCredentials(int provider) {
        try {
            // Without any application meta-data, metaData is null and every lookup yields null, so
            // the provider counts as unconfigured.
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            switch (provider) {
                case 1:
                    return makeCredentials(
                            getMetaDataString(metaData, "com.cloudplan.system_push.OPPO_APP_KEY"),
                            getMetaDataString(metaData, "com.cloudplan.system_push.OPPO_APP_SECRET"));
                case 2:
                    return makeCredentials(
                            getMetaDataString(metaData, "com.cloudplan.system_push.XIAOMI_APP_ID"),
                            getMetaDataString(metaData, "com.cloudplan.system_push.XIAOMI_APP_KEY"));
                case 3: {
                    String appId = getMetaDataString(metaData, "com.cloudplan.system_push.HUAWEI_APP_ID");
                    // Only an app id is needed here; the second part is an empty string, and
                    // callers read just getFirst.
                    return appId != null ? new Pair<>(appId, "") : null;
                }
                case 5: {
                    String appId = getMetaDataString(metaData, "com.hihonor.push.app_id");
                    return appId != null ? new Pair<>(appId, "") : null;
                }
                case 6:
                    return makeCredentials(
                            getMetaDataString(metaData, "com.vivo.push.app_id"),
                            getMetaDataString(metaData, "com.vivo.push.api_key"));
                default:
                    // Provider numbers without a case, including 0, report no credentials.
                    return null;
            }
        } catch (Throwable t) {
            // A failure such as a missing package entry is rethrown unchecked, so it escapes to
            // the channel call instead of returning null.
            throw sneakyThrow(t);
        }
    }

    public final int resolveProvider() {
        // The number returned is matched against the handlers' switch cases; any unknown value
        // falls into their default branches.
        return DeviceProvider.resolve(context);
    }

    // ==================== Method Call 分发 ====================

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "initialize":
                handleInitialize(result);
                break;
            case "register":
                handleRegister(result);
                break;
            case "unregister":
                handleUnregister(result);
                break;
            case "getRegistrationId":
                handleGetRegistrationId(result);
                break;
            case "getProvider":
                handleGetProvider(result);
                break;
            case "getInitialNotification":
                handleGetInitialNotification(result);
                break;
            default:
                // Method names outside these six are reported back to Dart as not implemented.
                result.notImplemented();
                break;
        }
    }

    // ==================== Initialize ====================

    private void handleInitialize(MethodChannel.Result result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Recreating a channel with an existing id does not reset the user's settings for it,
            // so calling initialize repeatedly is harmless.
            NotificationChannel ch = new NotificationChannel(
                    "eboss_messages", "业务消息", NotificationManager.IMPORTANCE_HIGH);
            ch.setDescription("派工及业务提醒");
            ch.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI,
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
            ch.enableVibration(true);
            // Pattern values are off and on durations in milliseconds: start at once, vibrate 300,
            // pause 200, vibrate 300.
            ch.setVibrationPattern(new long[]{0, 300, 200, 300});
            ch.enableLights(true);
            nm.createNotificationChannel(ch);
        }

        int provider = resolveProvider();
        // configured only reports whether credentials exist; the support probes below run even
        // without them.
        boolean configured = getCredentials(provider) != null;

        switch (provider) {
            case 1:
                try {
                    HeytapPushManager.init(context, true);
                    result.success(errorResult(provider, configured,
                            HeytapPushManager.isSupportPush(context), null));
                } catch (Exception e) {
                    result.success(errorResult(provider, configured, false, e.getMessage()));
                }
                break;
            case 2:
                boolean xiaomi = true;
                try {
                    // The Xiaomi SDK is detected by reflection, so a missing class reports
                    // unsupported instead of failing.
                    Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
                } catch (ClassNotFoundException e) {
                    xiaomi = false;
                }
                result.success(errorResult(provider, configured, xiaomi,
                        xiaomi ? null : "小米推送官方 SDK 未接入"));
                break;
            case 3:
                boolean hms = false;
                try {
                    // A status of 0 is success in the HMS availability check; any exception is
                    // treated as unavailable.
                    hms = HuaweiApiAvailability.getInstance()
                            .isHuaweiMobileServicesAvailable(context) == 0;
                } catch (Exception ignored) {
                }
                result.success(errorResult(provider, configured, hms,
                        hms ? null : "当前设备缺少可用的 HMS Core"));
                break;
            case 5:
                // Honor is reported supported without probing the device.
                result.success(errorResult(provider, configured, true, null));
                break;
            case 6:
                try {
                    PushClient.getInstance(context).initialize(
                            new PushConfig.Builder().agreePrivacyStatement(true).build());
                    result.success(errorResult(6, configured,
                            PushClient.getInstance(context).isSupport(), null));
                } catch (Exception e) {
                    result.success(errorResult(6, configured, false, e.getMessage()));
                }
                break;
            default:
                // Unknown providers are reported as provider 0, unconfigured and unsupported.
                result.success(errorResult(0, false, false, "当前设备厂商系统推送暂不支持"));
                break;
        }
    }

    // ==================== Register ====================

    private void handleRegister(MethodChannel.Result result) {
        // The permission request does not block; registration continues without waiting for the
        // user's answer.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 7731);
            }
        }

        int provider = resolveProvider();
        switch (provider) {
            case 1: {
                Pair<String, String> creds = getCredentials(1);
                if (creds == null) {
                    result.success(errorResult(1, false, false, "未配置 OPPO AppKey/AppSecret"));
                    break;
                }
                try {
                    HeytapPushManager.init(context, true);
                    if (!HeytapPushManager.isSupportPush(context)) {
                        result.success(errorResult(1, true, false, "当前设备不支持 Heytap Push"));
                        break;
                    }
                    // On the normal path this method does not reply; the result is handed to
                    // RegisterCallback, and only setup failures are answered here.
                    HeytapPushManager.register(context,
                            creds.getFirst(), creds.getSecond(),
                            new RegisterCallback(new Ref.BooleanRef(), this, result, 21));
                } catch (Exception e) {
                    result.success(errorResult(1, true, false, e.getMessage()));
                }
                break;
            }
            case 2: {
                Pair<String, String> creds = getCredentials(2);
                if (creds == null) {
                    result.success(errorResult(2, false, false, "未配置小米 AppId/AppKey"));
                    break;
                }
                boolean present = true;
                try {
                    Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
                } catch (ClassNotFoundException e) {
                    present = false;
                }
                if (!present) {
                    result.success(errorResult(2, true, false, "小米推送官方 SDK 未接入"));
                    break;
                }
                PendingResult pending = new PendingResult(result, 0);
                // The pending result is registered in PushState before registerPush, so a
                // registration arriving through PushState can find it.
                PushState.instance.addPending(pending);
                try {
                    Class<?> cls = Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
                    cls.getMethod("registerPush", Context.class, String.class, String.class)
                            .invoke(null, context, creds.getFirst(), creds.getSecond());
                    String regId = null;
                    try {
                        Object id = cls.getMethod("getRegId", Context.class)
                                .invoke(null, context);
                        if (id != null) {
                            regId = id.toString();
                            if (regId == null || StringsKt.isBlank(regId)) regId = null;
                        }
                    } catch (Exception ignored) {
                    }
                    if (regId != null) {
                        // If the SDK already holds a non-blank id, it is delivered at once;
                        // otherwise a task is scheduled 15 seconds later with the same result and
                        // pending entry.
                        PushState.instance.deliverRegistration(context, success(2, regId));
                    } else {
                        mainHandler.postDelayed(
                                new MainThreadTask(8, result, this, pending), 15000L);
                    }
                } catch (Exception e) {
                    // The pending entry is removed before replying with the error; reflective
                    // calls wrap SDK errors in InvocationTargetException, so the cause's message
                    // is preferred when present.
                    PushState.instance.removePending(pending);
                    Throwable cause = e.getCause();
                    String msg;
                    if (cause == null || (msg = cause.getMessage()) == null) {
                        msg = e.getMessage();
                    }
                    result.success(errorResult(2, true, false, msg));
                }
                break;
            }
            case 3: {
                Pair<String, String> creds = getCredentials(3);
                String appId = creds != null ? creds.getFirst() : null;
                if (appId == null) {
                    result.success(errorResult(3, false, false, "未配置华为 AppId"));
                    break;
                }
                boolean available = false;
                try {
                    available = HuaweiApiAvailability.getInstance()
                            .isHuaweiMobileServicesAvailable(context) == 0;
                } catch (Exception ignored) {
                }
                if (!available) {
                    result.success(errorResult(3, true, false, "当前设备缺少可用的 HMS Core"));
                    break;
                }
                PendingResult pending = new PendingResult(result, 3);
                PushState.instance.addPending(pending);
                // Token retrieval runs in HmsRegisterTask on the executor, off the main thread; it
                // receives both the pending entry and the raw result.
                executor.execute(new HmsRegisterTask(this, appId, pending, result, 5));
                break;
            }
            case 5: {
                Pair<String, String> creds = getCredentials(5);
                if (creds == null) {
                    result.success(errorResult(5, false, false, "未配置荣耀 AppId"));
                    break;
                }
                PendingResult pending = new PendingResult(result, 2);
                PushState.instance.addPending(pending);
                try {
                    HonorPushClient client = HonorPushClient.getInstance();
                    client.init(context, false);
                    client.getPushToken(new RegisterCallback(this, pending, result, 22));
                } catch (Exception e) {
                    // Here the error reply depends on removePending returning true, unlike the
                    // Xiaomi and vivo failure paths, which reply unconditionally.
                    if (PushState.instance.removePending(pending)) {
                        result.success(errorResult(5, true, false, e.getMessage()));
                    }
                }
                break;
            }
            case 6: {
                Pair<String, String> creds = getCredentials(6);
                if (creds == null) {
                    result.success(errorResult(6, false, false, "未配置 vivo AppId/AppKey"));
                    break;
                }
                PushClient client = PushClient.getInstance(context);
                try {
                    client.initialize(new PushConfig.Builder()
                            .agreePrivacyStatement(true).build());
                    // An unsupported device or a failed initialize ends the call before any
                    // pending entry is registered.
                    if (!client.isSupport()) {
                        result.success(errorResult(6, true, false, "当前设备不支持 vivo 推送"));
                        break;
                    }
                } catch (Exception e) {
                    result.success(errorResult(6, true, false, e.getMessage()));
                    break;
                }
                PendingResult pending = new PendingResult(result, 1);
                PushState.instance.addPending(pending);
                try {
                    client.turnOnPush(new TurnOnCallback(pending, this, client, result));
                    // The timeout task is posted only after turnOnPush returns without throwing; a
                    // throw removes the pending entry and replies with the error instead.
                    mainHandler.postDelayed(
                            new MainThreadTask(9, result, this, pending), 15000L);
                } catch (Exception e) {
                    PushState.instance.removePending(pending);
                    result.success(errorResult(6, true, false, e.getMessage()));
                }
                break;
            }
            default:
                result.success(errorResult(0, false, false, "当前设备厂商系统推送暂不支持"));
                break;
        }
    }

    // ==================== Unregister ====================

    private void handleUnregister(MethodChannel.Result result) {
        // Unregistering targets the vendor that stored the registration, not the current device: a
        // stored 2 takes the Xiaomi path even if resolveProvider now returns 6; 0 or absent falls
        // back to resolveProvider.
        int stored = context.getSharedPreferences("system_push", Context.MODE_PRIVATE)
                .getInt("registration_provider", 0);
        int provider = stored != 0 ? stored : resolveProvider();

        switch (provider) {
            case 1:
                try {
                    // SDK errors are ignored, and local registration state is cleared and null
                    // returned either way.
                    HeytapPushManager.unRegister();
                } catch (Exception ignored) {
                }
                PushState.clearRegistration(context);
                result.success(null);
                break;
            case 2:
                try {
                    Class<?> cls = Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
                    cls.getMethod("unregisterPush", Context.class).invoke(null, context);
                } catch (Exception ignored) {
                }
                PushState.clearRegistration(context);
                result.success(null);
                break;
            case 3: {
                Pair<String, String> creds = getCredentials(3);
                String appId = creds != null ? creds.getFirst() : null;
                if (appId == null) {
                    // Without an app id the HMS token cannot be deleted, so only local state is
                    // cleared.
                    PushState.clearRegistration(context);
                    result.success(null);
                    break;
                }
                // HmsUnregisterTask gets the result and replies from the executor thread.
                executor.execute(new HmsUnregisterTask(this, appId, result, 4));
                break;
            }
            case 5: {
                // The shared flag goes to TurnOffCallback, which is completed by
                // DeleteTokenCallback, by the 15-second UnregisterTimeout, or directly when the
                // SDK call throws.
                AtomicBoolean done = new AtomicBoolean(false);
                TurnOffCallback callback = new TurnOffCallback(done, this, result);
                // The timeout is posted before the SDK call, so it is already armed if init or
                // deletePushToken throws.
                mainHandler.postDelayed(new UnregisterTimeout(7, callback), 15000L);
                try {
                    HonorPushClient client = HonorPushClient.getInstance();
                    client.init(context, false);
                    client.deletePushToken(new DeleteTokenCallback(11, callback));
                } catch (Exception e) {
                    callback.complete();
                }
                break;
            }
            case 6:
                try {
                    // The turn-off outcome is not awaited; the reply below is sent right away.
                    PushClient.getInstance(context).turnOffPush(
                            new VivoTurnOffListener());
                } catch (Exception ignored) {
                }
                PushState.clearRegistration(context);
                result.success(null);
                break;
            default:
                PushState.clearRegistration(context);
                result.success(null);
                break;
        }
    }

    // ==================== GetRegistrationId ====================

    private void handleGetRegistrationId(MethodChannel.Result result) {
        int provider = resolveProvider();
        SharedPreferences prefs = context.getSharedPreferences("system_push", Context.MODE_PRIVATE);
        String cached;
        // The cached id is used only when it belongs to the current provider and is not blank; a
        // stored provider 6 on a device now resolving to 1 ignores the cache.
        if (prefs.getInt("registration_provider", 0) != provider
                || (cached = prefs.getString("registration_id", null)) == null || StringsKt.isBlank(cached)) {
            cached = null;
        }
        if (cached != null) {
            result.success(cached);
            return;
        }

        // Without a cache, only OPPO and Xiaomi are queried live; every other provider answers
        // null.
        String id = null;
        switch (provider) {
            case 1:
                try {
                    String token = HeytapPushManager.getRegisterID();
                    if (!StringsKt.isBlank(token)) id = token;
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    Class<?> cls = Class.forName("com.xiaomi.mipush.sdk.MiPushClient");
                    Object obj = cls.getMethod("getRegId", Context.class)
                            .invoke(null, context);
                    if (obj != null) {
                        String s = obj.toString();
                        if (s != null && !StringsKt.isBlank(s)) id = s;
                    }
                } catch (Exception ignored) {
                }
                break;
        }
        result.success(id);
    }

    // ==================== GetProvider ====================

    private void handleGetProvider(MethodChannel.Result result) {
        result.success(resolveProvider());
    }

    // ==================== GetInitialNotification ====================

    private void handleGetInitialNotification(MethodChannel.Result result) {
        LinkedHashMap notification = pendingInitialNotification;
        // The in-memory launch notification takes precedence; preferences are read only when none
        // is held.
        if (notification == null) {
            notification = readInitialNotification();
        }
        result.success(notification);
        // Cleared after replying, so a second call returns only what preferences hold by then.
        pendingInitialNotification = null;
    }

    private LinkedHashMap readInitialNotification() {
        SharedPreferences prefs = context.getSharedPreferences("system_push", Context.MODE_PRIVATE);
        String json = prefs.getString("initial_notification", null);
        if (json == null) return null;
        // The entry is removed before parsing, so malformed JSON is discarded rather than reread
        // on every call.
        prefs.edit().remove("initial_notification").apply();
        try {
            Map map = PushState.json.fromJson(json, TypeToken.get(Map.class));
            LinkedHashMap result = new LinkedHashMap();
            for (Object k : map.keySet()) {
                // Keys and values are forced to strings with String.valueOf, so a null value
                // becomes the text "null".
                result.put(String.valueOf(k), String.valueOf(map.get(k)));
            }
            return PushState.isValid(result) ? result : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== 工具 ====================

    public static Map success(int provider, String registrationId) {
        // Success maps carry no error key, while errorResult always includes one, possibly null;
        // both box provider as an Integer.
        return MapsKt.mapOf(new Pair[]{
                new Pair("provider", provider),
                new Pair("configured", Boolean.TRUE),
                new Pair("supported", Boolean.TRUE),
                new Pair("registrationId", registrationId)});
    }

    public static Map errorResult(int provider, boolean configured, boolean supported, String error) {
        return MapsKt.mapOf(new Pair[]{
                new Pair("provider", provider),
                new Pair("configured", configured),
                new Pair("supported", supported),
                new Pair("error", error)});
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked at run time, so a checked throwable leaves
        // without being declared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
