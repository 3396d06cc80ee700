/*
 * Generic BaseAdapter that holds a context and a list of items. It gives subclasses count, item
 * and ID lookup, plus methods that replace or extend the list and refresh it; subclasses supply
 * getView.
 */
package net.raltadex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MyBaseAdapter<T> extends BaseAdapter {

    private final String TAG = "dev" + getClass().getSimpleName();

    public Context context;
    public List<T> datas;

    public MyBaseAdapter(){}

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    public MyBaseAdapter(Context context, List<T> datas){
        this.context = context;
        this.datas = datas;
    }

    /**
     * Keeps the given list itself rather than a copy, then refreshes; a null list makes getCount
     * return 0.
     */
    public void setData(List<T> beans){
        this.datas = beans;
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. If there is no list yet, the passed list itself becomes the data;
     * otherwise its items are appended.
     */
    public void addData(List<T> beans){
        if(beans != null){
            if(datas == null){
                setData(beans);
            } else {
                this.datas.addAll(beans);
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getCount() {
        int count = 0;
        // A null datas makes size() throw; the exception is caught and printed, so the count stays
        // 0.
        try {
            count = datas.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stores the parent's context and returns no view; each subclass shown overrides this
        // method.
        context = parent.getContext();
        return null; }
}
