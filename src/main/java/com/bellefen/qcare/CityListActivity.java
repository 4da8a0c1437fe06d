/*
 * Lists cities read from an XML resource and leads the user through dialogs to call a number or
 * open a map search for a chosen place. parseXml fills two static lists: item tags go into
 * mInfoList, which populateList shows through AppAdapter, and subitem tags go into mSubInfoList.
 * Tapping a city whose multiarea is not false lists its matching subitems; otherwise, or after a
 * subitem is picked, a dialog offers call or address, each confirmed before callNumber or
 * viewAddress builds the intent. The sub and id pair passed along selects the list: sub 0 indexes
 * the adapter, any other value mSubInfoList.
 */
package com.bellefen.qcare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TimeFormatException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityListActivity extends Activity implements AdapterView.OnItemClickListener{
    private static final String TAG = "CitylistActivity";

    static final String CITY_ITEM_INFORMATION = "item";
    static final String CITY_SUBITEM_INFORMATION = "subitem";
    /**
     * Both lists are static, so they outlive this activity and are shared by every instance in the
     * process; populateList reads the XML only while mInfoList is null, so later visits reuse the
     * lists already built.
     */
    private static List<CityInfoModel> mInfoList;
    private static List<CityInfoModel> mSubInfoList;
    private ListView mListView;
    private AppAdapter mAdapter;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.citylist);

        mListView = findViewById(R.id.cityList);
        // mListView must be set before populateList, which attaches the adapter and the click
        // listener to it.
        populateList();
    }

    private void populateList() {
        // parseXml assigns fresh lists before reading anything, so after one call mInfoList is
        // never null again, even when parsing stops on an error; such a partial list is kept and
        // not re-read.
        if(mInfoList == null){
            parseXml(this);
            Log.d(TAG, "populateList()>>>>size:" + mInfoList.size());
        }
        mAdapter = new AppAdapter();
        mAdapter.setDataList(mInfoList);
        mListView.setContentDescription("Click it");
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // selectArray is assigned only once, in the multi-area branch, which keeps
                        // it effectively final so the dialog callback below can read it.
                        int selectArray[];
                        Log.d(TAG, "populateList()>>>>onItemClick()>>>>position:" + position);
                        CityInfoModel mModel = (CityInfoModel) mAdapter.getItem(position);
                        // multiarea holds either the text false or a count of areas; an item tag
                        // without the attribute stores null, and equals on it would throw here, so
                        // every item tag needs one.
                        if(!mModel.getMultiarea().equals("false")){
                            // the city has several areas listed as subitems
                            int itemNum = Integer.parseInt(mModel.getMultiarea());
                            final CharSequence[] items = new CharSequence[itemNum];
                            // The arrays are sized from multiarea, so that count must equal the
                            // number of subitems with this city: one extra match overruns the
                            // arrays, one fewer leaves a null row. selectArray maps each dialog
                            // row to its index in mSubInfoList; for matches at indexes 2, 5 and 6
                            // it becomes {2, 5, 6}, and picking the second row calls
                            // onSubItemClick(5).
                            selectArray = new int[itemNum];
                            int j = 0;
                            for(int i = 0; i < mSubInfoList.size(); i++){
                                    if(mModel.getCity().equals(mSubInfoList.get(i).getCity())){
                                    selectArray[j] = i;
                                    items[j++] = mSubInfoList.get(i).getArea();
                                    Log.d(TAG, "populateList()>>>>i:" + i);
                                }
                            }
                            new AlertDialog.Builder(CityListActivity.this)  
                            .setTitle(mModel.getCity())  
                            .setIcon(android.R.drawable.ic_menu_more)  
                            .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {  
                                
                                @Override  
                                public void onClick(DialogInterface dialog, int which) {  
                                    onSubItemClick(selectArray[which]);
                                    dialog.cancel();
                                }  
                            }).show();
                        } else{
                            // Row 0 is the call line and row 1 the address line, each a string
                            // resource followed by the model's value; the which test below relies
                            // on this order.
                            final CharSequence[] items = { 
                                    new StringBuilder(mContext.getResources().getString(R.string.call)).append(mModel.getNum()).toString(), 
                                    new StringBuilder(mContext.getResources().getString(R.string.address)).append(mModel.getAddress()).toString() };  
                            new AlertDialog.Builder(CityListActivity.this)  
                            .setTitle(mModel.getCity())  
                            .setIcon(android.R.drawable.ic_menu_more)  
                            .setItems(items, new DialogInterface.OnClickListener() {  
                                
                                @Override  
                                public void onClick(DialogInterface dialog, int which) {  
                                    if(which == 0){
                                        // sub 0 means position indexes the adapter, which holds
                                        // the top-level items.
                                        sureCallNumber(0, position);
                                    } else{
                                        sureViewAddress(0, position);
                                    }
                                }  
                            }).show();
                        }
                }
        });
    }

    /**
     * Through this listener a tap on a top-level row opens the map search at once, with sub 0 so
     * position indexes the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        viewAddress(0, position);
    }

    /**
     * id is an index into mSubInfoList, taken from selectArray, not a row of the area dialog.
     */
    public void onSubItemClick(int id) {
            CityInfoModel mModel = mSubInfoList.get(id);
            // Same two rows as for a single-area city: row 0 calls, row 1 shows the address.
            final CharSequence[] items = { 
                    new StringBuilder(mContext.getResources().getString(R.string.call)).append(mModel.getNum()).toString(), 
                    new StringBuilder(mContext.getResources().getString(R.string.address)).append(mModel.getAddress()).toString() };  
            new AlertDialog.Builder(CityListActivity.this)  
            .setTitle(mModel.getCity())
            .setIcon(android.R.drawable.ic_menu_more)  
            .setItems(items, new DialogInterface.OnClickListener() {  
                
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    Log.d(TAG, "onSubItemClick()>>>>which:" + which);
                        if(which == 0){
                            // sub 1 tells the call and map helpers that id refers to
                            // mSubInfoList.
                            sureCallNumber(1, id);
                        } else{
                            sureViewAddress(1, id);
                        }
                }  
            }).show();
    }

    /**
     * sub and id are final so the button callback can capture them; only the positive button
     * reaches callNumber.
     */
    public void sureCallNumber(final int sub, final int id){
            new AlertDialog.Builder(CityListActivity.this)  
            .setTitle(R.string.call_title)  
            .setMessage(R.string.call_number)  
            .setIcon(android.R.drawable.ic_menu_call)  
            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    callNumber(sub, id);
                }  
            })  
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {  
                  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.cancel();
                }  
            }).show();
    }

    /**
     * sub selects the list that id indexes: 0 means the adapter's rows, any other value
     * mSubInfoList. The number is the num attribute as written in the XML, placed after tel:
     * unchanged.
     */
    public void callNumber(int sub, int id){
        CityInfoModel mModel;
        if(sub == 0){
            mModel = (CityInfoModel) mAdapter.getItem(id);
        } else{
            mModel = mSubInfoList.get(id);
        }
        String uriString = "tel:"+ mModel.getNum();
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(uriString));
        // Like CareCenterActivity.callNumber, this calls straight away through com.android.phone,
        // or through the device's own call handler where com.android.phone does not take it.
        callIntent.setPackage("com.android.phone");
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(callIntent.setPackage(null));
        }
    }

    public void sureViewAddress(final int sub, final int id){
        new AlertDialog.Builder(CityListActivity.this)  
        .setTitle("View Address")  
        .setMessage("Search By Map")  
        .setIcon(android.R.drawable.ic_menu_compass)  
        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {  
              
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                viewAddress(sub, id);
            }  
        })  
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {  
              
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.cancel();
            }  
        }).show();
    }

    public void viewAddress(int sub, int id){
        CityInfoModel mModel;
        if(sub == 0){
            mModel = (CityInfoModel) mAdapter.getItem(id);
        } else{
            mModel = mSubInfoList.get(id);
        }
        // geo:0,0 with a q parameter asks a map app to search for the text rather than center on
        // coordinates. For area North and city Springfield the URI is geo:0,0?q=North,Springfield;
        // Uri.parse does not encode, so the text is used as written in the XML.
        String uriString = "geo:0,0?q="+mModel.getArea()+","+mModel.getCity();
        Uri uri=Uri.parse(uriString);
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(it);
    }

    /**
     * Rows come straight from the list given to setDataList; the adapter keeps that reference, so
     * it shows mInfoList itself.
     */
    class AppAdapter extends BaseAdapter {
        /**
         * Data
         */
        private List<CityInfoModel> mDataList;

        /**
         * set data
         * 
         * @param dataList
         */
        public void setDataList(List<CityInfoModel> dataList) {
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            // With no list set, the view shows no rows instead of throwing.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when none is offered for reuse; its icon and text
            // views are cached in a ViewHolder stored as the tag, so recycled rows skip the
            // lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LinearLayout.inflate(CityListActivity.this, R.layout.citylist_item, null);

                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.city_icon);
                holder.name = convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CityInfoModel appModel = (CityInfoModel) getItem(position);
            // The icon shows where a tap leads: the send icon for a single location, the more icon
            // for a city whose areas open a list.
            if(appModel.getMultiarea().equals("false"))
                holder.icon.setImageResource(R.drawable.ic_menu_send);
            else
                holder.icon.setImageResource(R.drawable.ic_menu_more);
             holder.name.setText(appModel.getCity());

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
        }
    }

    /**
     * Rebuilds both static lists from the cityinfo XML resource; each start tag named item or
     * subitem becomes one CityInfoModel, and other tags are skipped.
     */
    public static void parseXml(Context context){
        mInfoList = new ArrayList<CityInfoModel>();
        mSubInfoList = new ArrayList<CityInfoModel>();
        // The try-with-resources closes the parser whether the loop reaches END_DOCUMENT or
        // throws.
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.cityinfo)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                switch (event) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    Log.d(TAG, "parseXml()>>>>tagName:" + tagName);
                    if(CITY_ITEM_INFORMATION.equals(tagName) || CITY_SUBITEM_INFORMATION.equals(tagName)){
                        CityInfoModel mModel = new CityInfoModel();
                        // Attributes are read with no namespace; a missing attribute gives null,
                        // which the model stores as is.
                        mModel.setCity(parser.getAttributeValue(null, "city"));
                        mModel.setLat(parser.getAttributeValue(null, "lat"));
                        mModel.setLon(parser.getAttributeValue(null, "lon"));
                        mModel.setNum(parser.getAttributeValue(null, "num"));
                        mModel.setArea(parser.getAttributeValue(null, "area"));
                        mModel.setAddress(parser.getAttributeValue(null, "address"));
                        mModel.setMultiarea(parser.getAttributeValue(null, "multiarea"));
                        Log.d(TAG, "parseXml()>>>>city:" + parser.getAttributeValue(null, "city")); 
                        Log.d(TAG, "parseXml()>>>>lat:" + parser.getAttributeValue(null, "lat")); 
                        Log.d(TAG, "parseXml()>>>>lon:" + parser.getAttributeValue(null, "lon")); 
                        Log.d(TAG, "parseXml()>>>>num:" + parser.getAttributeValue(null, "num")); 
                        // Both tags carry the same attributes, and only the tag name decides the
                        // list. A subitem is tied to its item by equal city text, not by nesting.
                        if(CITY_SUBITEM_INFORMATION.equals(tagName)){
                            mSubInfoList.add(mModel);
                        }else{
                            mInfoList.add(mModel);
                        }
                        Log.d(TAG, "parseXml()>>>>size:" + mInfoList.size()); 
                        Log.d(TAG, "parseXml()>>>>sub size:" + mSubInfoList.size()); 
                    }
                break;
                }
            }
        }
        catch (IOException e) {
            // A failure is only shown as a toast; the lists keep whatever was added before it.
            Toast.makeText(context, "IO error", Toast.LENGTH_LONG).show();
        }
        catch (XmlPullParserException e) {
            Toast.makeText(context, "XmlPullParserException error", Toast.LENGTH_LONG).show();
        }
        catch (TimeFormatException e) {
            Toast.makeText(context, "TimeFormatException error", Toast.LENGTH_LONG).show();
        }
    }
}
