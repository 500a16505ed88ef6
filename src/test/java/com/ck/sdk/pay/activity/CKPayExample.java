/*
 * Opens the pay screen once, as a game would, and prints what it shows for a person to read
 * instead of asserting anything. It initialises CKSDK with a listener that prints each result and
 * starts an OLServerStub serving the pay list from the paylist system property. It then opens
 * CKPayActivity without payTypeStr, so the screen asks the server, waits for a choice to be
 * checked, and prints the product, the amounts and the visible choices.
 */
package com.ck.sdk.pay.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.online.OLServerStub;
import com.ck.sdk.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: does the host's part as a game would and prints what the pay screen
 * shows. Run it with: mvn -B test -Dtest=CKPayExample [-Dpaylist=121,132]
 */
@RunWith(RobolectricTestRunner.class)
public class CKPayExample {

    @Test
    public void openPayScreen() throws Exception {
        // CKSDK must be initialised before the server is created, since the server takes its port
        // from getOLHost.
        CKSDK.getInstance().init(RuntimeEnvironment.getApplication(),
                (code, msg) -> System.out.println("game got onResult(" + code + ", " + msg + ")"));
        OLServerStub server = new OLServerStub(CKSDK.getInstance().getOLHost(),
                System.getProperty("paylist", "121,132"));
        try {
            PayParams payParams = new PayParams();
            payParams.setProductName("60 gems");
            // 600 fen, that is 6 yuan.
            payParams.setPrice(600);
            // Leaving out payTypeStr makes the screen fetch its list from the server, as the tests
            // also expect.
            CKPayActivity activity = Robolectric.buildActivity(CKPayActivity.class,
                    new Intent().putExtra("payParams", payParams)).setup().get();
            RadioGroup group = (RadioGroup) activity.findViewById(R.id.ckpay_game_pay_rg);
            long deadline = System.currentTimeMillis() + 10000;
            // Waits up to 10 s for a checked button, which shows the list has arrived; idling the
            // main looper lets the HTTP result be delivered. If the deadline passes it prints
            // anyway.
            while (group.getCheckedRadioButtonId() == View.NO_ID && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("product: " + text(activity, R.id.ckpay_game_product_name));
            System.out.println("amount: " + text(activity, R.id.ckpay_game_product_amount));
            System.out.println("actually paid: " + text(activity, R.id.ckpay_game_actually_paid));
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton choice = (RadioButton) group.getChildAt(i);
                if (choice.getVisibility() == View.VISIBLE) {
                    System.out.println("choice: " + choice.getText() + (choice.isChecked() ? " (checked)" : ""));
                }
            }
        } finally {
            // Stopping the server frees the OL host's port.
            server.stop();
        }
    }

    private static CharSequence text(CKPayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
