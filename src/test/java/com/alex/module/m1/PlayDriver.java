package com.alex.module.m1;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.live.data.netchannel.NetChannelDataManager;
import com.dalrerio.live.push.LivePushManager;
import com.dalrerio.live.push.PushInfo;
import com.dalrerio.live.push.PushManager;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.module.msg.home.MsgUtil;
import com.quadarix.module.msg.home.VoicePackage;
import com.quadarix.module.msg.home.VoicePackageIm;
import com.quadarix.play.PlayerWrapper;
import com.quadarix.play.base.PlayTipFlags;
import com.quadarix.viewmodule.live.horizontal.CustomDataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts PlugPlayActivity as the host does (an intent with extras), plays steps on it the way a
 * viewer would (remote keys, waiting, pushes, leaving and coming back) and reads what the screen
 * shows. Used by the run harness and by the tests.
 */
public class PlayDriver {

    /** The pages started and not closed yet. */
    private static final List<PlayDriver> OPEN = new ArrayList<PlayDriver>();

    public final ActivityController<PlugPlayActivity> controller;
    public final PlugPlayActivity activity;

    private PlayDriver(Intent intent) {
        controller = Robolectric.buildActivity(PlugPlayActivity.class, intent).setup();
        activity = controller.get();
        OPEN.add(this);
        waitMs(500);
    }

    /** Leaves and destroys the page, so that it answers no later message of the host's message bus. */
    public void close() {
        if (OPEN.remove(this)) {
            controller.pause().stop().destroy();
        }
    }

    /** Closes every page still open (the host's message bus outlives a test). */
    public static void closeAll() {
        while (!OPEN.isEmpty()) {
            OPEN.get(OPEN.size() - 1).close();
        }
    }

    /**
     * Forgets what the host keeps for the life of the process (play records, my channels, cached
     * live data, settings), so that a test starts like a fresh install.
     */
    public static void resetHost() {
        try {
            for (Object store : new Object[]{StorageHelper.getInstance(), CustomDataManager.getInstance(),
                    StaticFunction.getGeneralData(), Common.getGlobalData(), PushManager.getInstance(),
                    LivePushManager.getInstance(), NetChannelDataManager.getInstance()}) {
                for (Field field : store.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(store);
                    if (value instanceof Collection) {
                        ((Collection<?>) value).clear();
                    } else if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else if (!Modifier.isFinal(field.getModifiers())) {
                        Class<?> type = field.getType();
                        Object empty = type == boolean.class ? (Object) Boolean.FALSE : null;
                        field.set(store, type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : empty);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        PlayTipFlags.showLiveListTip = true;
        NetChannelDataManager.getInstance().fromLauncher = true;
    }

    /** Extras: linkType is an int, every other value a string. */
    public static PlayDriver start(Map<String, String> extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugPlayActivity.class);
        for (Map.Entry<String, String> e : extras.entrySet()) {
            if (e.getKey().equals("linkType")) {
                intent.putExtra(e.getKey(), Integer.parseInt(e.getValue()));
            } else {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        return new PlayDriver(intent);
    }

    /** Starts the page in a mode, with more extras given as name, value pairs. */
    public static PlayDriver start(String mode, String... pairs) {
        Map<String, String> extras = new LinkedHashMap<String, String>();
        extras.put("mode", mode);
        for (int i = 0; i < pairs.length; i += 2) {
            extras.put(pairs[i], pairs[i + 1]);
        }
        return start(extras);
    }

    public void steps(String... steps) {
        for (String step : steps) {
            step(step);
        }
    }

    /** The player plays that file of stubs/data/stream (and is not paused). */
    public void assertPlaying(String stream) {
        assertEquals("stubs/data/stream/" + stream, playingUrl());
        assertTrue(isPlaying());
    }

    public void assertShows(String text) {
        assertTrue(screenText(), screenText().contains(text));
    }

    /**
     * One step: a key name (DPAD_UP, DPAD_CENTER, MENU, BACK, a digit...), WAIT_n (n ms pass),
     * PUSH:url (the push service delivers a URL), PUSHINFO:url (it delivers push info), PAUSE or
     * RESUME (the page is left and shown again), VOICE:cmd (the host's voice command: NEXT,
     * PREVIOUS, a channel number, or sid=a channel's sid).
     */
    public void step(String step) {
        if (step.startsWith("WAIT_")) {
            waitMs(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("PUSH:")) {
            PushManager.getInstance().onPushUrl(step.substring(5));
        } else if (step.startsWith("PUSHINFO:")) {
            PushManager.getInstance().onPushInfo(new PushInfo(step.substring(9), "推送节目"));
        } else if (step.startsWith("VOICE:")) {
            String cmd = step.substring(6);
            MsgUtil.raiseMsg(cmd.startsWith("sid=")
                    ? new VoicePackageIm(this, VoicePackage.VoiceAction.PLAY_CHANNEL_NAME, null, cmd.substring(4))
                    : cmd.matches("NEXT|PREVIOUS") ? new VoicePackage(this, VoicePackage.VoiceAction.valueOf(cmd), null)
                    : new VoicePackage(this, VoicePackage.VoiceAction.LIVEPLAY_NAME, cmd));
        } else if (step.equals("PAUSE")) {
            controller.pause().stop();
        } else if (step.equals("RESUME")) {
            controller.restart().resume();
        } else {
            press(KeyEvent.keyCodeFromString("KEYCODE_" + step));
        }
        waitMs(100);
    }

    /** A key press goes to the showing dialog, else to the page. */
    public void press(int keyCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchKeyEvent(event);
            } else {
                activity.dispatchKeyEvent(event);
            }
        }
    }

    public void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The URL the player plays, or null. */
    public String playingUrl() {
        PlayerWrapper player = PlayerWrapper.getActive();
        return player != null ? player.getUrl() : null;
    }

    public boolean isPlaying() {
        PlayerWrapper player = PlayerWrapper.getActive();
        return player != null && player.isPlaying();
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible views of the page, then those of a showing dialog. */
    public List<String> screen() {
        List<String> texts = new ArrayList<String>();
        collect(activity.findViewById(android.R.id.content), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    public String screenText() {
        return String.join("\n", screen());
    }

    public boolean finished() {
        return activity.isFinishing();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (!(view instanceof ViewGroup) && view.getBackground() != null
                && shadowOf(view.getBackground()).getCreatedFromResId() > 0) {
            // A picture (e.g. the live guide): its drawable's name
            texts.add("[图片 " + view.getResources().getResourceEntryName(
                    shadowOf(view.getBackground()).getCreatedFromResId()) + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
