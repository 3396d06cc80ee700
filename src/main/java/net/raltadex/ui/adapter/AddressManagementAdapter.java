/*
 * Binds address records to list rows that show name, phone and address, with a delete link and a
 * default-address radio button. Tapping the radio sets the state of every record to 0, then sets
 * the tapped record's state to 1 and refreshes the list. Each bind reads the radio's checked value
 * from the record's isDefault. Tapping delete opens a confirm dialog; confirming removes the
 * record at that position from the inherited data list, refreshes the list and dismisses the
 * dialog.
 */
package net.raltadex.ui.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.raltadex.R;
import net.raltadex.bean.AddressBean;

/**
 * 收货地址管理适配器
 */
public class AddressManagementAdapter extends MyBaseAdapter<AddressBean> {
    /**
     * Holds the delete dialog shown most recently. The confirm and cancel handlers dismiss it
     * through this field, so opening another dialog replaces it.
     */
    Dialog dialog;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stores the parent's context in the inherited field because showDelDialog later builds
        // its dialog and inflates its layout with it.
        context = parent.getContext();
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Otherwise the ViewHolder kept
        // in the view's tag is reused, which avoids looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_management, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressBean bean = (AddressBean) getItem(position);
        holder.tv_username.setText(bean.getName());
        holder.tv_phone.setText(bean.getPhoneNumber());
        holder.tv_address.setText(bean.getAddress());
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog(position);
            }
        });
        // The checked state is set again on every bind because a recycled row may still show the
        // previous address's state.
        holder.rb_set_default.setChecked(bean.isDefault());
        holder.rb_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every record first leaves exactly one record with state 1 after the
                // next line runs.
                resetCheckStates();
                datas.get(position).setState(1);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_username)
        TextView tv_username;
        @ViewInject(R.id.tv_phone)
        TextView tv_phone;
        @ViewInject(R.id.tv_address)
        TextView tv_address;
        @ViewInject(R.id.tv_edit)
        TextView tv_edit;
        @ViewInject(R.id.tv_del)
        TextView tv_del;
        @ViewInject(R.id.rb_set_default)
        RadioButton rb_set_default;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }

    }

    private void resetCheckStates() {
        for (AddressBean bean : datas) {
            bean.setState(0);
        }
    }

    private void showDelDialog(final int position) {
        dialog = new Dialog(context, R.style.dialog_tip);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.remove(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Because the dialog is not cancelable, the back key cannot close it, so only the confirm
        // and cancel buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
