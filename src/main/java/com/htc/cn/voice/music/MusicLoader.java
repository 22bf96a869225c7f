/*
 * Fetches songs from the Baidu music API for one of four request types and reports the outcome to
 * the handler as a panel update message. Success sends arg1 1 with the first song in obj; no songs
 * or a failed callback sends arg1 3. Types 0 and 1 search by keyword, type 2 loads a tag song
 * list, and type 3 loads a billboard. request stores the type and keyword in fields that the
 * callbacks read, so a callback is interpreted under whichever request was made last. The songs it
 * keeps are exposed through getResults.
 */
package com.htc.cn.voice.music;

import android.os.Handler;
import android.os.Message;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.logging.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class MusicLoader implements com.baidu.music.api.SearchListener,com.baidu.music.api.BillboardListener,com.baidu.music.api.TagSongListListener{

    MainActivity   activity;
    private Handler handler;
    private String  keyword;
    /**
     * Replaced by the list the API returns, except for type 1, which clears and refills it; so a
     * list a caller got earlier can later be emptied or stop being the current one.
     */
    private List    results   = new ArrayList<com.baidu.music.model.Music>();
    
    //请求类型
    private   int requestType = 0;
    
    //百度API
    com.baidu.music.api.TagSongListManager tagSongListManager;
    
    public MusicLoader(final MainActivity activity,final Handler handler){
        this.activity = activity;
        this.handler = handler;
    }
 
    public final List getResults(){
        return results;
    }
    
    //请求入口
    public final void request(final int requestType,final String keyword){
        
        this.requestType = requestType;
        this.keyword = keyword;
        
        switch(requestType){
            case 0:{
                
                // getInstance is called before each manager lookup, and its return value is not
                // used.
                com.baidu.music.api.ApiFacade.getInstance(activity.getApplicationContext());
                com.baidu.music.api.ApiFacade.getSearchManager(activity).searchSongsAsync(keyword, this);
                
                break;
            }  
            case 1:{
                com.baidu.music.api.ApiFacade.getInstance(activity.getApplicationContext());
                com.baidu.music.api.ApiFacade.getSearchManager(activity).searchSongsAsync(keyword, this);
                break;
            }
            case 2:{
                
                com.baidu.music.api.ApiFacade.getInstance(activity.getApplicationContext());
                tagSongListManager = com.baidu.music.api.ApiFacade.getTagSongListManager();
                tagSongListManager.loadTagSongList(activity.getApplicationContext(),keyword, this);
                
                // Besides the tag list request, a SongLoadTask thread is started for the same
                // keyword, and the two run independently.
                final SongLoadTask task = new SongLoadTask(this,keyword);
                task.start();
                
                break;
            }
            
            case 3:{
                
                final String billBoardType = "2";
                
                com.baidu.music.api.ApiFacade.getInstance(activity.getApplicationContext());
                com.baidu.music.api.ApiFacade.getBillboardManager().loadBillboard(activity, billBoardType, this);
                
                break;
            }
        
        
        }
       
     
    }

    @Override
    public void onSearchResult(final com.baidu.music.model.SearchResult result) {
        
        // Any exception in here, such as a null keyword on a type 1 search, ends as the same arg1
        // 3 failure message as an empty result.
        try{
            if(result != null && result.songs != null
                    && result.songs.size() > 0){
                
            
                /**
                 * 根据关键字去搜索后会返回很多首歌曲
                 * 首先判断是否存在完整的songName
                 * 如果存在，返回这首歌，如果不存在，
                 * 则使用第一首
                 */
                
                if(requestType == 1){
                    
                    String songName;
                    if(results != null){
                        results.clear();
                    }
                    for(int i=0;i<result.songs.size();i++){
                        songName = ((com.baidu.music.model.Music)(result.songs.get(i))).title;
                        
                        // A title matches when the whole title appears inside the keyword, and the
                        // first match wins. Example: keyword "play Yesterday please" with titles
                        // "Yesterday Once More" then "Yesterday" keeps only the second song; if no
                        // title matches, the first song is kept.
                        if(songName != null && keyword.contains(songName)){
                            results.add((com.baidu.music.model.Music)(result.songs.get(i)));
                            break;
                        }
                        
                    }
                    if(results.size() == 0){
                        results.add((com.baidu.music.model.Music)(result.songs.get(0)));
                    }
                    
                    
                }else{
                    // Other search types keep the API's whole song list.
                    results = result.songs;
                }
                
                
                final Message message =  MusicPanel.createUpdateMessage();
                message.arg1 = 1;
                // results.get(0) cannot fail here, since the list was checked non-empty or was
                // given one song above.
                message.obj = results.get(0);
                handler.sendMessage(message);
            }else{
                
                final Message message =  MusicPanel.createUpdateMessage();
                message.arg1 = 3;
                handler.sendMessage(message);
                
            }
        }catch(final Exception e){
            
            final Message message =  MusicPanel.createUpdateMessage();
            message.arg1 = 3;
            handler.sendMessage(message);
            
        }
        
    }

    @Override
    public void onBillboard(final com.baidu.music.model.MusicList musicList) {
        
        // The check uses items, and the songs are read from getItems(), the same list.
        if(musicList != null && musicList.items != null && musicList.items.size() > 0){
            LogUtil.verbose("robin", "获取到MusicList！"+musicList.getItems().size());
            results = musicList.getItems();
            
            final Message message =  MusicPanel.createUpdateMessage();
            message.arg1 = 1;
            // Only the first item goes to the handler; the whole list stays available through
            // getResults for later tracks.
            message.obj = musicList.getItems().get(0);
            handler.sendMessage(message);
            
        }else{
            
            final Message message =  MusicPanel.createUpdateMessage();
            message.arg1 = 3;
            handler.sendMessage(message);
        }

    }

    @Override
    public void onTagSongList(final com.baidu.music.model.MusicList musicList) {
        
        // Same success and failure messages as the billboard callback, driven by the tag list's
        // items.
        if(musicList != null && musicList.items != null && musicList.items.size() > 0){
            results = musicList.getItems();
            
            final Message message =  MusicPanel.createUpdateMessage();
            message.arg1 = 1;
            message.obj = results.get(0);
            handler.sendMessage(message);
            
        }else{
            
            final Message message =  MusicPanel.createUpdateMessage();
            message.arg1 = 3;
            handler.sendMessage(message);
        }

    }
    
    

}
