/*
 * Shows a video order and lets the user pick one of four payment options before confirming.
 * onCreate reads the VideoBean passed under "video", and initView fills the name, author, price
 * and time labels from it. click keeps exactly one option checked by routing every tap through
 * setCheck, and the confirm branch acts on whichever option is checked. mHandler turns a status
 * string carried in a message into a toast, and onActivityResult does the same for a "pay_result"
 * extra.
 */
package net.raltadex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import net.raltadex.R;
import net.raltadex.bean.VideoBean;
import net.raltadex.pay.alipay.PayResult;
import net.raltadex.utils.ToastUtils;

/**
 * 订单支付
 **/
public class PayOrderActivity extends BaseActivity {

    @ViewInject(R.id.rb_wechat)
    RadioButton rb_wechat;
    @ViewInject(R.id.rb_alipay)
    RadioButton rb_alipay;
    @ViewInject(R.id.rb_uppay)
    RadioButton rb_uppay;
    @ViewInject(R.id.rb_duck_pay)
    RadioButton rb_duck_pay;

    @ViewInject(R.id.tv_pay_money)
    TextView tv_pay_money;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    
    @ViewInject(R.id.tv_expert_name)
    TextView tv_expert_name;
    @ViewInject(R.id.tv_video)
    TextView tv_video;
    
    private VideoBean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_pay);
        ViewUtils.inject(this);
        // The intent must carry a Serializable VideoBean under "video", because initView reads its
        // fields right after this line.
        video = (VideoBean) getIntent().getSerializableExtra("video");
        initView();

    }

    @OnClick({R.id.rb_wechat, R.id.rb_alipay, R.id.rb_uppay, R.id.rb_duck_pay, R.id.btn_confirm})
    public void click(View view) {

        switch (view.getId()) {

            case R.id.rb_wechat:
                setCheck(rb_wechat);
                break;

            case R.id.rb_alipay:
                setCheck(rb_alipay);
                break;

            case R.id.rb_uppay:
                setCheck(rb_uppay);
                break;

            case R.id.rb_duck_pay:
                setCheck(rb_duck_pay);
                break;

            // Options are tested in the order alipay, wechat, uppay. Alipay calls showPayResult
            // with true and wechat with false. Any other checked option, or none, shows nothing.
            case R.id.btn_confirm:
                if (rb_alipay.isChecked()) {
                    ToastUtils.showPayResult(PayOrderActivity.this, true);
                } else if (rb_wechat.isChecked()) {
                    ToastUtils.showPayResult(PayOrderActivity.this, false);

                } else if (rb_uppay.isChecked()) {
                }
                break;
        }

    }

    private void initView() {
        tv_video.setText(video.getName());
        tv_expert_name.setText(video.getAuthor());
        // The price is prefixed with the yuan sign, so a price of "10" displays as ¥10.
        tv_pay_money.setText("¥" + video.getPrice());
        tv_time.setText("2016-01-01");
    }

    /**
     * Created without a Looper argument, the handler binds to the thread that constructs the
     * activity, which is the main thread, so the toasts below run on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, with msg.obj expected to be the raw result String given
            // to PayResult; other message codes are ignored.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // Statuses are compared with TextUtils.equals, so a null status matches no
                    // code and falls through to the final failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("您取消了订单支付");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showToast("网络连接出错");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent means nothing was returned, so no toast appears. requestCode and
        // resultCode are not checked, so any returned intent carrying pay_result is handled here.
        if (data == null) {
            return;
        }
        // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        String str = data.getExtras().getString("pay_result");
        // The comparison ignores case, so "SUCCESS" also matches; any value other than the three
        // shown produces no toast.
        if (str.equalsIgnoreCase("success")) {
            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearCheck() {
        rb_wechat.setChecked(false);
        rb_alipay.setChecked(false);
        rb_uppay.setChecked(false);
        rb_duck_pay.setChecked(false);
    }

    /**
     * Clearing first leaves the tapped button as the only checked one. For example, tapping
     * rb_uppay while rb_alipay is checked leaves only rb_uppay checked.
     */
    private void setCheck(RadioButton rb) {
        clearCheck();
        rb.setChecked(true);
    }

}
