/*
 * Plays a playlist of songs through one MediaPlayer and tracks progress in the state field.
 * playCurrent, playNext and playPrevious pick a song by index modulo the list size, parse its
 * songId and pass it to fetchAndPlay. fetchAndPlay runs the SongLoader on a new thread with this
 * player as callback. onSongReady then resets the player, sets the path, enters state 2, posts an
 * update and calls prepareAsync, and onPrepared starts playback in state 4. onCompletion advances
 * to the next song, unless suppressNext was called since the last fetch.
 */
package com.htc.cn.voice.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.music.model.Music;
import com.htc.cn.voice.logging.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 音乐播放控制 **/
public final class StreamPlayer implements OnBufferingUpdateListener,
        OnCompletionListener, OnErrorListener, OnPreparedListener,
        OnSeekCompleteListener,PlayCallback {

    private Context     context;
    /**
     * Items are looked up by playlistIndex; field songId holds the song id as a decimal string.
     */
    private List<Music>     playlist                = new ArrayList<Music>();

    /**
     * Grows without bound in playNext, and songs are always picked modulo the playlist size.
     */
    private int         playlistIndex           = 0;

    //0 空闲, 2 准备中, 4 播放中, 5 暂停, 6 停止, 7 完成, 9 出错
    public int state = 0;
    
    /**
     * Set by suppressNext and cleared on every fetchAndPlay; while set, a fetched song is not
     * prepared and a finished one does not advance.
     */
    private boolean suppressed  = false;  //开始播放的事件是否运行被终止
    
    public MediaPlayer  mediaPlayer;
    protected Handler   handler;
    private SongLoader  fetcher;

    public StreamPlayer(final Context context,final Handler handler) {

        this.mediaPlayer = new MediaPlayer();

        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);

        this.context = context;
        this.handler = handler;
        
    }

    public final void setPlaylist(final List playlist) {
        this.playlist = playlist;
        this.playlistIndex = 0;
    }

    public final List getPlaylist() {
        return playlist;
    }

    public final int getState() {
        return state;
    }

    public final int getCurrentPosition() {
        int position = 0;
        try {
            // Position is only read in the playing and paused states; any other state, or an
            // exception, gives 0.
            if (state == 4 || state == 5) {
                position = mediaPlayer.getCurrentPosition();
            }

        } catch (final Exception e) {
            e.getStackTrace();
        }
        return position;
    }

    public final int getDuration() {
        int duration = 0;
        try {
            duration = mediaPlayer.getDuration();
        } catch (final Exception e) {
            e.getStackTrace();
        }
        return duration;
    }

    /**
     * Always returns 1 and puts the MediaPlayer back in its idle state, which setDataSource
     * requires.
     */
    public final int reset() {
        state = 0;
        mediaPlayer.reset();
        return 1;
    }

    /**
     * 播放当前指向的音乐
     */
    public final void playCurrent() {

        if (playlist != null && !playlist.isEmpty()) {
            
            // Example: 3 songs and index 5 plays song 2.
            final Music music = playlist.get(playlistIndex % playlist.size());
            if(music != null && !TextUtils.isEmpty(music.songId)){
                try{
                    // A songId that is not a decimal number throws here and becomes the arg1 3
                    // failure message carrying the song.
                    final long songId = Long.parseLong(music.songId);
                    fetchAndPlay(songId);
                }catch(final Exception e){
                    e.printStackTrace();
                    
                    final Message message = MusicPanel.createUpdateMessage(); 
                    message.arg1 = 3;
                    message.obj = music;
                    handler.sendMessage(message);
                }
            }
        }
    }
    
    /** 获取播放路径并播放 **/
    private void fetchAndPlay(final long id){
        
        suppressed = false;
        fetcher = SongLoader.getInstance(context);
        // If the loader reports a load in progress, it is cancelled and polled every 50 ms until
        // loading clears, blocking the calling thread, before the new id is set.
        if (fetcher.loading) {
            fetcher.cancel();
            while (fetcher.loading) {
                try {
                    fetcher.cancel();
                    Thread.sleep(50);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // This player is passed as the callback, so the fetched path comes back through
        // onSongReady, which prepares and starts playback.
        fetcher.setSource(id, this);
        new Thread(fetcher).start();
        
    }

    public final int resume() {
        int result = 0;
        // Only a paused player restarts; it returns 1 then and 0 in any other state, when nothing
        // is sent.
        if (state == 5) {
            mediaPlayer.start();

            state = 4;

            final Message msg = new Message();
            msg.what = 312;
            handler.sendMessage(msg);

            result = 1;
        }

        return result;

    }

    public final int pause() {
        int result = 0;

        if (state == 4) {
            mediaPlayer.pause();
            state = 5;
            result = 1;
        }
        return result;

    }

    public final int stop() {
        int result = 0;
        // MediaPlayer.stop is skipped in states 0, 1 and 9, which return 0; any other state moves
        // to stopped (6) and returns 1.
        if (state != 0 && state != 1
                && state != 9) {

            mediaPlayer.stop();
            state = 6;
            result = 1;

        }

        return result;
    }

    /**
     * 播放下一首，循环位置运行此方法
     */
    public final void playNext() {
        // Resetting first silences the current song while the next path is fetched.
        reset();
        if (playlist != null && !playlist.isEmpty()) {
            // Example: with 3 songs, index 2 becomes 3 and plays song 0.
            playlistIndex++;
            final Music music = playlist.get(playlistIndex % playlist.size());
            if (music != null && !TextUtils.isEmpty(music.songId)) {
                try {
                    
                    final long id = Long.parseLong(music.songId);
                    fetchAndPlay(id);
                    
                    //更新UI操作在PlayCallback的回调方法onSongReady()中进行
                    
                } catch (final Exception e) {
                    
                    e.printStackTrace();
                    
                    final Message message = MusicPanel.createUpdateMessage(); 
                    message.arg1 = 3;
                    message.obj = music;
                    handler.sendMessage(message);
                    
                }

            }
        }
    }
    
    /**
     * 播放上一首，循环位置运行此方法
     */
    public final void playPrevious() {
        reset();
        if (playlist != null && !playlist.isEmpty()) {
            
            // Wrapping 0 up to the list size keeps the index from going negative; with 3 songs,
            // index 0 becomes 3 and then 2, the last song.
            if(playlistIndex == 0){
                playlistIndex = playlist.size();
            }
            
            playlistIndex--;
            final Music music = playlist.get(playlistIndex % playlist.size());
            if (music != null && !TextUtils.isEmpty(music.songId)) {
                try {
                    
                    final long id = Long.parseLong(music.songId);
                    fetchAndPlay(id);
                    
                    // This update goes out at once with the chosen song, and onSongReady sends
                    // another arg1 -1 update once the path is fetched.
                    final Message message = MusicPanel.createUpdateMessage();
                    message.arg1 = -1;
                    message.obj = music;
                    handler.sendMessage(message);
                    
                } catch (final Exception e) {
                    
                    final Message message = MusicPanel.createUpdateMessage(); 
                    message.arg1 = 3;
                    message.obj = music;
                    handler.sendMessage(message);
                    
                    e.printStackTrace();
                    
                }

            }
        }
    }
    
    public final void seekTo(final int position) {
        // Position 0 and anything at or past the duration are ignored, so a seek to the very start
        // does nothing.
        if (position > 0 && position < mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(position);
        }

    }

    public final void release() {

        if(mediaPlayer != null){
            stop();
            reset();
            
            // Only a load still in progress is cancelled before the MediaPlayer is freed.
            if(fetcher != null){
                if(fetcher.loading){
                    fetcher.cancel();
                    fetcher = null;
                }
            }
            mediaPlayer.release();
        }
    }

    @Override
    public final void onSeekComplete(final MediaPlayer player) {

    }

    /**
     * 播放准备就绪后立即开始,播放同时播放暂停事件
     */
    @Override
    public final void onPrepared(final MediaPlayer player) {
        
        // Only a player prepared by onSongReady, which sets state 2, starts here; a prepare
        // finishing in any other state is ignored.
        if (state == 2) {
            try {
                if (state == 0 || state == 1
                        || state == 9 || state == 6) {

                } else {
                    
                    // Sends what 320 with the duration in obj, then what 312, before playback
                    // starts.
                    final Message message = handler.obtainMessage(
                            320, mediaPlayer.getDuration());
                    message.sendToTarget();

                    handler.obtainMessage(312)
                            .sendToTarget();
                    
                    state = 4;

                    mediaPlayer.start();

                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        
    }

    @Override
    public final boolean onError(final MediaPlayer player, 
                                 final int what,
                                 final int extra) {

        // Returning false lets MediaPlayer call onCompletion next, which sets state 7 and moves to
        // the next song unless suppressed.
        state = 9;
        return false;
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {
        state = 7;
        
        LogUtil.verbose("robin", "据完成还差的长度"
                + (mediaPlayer.getDuration() - mediaPlayer
                        .getCurrentPosition()));
        
        // When suppressed, the finished song just stays in state 7.
        if(!suppressed){
            playNext();
        }

    }

    @Override
    public final void onBufferingUpdate(final MediaPlayer player, 
                                        final int percent) {

        // The buffering percent, 0 to 100, goes to the handler as what 313 with the percent boxed
        // in obj.
        final Message msg = new Message();
        msg.what = 313;
        msg.obj = percent;
        handler.sendMessage(msg);

    }

    @Override
    public final void onSongReady(final String path,final Music obj) {
        
        // setDataSource only works on an idle MediaPlayer, so any song still playing stops here.
        reset();
        
        try {
            fetcher = null;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            
            state = 2;
            
            final Message message = MusicPanel.createUpdateMessage();
            message.arg1 = -1;
            message.obj = obj;
            
            // When suppressed, the source is set but no update is sent and no preparing begins, so
            // the player waits in state 2.
            if(!suppressed){
                handler.sendMessage(message);
                mediaPlayer.prepareAsync();
            }
            
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the song being fetched from starting and the current one from advancing when it
     * finishes, until the next fetchAndPlay clears it.
     */
    public void suppressNext() {
        suppressed = true;
    }

   

}
