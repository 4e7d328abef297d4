/*
 * Drives the plug-in as a Flutter host would: it sets the device maker and manifest meta-data,
 * attaches to an engine and an activity, sends method calls and new intents, and moves the main
 * looper's clock. Answers land in replies and calls into Dart in received; WelmeLioPluginTest
 * reads both and reuses step, meta and attach.
 */
package app.welmelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

/**
 * The start: plays the host's part around the plug-in under Robolectric (the Flutter engine, Dart
 * and the host app), one action a line of the script named by -Dscript, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example implements BinaryMessenger.Dart {

    static final String CHANNEL = "com.cloudplan/welmeLio";
    /**
     * Recorded in replies in place of a result, so it compares with assertEquals like any answer.
     */
    static final String NOT_IMPLEMENTED = "not implemented";

    final Application app = RuntimeEnvironment.getApplication();
    final BinaryMessenger messenger = new BinaryMessenger(this);
    final List<Object> replies = new ArrayList<>();
    final List<MethodCall> received = new ArrayList<>();
    /**
     * Never cleared, so every later attach launches with the same extras.
     */
    final Bundle launchExtras = new Bundle();
    WelmeLioPlugin plugin;
    ActivityPluginBinding binding;
    FlutterPluginBinding engine;
    /**
     * Only run turns printing on, so the tests stay quiet.
     */
    boolean verbose;

    @Test
    public void run() throws Exception {
        verbose = true;
        String script = System.getProperty("script", "src/test/java/app/welmelio/example.txt");
        for (String line : Files.readAllLines(Path.of(script))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            print("> " + line.trim());
            // At most three words, and the third keeps its spaces: "launch payload {"a": 1}" keeps
            // the JSON as one value.
            step(line.trim().split("\\s+", 3));
        }
    }

    void step(String[] words) throws Exception {
        // A missing word throws ArrayIndexOutOfBoundsException, except for tap, whose key and
        // value may be left out.
        switch (words[0]) {
            case "maker" -> ShadowBuild.setManufacturer(words[1]);
            case "meta" -> meta(words[1], words[2]);
            case "launch" -> launchExtras.putString(words[1], words[2]);
            case "attach" -> attach();
            case "detach" -> detach();
            case "call" -> call(words[1]);
            case "tap" -> tap(words.length > 1 ? words[1] : null, words.length > 2 ? words[2] : null);
            // idleFor moves the looper's clock on, so delayed posts such as the 15 s timeouts run;
            // call never does that.
            case "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    /** A meta-data entry in the host app's manifest. */
    void meta(String key, String value) {
        // Changes the package info Robolectric serves, so later meta-data lookups such as the
        // Honor stub's getApplicationInfo see the entry; metaData starts null, hence the new
        // Bundle.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString(key, value);
    }

    /** What the engine does at start: the plug-in on the engine, then on the launched activity. */
    void attach() {
        plugin = new WelmeLioPlugin();
        engine = new FlutterPluginBinding(app, messenger);
        plugin.onAttachedToEngine(engine);
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtras(launchExtras);
        // setup() takes the activity through create, start and resume, so it exists with the
        // launch intent before the plug-in sees the binding.
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        binding = new ActivityPluginBinding(activity);
        plugin.onAttachedToActivity(binding);
    }

    void detach() {
        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(engine);
    }

    /** A call from Dart; runs the main looper until the reply comes, five seconds at most. */
    Object call(String method) throws InterruptedException {
        int before = replies.size();
        messenger.call(CHANNEL, new MethodCall(method, null));
        // Real time, not looper time: SDK threads need it to finish, sleep gives them that, and
        // idle runs only main-looper work already due.
        long end = System.currentTimeMillis() + 5000;
        while (replies.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (replies.size() == before) throw new AssertionError("no reply to " + method);
        return replies.get(before);
    }

    /** A new intent for the activity, handed to the binding's listeners as the engine does. */
    boolean tap(String key, String value) {
        Intent intent = new Intent();
        if (key != null) intent.putExtra(key, value);
        boolean handled = binding.onNewIntent(intent);
        print("onNewIntent: " + handled);
        // Runs what the listeners posted, such as the tag 12 task that sends the notification to
        // Dart.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Override
    public void reply(Object value) {
        replies.add(value);
        print("reply: " + value);
    }

    @Override
    public void notImplemented() {
        replies.add(NOT_IMPLEMENTED);
        print("reply: " + NOT_IMPLEMENTED);
    }

    @Override
    public void receive(String channel, MethodCall call) {
        received.add(call);
        print("Dart received " + call.method + ": " + call.arguments);
    }

    private void print(String text) {
        if (verbose) System.out.println(text);
    }
}
