/*
 * Shows a list of addresses through AddressManagementAdapter. onCreate attaches the adapter, and
 * loadList fills it at once from two entries built in code, with no network call.
 */
package net.raltadex.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.raltadex.R;
import net.raltadex.bean.AddressBean;
import net.raltadex.ui.adapter.AddressManagementAdapter;

/**
 * 地址管理（没有地址接口，列表为本地示例数据，同我的订单）
 */
public class MyAddressActivity extends BaseActivity {

    @ViewInject(R.id.lv_address)
    ListView lv_address;

    AddressManagementAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ViewUtils.inject(this);
        mAdapter = new AddressManagementAdapter();
        lv_address.setAdapter(mAdapter);
        loadList();
    }

    public void loadList() {
        // Each call builds a new list and replaces the adapter data, so calling it again does not
        // add duplicates. The last constructor argument is 1 for the first entry and 0 for the
        // second.
        List<AddressBean> addressBeans = new ArrayList<AddressBean>();
        addressBeans.add(new AddressBean("王小明", "13800000001", "幸福路88号阳光小区3栋2单元101", 1));
        addressBeans.add(new AddressBean("李红", "13800000002", "建设路12号", 0));
        mAdapter.setData(addressBeans);
    }
}
