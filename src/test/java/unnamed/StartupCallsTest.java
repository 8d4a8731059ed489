/*
 * Serves a temporary content file and a newer version from a local DataService, points the app at
 * it through the rates.http system property, and runs two starts. The first start declines the
 * upgrade dialog and waits until the login tokens and the content date are stored. The second
 * start checks that its queries carry them and that the served currency list replaced the one
 * shown before, then accepts the upgrade. upgradeDialog tells each new dialog apart by comparing
 * it with the one seen before.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.DataService;

/**
 * The start-up calls against a data service with a newer version and new rate content: the
 * login's au/ap and the content are stored and used by the next start; 提示 offers the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupCallsTest {

	@Test
	public void loginContentAndUpgradeCarryToTheNextStart() throws Exception {
		standin.StandIns.start("stubs/standin");
		File content = File.createTempFile("content", ".txt");
		content.deleteOnExit();
		// The first line is the content datetime that the service compares the client's date
		// against; the second start must send it back as date, as checked below.
		Files.write(content.toPath(), "20250101000000\nCNY|人民币,USD|美元,EUR|欧元,HKD|港元\n".getBytes(StandardCharsets.UTF_8));
		DataService data = new DataService(content.getPath(), "1.0.4");
		System.setProperty("rates.http", "http://127.0.0.1:" + data.start());

		ActivityController<MainActivity> app = AppHost.start();
		AppHost.advance(app.get(), 4000);
		AlertDialog ask = upgradeDialog(null);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		// Declining starts no activity, so no download link is opened.
		assertNull(shadowOf(app.get()).getNextStartedActivity());
		// Polls for up to 10000 until the content call was made once and both the ap token and the
		// content datetime are stored.
		assertTrue(AppHost.waitFor(() -> data.requests("91000025") == 1 && !AppSettings.getInstance().getAp().isEmpty()
				&& AppSettings.getInstance().getString("r_module_currency_datetime") != null, 10000));
		String au = AppSettings.getInstance().getAu(), ap = AppSettings.getInstance().getAp();
		assertTrue(AppHost.texts(app.get()).contains("日元"));

		app = AppHost.restart(app);
		AppHost.advance(app.get(), 4000);
		assertTrue(AppHost.waitFor(() -> data.requests("91000025") == 2, 10000));
		assertTrue(data.lastQuery("01000013"), data.lastQuery("01000013").contains("&au=" + au + "&ap=" + ap + "&"));
		assertTrue(data.lastQuery("91000025").endsWith("date=20250101000000"));
		List<String> texts = AppHost.texts(app.get());
		// The list from the service replaced the one shown on the first run: 港元 appears, and 日元,
		// shown before, is gone.
		assertTrue(texts.toString(), texts.contains("港元") && !texts.contains("日元"));

		ask = upgradeDialog(ask);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent link = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("/download/rates-1.0.4.apk"));
	}

	private static AlertDialog upgradeDialog(AlertDialog before) {
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog() != before, 10000));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(d).getTitle().toString());
		assertTrue(d.isShowing());
		return d;
	}
}
