/*
 * Each test starts a new Server on a temporary folder, loads the plug-in through the class loader
 * of TS and feeds it a script of commands, with an admin named op already joined. Everything the
 * players are sent, the signs' final lines and the log land in one captured text. Tests then pick
 * out the lines of one player or one sign with said() and compare them.
 */
package org.valrano.textsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in as the stand-in server does and acts through its commands as players would. */
public class TextSignsTest {
	/**
	 * A right-click on a rules sign sends this after echoing the sign's four lines: a pitch 1.0
	 * sound, a red intro (§c) and five green rule lines (§a).
	 */
	private static final String RULES = "~ NOTE_PIANO pitch 1.0\n\u00a7cServer rules:\n\u00a7a1. Be kind to other players.\n"
			+ "\u00a7a2. No griefing or stealing.\n\u00a7a3. No cheats or hacked clients.\n\u00a7a4. Keep the chat clean.\n"
			+ "\u00a7a5. Listen to the staff.";

	/**
	 * Each test gets a fresh root, so config.yml is copied from the plug-in unless the test writes
	 * one first.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File config() {
		return new File(folder.getRoot(), "plugins/TextSigns/config.yml");
	}

	/** Starts the server with the plug-in, runs the commands (an admin "op" is online first) and stops it. */
	private String run(String... commands) throws Exception {
		StringWriter out = new StringWriter();
		Server server = new Server(new PrintWriter(out, true), folder.getRoot());
		server.load(TS.class.getClassLoader());
		// op must join first so that "sign op ..." finds a player; at end of input run disables
		// the plug-ins, which logs the shutdown line.
		server.run(new BufferedReader(new StringReader("join op textsign.admin\n" + String.join("\n", commands))));
		return out.toString();
	}

	/** What the player got, or the sign shows, one line each. */
	private static String said(String out, String name) {
		// The prefix "[name] " is name.length() + 3 characters: for "op", "[op] " is 5. Blank
		// lines sent to the player stay as empty entries, and the result has no trailing newline.
		return Arrays.stream(out.split("\n")).filter(line -> line.startsWith("[" + name + "] "))
				.map(line -> line.substring(name.length() + 3)).collect(Collectors.joining("\n"));
	}

	@Test
	public void startWritesConfigRegistersListenerAndStopLogs() throws Exception {
		String out = run("sign op Hello");
		String config = new String(Files.readAllBytes(config().toPath()), "UTF-8");
		// The leading "\n" means each key must start a line other than the file's first.
		for (String key : "rulesintro rln1 rln2 rln3 rln4 rln5 msg msgtwo msgthree msgfour msgfive msgsix msgseven msgeight msgnine msgten sc".split(" ")) {
			assertTrue(key, config.contains("\n" + key + ": "));
		}
		assertTrue(out.contains("[INFO] [Textsigns] Online\n"));
		// Placing a plain sign echoes its four lines to the placer, three of them empty here.
		assertEquals("Hello\n\n\n", said(out, "op"));
		assertTrue(out.endsWith("[INFO] [Textsigns] Shutting down...\n"));
	}

	@Test
	public void adminTagsSign() throws Exception {
		String out = run("sign op Rules|be|nice|here");
		assertEquals("Rules\nbe\nnice\nhere\n~ NOTE_PIANO pitch 2.0\n\u00a7a[TextSigns] You made a rules sign!", said(out, "op"));
		// Only the first line is recoloured and bracketed; the other lines are kept.
		assertEquals("\u00a7a[Rules]|be|nice|here", said(out, "sign 1"));
	}

	@Test
	public void anyoneReadsRules() throws Exception {
		String out = run("sign op Rules|x", "join bob", "click bob 1");
		// bob joins with no permissions and can still read the rules.
		assertEquals("\u00a7a[Rules]\nx\n\n\n" + RULES, said(out, "bob"));
	}

	@Test
	public void messageNamesClicker() throws Exception {
		String out = run("sign op Message", "join bob textsign.msg", "click bob 1");
		// The clicker's name fills both places in the configured text.
		assertEquals("\u00a7e[Message]\n\n\n\n~ NOTE_PIANO pitch 1.0\nWelcome bob! Have fun, bob.", said(out, "bob"));
	}

	@Test
	public void beaconAlertsOnlineReceiver() throws Exception {
		// Admin joins before the click so the beacon's alert has an online receiver.
		String out = run("join Admin", "sign op Beacon", "join bob textsign.beacon", "click bob 1");
		assertEquals("\u00a76[TextSigns] A beacon has been triggered by bob\n~ NOTE_PIANO pitch 2.0", said(out, "Admin"));
		assertTrue(said(out, "bob").endsWith("~ NOTE_PIANO pitch 1.0\n\u00a7a[TextSigns] Beacon triggered."));
	}

	@Test
	public void untaggedSignIsEchoed() throws Exception {
		String out = run("sign op Hello|world", "join bob textsign.msg textsign.beacon", "click bob 1");
		// Untagged signs are only echoed, whatever permissions the clicker holds.
		assertEquals("Hello\nworld\n\n", said(out, "bob"));
	}

	@Test
	public void playerWithoutAdminCannotTag() throws Exception {
		String out = run("join bob", "sign bob Rules|x", "sign bob [Rules]|x", "click bob 2");
		// Both attempts are refused; clicking sign 2 echoes four empty lines because its cancelled
		// lines were blanked.
		assertEquals("[TextSigns] You have no permission.\n[TextSigns] You have no permission.\n\n\n\n", said(out, "bob"));
		// The refused "Rules" sign keeps its typed text; the refused "[Rules]" sign is cancelled
		// and blanked.
		assertEquals("Rules|x||\n|||", said(out, "sign 1") + "\n" + said(out, "sign 2"));
	}

	@Test
	public void onlyExactFirstLinesAreTagged() throws Exception {
		String out = run("sign op rules", "sign op Rules |x");
		// A tag is recognised only on an exact, case- and space-sensitive first line.
		assertEquals("rules|||\nRules |x||", said(out, "sign 1") + "\n" + said(out, "sign 2"));
	}

	@Test
	public void messageAndMessageTwoAreToldApart() throws Exception {
		String out = run("sign op Message", "sign op MessageTwo", "join bob textsign.msg textsign.msgtwo", "click bob 2");
		assertEquals("\u00a7e[Message]|||", said(out, "sign 1"));
		assertEquals("\u00a79[MessageTwo]|||", said(out, "sign 2"));
		assertEquals("\u00a79[MessageTwo]\n\n\n\n~ NOTE_PIANO pitch 1.0\nHello bob, this is message two.", said(out, "bob"));
	}

	@Test
	public void messageWithoutPermissionIsOnlyEchoed() throws Exception {
		String out = run("sign op Message", "join bob textsign.msgtwo", "click bob 1");
		// Having textsign.msgtwo does not unlock a Message sign.
		assertEquals("\u00a7e[Message]\n\n\n", said(out, "bob"));
	}

	@Test
	public void beaconWithReceiverOfflineOnlyConfirms() throws Exception {
		String out = run("sign op Beacon", "join bob textsign.beacon", "click bob 1");
		assertEquals("\u00a76[Beacon]\n\n\n\n~ NOTE_PIANO pitch 1.0\n\u00a7a[TextSigns] Beacon triggered.", said(out, "bob"));
	}

	@Test
	public void editedConfigIsKeptAndShown() throws Exception {
		config().getParentFile().mkdirs();
		// With a config already present, saveDefaultConfig copies nothing, so only the msg key
		// exists.
		Files.write(config().toPath(), "msg: Edited for PN\n".getBytes("UTF-8"));
		String out = run("sign op Message", "join bob textsign.msg", "click bob 1");
		// PN is replaced by the clicker's name.
		assertTrue(said(out, "bob").endsWith("\nEdited for bob"));
		assertEquals("msg: Edited for PN\n", new String(Files.readAllBytes(config().toPath()), "UTF-8"));
	}

	@Test
	public void leftClickGetsNoAnswer() throws Exception {
		String out = run("sign op Rules", "join bob", "click bob 1 left");
		// A left click gives bob nothing, not even the echo.
		assertEquals("", said(out, "bob"));
	}
}
