/*
 * Drives the music panel from messages posted by the players, the loader and the listeners,
 * reading and writing the shared MusicPanel fields directly. Message 310 finds and wires the panel
 * views the first time, refreshes the song text, then acts on an event code in arg1; 320 and 313
 * carry the duration and buffered percent as Integer objects; 311 and 312 refresh the play
 * position and repost themselves; 321 fills the buffer bar; 322 and 323 step to the next or
 * previous song. View fields are null until a 310 has built the panel.
 */
package com.htc.cn.voice.music;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.logging.LogUtil;

/**
 * Keeps no state besides the panel reference; every value it changes lives on MusicPanel, where
 * the listeners and players also read it.
 */
final class PanelHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so messages
     * run on whichever thread constructs the MusicPanel, and that thread must have a Looper.
     */
    PanelHandler(MusicPanel musicPanel) {
        super();
        panel = musicPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        case 310:
            // A non-null obj carries the Baidu song record, and its title and artist fields fill the song
            // name and artist.
            if(message.obj != null) {
                // The cast requires obj to be a Baidu Music record; any other non-null type throws
                // ClassCastException here.
                com.baidu.music.model.Music music = (com.baidu.music.model.Music)message.obj;
                panel.songName = music.title;
                panel.artistName = music.artist;
                // panel is null on the first show and again after CloseConfirmListener clears it,
                // so this lookup and wiring reruns each time the panel is reopened, creating fresh
                // listeners and animations.
                if(panel.panel == null) {
                    panel.panel = (RelativeLayout)panel.activity.findViewById(R.id.rl_music);
                    panel.panel.bringToFront();
                    LogUtil.verbose("sunny", "initial Music Panel befor Visible: activity hash value: " + panel.activity.toString() + panel.panel.isShown() + " 哈希值: " + panel.panel.toString());
                    LogUtil.verbose("sunny", "initial Music Panel after Visible:" + panel.panel.isShown());
                    panel.panel.setFocusable(true);
                    panel.progressBar = (SeekBar)panel.activity.findViewById(R.id.seekbar);
                    panel.songNameView = (TextView)panel.activity.findViewById(R.id.tv_songname);
                    panel.artistView = (TextView)panel.activity.findViewById(R.id.tv_artist);
                    panel.currentTimeView = (TextView)panel.activity.findViewById(R.id.tv_currenttime);
                    panel.totalTimeView = (TextView)panel.activity.findViewById(R.id.tv_totaltime);
                    panel.playButton = (ImageView)panel.activity.findViewById(R.id.btn_play);
                    panel.nextButton = (ImageView)panel.activity.findViewById(R.id.btn_next);
                    panel.previousButton = (ImageView)panel.activity.findViewById(R.id.btn_previous);
                    panel.closeButton = (ImageView)panel.activity.findViewById(R.id.btn_close);
                    panel.failureView = (TextView)panel.activity.findViewById(R.id.tv_failure);
                    panel.splitView = (TextView)panel.activity.findViewById(R.id.tv_split);
                    panel.shrinkIcon = (ImageView)panel.activity.findViewById(R.id.iv_shrink);
                    panel.expandUpIcon = (ImageView)panel.activity.findViewById(R.id.iv_expand_up);
                    panel.expandRightIcon = (ImageView)panel.activity.findViewById(R.id.iv_expand_right);
                    panel.logoIcon = (ImageView)panel.activity.findViewById(R.id.logo_baidumusic);
                    // panelContainer is the same rl_music view as panel, so the collapse slide
                    // moves the whole panel.
                    panel.panelContainer = (RelativeLayout)panel.activity.findViewById(R.id.rl_music);
                    panel.infoLayout = (RelativeLayout)panel.activity.findViewById(R.id.rl_music_info);
                    panel.expandLayout = (LinearLayout)panel.activity.findViewById(R.id.ll_expand);
                    // The slide distances below are this value, so the info layout needs a fixed
                    // height; LayoutParams.MATCH_PARENT (-1) or WRAP_CONTENT (-2) would be taken
                    // as pixel offsets.
                    panel.panelHeight = ((android.widget.RelativeLayout.LayoutParams)panel.infoLayout.getLayoutParams()).height;
                    Animation animation = AnimationUtils.loadAnimation(panel.activity, R.anim.music_panel_enter_style);
                    // Re-enables the close button that CloseConfirmListener made unclickable
                    // during the previous close.
                    panel.closeButton.setClickable(true);
                    panel.panel.startAnimation(animation);
                    panel.panel.setVisibility(View.VISIBLE);
                    panel.progressBar.setOnSeekBarChangeListener(new ProgressChangeListener(panel));
                    // One listener instance serves both the close button and the logo, so either
                    // opens the same confirm dialog.
                    android.view.View.OnClickListener closeListener = new CloseClickListener(panel);
                    panel.closeButton.setOnClickListener(closeListener);
                    panel.logoIcon.setOnClickListener(closeListener);
                    panel.playButton.setOnClickListener(new PlayPauseClickListener(panel));
                    panel.nextButton.setOnClickListener(new NextClickListener(panel));
                    panel.previousButton.setOnClickListener(new PreviousClickListener(panel));
                    // Runs after songName and artistName were set above, so the new title shows at
                    // once with the current time reset to 00:00.
                    panel.updateSongInfo();
                    // Collapse slides from 0 to -panelHeight on the y axis and expand from 0 to
                    // +panelHeight; with a 120 px info layout the panel moves 120 px up or down
                    // over 800 ms.
                    TranslateAnimation collapseSlide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -panel.panelHeight);
                    collapseSlide.setDuration(800L);
                    TranslateAnimation expandSlide = new TranslateAnimation(0.0F, 0.0F, 0.0F, panel.panelHeight);
                    expandSlide.setDuration(800L);
                    // Both rotations are a quarter turn about the icon's centre (0.5 of its own
                    // width and height): 0 to 90 degrees for collapse, 90 back to 0 for expand.
                    RotateAnimation collapseRotation = new RotateAnimation(0.0F, 90F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    collapseRotation.setDuration(800L);
                    RotateAnimation expandRotation = new RotateAnimation(90F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    expandRotation.setDuration(800L);
                    // Each listener is handed its partner animation: the collapse slide's listener
                    // gets the collapse rotation, and the expand rotation's listener gets the
                    // expand slide; CollapseClickListener starts with the slide and
                    // ExpandClickListener with the rotation.
                    collapseSlide.setAnimationListener(new HideAnimationListener(panel, collapseRotation));
                    expandSlide.setAnimationListener(new ShowAnimationListener(panel));
                    collapseRotation.setAnimationListener(new RotateEndListener(panel));
                    expandRotation.setAnimationListener(new ExpandRotateListener(panel, expandSlide));
                    panel.shrinkIcon.setOnClickListener(new CollapseClickListener(panel, collapseSlide));
                    panel.expandRightIcon.setOnClickListener(new ExpandClickListener(panel, expandRotation));
                    // Releases the lock that NextClickListener and PreviousClickListener take; the
                    // already-built branch below and the branch without a song record do not
                    // unlock here.
                    InputLock.unlock();
                } else {
                    // Only the text changes here; views, listeners and animations from the first
                    // build are kept.
                    panel.updateSongInfo();
                }
            } else {
                // Without a song record the panel is built the same way, but InputLock stays as it
                // was and songName and artistName keep their earlier values; the views then get
                // fixed text instead.
                if(panel.panel == null) {
                    panel.panel = (RelativeLayout)panel.activity.findViewById(R.id.rl_music);
                    panel.panel.bringToFront();
                    LogUtil.verbose("sunny", "initial Music Panel befor Visible: activity hash value: " + panel.activity.toString() + panel.panel.isShown() + " 哈希值: " + panel.panel.toString());
                    LogUtil.verbose("sunny", "initial Music Panel after Visible:" + panel.panel.isShown());
                    panel.panel.setFocusable(true);
                    panel.progressBar = (SeekBar)panel.activity.findViewById(R.id.seekbar);
                    panel.songNameView = (TextView)panel.activity.findViewById(R.id.tv_songname);
                    panel.artistView = (TextView)panel.activity.findViewById(R.id.tv_artist);
                    panel.currentTimeView = (TextView)panel.activity.findViewById(R.id.tv_currenttime);
                    panel.totalTimeView = (TextView)panel.activity.findViewById(R.id.tv_totaltime);
                    panel.playButton = (ImageView)panel.activity.findViewById(R.id.btn_play);
                    panel.nextButton = (ImageView)panel.activity.findViewById(R.id.btn_next);
                    panel.previousButton = (ImageView)panel.activity.findViewById(R.id.btn_previous);
                    panel.closeButton = (ImageView)panel.activity.findViewById(R.id.btn_close);
                    panel.failureView = (TextView)panel.activity.findViewById(R.id.tv_failure);
                    panel.splitView = (TextView)panel.activity.findViewById(R.id.tv_split);
                    panel.shrinkIcon = (ImageView)panel.activity.findViewById(R.id.iv_shrink);
                    panel.expandUpIcon = (ImageView)panel.activity.findViewById(R.id.iv_expand_up);
                    panel.expandRightIcon = (ImageView)panel.activity.findViewById(R.id.iv_expand_right);
                    panel.logoIcon = (ImageView)panel.activity.findViewById(R.id.logo_baidumusic);
                    panel.panelContainer = (RelativeLayout)panel.activity.findViewById(R.id.rl_music);
                    panel.infoLayout = (RelativeLayout)panel.activity.findViewById(R.id.rl_music_info);
                    panel.expandLayout = (LinearLayout)panel.activity.findViewById(R.id.ll_expand);
                    panel.panelHeight = ((android.widget.RelativeLayout.LayoutParams)panel.infoLayout.getLayoutParams()).height;
                    Animation animation = AnimationUtils.loadAnimation(panel.activity, R.anim.music_panel_enter_style);
                    panel.closeButton.setClickable(true);
                    panel.panel.startAnimation(animation);
                    panel.panel.setVisibility(View.VISIBLE);
                    panel.progressBar.setOnSeekBarChangeListener(new ProgressChangeListener(panel));
                    android.view.View.OnClickListener closeListener = new CloseClickListener(panel);
                    panel.closeButton.setOnClickListener(closeListener);
                    panel.logoIcon.setOnClickListener(closeListener);
                    panel.playButton.setOnClickListener(new PlayPauseClickListener(panel));
                    panel.nextButton.setOnClickListener(new NextClickListener(panel));
                    panel.previousButton.setOnClickListener(new PreviousClickListener(panel));
                    panel.updateSongInfo();
                    TranslateAnimation collapseSlide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -panel.panelHeight);
                    collapseSlide.setDuration(800L);
                    TranslateAnimation expandSlide = new TranslateAnimation(0.0F, 0.0F, 0.0F, panel.panelHeight);
                    expandSlide.setDuration(800L);
                    RotateAnimation collapseRotation = new RotateAnimation(0.0F, 90F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    collapseRotation.setDuration(800L);
                    RotateAnimation expandRotation = new RotateAnimation(90F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    expandRotation.setDuration(800L);
                    collapseSlide.setAnimationListener(new HideAnimationListener(panel, collapseRotation));
                    expandSlide.setAnimationListener(new ShowAnimationListener(panel));
                    collapseRotation.setAnimationListener(new RotateEndListener(panel));
                    expandRotation.setAnimationListener(new ExpandRotateListener(panel, expandSlide));
                    panel.shrinkIcon.setOnClickListener(new CollapseClickListener(panel, collapseSlide));
                    panel.expandRightIcon.setOnClickListener(new ExpandClickListener(panel, expandRotation));
                }
                // findViewById returns null for an id missing from the layout, so these writes are
                // guarded; the same literal goes into both name and artist.
                if(panel.songNameView != null) {
                    panel.songNameView.setText("\u672A\u77E5");
                }
                if(panel.artistView != null) {
                    panel.artistView.setText("\u672A\u77E5");
                }
                if(panel.totalTimeView != null) {
                    panel.totalTimeView.setText("00:00");
                }
            }
            // Runs for both branches and undoes what event 3 does, bringing back the time views
            // and hiding the failure text before the event in arg1 is handled; unlike above, these
            // views are used without a null check.
            if(panel.failureView.isShown()) {
                panel.failureView.setVisibility(View.GONE);
            }
            if(!panel.splitView.isShown()) {
                panel.splitView.setVisibility(View.VISIBLE);
            }
            if(!panel.currentTimeView.isShown()) {
                panel.currentTimeView.setVisibility(View.VISIBLE);
            }
            if(!panel.totalTimeView.isShown()) {
                panel.totalTimeView.setVisibility(View.VISIBLE);
            }
            // arg1 selects what to do after the refresh; values without a case only get the
            // refresh and the trailing button update.
            switch(message.arg1) {
            default:
                break;

            // Marks the song finished. The checks use the file playlist even during stream play:
            // more than one entry posts 322 to advance, exactly one calls play() again, and an
            // empty list does nothing further.
            case 8:
                panel.completed = true;
                if(panel.playlist.size() > 1) {
                    panel.handler.obtainMessage(322).sendToTarget();
                } else
                if(panel.playlist.size() == 1) {
                    panel.play();
                }
                break;

            // Disables play and seeking without touching next and previous.
            case 9:
                UIHelper.disableViews(new View[] {
                    panel.playButton, panel.progressBar
                });
                break;

            // Shows the pause icon and lets play and seeking be used, while next and previous stay
            // disabled.
            case 0:
                panel.playButton.setImageResource(R.drawable.btn_pause_style);
                if(!panel.progressBar.isEnabled()) {
                    panel.progressBar.setEnabled(true);
                }
                UIHelper.enableViews(new View[] {
                    panel.playButton
                });
                UIHelper.disableViews(new View[] {
                    panel.nextButton, panel.previousButton
                });
                break;

            // Clears the buffer bar from the last song and enables all four controls before
            // starting play.
            case 1:
                panel.progressBar.setSecondaryProgress(0);
                UIHelper.enableViews(new View[] {
                    panel.nextButton, panel.previousButton, panel.playButton, panel.progressBar
                });
                panel.nextButton.setImageResource(R.drawable.btn_next_style);
                panel.previousButton.setImageResource(R.drawable.btn_previous_style);
                panel.playButton.setImageResource(R.drawable.btn_pause_style);
                // Event 1 hands the loader results to the stream player before play(), so the stream
                // branch sees a non-empty list.
                panel.streamPlayer.setPlaylist(panel.musicLoader.getResults());
                if((!panel.useFilePlayer && panel.musicLoader
                    .getResults().size() == 1) || (panel.useFilePlayer && panel.playlist.size() == 1)) {
                    UIHelper.enableViews(new View[] {
                        panel.nextButton, panel.previousButton
                    });
                }
                // play() calls feedback.showMessage without a null check, so setFeedback must have
                // been called before a 1 event arrives.
                panel.play();
                break;

            // Events 2 and 4 delegate to the panel, which picks the file or stream player by
            // useFilePlayer and updates the play icon.
            case 2:
                panel.resume();
                break;

            case 4:
                panel.pause();
                break;

            // The play button and seek bar are disabled so a missing song cannot be played or
            // seeked.
            case 3:
                UIHelper.disableViews(new View[] {
                    panel.playButton, panel.progressBar
                });
                if(panel.feedback != null) {
                    // Event 3 shows the not-found notice and, with several phone songs, moves on
                    // to the next one.
                    panel.feedback.showMessage("\u62B1\u6B49\uff0C\u6682\u672A\u627E\u5230\u76F8\u5173\u6B4C\u66F2");
                }
                // Swaps the time display for the failure text; the visibility block at the top of
                // the next 310 swaps it back.
                panel.failureView.setVisibility(View.VISIBLE);
                panel.splitView.setVisibility(View.GONE);
                panel.currentTimeView.setVisibility(View.GONE);
                panel.totalTimeView.setVisibility(View.GONE);
                if(panel.useFilePlayer && panel.playlist.size() > 1) {
                    panel.handler.obtainMessage(322).sendToTarget();
                }
                break;
            }
            // For file play, the playlist size decides whether skip buttons stay usable after
            // every event.
            if(panel.useFilePlayer && panel.playlist.size() == 1) {
                UIHelper.disableViews(new View[] {
                    panel.nextButton, panel.previousButton
                });
                UIHelper.enableViews(new View[] {
                    panel.playButton, panel.progressBar
                });
            } else
            if(panel.useFilePlayer && panel.playlist.size() > 1) {
                UIHelper.enableViews(new View[] {
                    panel.nextButton, panel.previousButton, panel.playButton, panel.progressBar
                });
            }
            break;

        // obj must be an Integer in milliseconds; for 215000 formatTime gives 215 s, so 3 min 35 s
        // and the text 03:35. Minutes are taken modulo 60, so 3900000 ms (65 min) shows as 05:00.
        case 320:
            panel.duration = ((Integer)message.obj).intValue();
            panel.totalTimeText = MusicPanel.formatTime(panel.duration);
            panel.totalTimeView.setText(panel.totalTimeText);
            break;

        case 311:
            // Keeps polling every 200 ms until the file player's MediaPlayer exists, then falls through
            // to the 1 s cycle.
            if(panel.filePlayer.getMediaPlayer() == null && panel.useFilePlayer) {
                panel.handler.sendEmptyMessageDelayed(311, 200L);
                break;
            }
            // Stream play reads the position straight from the stream player; file play reads the
            // MediaPlayer, which the check above has shown to exist.
            if(!panel.useFilePlayer) {
                panel.currentPosition = panel.streamPlayer.getCurrentPosition();
            } else {
                try {
                    panel.currentPosition = panel.filePlayer.getMediaPlayer().getCurrentPosition();
                } catch(Exception exception) {
                    // If reading the position throws while the file player reports state 1, its
                    // state is reset; currentPosition keeps its previous value either way.
                    if(panel.filePlayer.getState() == 1) {
                        panel.filePlayer.resetState();
                    }
                }
            }
            LogUtil.error("sunny", "\u5F53\u524D\u64AD\u653E\u7684\u4F4D\u7F6E" + panel.currentPosition);
            panel.currentTimeText = MusicPanel.formatTime(panel.currentPosition);
            panel.currentTimeView.setText(panel.currentTimeText);
            // formatTime yields 00:00 for any duration under one second, including 0, so this test
            // keeps the percent formula below from dividing by a zero duration.
            if(panel.totalTimeText.equals("00:00")) {
                panel.progressBar.setProgress(0);
            } else {
                // Percent is position over duration times 100, truncated: 90000 of 240000 ms gives
                // 37.5, set as 37.
                panel.progressBar.setProgress((int)(((float)panel.currentPosition / (float)panel.duration) * 100F));
            }
            // This case always reposts, so each 311 that is sent starts a cycle the handler does
            // not end by itself.
            panel.handler.sendEmptyMessageDelayed(311, 1000L);
            break;

        // obj is the buffered percent as an Integer; it is kept in bufferProgress because
        // ProgressChangeListener refuses stream seeks past it.
        case 313:
            panel.bufferProgress = ((Integer)message.obj).intValue();
            panel.progressBar.setSecondaryProgress(panel.bufferProgress);
            break;

        case 312:
            // Falls back to the stream player whenever file play has no MediaPlayer yet, so in
            // that case the stream player's position is shown.
            if(panel.useFilePlayer && panel.filePlayer.getMediaPlayer() != null) {
                panel.currentPosition = panel.filePlayer.getMediaPlayer().getCurrentPosition();
            } else {
                panel.currentPosition = panel.streamPlayer.getCurrentPosition();
            }
            LogUtil.error("sunny", "\u5F53\u524D\u64AD\u653E\u7684\u4F4D\u7F6E" + panel.currentPosition);
            panel.currentTimeText = MusicPanel.formatTime(panel.currentPosition);
            panel.currentTimeView.setText(panel.currentTimeText);
            if(panel.totalTimeText.equals("00:00")) {
                panel.progressBar.setProgress(0);
            } else {
                // seekPercent is stored because ProgressChangeListener seeks back to it when a
                // drag passes the buffered part; both branches set the same progress, and only the
                // first also clears seekPending.
                panel.seekPercent = (int)(((float)panel.currentPosition / (float)panel.duration) * 100F);
                if(panel.seekPending) {
                    panel.progressBar.setProgress(panel.seekPercent);
                    panel.seekPending = false;
                } else {
                    panel.progressBar.setProgress(panel.seekPercent);
                }
            }
            // The 312 loop continues only while the stream player exists and is in state 4, so
            // pausing ends it.
            if(panel.streamPlayer.mediaPlayer != null && panel.streamPlayer.getState() == 4) {
                panel.handler.sendEmptyMessageDelayed(312, 1000L);
            }
            break;

        // Fills the buffer bar completely and shows the pause icon.
        case 321:
            panel.progressBar.setSecondaryProgress(100);
            panel.playButton.setImageResource(R.drawable.btn_pause_style);
            break;

        case 322:
            // Ignored while the panel is not built or has been closed, so a queued next step after
            // a close does nothing.
            if(panel.panel == null) {
                break;
            }
            panel.feedback.showMessage(panel.activity.getString(R.string.music_play_musicplaying));
            if(panel.useFilePlayer) {
                if(panel.playlist.size() != 0) {
                    // The index is pre-incremented and wrapped only when read: with 3 songs and
                    // index 2 it becomes 3 and plays entry 0, while playlistIndex itself keeps
                    // counting up.
                    panel.filePlayer.play((SongInfo)panel.playlist.get(++panel.playlistIndex % panel.playlist.size()));
                }
            } else {
                // Stream play leaves the choice of the next song to the stream player's own list.
                panel.streamPlayer.playNext();
            }
            panel.playButton.setImageResource(R.drawable.btn_pause_style);
            break;

        // Unlike 322 there is no null check on the panel here, so feedback and playButton must
        // already be set.
        case 323:
            panel.feedback.showMessage(panel.activity.getString(R.string.music_play_musicplaying));
            if(panel.useFilePlayer) {
                if(panel.playlist.size() != 0) {
                    // Index 0 is moved to the list size so the pre-decrement lands on the last
                    // entry: 3 songs, index 0 becomes 3, then 2. A grown index from 322 wraps too:
                    // index 4 becomes 3, and 3 % 3 plays entry 0.
                    if(panel.playlistIndex == 0) {
                        panel.playlistIndex = panel.playlist.size();
                    }
                    panel.filePlayer.play((SongInfo)panel.playlist.get(--panel.playlistIndex % panel.playlist.size()));
                }
            } else {
                panel.streamPlayer.playPrevious();
            }
            panel.playButton.setImageResource(R.drawable.btn_pause_style);
            break;
        }
    }

    /**
     * The panel whose fields every case reads and writes; the listeners built in the 310 case
     * share it.
     */
    final MusicPanel panel;
}
