/*
 * Shows a payment screen for the PayParams passed in the intent, lets the user pick one of the
 * payment modules, and starts the chosen one. The allowed module codes come either from the
 * payTypeStr extra or from a getPayList request. initPays turns each code into a class name
 * through allPayTypePackage, builds the module by reflection and shows its radio button. The group
 * listener keeps payType in step with the checked button, and the pay button looks that code up in
 * pays, writes a fresh order id and hands PayParams to the module with this activity as the
 * callback. Success closes the screen, failure shows a toast and leaves it open, and the back key
 * or the back arrow reports a cancel to the SDK.
 */
package com.ck.sdk.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IPay;
import com.ck.sdk.PayParams;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.ThirdPay;
import com.ck.sdk.pay.utils.ResourceUtils;
import com.ck.sdk.plugin.CKAppEvents;
import com.ck.sdk.utils.GameState;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.SubmitExtraDataUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付Activity
 */
public class CKPayActivity extends Activity implements ThirdPay.Callback {

    /**
     * These named codes are the same values used as keys in allPayTypePackage, in
     * payTypeRadioButtons and in the checked-change listener.
     */
    private static final int PAYTYPE_ALIPAY_H5 = 136;
    private static final int PAYTYPE_ZhongXin_WeiXin_H5 = 139;


    private static final String TAG = CKPayActivity.class.getSimpleName();
    /**
     * 所有支付种类的类名，集中管理
     */
    private static HashMap<Integer, String> allPayTypePackage = new HashMap<Integer, String>();

    static {
        // Every key here also has a button in payTypeRadioButtons, which initPays relies on when
        // it reveals each loaded module's button. A code that is missing here is logged and
        // skipped.
        allPayTypePackage.put(121, "com.ck.sdk.WeiXinPay");
        allPayTypePackage.put(122, "com.ck.sdk.AlipayPay");
        allPayTypePackage.put(124, "com.ck.sdk.UPMPPay");
        allPayTypePackage.put(126, "com.ck.sdk.IapppayWXPay");
        allPayTypePackage.put(127, "com.ck.sdk.EasyPayWXPay");
        allPayTypePackage.put(128, "com.ck.sdk.ZXWFTPay");
        allPayTypePackage.put(130, "com.ck.sdk.EasyPayWeiXinPay");
        allPayTypePackage.put(129, "com.ck.sdk.EasyPayAliPay");
        allPayTypePackage.put(131, "com.ck.sdk.HaiLanPay");
        allPayTypePackage.put(132, "com.ck.sdk.MyCardPay");
        allPayTypePackage.put(133, "com.ck.sdk.YouLuoPay");
        allPayTypePackage.put(134, "com.ck.sdk.YouLuoAliPayPay");
        allPayTypePackage.put(PAYTYPE_ALIPAY_H5, "com.ck.sdk.AlipayH5Pay");
        allPayTypePackage.put(PAYTYPE_ZhongXin_WeiXin_H5, "com.ck.sdk.ZhongXinWeiXinH5Pay");
    }

    /**
     * This is not a module code. The pay button turns it into 132 and sets mycardType 1, and its
     * button shows only when the 132 module has loaded.
     */
    public static final int MycardVisa = 1321;    // 本类定义mycard支付方式常量Visa卡

    /**
     * This works like MycardVisa, except that the pay button sets mycardType 2 before switching to
     * 132.
     */
    public static final int MycardTelecom = 1322;    // 本类定义mycard支付方式常量电信卡

    /**
     * -1 means nothing is checked yet, and pressing pay then shows the no-choice toast. The value
     * changes only in the group listener and in the mycard remap on a pay press.
     */
    private int payType = -1;
    private PayParams payParams;
    /**
     * This holds only modules whose class was found and built. A checked code that is absent here
     * gets the type-useless toast.
     */
    private HashMap<Integer, IPay> pays = new HashMap<Integer, IPay>();
    /**
     * Filled in initView with 16 codes, including the two mycard sub-codes that never have a
     * module of their own.
     */
    private HashMap<Integer, RadioButton> payTypeRadioButtons = new HashMap<Integer, RadioButton>();

    /**
     * The activity itself, passed to every ResourceUtils lookup and to each module's constructor.
     */
    private Context context;

    private ImageView ckpay_game_previous;
    private TextView ckpay_game_product_name;
    private TextView ckpay_game_product_amount;
    private TextView ckpay_game_actually_paid;
    private Button ckpay_game_pay_btn;

    private RadioGroup ckpay_game_pay_rg;

    private RadioButton ckpay_game_pay_wx_rb;
    private RadioButton ckpay_game_pay_wft_wx_rb;
    private RadioButton ckpay_game_pay_ali_rb;
    private RadioButton ckpay_game_pay_yinlian_rb;
    private RadioButton ckpay_game_pay_iappay_rb;
    private RadioButton ckpay_game_pay_easypay_rb;
    private RadioButton ckpay_game_pay_zx_wft_rb;
    private RadioButton ckpay_game_pay_easypay_weixin_rb;
    private RadioButton ckpay_game_pay_easypay_alipay_rb;
    private RadioButton ckpay_game_pay_hailan_wxh5_rb;
    private RadioButton ckpay_game_pay_mycard_rb;
    private RadioButton ckpay_game_pay_mycard_visa_rb;
    private RadioButton ckpay_game_pay_mycard_telecom_rb;
    private RadioButton ckpay_game_pay_youlou_wxh5_rb;
    private RadioButton ckpay_game_pay_youlou_alih5_rb;
    private RadioButton ckpay_game_pay_ali_H5_rb;
    private RadioButton ckpay_game_pay_zhongxin_wxh5_rb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before any of the ResourceUtils lookups below.
        context = this;
        setContentView(ResourceUtils.getLayoutId(context, "ckpay_game_pay_activity"));
        // Only payCancel sets this back to "play".
        GameState.gameLastState = "pay";

        // payParams is read only from this extra, and initView reads its name and price, so
        // callers must supply it.
        if (getIntent().hasExtra("payParams")) {
            payParams = (PayParams) getIntent().getSerializableExtra("payParams");
        }
        LogUtil.iT("payParams", payParams.toString());
        // The order matters. Views are found, every method button is hidden and the listeners are
        // attached before any list is loaded, so initPays can reveal buttons and its setChecked
        // call reaches the listener that sets payType.
        initView();
        hideView();
        initEvent();

        // A preset list skips the network request entirely.
        if (getIntent().hasExtra("payTypeStr")) {
            String payTypeStr = (String) getIntent().getSerializableExtra("payTypeStr");
            initPays(payTypeStr);
        } else {
            initHttp();
        }
    }

    /**
     * Finds every view by its resource name through ResourceUtils, maps each code to its button,
     * and writes the product name and price.
     */
    private void initView() {
        ckpay_game_previous = (ImageView) findViewById(ResourceUtils.getId(context, "ckpay_game_previous"));
        ckpay_game_product_name = (TextView) findViewById(ResourceUtils.getId(context,
                "ckpay_game_product_name"));
        ckpay_game_product_amount = (TextView) findViewById(ResourceUtils.getId(context,
                "ckpay_game_product_amount"));
        ckpay_game_actually_paid = (TextView) findViewById(ResourceUtils.getId(context,
                "ckpay_game_actually_paid"));
        ckpay_game_pay_btn = (Button) findViewById(ResourceUtils.getId(context, "ckpay_game_pay_btn"));

        ckpay_game_pay_rg = (RadioGroup) findViewById(ResourceUtils.getId(context, "ckpay_game_pay_rg"));
        ckpay_game_pay_wx_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_wx_rb"));
        ckpay_game_pay_wft_wx_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_wft_wx_rb"));
        ckpay_game_pay_ali_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_ali_rb"));
        ckpay_game_pay_yinlian_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_yinlian_rb"));
        ckpay_game_pay_iappay_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_iappay_rb"));
        ckpay_game_pay_easypay_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_easypay_rb"));
        ckpay_game_pay_zx_wft_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_zx_wft_rb"));
        ckpay_game_pay_easypay_weixin_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_easypay_weixin_rb"));
        ckpay_game_pay_easypay_alipay_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_easypay_alipay_rb"));
        ckpay_game_pay_hailan_wxh5_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_hailan_wxh5_rb"));
        ckpay_game_pay_mycard_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_mycard_rb"));
        ckpay_game_pay_mycard_visa_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_mycard_visa_rb"));
        ckpay_game_pay_mycard_telecom_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_mycard_telecom_rb"));
        ckpay_game_pay_youlou_wxh5_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_youlou_wxh5_rb"));
        ckpay_game_pay_youlou_alih5_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_youlou_alih5_rb"));
        ckpay_game_pay_ali_H5_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_ali_H5_rb"));
        ckpay_game_pay_zhongxin_wxh5_rb = (RadioButton) findViewById(ResourceUtils.getId(context,
                "ckpay_game_pay_zhongxin_wxh5_rb"));

        // The keys match allPayTypePackage plus MycardVisa and MycardTelecom. The wft_wx button
        // has no entry here, so initPays never reveals it.
        payTypeRadioButtons.put(121, ckpay_game_pay_wx_rb);
        payTypeRadioButtons.put(122, ckpay_game_pay_ali_rb);
        payTypeRadioButtons.put(124, ckpay_game_pay_yinlian_rb);
        payTypeRadioButtons.put(126, ckpay_game_pay_iappay_rb);
        payTypeRadioButtons.put(127, ckpay_game_pay_easypay_rb);
        payTypeRadioButtons.put(128, ckpay_game_pay_zx_wft_rb);
        payTypeRadioButtons.put(130, ckpay_game_pay_easypay_weixin_rb);
        payTypeRadioButtons.put(129, ckpay_game_pay_easypay_alipay_rb);
        payTypeRadioButtons.put(131, ckpay_game_pay_hailan_wxh5_rb);
        payTypeRadioButtons.put(132, ckpay_game_pay_mycard_rb);
        payTypeRadioButtons.put(MycardVisa, ckpay_game_pay_mycard_visa_rb);
        payTypeRadioButtons.put(MycardTelecom, ckpay_game_pay_mycard_telecom_rb);
        payTypeRadioButtons.put(133,
                ckpay_game_pay_youlou_wxh5_rb);
        payTypeRadioButtons.put(134, ckpay_game_pay_youlou_alih5_rb);
        payTypeRadioButtons.put(PAYTYPE_ALIPAY_H5, ckpay_game_pay_ali_H5_rb);
        payTypeRadioButtons.put(PAYTYPE_ZhongXin_WeiXin_H5, ckpay_game_pay_zhongxin_wxh5_rb);


        LogUtil.iT("payParams.getPrice()", payParams.getPrice());
        // The price is in hundredths. For example, 600 gives "6.0 元" and 1999 gives "19.99 元".
        String money = String.valueOf(payParams.getPrice() / 100.0);
        ckpay_game_product_name.setText(payParams.getProductName());
        ckpay_game_product_amount.setText(money + " 元");
        ckpay_game_actually_paid.setText(money + " 元");
    }

    /**
     * Every method starts hidden, and initPays shows only those whose module loaded.
     */
    private void hideView() {
        ckpay_game_pay_wx_rb.setVisibility(View.GONE);
        ckpay_game_pay_wft_wx_rb.setVisibility(View.GONE);
        ckpay_game_pay_ali_rb.setVisibility(View.GONE);
        ckpay_game_pay_yinlian_rb.setVisibility(View.GONE);
        ckpay_game_pay_iappay_rb.setVisibility(View.GONE);
        ckpay_game_pay_easypay_rb.setVisibility(View.GONE);
        ckpay_game_pay_zx_wft_rb.setVisibility(View.GONE);
        ckpay_game_pay_easypay_weixin_rb.setVisibility(View.GONE);
        ckpay_game_pay_easypay_alipay_rb.setVisibility(View.GONE);
        ckpay_game_pay_hailan_wxh5_rb.setVisibility(View.GONE);
        ckpay_game_pay_mycard_rb.setVisibility(View.GONE);
        ckpay_game_pay_mycard_visa_rb.setVisibility(View.GONE);
        ckpay_game_pay_mycard_telecom_rb.setVisibility(View.GONE);
        ckpay_game_pay_youlou_wxh5_rb.setVisibility(View.GONE);
        ckpay_game_pay_youlou_alih5_rb.setVisibility(View.GONE);
        ckpay_game_pay_ali_H5_rb.setVisibility(View.GONE);
        ckpay_game_pay_zhongxin_wxh5_rb.setVisibility(View.GONE);
    }

    private void initEvent() {
        ckpay_game_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payCancel();
            }
        });

        // Maps the checked button's resource id back to its code, resolving the ids by name on
        // each change. An id that matches no branch leaves payType unchanged.
        ckpay_game_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_wx_rb")) {
                    payType = 121;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_wft_wx_rb")) {
                    payType = 125;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_ali_rb")) {
                    payType = 122;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_yinlian_rb")) {
                    payType = 124;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_iappay_rb")) {
                    payType = 126;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_easypay_rb")) {
                    payType = 127;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_zx_wft_rb")) {
                    payType = 128;
                } else if (checkedId == ResourceUtils.getId(context,
                        "ckpay_game_pay_easypay_weixin_rb")) {
                    payType = 130;
                } else if (checkedId == ResourceUtils.getId(context,
                        "ckpay_game_pay_easypay_alipay_rb")) {
                    payType = 129;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_hailan_wxh5_rb")) {
                    payType = 131;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_mycard_rb")) {
                    payType = 132;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_mycard_visa_rb")) {
                    // The sub-codes are stored as they are, and the pay button converts them.
                    payType = MycardVisa;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_mycard_telecom_rb")) {
                    payType = MycardTelecom;
                } else if (checkedId == ResourceUtils.getId(context,
                        "ckpay_game_pay_youlou_wxh5_rb")) {
                    payType = 133;
                } else if (checkedId == ResourceUtils.getId(context,
                        "ckpay_game_pay_youlou_alih5_rb")) {
                    payType = 134;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_ali_H5_rb")) {
                    payType = PAYTYPE_ALIPAY_H5;
                } else if (checkedId == ResourceUtils.getId(context, "ckpay_game_pay_zhongxin_wxh5_rb")) {
                    payType = PAYTYPE_ZhongXin_WeiXin_H5;
                }
            }
        });
        ckpay_game_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, payType);
                LogUtil.iT(TAG, "pays.size()=" + pays.size());

                // mycard子支付方式：记下卡类型后按mycard支付
                if (payType == MycardVisa) {
                    payParams.setMycardType(1);
                    payType = 132;
                } else if (payType == MycardTelecom) {
                    payParams.setMycardType(2);
                    payType = 132;
                }

                LogUtil.iT("", pays.get(payType));
                // This is checked after the remap, so -1 is the only value that means no choice.
                if (payType == -1) {
                    Toast.makeText(context,
                            ResourceUtils.getStringId(context, "ckpay_no_choice_type"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    IPay pay = pays.get(payType);
                    if (pay == null) {
                        Toast.makeText(context,
                                ResourceUtils.getStringId(context, "ckpay_type_useless"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Pay presses are ignored for 1000 ms, so a quick double tap does not
                        // start two payments. The no-argument Handler posts to the looper of the
                        // thread running this click.
                        ckpay_game_pay_btn.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ckpay_game_pay_btn.setClickable(true);
                            }
                        }, 1000);
                        startPay(pay);
                    }
                }
            }
        });
    }

    /**
     * Asks the SDK online host for the allowed codes. A reply with resultCode 0 must carry
     * data.payType as a comma list, for example "121,132", which goes to initPays. A null result
     * shows the network toast, and any other resultCode shows the list-fail toast.
     */
    private void initHttp() {
        // A null host becomes the text "null" instead of throwing.
        String url = CKSDK.getInstance().getOLHost() + "/ck/online/init/getPayList";

        RequestBean requestBean = new RequestBean();
        requestBean.setApiUrl(url);
        new HttpAsyncTask<JSONObject>(CKSDK.getInstance().getContext()) {
            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                if (result == null) {
                    Toast.makeText(mContext,
                            ResourceUtils.getStringId(CKPayActivity.this.context, "ckpay_network_err"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        int resultcode = result.getInt("resultCode");
                        if (resultcode == 0) {
                            JSONObject data = result.getJSONObject("data");
                            String payType = data.getString("payType");
                            initPays(payType);
                        } else {
                            Toast.makeText(mContext,
                                    ResourceUtils.getStringId(CKPayActivity.this.context,
                                            "ckpay_achive_paylist_fail"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        // A malformed response, such as one without data or payType, gets the
                        // same toast as a failed one.
                        e.printStackTrace();
                        Toast.makeText(mContext,
                                ResourceUtils.getStringId(CKPayActivity.this.context,
                                        "ckpay_achive_paylist_fail"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute(requestBean);
    }

    /**
     * Expects a comma list of codes with no spaces, since Integer.valueOf throws
     * NumberFormatException on an item such as " 122". A null or empty string is only logged. A
     * duplicate code builds its module again and replaces the earlier one in pays.
     */
    private void initPays(String payTypeStr) {
        if (!TextUtils.isEmpty(payTypeStr)) {
            String[] payTypes = payTypeStr.split(",");
            for (String type : payTypes) {
                Integer payType = Integer.valueOf(type);
                LogUtil.iT(TAG, "payType" + payType);
                // A code with no class name is logged and skipped. A class that cannot be built is
                // also left out, because addIPay leaves pays unchanged.
                if (!TextUtils.isEmpty(allPayTypePackage.get(payType))) {
                    addIPay(payType, allPayTypePackage.get(payType));
                } else {
                    LogUtil.iT(TAG, "payType=没有配置对应的支付类名");
                }
            }
            // i counts the loaded modules, and the first entry in map order becomes the checked
            // default. The payType field is set through the group listener.
            int i = 0;
            int firstPayType = 0;
            for (Map.Entry<Integer, IPay> entry : pays.entrySet()) {
                int key = entry.getKey();
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // pays only holds keys from allPayTypePackage, and each of those has a button, so
                // this get always finds one.
                payTypeRadioButtons.get(key).setVisibility(View.VISIBLE);
                if (i == 0) {
                    firstPayType = key;
                    payTypeRadioButtons.get(key).setChecked(true);
                }
                i++;
            }
            // The two sub-method buttons depend on the 132 module. They are never keys in pays, so
            // the loop above does not reveal them.
            if (pays.get(132) != null) {        // 给mycard 支付方式添加需要显示的子支付方式
                ckpay_game_pay_mycard_visa_rb.setVisibility(View.VISIBLE);
                ckpay_game_pay_mycard_telecom_rb.setVisibility(View.VISIBLE);
            }
            // 只有一种支付方式时直接发起支付
            if (i == 1) {
                // With exactly one module, payment starts at once, before any tap. With none
                // loaded, no method is shown and pressing pay gives the no-choice toast.
                startPay(pays.get(firstPayType));
            }
        } else {
            LogUtil.iT(TAG, "支付列表为空");
        }
    }

    /**
     * Every attempt, including a retry after a failure, gets a new order id. The module must
     * implement ThirdPay as well as IPay, or the cast throws ClassCastException. payStart is sent
     * only after the module's pay call returns.
     */
    private void startPay(IPay pay) {
        // The long and the int are added as numbers before the text is joined. For example,
        // 1700000000000 + 42 gives "1700000000042". The id is written before pay() is called.
        String orderid = System.currentTimeMillis() + new Random().nextInt(1000) + "";
        payParams.setOrderID(orderid);
        ((ThirdPay) pay).pay(payParams, this);
        CKAppEvents.getInstance().payStart(payParams);
    }

    /**
     * 反射将一个pay模块对象放入pays
     * payType 支付方式对象
     * payClassName 支付完整包名
     */
    private void addIPay(int payType, String payClassName) {
        // A null from initPay means this code is simply not offered.
        IPay iPay = initPay(payClassName);
        if (iPay != null) {
            pays.put(payType, iPay);
        }
    }

    /**
     * 反射一个pay模块对象
     * payClassName 支付类完整包名
     * return 支付类对象
     */
    private IPay initPay(String payClassName) {
        IPay ipay = null;
        LogUtil.iT("payclassName", payClassName);
        try {
            // The class needs a public constructor taking an Activity, since getConstructor finds
            // only public ones. This activity is passed as that argument.
            Class<?> claPay = Class.forName(payClassName);
            Constructor<?> conPay = claPay.getConstructor(Activity.class);
            // newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException, which is caught below.
            ipay = (IPay) conPay.newInstance(context);

        } catch (ClassNotFoundException e) {
            // The other reflection failures are printed. Each returns null.
            LogUtil.iT("找不到类:", payClassName);
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }
        LogUtil.iT("ipay", ipay);
        return ipay;
    }


    @Override
    public void onPaySuccess() {
        LogUtil.iT("CKPayActivity", "CKPayActivity.onPaySuccess()");
        CKPayActivity.this.finish();
    }

    @Override
    public void onPayFailed() {
        LogUtil.iT("CKPayActivity", "CKPayActivity.onPayFailed()");
        Toast.makeText(context, ResourceUtils.getStringId(context, "ckpay_pay_fail"),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to CKSDK without a call to super.
        LogUtil.iT("CKPayActivity onActivityResult == ", String.valueOf(data));
        CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes each resume of this screen on to CKSDK.
        CKSDK.getInstance().onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        payCancel();
    }

    /**
     * 取消支付返回联运，即为支付取消
     */
    private void payCancel() {
        // Undoes the "pay" state set in onCreate. Before closing, the cancel is reported three
        // ways: a payFail event with null, a submit with 403 and "141", and CKSDK.onResult with
        // code 11.
        GameState.gameLastState = "play";
        CKAppEvents.getInstance().payFail(null);
        SubmitExtraDataUtil.submitOrSaveData(null, 403, "141", null, "ck取消支付", null);
        CKSDK.getInstance().onResult(11, "支付取消");
        this.finish();
    }


}
