/*
 * List adapter for course rows that holds one of two list types decoded from a JSON string: type 1
 * fills data with MyForClassListBean items and type 2 fills datas with MyHaveClassListBean items.
 * Both kinds bind into the same row layout, showing a bracketed status label, the title and a
 * month-day plus time string.
 */
package com.soldetec.www.module_course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldetec.www.module_course.R;
import com.soldetec.www.module_course.bean.MyForClassListBean;
import com.soldetec.www.module_course.bean.MyHaveClassListBean;

import java.util.List;

public class CourseListView extends BaseAdapter{

    private Context mContext;
    private List<MyForClassListBean> data;
    private List<MyHaveClassListBean> datas;
    /**
     * Fixed at construction; it picks which list getCount, getItem and getView read, and in
     * getCount and getItem any value other than 1 falls through to datas.
     */
    private int typeData;

    public CourseListView(Context mContext,String jsons,int type) {
        this.mContext = mContext;
        this.typeData = type;
        getJson(jsons,typeData);
    }

    /**
     * Fills only the list matching type and leaves the other untouched; a type other than 1 or 2
     * parses nothing, so on a new adapter both lists stay null.
     */
    public void getJson(String json,int type){
        if(type == 1){
            data = new Gson().fromJson(json,new TypeToken<List<MyForClassListBean>>(){}.getType());

        }else if(type == 2){
            datas = new Gson().fromJson(json,new TypeToken<List<MyHaveClassListBean>>(){}.getType());
        }
    }

    @Override
    public int getCount() {
        if(typeData == 1){
            return data.isEmpty() ?0:data.size();
        }else{
            return datas.isEmpty() ?0:datas.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if(typeData == 1){
            return data.get(i);
        }else{
            return datas.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Both branches inflate and cache the same three views; they differ only in which list
        // supplies the item at position i.
        ViewHolder holder = null;
        if(typeData == 1){
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.course_item_fragment, null);
                holder.type = (TextView) view.findViewById(R.id.course_type);
                holder.title = (TextView) view.findViewById(R.id.course_class);
                holder.time = (TextView) view.findViewById(R.id.course_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            playType(data.get(i).getPlay_type(),holder);
            holder.title.setText(data.get(i).getTitle());
            // Month-day and time are joined with a single space into one line of text.
            holder.time.setText(data.get(i).getMonth_day()+ " "+data.get(i).getTimes());
        }else if(typeData == 2){
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.course_item_fragment, null);
                holder.type = (TextView) view.findViewById(R.id.course_type);
                holder.title = (TextView) view.findViewById(R.id.course_class);
                holder.time = (TextView) view.findViewById(R.id.course_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            playType(datas.get(i).getPlay_type(),holder);
            holder.title.setText(datas.get(i).getTitle());
            holder.time.setText(datas.get(i).getMonth_day()+ " "+datas.get(i).getTimes());
        }
        return view;
    }

    /**
     * Maps play_type 1 to 4 onto four status labels; any other value sets no text, so a recycled
     * row keeps the label of the item it showed before.
     */
    private void playType(int type,ViewHolder holder){
        if(type == 1){
            holder.type.setText("[未开始]");
        }else if(type == 2){
            holder.type.setText("[直播中]");
        }else if(type == 3){
            holder.type.setText("[回放]");
        }else if(type == 4){
            holder.type.setText("[已停播]");
        }
    }

    /**
     * Kept on the row view through setTag, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView type;
        TextView title;
        TextView time;
    }
}
