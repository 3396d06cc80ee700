/*
 * Binds label records to toggleable text rows. Each row's selected look comes from its label's
 * isTag. A click flips the view's selected state and finds the label's index in this adapter's
 * list through the tag stored on the view. It then writes the new state into the static Listbean
 * of BabyVideoFragment or BabyStoryFragment, chosen by the type passed to the constructor, and
 * adds the index to that fragment's static chooseIndex. setmDataList and RefreshAdapter replace
 * the data; onlyAddAll appends to it.
 */
package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.raltadex.R;
import net.raltadex.bean.LabelBean;
import net.raltadex.ui.fragment.BabyStoryFragment;
import net.raltadex.ui.fragment.BabyVideoFragment;

/**
 * 宝贝云列表数据适配器
 */
public class BabyYunAdapter  extends BaseAdapter{

    private ArrayList<LabelBean> mDataList = new ArrayList<>();
    LabelBean labelBean;
    /**
     * -1 until the constructor sets it. It is compared with BabyVideoFragment.PAGERVIDEO and
     * BabyStoryFragment.PAGERSTORY; with any other value, a click changes only the view.
     */
    private int pagerIndex=-1;

    public BabyYunAdapter(int type) {
        pagerIndex=type;
    }

    public void setmDataList(ArrayList<LabelBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public ArrayList<LabelBean> getData(){return mDataList;}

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BabyYunAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item, parent, false);
            viewHolder = new BabyYunAdapter.ViewHolder();
            viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BabyYunAdapter.ViewHolder) convertView.getTag();
        }
        // This field is overwritten on every getView. The click handler reads its label from the
        // view tag instead, so it is not affected.
        labelBean = mDataList.get(position);
        viewHolder.tv_label.setSelected(labelBean.isTag());//选中和未选中状态
        viewHolder.tv_label.setText(labelBean.getName());
        // The label object is stored on the view so the click handler can look up the label's
        // current index instead of the position from bind time.
        viewHolder.tv_label.setTag(labelBean);
        viewHolder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LabelBean tag = (LabelBean) v.getTag();
                // indexOf matches by the label's equals. The index found in this adapter's list is
                // then used directly to index the fragment's Listbean.
                final int position = mDataList.indexOf(tag);
                v.setSelected(!v.isSelected());
                if(pagerIndex==BabyVideoFragment.PAGERVIDEO){
                    BabyVideoFragment.Listbean.get(position).setTag(v.isSelected());
                    // add is called with the index on every click, whether the label was just
                    // selected or deselected.
                    BabyVideoFragment.chooseIndex.add(position);
                }else if(pagerIndex==BabyStoryFragment.PAGERSTORY){
                    BabyStoryFragment.Listbean.get(position).setTag(v.isSelected());
                    BabyStoryFragment.chooseIndex.add(position);
                }

            }
        });
        return convertView;
    }

    //追加数据并刷新
    public void onlyAddAll(ArrayList<LabelBean> datas) {
        // Appends into the current list object and then redraws all rows.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
    //替换数据并刷新
    public void RefreshAdapter(ArrayList<LabelBean> datas){
        mDataList = datas;
        notifyDataSetChanged();
    }


    public static class ViewHolder{
        public TextView tv_label;

    }

}
