/*
 * Checks UserLogin's field validation and its login against the server and app that NewUser sets
 * up. The phone field drops a non-digit keystroke with a toast and fails validate on 12345678901,
 * and a login with an empty password is refused. Then a wrong and a right password are tried for a
 * seeded user, and the right one must finish the screen and store that user.
 */
package com.lf.mm.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The login screen with its checked fields. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest extends NewUser {

	@Test
	public void checksItsFieldsAndLogsIn() throws Exception {
		BackendServer.User other = server.userByPhone("13800000001"); // seeded with the password "xl2015"
		UserLogin a = Robolectric.buildActivity(UserLogin.class).setup().get();
		PhoneCheckEditText phone = (PhoneCheckEditText) a.findViewById(R.id(a, "login_edittext_phone"));
		EditText password = (EditText) a.findViewById(R.id(a, "login_edittext_password"));
		View login = a.findViewById(R.id(a, "login_btn_sure"));

		phone.setText("137");
		// Appending a letter is refused: the text stays 137 and the number-error toast shows.
		phone.setText("137a");
		assertEquals("137", phone.getText().toString());
		assertEquals(a.getString(R.string(a, "login_input_number_err")), ShadowToast.getTextOfLatestToast());
		phone.setText("12345678901");
		assertFalse(phone.validate());
		assertEquals(a.getString(R.string(a, "login_input_unlegall")), ShadowToast.getTextOfLatestToast());
		login.performClick();
		assertEquals(a.getString(R.string(a, "login_password_empty")), ShadowToast.getTextOfLatestToast());

		phone.setText(other.phone);
		password.setText("wrong1");
		// Setting lastClickTime to -1 before each login tap lets the tap through however soon it
		// follows the previous one.
		ReflectionHelpers.setField(a, "lastClickTime", -1L);
		login.performClick();
		Jobs.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		password.setText("xl2015");
		ReflectionHelpers.setField(a, "lastClickTime", -1L);
		login.performClick();
		Jobs.until(() -> a.isFinishing());
		// A successful login stores the seeded user as UserManager's current user.
		assertEquals(other.id, UserManager.getInstance(app).getUser().getUserId());
	}
}
