/*
 * Shows one recipe day per list row and fills six TextViews from a CookBookBean.Root. The class
 * declares no constructor, so it uses MyBaseAdapter's no-argument one; rows appear only after
 * setData or addData supplies a list, and until then getCount reports zero.
 */
package net.raltadex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.raltadex.R;
import net.raltadex.bean.CookBookBean;

/**
 * 食谱Adapter
 *
 */
public class CookBookAdapter extends MyBaseAdapter<CookBookBean.Root> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CookBookBean.Root bean = datas.get(position);
        if(convertView == null){
            // Inflation and the six findViewById lookups happen only for new rows; recycled rows
            // reuse the holder kept in the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cookbook, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_date.setText(bean.getRecipe_date());
        holder.tv_breakfast.setText(bean.getBreakfast_content());
        holder.tv_breakfast_add.setText(bean.getBreakfast_after_content());
        // The two dinner views show the lunch fields and tv_supper shows the dinner suggestion;
        // the pairing follows the bean's getters, not the view names.
        holder.tv_dinner.setText(bean.getLunch_content());
        holder.tv_dinner_add.setText(bean.getLunch_after_content());
        holder.tv_supper.setText(bean.getDinner_suggestion());
        return convertView;
    }

    protected class ViewHolder{
        private TextView tv_date , tv_breakfast , tv_breakfast_add , tv_dinner , tv_dinner_add , tv_supper;

        public ViewHolder(View itemView) {
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_breakfast = (TextView) itemView.findViewById(R.id.tv_breakfast);
            tv_breakfast_add = (TextView) itemView.findViewById(R.id.tv_breakfast_add);
            tv_dinner = (TextView) itemView.findViewById(R.id.tv_dinner);
            tv_dinner_add = (TextView) itemView.findViewById(R.id.tv_dinner_add);
            tv_supper = (TextView) itemView.findViewById(R.id.tv_supper);
        }
    }
}
