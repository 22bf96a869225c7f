/*
 * Draws a route onto an AMap, given as a list of route segments plus start and end points, and
 * supplies the info bubbles for its markers. addToMap adds a start marker and one marker at the
 * first point of each segment after the first. It also draws each segment's shape, a connector to
 * the next segment, and an end marker. Each marker's title is its index as text: 0 for the start,
 * i for segment i, and segments.size() for the end. The constructor registers this object as the
 * map's click listener and info-window adapter, and getInfoContents parses the title back to
 * choose what to describe.
 */
package com.htc.cn.voice.common.map;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.BusSegment;
import com.amap.api.search.route.DriveSegment;
import com.amap.api.search.route.Segment;
import com.amap.api.search.route.WalkSegment;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RouteOverlay implements InfoWindowAdapter,
		OnMarkerClickListener
{
	/**
	 * Markers keyed by the same index stored in their titles; key 0 is the start marker, since
	 * segment 0 gets no marker of its own.
	 */
	private Map<Integer, Marker> markers;
	
	private LatLonPoint startPoint;
	private LatLonPoint endPoint;

	/**
	 * Raw list whose elements are read as Segment, so every element must be a Segment or one of
	 * its subclasses.
	 */
	private ArrayList segments;
    private AMap map;
    private static int zoomLevel = 15;
    private Context context;
    /**
     * Index parsed from the title of the last clicked marker; clear resets it to 0.
     */
    private int selectedIndex = 0;
    /**
     * Compared against 23 in getInfoContents to decide whether an unrecognized segment is read as
     * a WalkSegment.
     */
    private int travelMode;

 
    /**
     * Registering the listener and adapter here sends marker clicks and info-window requests on
     * this map to the overlay as soon as it is built, before addToMap runs.
     */
    public RouteOverlay(Context context, AMap map, ArrayList segments, LatLonPoint start, LatLonPoint end, int travelMode)
    {
    	this.context = context;
    	this.map = map;
        this.segments = segments;
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(this);
        startPoint = start;
        endPoint = end;
        markers = new HashMap<Integer, Marker>();
        this.travelMode = travelMode;
        
    }
    /**
     * Each call adds new markers and lines to the map and replaces the entries in markers, so
     * calling it twice without clear draws the route twice.
     */
    public final void addToMap()
    {
    	MarkerOptions overlayOptions =new MarkerOptions().
    			position(toLatLng(startPoint)).
    			icon(BitmapDescriptorFactory.fromResource(R.drawable.start)).
    			title("0");

    	
    	Marker marker = map.addMarker(overlayOptions);
    	// Opening the start marker's bubble at once makes the map ask getInfoContents for title
    	// "0", which describes segment 0.
    	marker.showInfoWindow();
    	map.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(startPoint), zoomLevel));
    	
    	markers.put(0, marker);
        
    	for (int i = 0; i < segments.size(); i++)
        {
           // Segment 0 gets no marker because index 0 is already held by the start marker.
           if(i != 0){
        	 BitmapDescriptor icon = null;
        	 if (segments.get(i) instanceof WalkSegment) {
                  icon= BitmapDescriptorFactory.fromResource(R.drawable.man);
             }else if (segments.get(i) instanceof BusSegment) {
                  icon= BitmapDescriptorFactory.fromResource(R.drawable.bus);
             }else if (segments.get(i) instanceof DriveSegment) {
                  icon= BitmapDescriptorFactory.fromResource(R.drawable.car);
              }
        	   
        	   // A segment of another type leaves icon null, so the marker is added without an icon.
        	   MarkerOptions ops = new MarkerOptions().
        			   position(toLatLng(((Segment)segments.get(i)).getFirstPoint())).
        			   icon(icon).
        			   anchor( 0.5f,0.5f).
        			   title(""+i);
        		
        	 Marker cMarker = map.addMarker(ops);
          	 markers.put(i, cMarker);
           }        
           PolylineOptions lops = new PolylineOptions();
        	// The segment's whole shape is drawn. The connector below fills any gap between this
        	// segment's last point and the next segment's first point.
        	lops.addAll(toLatLngList(((Segment)segments.get(i)).getShapes())); 
        	lops.color(Color.argb(180, 54, 114, 227));
        	lops.width(20.9f);
        	lops.setUseTexture(true);
        	map.addPolyline(lops);
       
        	// Skipped for the last segment, which has no next one; with three segments, connectors
        	// join 0 to 1 and 1 to 2.
        	if (i < segments.size() - 1)
        	{
        		PolylineOptions lps = new PolylineOptions();
        		lps.add(toLatLng(((Segment)segments.get(i)).getLastPoint()));
        		lps.add(toLatLng(((Segment)segments.get(i+1)).getFirstPoint()));
        		lps.color(Color.argb(180, 54, 114, 227));
        		lps.width(20.9f);
        		lps.setUseTexture(true);
            	map.addPolyline(lps);
        	}
        }  
        // The end marker's title equals segments.size(), the one index that getInfoContents treats
        // as arrival.
        MarkerOptions overlayOptions2 =new MarkerOptions().
    			position(toLatLng(endPoint)).
    			icon(BitmapDescriptorFactory.fromResource(R.drawable.end)).
    			title(""+ segments.size());
		Marker marker2 = map.addMarker(overlayOptions2);
	    markers.put(segments.size(), marker2);
    }
    /**
     * map.clear removes every overlay on the map, including ones added by other code, while the
     * markers map keeps its stale entries.
     */
    public final void clear()
    {
    	selectedIndex = 0;
    	map.clear();
    }
    private static ArrayList toLatLngList(LatLonPoint[] ps) 
    {  
    	ArrayList ll = new ArrayList();
    	for (LatLonPoint p : ps)
    	{
    		ll.add(toLatLng(p));
    	}
		return ll;
	}
	private static LatLng toLatLng(LatLonPoint p)
    {  
    	return new LatLng(p.getLatitude(),p.getLongitude());
    }
    @Override
    public boolean onMarkerClick(Marker marker)
    {
    	marker.showInfoWindow();
    	// Returning false leaves the map's default click handling in place after the index is
    	// recorded.
    	selectedIndex = Integer.parseInt(marker.getTitle());
    	
    	return false;
    }
	@Override
	public View getInfoContents(Marker marker)
	{
		// the marker title holds the segment index
		int index = Integer.parseInt(marker.getTitle());
		// Indices outside 0 to segments.size() return null, so no custom view is supplied for
		// them.
		LinearLayout infocontents = null;
		if(index<0||index>segments.size()){
			return infocontents;
		}
		else{
			LinearLayout cell0 =new LinearLayout(context);
			cell0.setOrientation(LinearLayout.VERTICAL);
			cell0.setBackgroundResource(R.drawable.custom_info_bubble);
			LinearLayout top =new LinearLayout(context);
			top.setOrientation(LinearLayout.HORIZONTAL);
			top.setGravity(2);
			TextView topText = new TextView(context);
			String slugString = "";
			// Example: with 4 segments, titles 0 to 3 describe a segment and title 4, the end
			// marker, shows only the arrival text.
			if (index != segments.size()) {
				if (segments.get(index) instanceof BusSegment) {
					BusSegment s = (BusSegment)segments.get(index);
					// The stop count shown is getStopNumber() minus one, so a value of 5 is shown
					// as 4.
					slugString = new StringBuffer()
							.append(TextHelper.wrapColor(s.getLineName(), "#000000"))
							.append(TextHelper.spaces())
							.append(TextHelper.wrapColor(s.getLastStationName(), "#000000"))
							.append("方向").append("<br />")
							.append("上车").append(" : ")
							.append(TextHelper.wrapColor(s.getOnStationName(), "#000000"))
							.append(TextHelper.spaces())
							.append("<br />")
							.append("下车").append(" : ")
							.append(TextHelper.wrapColor(s.getOffStationName(), "#000000"))
							.append("<br />")
							.append(String.format("%s%d%s , ", "公交", s.getStopNumber() - 1, "站"))
							.append("大约" + TextHelper.formatDistance(s.getLength()))
							.toString();
				} 
				else if (segments.get(index) instanceof DriveSegment) {
					DriveSegment s = (DriveSegment)segments.get(index);
					// Action and road are joined with an arrow only when both are non-blank;
					// otherwise they are concatenated directly, so an empty road name leaves only
					// the action text.
					String formattedText = TextHelper.wrapColor(
							!TextHelper.isBlank(s.getRoadName()) && !TextHelper.isBlank(s.getActionDescription()) 
							? s.getActionDescription() + " --> " + s.getRoadName() 
							: s.getActionDescription() + s.getRoadName(), "#808080");

					formattedText += "<br />";
					
					slugString =  formattedText + String.format("%s%s", "大约", TextHelper.formatDistance(s.getLength()));
				}
				else if (travelMode == 23) {
					// Reached only when the segment is neither a bus nor a drive segment and
					// travelMode is 23; the element is then cast to WalkSegment.
					WalkSegment s = (WalkSegment)segments.get(index);
					String formattedText = TextHelper.wrapColor(
							!TextHelper.isBlank(s.getRoadName()) && !TextHelper.isBlank(s.getActionDescription()) 
							? s.getActionDescription() + " --> " + s.getRoadName() 
							: s.getActionDescription() + s.getRoadName(), "#808080");

					formattedText += "<br />";
					
					slugString =  formattedText + String.format("%s%s", "大约", TextHelper.formatDistance(s.getLength()));
				}
				else{
					// Any other segment is shown as a walk leading to the next bus line, or to the
					// destination when no bus segment follows.
					StringBuilder sb = new StringBuilder();
					sb.append("步行去往");
					// The size()-1 test comes first, so index+1 is never read past the end of the
					// list.
					if (index == segments.size()-1 || !(segments.get(index+1) instanceof BusSegment)) {
						sb.append(TextHelper.wrapColor("目的地", "#808080"));
					}else {
						sb.append(TextHelper.wrapColor(((BusSegment)segments.get(index+1)).getLineName() +"车站", "#808080"));
                    }  
					sb.append("<br />");
					sb.append("大约" + TextHelper.formatDistance(((Segment)segments.get(index)).getLength()));
					slugString = sb.toString();
				}
			}else{
				slugString = "到达";
			}
			
			// Splitting the rendered text with limit 2 puts everything before the first newline in
			// the top line, and all the rest, however many lines, in the bottom part.
			String[] handledLines = TextHelper.toSpanned(slugString).toString().split("\\n",2);
			
			topText.setTextColor(Color.BLACK);
			topText.setText(TextHelper.toSpanned(handledLines[0]));
			topText.setPadding(3, 0, 0, 3);
			top.addView(topText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			TextView cell_line = new TextView(context);
			cell_line.setBackgroundColor(Color.rgb(165, 166, 165));
			cell_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
			
			LinearLayout bottom =new LinearLayout(context);
			bottom.setOrientation(LinearLayout.VERTICAL);
			TextView bottomText = new TextView(context);
			// A one-line description, such as the arrival text, gets neither the divider nor the
			// bottom text.
			if(handledLines.length==2){
				bottom.addView(cell_line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
				bottomText.setText(TextHelper.toSpanned(handledLines[1]));
				bottomText.setTextColor(Color.rgb(82, 85, 82));
				bottom.addView(bottomText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}	
			LinearLayout bottom_2 =new LinearLayout(context);
			bottom_2.setOrientation(LinearLayout.HORIZONTAL);
			bottom_2.setGravity(Gravity.CENTER_HORIZONTAL);
			
			cell0.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			cell0.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			cell0.addView(bottom_2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			infocontents = cell0;
		}
		return infocontents;
    
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null leaves the map to draw its default bubble frame around the view returned
		// by getInfoContents.
		return null;
	}
}
