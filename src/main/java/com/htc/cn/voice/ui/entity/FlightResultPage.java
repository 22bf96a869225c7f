/*
 * Shows flight search results as a tabbed list card, and hands the route to a flight app link with
 * a mobile web address as fallback. parseResult reads the route and two flight arrays from the
 * content JSON into allItems and restItems, and copies a capped priceItems from restItems. The tab
 * buttons swap adapters over these lists through onTabChanged. The detail case first expands the
 * shown list to its full set, and a later press opens the search. The page registers itself as the
 * click listener for its buttons, so their clicks all arrive in onClick.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.net.NetException;
import com.htc.cn.voice.net.NetUtils;
import com.htc.cn.voice.ui.adapter.FlightAdapter;
import com.htc.cn.voice.ui.view.listheight.ListViewHeightUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlightResultPage extends TabbedListEntity
{
    private String departCity;
    private String arriveCity;
    private String date;
    private String destination;
    private Button viewHotelButton;
    private Button downloadButton;      
    
    @Override
    protected final BaseAdapter createAdapter(Context context, ArrayList adapterlist) {
        return new FlightAdapter(context, adapterlist);
    }
        
    public FlightResultPage(Context context, String content)
    {
        // Delegates to the private constructor, which does all the setup.
        this(context, content, (byte)0);
    }
    private FlightResultPage(Context context, String content, byte unused)
    {
        super(context, content, R.layout.item_bubble_left_flight_tab);
        packageName = "ctrip.android.view";
        // The lists start out empty rather than null, so adapters can be built and lists compared
        // in onClick before parseResult has filled them.
        allItems = new ArrayList();
        shownItems = new ArrayList();
        restItems = new ArrayList();
        priceItems = new ArrayList();
        restItems = new ArrayList();
        tabDefault.setText("起飞时间");
        tabPrice.setText("价格");
        viewHotelButton = (Button)view.findViewById(R.id.btn_viewhotel);
        downloadButton = (Button)view.findViewById(R.id.btn_download_client);
        // Row taps go through FlightItemClickListener, while the more, weather and download
        // buttons report to this page's onClick.
        listView.setOnItemClickListener(new FlightItemClickListener(this));
        moreButton.setOnClickListener(this);
        viewHotelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    public final void openFlightSearch()
    {
        // The app link carries the raw city names and date. The web address below gets URL-encoded
        // cities and the date with its dashes removed, so yyyy-MM-dd becomes yyyyMMdd.
        String linkUrl = "ctrip://flightSearch/channelId=1&originatingCity=" + departCity + "&destinationCity=" + arriveCity + "&date=" + date;
        String wapUrl = null;
        // Any exception while building the web address, such as one from a null city or date,
        // leaves wapUrl null, and that null is what openUriOrFallback receives.
        try {
            wapUrl = String.format("http://m.ctrip.com/wap/market/flt_index.aspx?sales=SALES_ID&dcity=%s&acity=%s&dtime=%s",
                    URLEncoder.encode(departCity, "UTF-8"), URLEncoder.encode(arriveCity, "UTF-8"), date.replaceAll("-", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        openUriOrFallback(linkUrl, wapUrl);
    }

    public final void onTabChanged(int tabIndex, String tabText)
    {
        super.onTabChanged(tabIndex, tabText);
        // Only tab index 1 swaps the adapter: "price" shows priceItems, "default" shows
        // shownItems, and any other text keeps the current adapter. These strings are the same
        // ones onClick passes to selectTab, so the two places must stay in step.
        if(tabIndex == 1) {
            if(tabText.equals("price"))  {
                currentAdapter = new FlightAdapter(context, priceItems);
            } else if(tabText.equals("default")) {
                currentAdapter = new FlightAdapter(context, shownItems);
            }
        }
        // The more button is made visible once there are over four flights, for example five;
        // nothing here hides it again.
        if(allItems.size() > 4) {
            moreButton.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
        ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
        
    }

    public final ArrayList parseResult(String data) throws NetException
    {
        try {
            // Parses the JSON held in content. A missing top-level key or array raises
            // JSONException, which is rethrown below as a NetException parse error.
            JSONObject jsonobject = new JSONObject(content);
            // The route fields are read before the flight arrays because parseFlights copies
            // departCity, arriveCity and date into every FlightInfo it builds.
            departCity = jsonobject.getString("startCity");
            arriveCity = jsonobject.getString("endCity");
            date = jsonobject.getString("time");
            showText = jsonobject.getString("showtext");
            textView.setText(showText);
            allItems = parseFlights(jsonobject.getJSONArray("list"));           
            restItems = parseFlights(jsonobject.getJSONArray("list1"));
            if(allItems.size() > 0)
            {
                // Only the first flight's arrival airport is kept, as the place the weather button
                // asks about.
                destination = ((FlightInfo)allItems.get(0)).arriveAirport;
                viewHotelButton.setText("查看目的地机场天气");
            }
            // 价格标签最多显示4条
            if(restItems.size() > 4)
            {
                // For example, seven entries in restItems give four price items, while three
                // entries are all copied.
                int i = 0;
                while(i < 4) {
                    priceItems.add(restItems.get(i));
                    i++;
                }
            } else
            {
                for(int j = 0; j < restItems.size(); j++) {
                    priceItems.add(restItems.get(j));
                }

            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            throw NetException.fromParseError(jsonexception);
        }
        return allItems;
    
    }

    /**
     * Builds one FlightInfo per array element, stamped with the current route fields. An element
     * that lacks any key, or whose Price cannot be read as an int, is skipped after its stack
     * trace is printed. So five elements with one bad entry give four flights.
     */
    private ArrayList parseFlights(JSONArray jsonarray)
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject = (JSONObject)jsonarray.opt(i);
            try {
                FlightInfo flightinfo = new FlightInfo();
                flightinfo.date = date;
                flightinfo.departCity = departCity;
                flightinfo.arriveCity = arriveCity;
                flightinfo.arriveAirport = jsonobject.getString("ArriveAirport");
                flightinfo.departAirport = jsonobject.getString("DepartAirport");
                flightinfo.arriveTime = jsonobject.getString("ArriveTime");
                flightinfo.craftType = jsonobject.getString("CraftType");
                flightinfo.departTime = jsonobject.getString("DepartTime");
                flightinfo.flightNum = jsonobject.getString("FlightNum");
                flightinfo.flightCorp = jsonobject.getString("FligtCorp");
                flightinfo.flightIcon = jsonobject.getString("FlightIcon");
                flightinfo.price = jsonobject.getInt("Price");
                flightinfo.rate = jsonobject.getString("Rate");
                arraylist.add(flightinfo);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }

        return arraylist;
    
    }

    public final void onData(String data) {
        super.onData(data);

    }

    @Override
    public final void onClick(View v)    {
        // The base class sees the click first. The two tab cases then restyle both tab buttons and
        // reset the more label, while the other cases act only on their own button.
        super.onClick(v);
        Resources resources = context.getResources();
        ColorStateList normal = resources.getColorStateList(R.color.flight_tab_normal);
        ColorStateList pressed = resources.getColorStateList(R.color.flight_tab_pressed);
        switch(v.getId())
        {
        case R.id.btn_tab1:  
            selectTab(tabDefault, tabPrice, tabRate, 1, "default");
            tabDefault.setBackgroundResource(R.drawable.bg_flighttime_pressed);
            tabDefault.setTextColor(pressed);
            tabPrice.setBackgroundResource(R.drawable.bg_flightprice_normal);
            tabPrice.setTextColor(normal);
            moreButton.setText(context.getString(R.string.list_result_viewmore));
            return;
        case R.id.btn_tab2:
            selectTab(tabPrice, tabDefault, tabRate, 1, "price");
            tabPrice.setBackgroundResource(R.drawable.bg_flightprice_pressed);
            tabPrice.setTextColor(pressed);
            tabDefault.setTextColor(normal);
            tabDefault.setBackgroundResource(R.drawable.bg_flighttime_normal);
            moreButton.setText(context.getString(R.string.list_result_viewmore));
            return;
        case R.id.btn_download_client:
            // Does nothing without a search item. Otherwise it sends a GET to the item's click
            // address with the device info appended after an ampersand, then opens the item's
            // command.
            if(item != null)
            {
                String deviceInfo = DeviceInfo.getDeviceInfo(context, true);
                String url = item.getClickUrl() + "&" + deviceInfo;
                NetUtils.sendGet(context, url);
                UIHelper.openSearchItem(context, item.getCmd());
            }
            return;
        case R.id.btn_viewhotel: 
            // With no flights there is no destination airport to ask about.
            if(destination == null)
                return;
            // Posts message 4097 to the page's handler, with the destination airport followed by
            // the weather suffix as its text.
            Message message = new Message();
            message.what = 4097;
            message.obj = destination + "的天气";
            handler.sendMessage(message);
            return;
        case R.id.btn_viewdetail:
            // ArrayList.equals compares elements, so this tests the adapter's contents rather than
            // identity. If the adapter already shows allItems or restItems, the press opens the
            // search. Otherwise the short list is replaced by its full one: shownItems gives way
            // to allItems, and any other list, such as priceItems, to restItems. With all lists
            // empty the first test already holds, so the press opens the search.
            if(((FlightAdapter)currentAdapter).flights.equals(allItems) || ((FlightAdapter)currentAdapter).flights.equals(restItems))
            {
                openFlightSearch();
            } else
            {
                if(((FlightAdapter)currentAdapter).flights.equals(shownItems)) {
                    currentAdapter = new FlightAdapter(context, allItems);
                } else {
                    currentAdapter = new FlightAdapter(context, restItems);
                }
                listView.setAdapter(currentAdapter);
                moreButton.setText(context.getString(R.string.list_result_viewall));
                ListViewHeightUtil.setListViewHeightBasedOnChildren(listView);
            }
            break;
        }
    }


    @Override
    public final String getPackageName()
    {
        // Also rewrites the packageName field with the same value it returns.
        packageName = "ctrip.android.view";
        return "ctrip.android.view";
    }

}
