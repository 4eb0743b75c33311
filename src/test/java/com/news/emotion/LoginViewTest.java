/*
 * Checks the login and register screens. Button taps on them only show a notice and send no HTTP
 * request. login() validates in order, user missing, user format, then password, and returns false
 * with a toast at the first failure; only after that does it post the form, which FakeHttp answers
 * with queued responses in order. A failure reply opens a dialog with the reply as its message,
 * while a reply of 1 logs the user in, keeps the credentials when remember-me is checked, and
 * finishes the screen.
 */
package com.news.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.news.pic.star.R;
import com.pelvivel.data.Var;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.httpclient.FakeHttp;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

	@Test
	public void loginAndRegisterScreensShowTheNoticeOnEachButton() {
		LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
		login.findViewById(R.id.btnOk).performClick();
		assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.btnRegedist).performClick();
		// Two toasts in all: the second button also shows the notice.
		assertEquals(2, ShadowToast.shownToastCount());

		RegisterView register = Robolectric.buildActivity(RegisterView.class).setup().get();
		register.findViewById(R.id.btnOk).performClick();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
		assertFalse(FakeHttp.httpRequestWasMade());
	}

	@Test
	public void loginChecksItsFieldsThenActsOnTheServersReply() throws Exception {
		LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
		EditText user = login.findViewById(R.id.etUsrname);
		EditText password = login.findViewById(R.id.etPassword);

		assertFalse(login.login());
		assertEquals(login.getString(R.string.login_miss_user), ShadowToast.getTextOfLatestToast());
		// The space fails the username format check.
		user.setText("zhang san");
		assertFalse(login.login());
		assertEquals(login.getString(R.string.login_error_user), ShadowToast.getTextOfLatestToast());
		user.setText("zhang_san");
		assertFalse(login.login());
		assertEquals(login.getString(R.string.login_miss_pass), ShadowToast.getTextOfLatestToast());
		// A missing password moves focus to the password field.
		assertTrue(password.hasFocus());
		assertFalse(FakeHttp.httpRequestWasMade());

		password.setText("secret");
		FakeHttp.addPendingHttpResponse(200, "用户名或密码错误");
		assertFalse(login.login());
		// The request body is the two form fields, URL-encoded, in this order.
		assertEquals("vc_user_code=zhang_san&vc_password=secret", EntityUtils.toString(
				((HttpEntityEnclosingRequest) FakeHttp.getLatestSentHttpRequest()).getEntity()));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.login_failed), shadowOf(failed).getTitle().toString());
		assertEquals("用户名或密码错误", shadowOf(failed).getMessage().toString());
		// The dialog's other button leads back to the index screen and leaves the user logged out.
		failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.news.pic.star.Main",
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Var.getIsLogin());

		((CheckBox) login.findViewById(R.id.cbxRemindMe)).setChecked(true);
		// This reply counts as a successful login.
		FakeHttp.addPendingHttpResponse(200, "1");
		assertTrue(login.login());
		assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertTrue(Var.getIsLogin());
		assertEquals("zhang_san", Var.getUserName());
		SharedPreferences kept = login.getSharedPreferences("userinfo", 0);
		assertEquals("zhang_san", kept.getString("user", null));
		assertEquals("secret", kept.getString("password", null));
		// A successful login closes the screen.
		assertTrue(login.isFinishing());
	}

}
