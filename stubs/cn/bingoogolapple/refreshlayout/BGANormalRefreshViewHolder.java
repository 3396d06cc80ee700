// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder): a
// plain text header ("下拉刷新" / "释放更新" / "正在刷新...") and footer ("正在加载...").
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private TextView mHeader;
    private TextView mFooter;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mHeader == null) {
            mHeader = newText("下拉刷新");
        }
        return mHeader;
    }

    @Override
    public View getLoadMoreFooterView() {
        if (mFooter == null) {
            mFooter = newText("正在加载...");
        }
        return mFooter;
    }

    @Override
    public void changeRefreshState(int state) {
        TextView header = (TextView) getRefreshHeaderView();
        switch (state) {
            case STATE_RELEASE_REFRESH:
                header.setText("释放更新");
                break;
            case STATE_REFRESHING:
                header.setText("正在刷新...");
                break;
            default:
                header.setText("下拉刷新");
                break;
        }
    }

    private TextView newText(String text) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(text);
        return view;
    }
}
