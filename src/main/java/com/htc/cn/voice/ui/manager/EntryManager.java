/*
 * Adds chat bubbles to the main screen, keeping the activity's bubble list and its container
 * layout in the same order so an index means the same bubble in both. addEntity turns a
 * ParseResult into a bubble through createEntity, which picks a bubble class from the app type
 * and, for unlisted types, from keys in the source text. It then trims old bubbles past a limit,
 * binds the new one to the activity handler with the source text, schedules scrolling, switches
 * the title bar background once content fills the scroll view, and clears the first-use setting on
 * the first answer. Text, hint and plain answer entries skip the type lookup.
 */
package com.htc.cn.voice.ui.manager;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.parse.ParseResult;
import com.htc.cn.voice.settings.AppSettings;
import com.htc.cn.voice.db.VoiceDatabase;
import com.htc.cn.voice.ui.entity.AppControlEntity;
import com.htc.cn.voice.ui.entity.AppGamesEntity;
import com.htc.cn.voice.ui.entity.BaseBubble;
import com.htc.cn.voice.ui.entity.BusLineEntity;
import com.htc.cn.voice.ui.entity.DinningRoomEntity;
import com.htc.cn.voice.ui.entity.EncyclopediaEntity;
import com.htc.cn.voice.ui.entity.FirstBubble;
import com.htc.cn.voice.ui.entity.FlightResultPage;
import com.htc.cn.voice.ui.entity.GoodsActionListener;
import com.htc.cn.voice.ui.entity.HintEntity;
import com.htc.cn.voice.ui.entity.HotelEntity;
import com.htc.cn.voice.ui.entity.LeftBubbleEntity;
import com.htc.cn.voice.ui.entity.LocationEntity;
import com.htc.cn.voice.ui.entity.MapSearchEntity;
import com.htc.cn.voice.ui.entity.MicroMessageEntity;
import com.htc.cn.voice.ui.entity.MusicEntity;
import com.htc.cn.voice.ui.entity.OpenUrlEntity;
import com.htc.cn.voice.ui.entity.PhoneCallEntity;
import com.htc.cn.voice.ui.entity.PoiSearchEntity;
import com.htc.cn.voice.ui.entity.SimpleLeftBubbleEntity;
import com.htc.cn.voice.ui.entity.SmsMessageEntity;
import com.htc.cn.voice.ui.entity.TrafficEntity;
import com.htc.cn.voice.ui.entity.TrainEntity;
import com.htc.cn.voice.ui.entity.WebViewEntity;
import com.htc.cn.voice.ui.view.ParentScrollView;

import java.util.ArrayList;

public final class EntryManager {

    MainActivity activity;
    public ArrayList entries;
    LinearLayout container;
    ParentScrollView scrollView;
    RelativeLayout titleBar;
    /**
     * One loader, seeded with the default app icon bitmap, is shared by every answer bubble
     * through setImageLoader in addEntity.
     */
    private ImageLoader iconCache;

    public EntryManager(MainActivity activity) {
        this.activity = activity;
        // This is the activity's own list, so ScrollDownRunnable, which reads activity.bubbleList,
        // sees the bubbles added here.
        entries = activity.bubbleList;
        container = activity.bubbleContainer;
        scrollView = activity.bubbleScrollView;
        titleBar = activity.titleBar;
        iconCache = new ImageLoader(BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.icon_default_app));
    }

    public final FirstBubble addTextEntry(String text) {
        final FirstBubble entity = new FirstBubble(activity, text);
        entries.add(entity);
        container.addView(entity.getView());
        // The view is already in the container when bindEntity runs onShown and onData.
        bindEntity(entity, text);
        return entity;
    }

    public final HintEntity addHintEntry(String text) {
        // The hint is bound before it is added, and then message 4100 is posted to the activity
        // handler.
        HintEntity entity = new HintEntity(activity, text, (byte) 0);
        bindEntity(entity, text);
        entries.add(entity);
        container.addView(entity.getView());
        activity.handler.obtainMessage(4100).sendToTarget();
        return entity;
    }

    /**
     * Every case and the default assign an entity, and a thrown exception is replaced by a plain
     * bubble, so the result is never null.
     */
    private LeftBubbleEntity createEntity(ParseResult result) {
        final int answerType = result.getAppType();
        final String showText = result.getText();
        String source = result.getSource();

        LeftBubbleEntity entity = null;

        try {
            switch (answerType) {
                case 0:
                case 1:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 21:
                case 791:
                    entity = new TrainEntity(activity, showText);
                    break;

                case 22:
                    entity = new TrainEntity(activity, showText);
                    break;

                case 11:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 12:
                    entity = new BusLineEntity(activity, showText, (byte) 0);
                    break;

                case 31:
                    entity = new FlightResultPage(activity, showText);
                    break;

                case 70:
                case 71:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 1011:
                case 1012:
                    entity = new TrafficEntity(activity, showText, (byte) 0);
                    break;

                case 111:
                    entity = new EncyclopediaEntity(activity, showText);
                    break;

                case 51:
                    entity = new PoiSearchEntity(activity, showText);
                    break;

                case 961:
                    entity = new MapSearchEntity(activity, showText);
                    break;

                case 962:
                    entity = new LocationEntity(activity, showText, (byte) 0);
                    break;

                default:
                    // Java tries every case label, including those written after default, before
                    // falling to it, so this runs only for types listed nowhere; for example type
                    // 5000 with a source holding "url" gives an OpenUrlEntity, and type 20200 with
                    // neither key gives the fixed text bubble.
                    if (source.contains("\"weburl\":\"")) {
                        entity = new WebViewEntity(activity, showText);
                        break;
                    }
                    if (source.contains("\"url\":\"")) {
                        entity = new OpenUrlEntity(activity, showText);
                        break;
                    }
                    if (answerType >= 20100 && answerType <= 20499) {
                        entity = new SimpleLeftBubbleEntity(activity, "暂未支持哦！");
                        break;
                    }

                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    // Type 100001 uses an image from getRandomPortraitAll, 100002 from
                    // getRandomPortraitAlt, and any negative type from getRandomPortraitSmall;
                    // other types keep the default.
                    if (answerType == 100001) {
                        entity.setPortraitResource(UIHelper.getRandomPortraitAll());
                    } else if (answerType == 100002) {
                        entity.setPortraitResource(UIHelper.getRandomPortraitAlt());
                    } else if (answerType < 0){
                        entity.setPortraitResource(UIHelper.getRandomPortraitSmall());
                    }
                    break;

                case 20120:
                case 971:
                case 991:
                    entity = new OpenUrlEntity(activity, showText);
                    break;

                case 10031:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 20184:
                case 1071:
                    entity = new MusicEntity(activity, showText);
                    break;

                case 11012:
                    entity = new SimpleLeftBubbleEntity(activity, "暂未支持哦！");
                    break;

                case 274:
                case 277:
                    entity = new GoodsActionListener(activity, showText);
                    break;

                case 10091:
                    entity = new HotelEntity(activity, showText);
                    break;

                case 10011:
                    entity = new PhoneCallEntity(activity, showText);
                    break;

                case 20180:
                case 20181:
                case 20183:
                case 20185:
                case 20182:
                case 20161:
                case 20160:
                    entity = new AppControlEntity(activity, showText);
                    break;

                case 1081:
                    entity = new DinningRoomEntity(activity, showText);
                    break;

                case 992:
                    entity = new WebViewEntity(activity, showText);
                    break;

                case 1091:
                    entity = new WebViewEntity(activity, showText);
                    break;

                case 981:
                    entity = new AppGamesEntity(activity, showText);
                    break;

                case 951:
                case 952:
                    entity = new WebViewEntity(activity, showText);
                    break;

                case 171:
                case 172:
                    entity = new WebViewEntity(activity, showText);
                    break;

                case 11011:
                    // Writing the fixed open-app source back into result means both setContent
                    // below and the bindEntity call in addEntity, which rereads input.getSource(),
                    // receive this replacement text.
                    source = "{\"apptype\":20160, \"responsecode\":1, \"showtext\":\"亲爱的，已帮你打开微博\",\"response\":\"openapp\",\"name\":\"微博\",\"type\":1}";
                    result.setSource(source);
                    entity = new AppControlEntity(activity, "即将为您打开微博");
                    break;

                case 20130:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 20186:
                    entity = new OpenUrlEntity(activity, showText);
                    break;

                case 20187:
                    entity = new OpenUrlEntity(activity, showText);
                    break;


                case 1051:
                    entity = new SimpleLeftBubbleEntity(activity, showText);
                    break;

                case 53:
                    entity = new SimpleLeftBubbleEntity(activity, "暂未支持哦！");
                    break;

                case 10021:
                    entity = new SmsMessageEntity(activity, showText);
                    break;

                case 10022:
                    entity = new MicroMessageEntity(activity, showText);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new SimpleLeftBubbleEntity(activity, showText);
        }

        // For type 11011 this is the replaced source, not the one the result arrived with.
        entity.setContent(source);
        entity.setItem(result.getUser());

        return entity;
    }

    public final LeftBubbleEntity addAnswerEntry(String text) {
        final SimpleLeftBubbleEntity entity = new SimpleLeftBubbleEntity(activity, text);
        entries.add(entity);
        container.addView(entity.getView());
        activity.handler.obtainMessage(4100).sendToTarget();
        return entity;
    }

    /**
     * Context and handler are assigned before onShown and onData are called, in that order.
     */
    private void bindEntity(BaseBubble entity, String content) {
        entity.context = activity;
        entity.setHandler(activity.handler);
        entity.onShown();
        entity.onData(content);
    }

    /**
     * Any exception is printed and swallowed, so a failure leaves whatever was already added in
     * the list and container.
     */
    public final void addEntity(ParseResult input) {
        try {
            final LeftBubbleEntity entity = createEntity(input);
            entity.setImageLoader(iconCache);

            // once 21 bubbles are shown, drop the two after the first one
            if (entries.size() >= 21) {
                // Index 2 is removed before index 1 so that index 1 still points at the same child
                // afterwards; with 21 entries this leaves 19, and the new bubble makes 20, keeping
                // the bubble at index 0.
                container.removeViewAt(2);
                container.removeViewAt(1);
                // The list is trimmed with the same indexes as the container, which only matches
                // while both hold bubbles in the same order.
                final BaseBubble e2 = (BaseBubble) entries.remove(2);
                final BaseBubble e1 = (BaseBubble) entries.remove(1);
                e1.release();
                e2.release();
                System.gc();
            }

            entries.add(entity);
            container.addView(entity.getView());

            bindEntity(entity, input.getSource());

            final int answerType = input.getAppType();
            try {
                // Scrolling happens only with more than two entries: type 9 posts message 4100,
                // type 10 posts a runnable with 3 retries at 800 ms, and every other type posts
                // one with 1 retry at 300 ms.
                if (entries.size() > 2) {
                    switch (answerType) {
                        case 9:
                            activity.handler.obtainMessage(4100).sendToTarget();
                            break;
                        case 10:
                            scrollView.post(new ScrollDownRunnable(activity));
                            break;
                        default:
                            activity.bubbleScrollView.post(new ScrollDownRunnable(activity, 1, 300));
                            break;
                    }
                }
            } catch (Exception e) {
                // ignore view exception.
            }

            // switch the title background once the bubbles fill the scroll view
            if (!activity.isTitleBarSwitched) {
                // Measuring with UNSPECIFIED gives each view its natural height regardless of the
                // screen.
                entity.getView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // For example, a container of 900 px, a bubble of 200 px and a scroll view of 1000
                // px give 100, which is not negative, so the title switches; the flag then keeps
                // this check from running again.
                if (container.getMeasuredHeight() + entity.getView().getMeasuredHeight() - activity.bubbleScrollView.getHeight() >= 0) {
                    activity.titleBar.setBackgroundResource(R.drawable.bg_main_title);
                    activity.isTitleBarSwitched = true;
                }
            }

            // The static flag is cleared before the database write, so this block runs at most
            // once per process even if the write fails.
            if (AppSettings.firstUseFlag) {
                AppSettings.firstUseFlag = false;
                VoiceDatabase db = new VoiceDatabase(activity);
                db.updateRow("Setting", "isFirstUse", "0");
                db.close();
                // Message 4112 is sent only when the device maker is not "htc", compared without
                // regard to case.
                if (!Build.MANUFACTURER.equalsIgnoreCase("htc")){
                    activity.handler.obtainMessage(4112).sendToTarget();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
