/*
 * Shows a full-width label-picking popup near the top of the screen and fills a FamilyYUNLayout
 * from one of two adapters. The Fragment constructor does all of the setup. It inflates the layout
 * and creates the PopupWindow. It sends both confirm and cancel clicks to the caller's listener,
 * and it dismisses the popup when a touch is released above the pop_layout region. The Activity
 * constructor only records the activity and pagerIndex, so it builds no view, adapter or window.
 */
package net.raltadex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xfx.label.FamilyYUNLayout;

import net.raltadex.R;
import net.raltadex.ui.adapter.BabyYunAdapter;
import net.raltadex.ui.adapter.YUNAdapter;
import net.raltadex.utils.ScreenUtils;
import net.raltadex.utils.UIUtils;

/**
 * 选择标签
 */
public class LabelPopupWindow extends QBLPopupWindowHelper {

    public LabelPopupWindow(Activity activity,int pagerIndex) {
        super(activity);
        this.pagerIndex=pagerIndex;
    }

    private View view;

    /**
     * At most one of the two adapters is created, depending on stype; the other stays null, so
     * callers reading these public fields must check which one applies.
     */
    public BabyYunAdapter mBabyYunAdapter;

    public YUNAdapter mLabelYUNAdapter;

    private int stype;

    /**
     * Passed to BabyYunAdapter when stype is 1; both constructors overwrite the -1 default.
     */
    private int pagerIndex=-1;

    FamilyYUNLayout mViewGroup;

    TextView mDetermine,mCancel;

    public LabelPopupWindow(Fragment fragment,View.OnClickListener itemsOnClick,  int stype,int pagerIndex) {
        super(fragment.getActivity());
        this.stype = stype;
        this.pagerIndex=pagerIndex;
        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.label_popup_window, null);

        mViewGroup = (FamilyYUNLayout) view.findViewById(R.id.labelviewgroup);
        mDetermine = (TextView) view.findViewById(R.id.determine);
        mCancel = (TextView) view.findViewById(R.id.cancel);

        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // Full screen width with content height; the true flag makes the window focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Confirm and cancel share itemsOnClick, so the caller must tell the two views apart and
        // decide itself whether to dismiss.
        mCancel.setOnClickListener(itemsOnClick);

        // 点击弹出内容上方的区域时关闭窗口
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout inside the root marks where the visible content begins, so
                // a release with y above it is a tap on the empty area. Returning true consumes
                // every touch that reaches the root.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        mDetermine.setOnClickListener(itemsOnClick);

        mViewGroup.setTagCheckedMode(0);

        // Any stype other than 1 or 2 leaves the layout without an adapter.
        switch (stype) {
            case 1:
                mBabyYunAdapter = new BabyYunAdapter(pagerIndex);
                mViewGroup.setAdapter(mBabyYunAdapter);
                break;
            case 2:
                mLabelYUNAdapter = new YUNAdapter();
                mViewGroup.setAdapter(mLabelYUNAdapter);
                break;

        }
    }


    @Override
    public void show() {
        showShadowBackground();
        if (mPopupWindow != null && mActivity != null) {
            View view = mActivity.getWindow().getDecorView();
            Rect rect = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The window hangs from the top, shifted down by the status bar height plus 50 dp; for
            // example, a 72 px status bar with 50 dp equal to 150 px gives y = 222.
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mActivity)+UIUtils.dip2px(mActivity,50));
        }
    }
}
