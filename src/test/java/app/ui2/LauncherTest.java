package app.ui2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.BaseWindow;
import app.ui.LabelField;
import app.ui.base.Trigger;
import hu.evlelix.felizto.Felizto;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Starts the program as main does, with a temporary home and the stand-in report server. */
class LauncherTest {

	static Process reportServer;

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	@AfterAll
	static void stopServer() {
		if (reportServer != null)
			reportServer.destroy();
	}

	@Test
	void startsIntoTheLauncherWhoseMenuOpensAndReportsCrashes() throws Exception {
		Path home = Files.createTempDirectory("felizto-home");
		Path reports = home.resolve("reports.log");
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String java = ProcessHandle.current().info().command().orElse("java");
		reportServer = new ProcessBuilder(java, "stubs/report-server/ReportServer.java", Integer.toString(port),
				reports.toString()).redirectErrorStream(true).redirectOutput(home.resolve("server.out").toFile()).start();
		System.setProperty("user.home", home.toString());
		System.setProperty(Launcher.REPORT_URL_PROPERTY, "http://127.0.0.1:" + port + "/api/exception.php");

		Felizto.main(new String[0]);

		await("the launcher window is up", () -> BaseWindow.getInstance() instanceof MainScreen screen
				&& screen.launcher.mainWindow != null && screen.launcher.mainWindow.isShowing());
		MainScreen2 launcher = ((MainScreen) BaseWindow.getInstance()).launcher.mainWindow;
		assertTrue(((MainScreen) BaseWindow.getInstance()).launcher.firstStart, "first start");
		assertTrue(launcher.startHint != null, "the first-start hint is shown");

		Field model = LabelField.class.getDeclaredField("model");
		model.setAccessible(true);
		StartAction menu = (StartAction) (Trigger) model.get(launcher.menuBar);
		var where = launcher.menuBar.getCanvas();
		Robot robot = new Robot();
		robot.mouseMove((int) where.x + launcher.menuBar.getWidth() / 2, (int) where.y + launcher.menuBar.getHeight2() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		await("the menu opens on a click", () -> menu.list.isShowing());

		Thread crash = new Thread(() -> {
			throw new IllegalStateException("test crash");
		}, "crash-test");
		crash.start();
		await("the crash reaches the report server", () -> {
			try {
				return Files.exists(reports) && Files.readString(reports).contains("thread: crash-test");
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}
}
