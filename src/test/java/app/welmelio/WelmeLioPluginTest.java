/*
 * Checks the plug-in through the Example host: each test picks a device maker and manifest keys,
 * attaches, and compares the maps that come back. Push SDK calls answer on their own threads, as
 * the OPPO and Honor stubs do, so Example.call waits for each reply. Attaching again keeps the
 * same host, so launch extras and stored ids carry over.
 */
package app.welmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class WelmeLioPluginTest {

    static final String P = "com.cloudplan.system_push.";
    /** Each maker, its provider number, and the meta-data keys its push service needs. */
    static final String[][] MAKERS = {
            {"OPPO", "1", P + "OPPO_APP_KEY", P + "OPPO_APP_SECRET"},
            {"Xiaomi", "2", P + "XIAOMI_APP_ID", P + "XIAOMI_APP_KEY"},
            {"Huawei", "3", P + "HUAWEI_APP_ID"},
            {"Honor", "5", "com.hihonor.push.app_id"},
            {"vivo", "6", "com.vivo.push.app_id", "com.vivo.push.api_key"}};

    /**
     * JUnit makes a new instance per test method, so each test starts with empty replies and
     * received.
     */
    final Example host = new Example();

    /** Attaches on the maker's device with the first keys of its meta-data. */
    Example attach(String[] maker, int keys) throws Exception {
        host.step(new String[]{"maker", maker[0]});
        // Keys count from index 2: attach(MAKERS[0], 1) sets only OPPO_APP_KEY, to "key2", leaving
        // the secret out.
        for (int i = 2; i < 2 + keys; i++) host.meta(maker[i], "key" + i);
        host.attach();
        return host;
    }

    static void assertAnswer(String[] maker, boolean configured, boolean supported, Map answer) {
        // The maker's name is the failure message; provider must come back as an Integer to equal
        // the parsed number.
        assertEquals(maker[0], Integer.parseInt(maker[1]), answer.get("provider"));
        assertEquals(maker[0], configured, answer.get("configured"));
        assertEquals(maker[0], supported, answer.get("supported"));
    }

    @Test
    public void getProviderFollowsTheDeviceMaker() throws Exception {
        attach(new String[]{"Samsung"}, 0);
        assertEquals(0, host.call("getProvider"));
        for (String[] maker : MAKERS) {
            // The maker changes without a new attach, so each call looks it up again; upper-casing
            // shows case does not matter.
            host.step(new String[]{"maker", maker[0].toUpperCase()});
            assertEquals(Integer.parseInt(maker[1]), host.call("getProvider"));
        }
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception {
        attach(MAKERS[0], 2);
        assertEquals(Example.NOT_IMPLEMENTED, host.call("nothingLikeThis"));
    }

    @Test
    public void detachClearsTheChannel() throws Exception {
        attach(MAKERS[0], 2);
        host.detach();
        assertNull(PushState.channel);
        assertEquals(Example.NOT_IMPLEMENTED, host.call("getProvider"));
    }

    @Test
    public void initializeReportsEachMakersPushService() throws Exception {
        for (String[] maker : MAKERS) {
            // maker.length - 2 is the number of its meta keys, so every maker gets all of them.
            Map answer = (Map) attach(maker, maker.length - 2).call("initialize");
            assertAnswer(maker, true, true, answer);
            assertNull(answer.get("error"));
        }
        NotificationManager nm = (NotificationManager)
                host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("eboss_messages"));
    }

    @Test
    public void initializeWithAKeyLeftOutIsNotConfigured() throws Exception {
        // OPPO with its secret left out: configured turns false while the device stays supported.
        assertAnswer(MAKERS[0], false, true, (Map) attach(MAKERS[0], 1).call("initialize"));
        Map other = (Map) attach(new String[]{"Samsung", "0"}, 0).call("initialize");
        assertAnswer(new String[]{"Samsung", "0"}, false, false, other);
        assertEquals("当前设备厂商系统推送暂不支持", other.get("error"));
    }

    @Test
    public void registerGivesEachMakersId() throws Exception {
        for (String[] maker : MAKERS) {
            Map answer = (Map) attach(maker, maker.length - 2).call("register");
            assertAnswer(maker, true, true, answer);
            assertFalse(maker[0], ((String) answer.get("registrationId")).isBlank());
        }
    }

    @Test
    public void registerWithoutKeysIsNotConfigured() throws Exception {
        for (String[] maker : MAKERS) {
            Map answer = (Map) attach(maker, 0).call("register");
            assertAnswer(maker, false, false, answer);
            assertTrue(maker[0], ((String) answer.get("error")).startsWith("未配置"));
        }
    }

    @Test
    public void getRegistrationIdAnswersTheKeptIdForItsMaker() throws Exception {
        Object[] ids = new Object[MAKERS.length];
        for (int i = 0; i < MAKERS.length; i++) {
            ids[i] = ((Map) attach(MAKERS[i], MAKERS[i].length - 2).call("register")).get("registrationId");
            assertEquals(MAKERS[i][0], ids[i], host.call("getRegistrationId"));
        }
        // vivo's id is kept; on OPPO's device OPPO's SDK answers its own.
        host.step(new String[]{"maker", "OPPO"});
        // ids[0] survives because the OPPO stub keeps it in its own preferences until unRegister,
        // which no step here calls.
        assertEquals(ids[0], host.call("getRegistrationId"));
    }

    @Test
    public void unregisterDropsTheRegistration() throws Exception {
        for (String[] maker : MAKERS) {
            attach(maker, maker.length - 2).call("register");
            assertNull(maker[0], host.call("unregister"));
            assertNull(maker[0], host.call("getRegistrationId"));
        }
        int replies = host.replies.size();
        // Honor's 15 s timeout fires here, but TurnOffCallback's done flag is already set, so it
        // adds no reply.
        host.step(new String[]{"wait", "15000"});
        assertEquals("Honor's timeout answers again", replies, host.replies.size());
        host.step(new String[]{"maker", "Samsung"});
        assertNull(host.call("unregister"));
    }

    @Test
    public void registerCallbacksAnswerOnceOnTheMainThread() throws Exception {
        attach(MAKERS[1], 2);
        WelmeLioPlugin plugin = host.plugin;
        // Tag 21 with a fresh flag: the second onRegister finds it set and is dropped, so only
        // "first" is answered.
        RegisterCallback oppo = new RegisterCallback(new kotlin.jvm.internal.Ref.BooleanRef(), plugin, new BinaryMessenger.Reply(host), 21);
        oppo.onRegister(0, "first");
        oppo.onRegister(0, "second");
        PendingResult honor = new PendingResult(new BinaryMessenger.Reply(host), 2);
        PushState.instance.addPending(honor);
        RegisterCallback token = new RegisterCallback(plugin, honor, honor.reply, 22);
        // Delivery answers and clears the waiting Honor call, so the later onFailure finds nothing
        // to remove and adds no reply.
        token.onSuccess("token");
        token.onFailure(1, "late");
        PendingResult huawei = new PendingResult(new BinaryMessenger.Reply(host), 3);
        // Each call is added only after the previous delivery; added earlier, deliverRegistration
        // would answer it with Honor's token.
        PushState.instance.addPending(huawei);
        // get() waits for the task; HmsInstanceId fails here with the message checked below, so
        // the task posts an error.
        plugin.executor.submit(new HmsRegisterTask(plugin, "app", huawei, huawei.reply, 5)).get();
        PendingResult xiaomi = new PendingResult(new BinaryMessenger.Reply(host), 0);
        PushState.instance.addPending(xiaomi);
        // Arguments in the order check casts them: reply, plugin, pending; it runs only once the
        // wait moves the clock 15 s.
        plugin.mainHandler.postDelayed(new MainThreadTask(8, xiaomi.reply, plugin, xiaomi), 15000);
        host.step(new String[]{"wait", "15000"});
        List<Object> replies = host.replies;
        // Replies arrive in posting order: OPPO, Honor, Huawei, then the Xiaomi timeout.
        assertEquals(4, replies.size());
        assertEquals("first", ((Map) replies.get(0)).get("registrationId"));
        assertEquals("token", ((Map) replies.get(1)).get("registrationId"));
        assertEquals("HMS Core is not available", ((Map) replies.get(2)).get("error"));
        assertEquals("小米推送注册超时", ((Map) replies.get(3)).get("error"));
    }

    @Test
    public void launchNotificationIsAnsweredOnce() throws Exception {
        host.launchExtras.putString("payload", "{\"orderId\":\"A1\",\"count\":2}");
        host.launchExtras.putString("source", "push");
        Map notification = (Map) attach(MAKERS[0], 0).call("getInitialNotification");
        assertEquals("A1", notification.get("orderId"));
        // Gson reads the JSON number 2 as the Double 2.0, whose text comes back; plain extras such
        // as source sit beside the parsed fields.
        assertEquals("2.0", notification.get("count"));
        assertEquals("push", notification.get("source"));
        assertNotNull(notification.get("payload"));
        assertNull(host.call("getInitialNotification"));
    }

    @Test
    public void launchWithoutJsonKeepsThePlainExtras() throws Exception {
        assertNull(attach(MAKERS[0], 0).call("getInitialNotification"));
        // launchExtras carries over, so the second attach launches with this payload; text that is
        // not JSON stays a plain extra.
        host.launchExtras.putString("payload", "not json");
        assertEquals(Map.of("payload", "not json"),
                attach(MAKERS[0], 0).call("getInitialNotification"));
    }

    @Test
    public void tapReachesDart() throws Exception {
        attach(MAKERS[0], 0);
        assertTrue(host.tap("action_parameters", "{\"orderId\":\"B7\"}"));
        // An intent with no extras is not claimed and sends nothing, so received holds one call.
        assertFalse(host.tap(null, null));
        assertEquals(1, host.received.size());
        assertEquals("onNotificationOpened", host.received.get(0).method);
        assertEquals("B7", ((Map) host.received.get(0).arguments).get("orderId"));
    }

    @Test
    public void tapWithoutChannelIsKeptForTheNextStart() throws Exception {
        attach(MAKERS[0], 0);
        // Only the engine is detached; the activity binding stays, so the tap still reaches the
        // plug-in while no channel can carry it on.
        host.plugin.onDetachedFromEngine(host.engine);
        assertTrue(host.tap("payload", "{\"orderId\":\"C3\"}"));
        // The next attach hands out the kept tap as the initial notification, once.
        assertEquals("C3", ((Map) attach(MAKERS[0], 0).call("getInitialNotification")).get("orderId"));
        assertNull(host.call("getInitialNotification"));
    }
}
