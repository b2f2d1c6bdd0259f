/*
 * Drives SsjjFNSDK the way a game would, on a plain Robolectric activity. The steps are init,
 * login, an account switch from the float window, a pay, the role log calls, the exit dialog, and
 * finally the ad tool's three functions. Each answer that a Matrix screen will give is queued with
 * Matrix.answer before the call that opens that screen. Results come back only through the
 * listeners and lambdas, which print them.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.tool.qihoo_adv.FNToolAdapter;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part against the FN SDK (360 channel) and the 360 ad tool. The user's answers at the
 * 360 screens are queued with Matrix.answer; the pay is left unanswered, so it stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class FnSdkExample {
	static void print(String s) {
		System.out.println("[FnSdkExample] " + s);
	}

	@Test
	public void run() {
		Matrix.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SsjjFNSDK sdk = SsjjFNSDK.getInstance();
		sdk.init(activity, () -> print("init succeeded"));
		// The listener is set before login, so both the login result and the later user switch
		// reach it.
		sdk.setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) { print("login succeeded, ext " + user.ext); }
			public void onLoginFailed(String msg) { print("login failed: " + msg); }
			public void onLoginCancel() { print("login cancelled"); }
			public void onSwitchUser(SsjjFNUser user) { print("user switched, ext " + user.ext); }
		});

		// Queued before login so the login screen finds its answer waiting. The 258 answer below
		// is queued the same way, before callGame.
		Matrix.answer(257, "{\"errno\":0,\"data\":{\"access_token\":\"example-token\"}}");
		sdk.login(activity);
		sdk.logLoginFinish("u1");

		print("the user switches account in the 360 float window");
		Matrix.answer(258, "{\"errno\":0,\"data\":{\"access_token\":\"second-token\"}}");
		// callGame plays the Matrix side calling into the game with this function code and empty
		// data, as the float window would.
		Matrix.callGame(258, "");

		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "u1";
		product.price = "6";
		product.productName = "60 gems";
		product.callbackInfo = "gems60";
		sdk.pay(activity, product, new SsjjFNPayListener() {
			public void onSucceed() { print("paid"); }
			public void onCancel() { print("pay cancelled"); }
			public void onFailed(String msg) { print("pay failed (unpaid) '" + msg + "'"); }
		});
		// Without this idle, a result posted to the main looper would not be printed before the
		// role log calls.
		shadowOf(Looper.getMainLooper()).idle(); // the FN order id answers on the main thread

		sdk.logCreateRole("r1", "Hero", "S1", "Server 1");
		sdk.logEnterGame("r1", "Hero", "1", "S1", "Server 1");
		sdk.logRoleLevel("2", "S1");
		for (Object event : Matrix.getStatEvents()) {
			print("stat event " + event);
		}

		Matrix.answer(2050, "{\"which\":2}");
		// onExit chains sdk.exit, so the last line prints only after the exit choice and then the
		// exit callback.
		sdk.showPlatformExitDialog(new SsjjFNExitDialogListener() {
			public void onExit() { sdk.exit(() -> print("exit chosen, FN exit completed")); }
			public void onCancel() { print("exit cancelled"); }
		});

		FNToolAdapter tool = new FNToolAdapter();
		tool.init(activity, () -> print("ad tool init succeeded"));
		// Each function is invoked with null params. invoke returns whether the tool ran it, and
		// an answer may arrive later through the lambda, so the main looper is idled after each
		// call to keep the printed lines in order.
		for (String func : new String[] {"fnadv_hasLoadedVideo", "fnadv_showVideoAD", "fnadv_showInterstitialAD"}) {
			boolean run = tool.invoke(activity, func, null, (code, msg, params) -> print(func + " answered " + code + " " + msg));
			print(func + " invoked: " + run);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
