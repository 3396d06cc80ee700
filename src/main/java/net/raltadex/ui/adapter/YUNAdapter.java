package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.bean.LabelBean;

/**
 * 标签列表: a tap on a label toggles its tag flag.
 */
public class YUNAdapter extends BaseAdapter {

    private ArrayList<LabelBean> mDataList = new ArrayList<>();

    public ArrayList<LabelBean> getData() {
        return mDataList;
    }

    //追加数据并刷新
    public void onlyAddAll(ArrayList<LabelBean> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    //替换数据并刷新
    public void RefreshAdapter(ArrayList<LabelBean> datas) {
        mDataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);
        }
        final LabelBean labelBean = mDataList.get(position);
        TextView tv_label = (TextView) convertView.findViewById(R.id.tv_tag);
        tv_label.setSelected(labelBean.isTag());
        tv_label.setText(labelBean.getName());
        tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                labelBean.setTag(v.isSelected());
            }
        });
        return convertView;
    }
}
