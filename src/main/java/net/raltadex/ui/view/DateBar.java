/*
 * Date header that shows one day and opens a drop-down listing the seven days of the current week.
 * Picking a day puts it in the label. The previous and next week buttons move the week by seven
 * days, rebuild the list and label the first day. The constructor order matters: the popup's
 * ListView must exist before the list is filled and its click listener set, and initView must find
 * the buttons before the week listeners are attached.
 */
package net.raltadex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.raltadex.R;
import net.raltadex.utils.DateUtil;
import net.raltadex.utils.UIUtils;

/**
 * 记录页面顶部日期框
 */
public class DateBar extends LinearLayout {
    private TextView tv_date;
    private Context context;
    private Button btn_last_week;
    private Button btn_next_week;
    PopupWindow popupWindow;
    ListView list_date;

    String today;
    /**
     * The initial array is replaced in the constructor by DateUtil's current week; later week
     * changes assign new arrays.
     */
    Date[] weekDate = new Date[7];
    ArrayAdapter<String> adapter;
    List<String> dateStrings;

    public DateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_date_bar, this);
        this.context = context;
        this.today = DateUtil.getTodayDateString();
        this.weekDate = DateUtil.getWholeWeekDate();
        initPopupWindow();
        updateListView();
        // Passing null installs only the built-in behaviour. Each public setter replaces the
        // previous wrapper, so only the latest caller listener is kept.
        setItemClick(null);
        initView();
        setLastWeekClick(null);
        setNextWeekClick(null);
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_popup, null);
        list_date = (ListView) view.findViewById(R.id.list_date);
        // 设置popwindow显示
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The popup is dismissed by tapping the date label again or by choosing a day.
        popupWindow.setOutsideTouchable(false);
    }

    private void showPopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The list opens 10 dp below the date label.
            popupWindow.showAsDropDown(tv_date, 0, UIUtils.dip2px(context, 10));
        }

    }


    /**
     * 更新ListView
     */
    private void updateListView() {
        // A new list and adapter are built each time, so the positions in dateStrings always match
        // the rows shown.
        dateStrings = new ArrayList<String>();
        for (int i = 0; i < weekDate.length; i++) {
            dateStrings.add(DateUtil.getFormatDateString(weekDate[i]));
        }
        adapter = new ArrayAdapter<String>(context, R.layout.item_date_list, dateStrings);
        list_date.setAdapter(adapter);
    }


    private void initView() {
        btn_last_week = (Button) findViewById(R.id.btn_last_week);
        btn_next_week = (Button) findViewById(R.id.btn_next_week);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        tv_date.setText(today);
    }

    /**
     * ListView item点击监听
     *
     * @param l
     */
    public void setItemClick(final AdapterView.OnItemClickListener l) {
        list_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (l != null) {
                    l.onItemClick(parent, view, position, id);
                }
                // The caller's listener runs first; then the label shows the chosen row's text and
                // the popup closes.
                tv_date.setText(dateStrings.get(position));
                popupWindow.dismiss();
            }
        });
    }

    public void setNextWeekClick(final OnClickListener l) {
        btn_next_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
                // The caller's listener runs before weekDate changes, so it still sees the old
                // week. Adding 7 days to the week's first date and rebuilding from that date gives
                // the next week.
                Date newDate = DateUtil.getFormatDateAdd(weekDate[0], (7));
                weekDate = DateUtil.getWholeWeekDate(newDate);
                updateListView();
                // After a week change, the label shows the new week's first day, not the same
                // weekday.
                tv_date.setText(dateStrings.get(0));
            }
        });
    }

    public void setLastWeekClick(final OnClickListener l) {
        btn_last_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
                // Moving back works like moving forward: first date minus 7 days, then the whole
                // week around that date.
                Date newDate = DateUtil.getFormatDateAdd(weekDate[0], -7);
                weekDate = DateUtil.getWholeWeekDate(newDate);
                updateListView();
                tv_date.setText(dateStrings.get(0));
            }
        });
    }


}
