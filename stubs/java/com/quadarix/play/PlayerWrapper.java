// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 播放器（系统播放器 = 0，第三方播放器 = 1）。"播放"一个地址就是打开它指向的文件
 * （相对工作目录的路径或 file: 地址）：文件存在即准备好并开始播放，不存在即播放错误。
 * 播放位置是开始后经过的时钟时间；文件内容为秒数时播到该时长即结束，空文件为直播，不会结束。
 * 回调都投递到主线程。
 */
public class PlayerWrapper {

    public interface Callback {
        void onPlayerPrepared();

        void onPlayerError();

        void onPlayerCompletion();
    }

    private static final long TICK_MS = 500;
    /** 最近开始播放的播放器（给运行工具看当前播放的地址） */
    private static PlayerWrapper active;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private int playerType;
    private String url;
    /** 每次播放或停止加一，过期的投递不再回调 */
    private int session;
    private boolean preparing, prepared, paused, completed, stopByUser;
    private long basePosition;
    private long resumeUptime;
    private long duration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying() || duration <= 0) {
                return;
            }
            if (getCurrentPlayTime() >= duration) {
                basePosition = duration;
                completed = true;
                callback.onPlayerCompletion();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public PlayerWrapper(Callback callback) {
        this.callback = callback;
    }

    public static PlayerWrapper getActive() {
        return active;
    }

    /** 从 startMs 处开始播放 url */
    public void play(String playUrl, final long startMs) {
        halt();
        url = playUrl;
        stopByUser = false;
        preparing = true;
        final int current = ++session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                preparing = false;
                File file = toFile(url);
                if (file == null || !file.isFile()) {
                    callback.onPlayerError();
                    return;
                }
                duration = readLength(file);
                basePosition = duration > 0 ? Math.min(Math.max(startMs, 0), duration) : Math.max(startMs, 0);
                resumeUptime = SystemClock.uptimeMillis();
                prepared = true;
                active = PlayerWrapper.this;
                callback.onPlayerPrepared();
                handler.postDelayed(tick, TICK_MS);
            }
        });
    }

    public void pause() {
        if (!paused) {
            basePosition = getCurrentPlayTime();
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            resumeUptime = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void seekTo(long positionMs) {
        if (!prepared) {
            return;
        }
        basePosition = duration > 0 ? Math.min(Math.max(positionMs, 0), duration) : Math.max(positionMs, 0);
        resumeUptime = SystemClock.uptimeMillis();
        if (completed) {
            completed = false;
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** 用户操作引起的停止 */
    public void stop() {
        halt();
        stopByUser = true;
    }

    private void halt() {
        session++;
        handler.removeCallbacks(tick);
        preparing = prepared = paused = completed = false;
        basePosition = 0;
        duration = 0;
        if (active == this) {
            active = null;
        }
    }

    /** 当前播放位置（毫秒） */
    public long getCurrentPlayTime() {
        if (!prepared || paused || completed) {
            return basePosition;
        }
        long pos = basePosition + SystemClock.uptimeMillis() - resumeUptime;
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    /** 总时长（毫秒），直播为0 */
    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStopByUser() {
        return stopByUser;
    }

    public boolean isPreparing() {
        return preparing;
    }

    /** 正在播放或正在准备，且未被暂停 */
    public boolean isPlaying() {
        return (preparing || prepared) && !paused && !completed;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int type) {
        playerType = type;
    }

    private static File toFile(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return null;
        }
        if (playUrl.startsWith("file:")) {
            String path = Uri.parse(playUrl).getPath();
            return path == null ? null : new File(path);
        }
        return new File(playUrl);
    }

    /** 文件内容为秒数时为点播时长，否则（空文件或流数据）为直播 */
    private static long readLength(File file) {
        try {
            if (file.length() == 0 || file.length() > 32) {
                return 0;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            return (long) (Double.parseDouble(text) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
