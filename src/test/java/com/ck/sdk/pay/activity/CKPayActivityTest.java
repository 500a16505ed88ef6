/*
 * Drives CKPayActivity under Robolectric and checks what the pay screen shows, which pay module
 * gets which PayParams, and what reaches the game listener, the OL server or SharedPreferences.
 * The pay modules are StubPay subclasses, which log their PayParams and answer unpaid unless
 * setPaidForTest(true) is called. Only tests that call serve start an OLServerStub on the OL
 * host's port, so the other tests find the server down. Asynchronous results are waited for with
 * await.
 */
package com.ck.sdk.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.StubPay;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.online.OLServerStub;
import com.ck.sdk.pay.R;
import com.ck.sdk.utils.GameState;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.SubmitExtraDataUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each test opens CKPayActivity as a game does: CKSDK first, then the Intent. */
@RunWith(RobolectricTestRunner.class)
public class CKPayActivityTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time; it holds what
     * the game listener received as code and message, for example "11 支付取消".
     */
    private final List<String> results = new ArrayList<String>();
    private Context app;
    private ActivityController<CKPayActivity> controller;
    private CKPayActivity activity;
    private OLServerStub server;

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        // CKSDK is a singleton, so each test initialises it again to point its listener at this
        // instance's list.
        CKSDK.getInstance().init(app, (code, msg) -> results.add(code + " " + msg));
    }

    @After
    public void stopServer() {
        // The paid flag is static and the server holds the OL host's fixed port, so both must be
        // reset before the next test.
        StubPay.setPaidForTest(false);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A null payTypeStr leaves the extra out; the tests that do this expect the screen to ask the
     * server for its list.
     */
    private void open(String payTypeStr) {
        PayParams payParams = new PayParams();
        payParams.setProductName("60 gems");
        // 1999 fen, which the screen shows as 19.99 元.
        payParams.setPrice(1999);
        Intent intent = new Intent(app, CKPayActivity.class).putExtra("payParams", payParams);
        if (payTypeStr != null) {
            intent.putExtra("payTypeStr", payTypeStr);
        }
        // setup() runs create, start and resume and makes the view visible, so with a single-type
        // list the payment may already have started by the time this returns.
        controller = Robolectric.buildActivity(CKPayActivity.class, intent).setup();
        activity = controller.get();
    }

    private void serve(String payList) throws Exception {
        // Binds to the port of CKSDK's OL host; the server answers getPayList with payList and
        // keeps posted records in server.records.
        server = new OLServerStub(CKSDK.getInstance().getOLHost(), payList);
    }

    /**
     * Polls every 20 ms for up to 10 s and fails the test at the deadline.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            // Idling the main looper runs work posted back to it, such as the HTTP tasks'
            // onPostExecute, which would otherwise stay queued while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void awaitToast(String name) throws InterruptedException {
        String text = app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private RadioButton choice(int id) {
        return (RadioButton) activity.findViewById(id);
    }

    private List<Integer> shown() {
        List<Integer> shown = new ArrayList<Integer>();
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.ckpay_game_pay_rg);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(group.getChildAt(i).getId());
            }
        }
        return shown;
    }

    private void pay() {
        activity.findViewById(R.id.ckpay_game_pay_btn).performClick();
    }

    /** The PayParams last handed to the stand-in module, as it logged them. */
    private static String paidWith(String module) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(module);
        // Null when the module never paid; otherwise the newest log line, which is the PayParams
        // toString.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void showsProductAndAmounts() {
        open("");
        assertEquals("60 gems", ((TextView) activity.findViewById(R.id.ckpay_game_product_name)).getText());
        // Both amounts come from price 1999: 1999 / 100 gives 19.99, followed by 元.
        assertEquals("19.99 元", ((TextView) activity.findViewById(R.id.ckpay_game_product_amount)).getText().toString());
        assertEquals("19.99 元", ((TextView) activity.findViewById(R.id.ckpay_game_actually_paid)).getText().toString());
        assertEquals("pay", GameState.gameLastState);
    }

    @Test
    public void backArrowCancelsAndKeepsTheRecordWhenTheServerIsDown() throws Exception {
        open("");
        activity.findViewById(R.id.ckpay_game_previous).performClick();
        assertEquals(List.of("11 支付取消"), results);
        assertEquals("play", GameState.gameLastState);
        assertTrue(activity.isFinishing());
        // No server runs in this test, so the cancel record is expected in SharedPreferences once
        // the failed HTTP result has been posted back.
        await(() -> !app.getSharedPreferences(SubmitExtraDataUtil.PREFS_NAME, 0).getAll().isEmpty());
        String record = (String) app.getSharedPreferences(SubmitExtraDataUtil.PREFS_NAME, 0)
                .getAll().values().iterator().next();
        assertTrue(record, record.contains("\"eventCode\":\"141\"") && record.contains("ck取消支付"));
    }

    @Test
    public void forwardsActivityResultAndResume() {
        List<String> calls = new ArrayList<String>();
        CKSDK.getInstance().registerActivityCallback(new CKSDK.ActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        });
        open("");
        calls.clear();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Pausing and then resuming fires one more onResume; RESULT_OK is -1, hence "result 7 -1".
        controller.pause().resume();
        assertEquals(List.of("result 7 -1", "resume"), calls);
    }

    @Test
    public void httpTaskGivesNullWhenNothingListens() throws Exception {
        RequestBean requestBean = new RequestBean();
        requestBean.setApiUrl(CKSDK.getInstance().getOLHost() + "/ck/online/init/getPayList");
        // With no server started, nothing listens on the OL host, so the connection fails and the
        // result is null; get blocks the test thread while the background work runs.
        assertNull(new HttpAsyncTask<JSONObject>(app).execute(requestBean).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void showsOnlyTheLoadedTypesOfTheGivenList() {
        open("121,122,132,999");
        // The expected order follows the layout, 999 adds no button, and MyCard brings its two
        // sub-choices with it.
        assertEquals(List.of(R.id.ckpay_game_pay_wx_rb, R.id.ckpay_game_pay_ali_rb, R.id.ckpay_game_pay_mycard_rb,
                R.id.ckpay_game_pay_mycard_visa_rb, R.id.ckpay_game_pay_mycard_telecom_rb), shown());
        assertTrue(shown().contains(((RadioGroup) activity.findViewById(R.id.ckpay_game_pay_rg)).getCheckedRadioButtonId()));
    }

    @Test
    public void paysWithTheCheckedTypeAndStaysOnFailure() {
        open("121,122");
        int checked = ((RadioGroup) activity.findViewById(R.id.ckpay_game_pay_rg)).getCheckedRadioButtonId();
        // The test does not fix which of the two buttons starts checked, so the expected module
        // follows the checked button.
        String module = checked == R.id.ckpay_game_pay_wx_rb ? "WeiXinPay" : "AlipayPay";
        pay();
        // The screen is expected to fill orderID with digits before calling the module, which
        // answers unpaid because setPaidForTest was not called.
        assertTrue(paidWith(module), paidWith(module).matches(".*productName=60 gems.*orderID=\\d+}"));
        assertEquals(app.getString(R.string.ckpay_pay_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        View button = activity.findViewById(R.id.ckpay_game_pay_btn);
        // After a failure the pay button is expected to stay disabled until 1000 ms of main-looper
        // time have passed.
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(button.isClickable());
    }

    @Test
    public void oneTypeStartsAtOnceAndAPaidAnswerCloses() {
        // This must be set before open, because with a single type the payment starts during setup
        // without a click.
        StubPay.setPaidForTest(true);
        open("121");
        assertTrue(paidWith("WeiXinPay").contains("orderID="));
        assertTrue(activity.isFinishing());
        assertEquals(List.of(R.id.ckpay_game_pay_wx_rb), shown());
    }

    @Test
    public void myCardChoicesPayThroughMyCard() {
        open("121,132");
        // Checking a sub-choice sets mycardType: Visa gives 1 and telecom gives 2, matching
        // PayParams.
        choice(R.id.ckpay_game_pay_mycard_visa_rb).setChecked(true);
        pay();
        assertTrue(paidWith("MyCardPay").contains("mycardType=1"));
        choice(R.id.ckpay_game_pay_mycard_telecom_rb).setChecked(true);
        pay();
        assertTrue(paidWith("MyCardPay").contains("mycardType=2"));
    }

    @Test
    public void payButtonToastsWithoutAUsableChoice() {
        // 999 shows nothing, so no button is checked; the WFT WeiXin button is hidden but can
        // still be checked, and the screen rejects it as unusable.
        open("999");
        pay();
        assertEquals(app.getString(R.string.ckpay_no_choice_type), ShadowToast.getTextOfLatestToast());
        choice(R.id.ckpay_game_pay_wft_wx_rb).setChecked(true);
        pay();
        assertEquals(app.getString(R.string.ckpay_type_useless), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsThePayListOfTheServer() throws Exception {
        serve("121,132");
        open(null);
        // The list arrives from the server asynchronously, so the test waits until some button is
        // visible.
        await(() -> !shown().isEmpty());
        assertEquals(List.of(R.id.ckpay_game_pay_wx_rb, R.id.ckpay_game_pay_mycard_rb,
                R.id.ckpay_game_pay_mycard_visa_rb, R.id.ckpay_game_pay_mycard_telecom_rb), shown());
    }

    @Test
    public void toastsWhenTheServerHasNoList() throws Exception {
        // An empty list makes the server answer resultCode 1.
        serve("");
        open(null);
        awaitToast("ckpay_achive_paylist_fail");
    }

    @Test
    public void toastsWhenTheServerIsDown() throws Exception {
        open(null);
        awaitToast("ckpay_network_err");
    }

    @Test
    public void backKeyDeliversTheCancelRecord() throws Exception {
        serve("121,132");
        open(null);
        activity.onBackPressed();
        // The record is posted from a background task, so the test waits until the server holds
        // one; records are URL-decoded, so the fields read as plain text in addParam order.
        await(() -> !server.records.isEmpty());
        assertTrue(server.records.get(0), server.records.get(0).contains("dataType=403&eventCode=141&desc=ck取消支付"));
        assertEquals(List.of("11 支付取消"), results);
    }
}
