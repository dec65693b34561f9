/*
 * Enters invitation codes on the binding screen as a new user. An empty code fails locally with
 * the screen's own message, and an unknown code fails on the server and leaves the user with no
 * master. A real master's code links the two users, finishes the screen with result code 13,
 * stores the code on the device and completes the second newbie step.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Entering the master's invitation code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeTest extends NewUser {

	void submit(BindInvitationCodeActivity a, String code) throws Exception {
		a.invitationCodeEdit.setText(code);
		// Set through reflection to -1 before each tap, so consecutive submits all pass the
		// screen's click-time check.
		ReflectionHelpers.setField(a, "lastClickTime", -1L);
		a.findViewById(R.id(a, "layout_btn_sure")).performClick();
	}

	@Test
	public void masterCodeLinksTheTwoUsers() throws Exception {
		BackendServer.User master = server.createUser();
		BindInvitationCodeActivity a = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
		submit(a, "");
		// The empty code's toast is checked at once, with no wait for the server.
		assertEquals(a.getString(R.string(a, "invitate_code_empty")), ShadowToast.getTextOfLatestToast());
		submit(a, "nosuchcode");
		Jobs.until(() -> "该收徒码不存在".equals(ShadowToast.getTextOfLatestToast()));
		String me = UserManager.getInstance(app).getUser().getUserId();
		assertNull(server.user(me).master);

		submit(a, master.inviteCode);
		Jobs.until(() -> a.isFinishing());
		assertEquals(13, Shadows.shadowOf(a).getResultCode());
		assertEquals(master.id, server.user(me).master);
		assertEquals(master.inviteCode, UserManager.getInstance(app).getUser().getInviteCode());
		// Step 1 of the newbie task is the one this code credits; it is polled because the credit
		// follows the reply.
		TaskStep step = (TaskStep) AppController.getInstance(app).getNewbieTask().getSteps().get(1);
		Jobs.until(() -> step.isFinished());
	}
}
