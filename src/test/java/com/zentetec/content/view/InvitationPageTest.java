/*
 * A Robolectric test of InviteFriendActivity for the user set up by NewUser. It checks four
 * things: the shown code is the user's own, and the QR image decodes with ZXing to a link ending
 * in num=<code>. A click on the code layout copies the code, and sharing logs a message whose url
 * is that same link. Jsoup then loads the link to check that the page it opens carries the code.
 */
package com.zentetec.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.control.address.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The invitation page: own code, its QR image, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class InvitationPageTest extends NewUser {

	@Test
	public void showsOwnCodeAndQrCopiesAndSharesTheInviteLink() throws Exception {
		String code = UserManager.getInstance(app).getUser().getOwnInviteCode();
		InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		assertEquals(code, ((TextView) a.findViewById(R.id(a, "custome_text_invite_code"))).getText().toString());
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id(a, "invitation_friend_img_code"))).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// The pixels are read row by row with a stride equal to the width, the layout
		// RGBLuminanceSource expects.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// MultiFormatReader.decode throws NotFoundException when no code is found, which fails the
		// test.
		String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertTrue(link, link.endsWith("num=" + code));

		a.findViewById(R.id(a, "custome_layout_invite_code")).performClick();
		// The code is read back through the legacy text ClipboardManager, looked up by the
		// "clipboard" service name.
		assertEquals(code, ((android.text.ClipboardManager) a.getSystemService("clipboard")).getText().toString());

		a.findViewById(R.id(a, "wechat")).performClick();
		Jobs.pass(500);
		// Only the first ShareAction log entry is read, so this test must not share twice before
		// this line.
		String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
		// The message starts with the channel and the string resource used as the title.
		assertTrue(shared, shared.startsWith("WEIXIN title=" + a.getString(R.string(a, "ssmm_share_title")) + " "));
		// the shared link is the QR code's, and it opens the invitation page with the code
		assertTrue(shared, shared.endsWith(" url=" + link));
		// Jsoup fetches the decoded link, and the page text must hold the code after "邀请码：".
		assertTrue(org.jsoup.Jsoup.connect(link).get().text().contains("邀请码：" + code));
		assertTrue(shared, shared.contains(" 立赚1.00元！")); // the invitation-code step's 1 yuan
		// At least one MobclickAgent log line must end with the share channel's label.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.endsWith(" : 微信")));
	}
}
