// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
// It is also the stand-in server: it loads plug-in jars and lets a person act as players who place and click signs.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final String USAGE = "? join NAME [PERMISSION ...] | sign NAME LINE0|LINE1|LINE2|LINE3 | click NAME N [left] | stop";
	final Logger logger = Logger.getAnonymousLogger();
	final Map<String, Player> players = new HashMap<>();
	private final List<String[]> signs = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintWriter out;
	private final File folder;

	/** Everything players get, and the log, goes to out; plug-ins keep their data in folder/plugins/NAME. */
	public Server(PrintWriter out, File folder) {
		this.out = out;
		this.folder = folder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// Each new Server replaces the last one; Bukkit refuses to set its server twice.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Reads the loader's plugin.yml, creates its main class and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), this);
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Runs typed commands until "stop" or the end of input, then disables the plug-ins. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				command(line.split(" ", 3));
			} catch (RuntimeException e) {
				out.println(USAGE);
			}
		}
		plugins.forEach(JavaPlugin::onDisable);
	}

	private void command(String[] words) {
		Player player = players.get(words[1]);
		String rest = words.length > 2 ? words[2] : "";
		switch (words[0]) {
		case "join":
			players.put(words[1], new Player(words[1], Arrays.asList(rest.split(" ")), out));
			logger.info(words[1] + " joined");
			break;
		case "sign":
			Objects.requireNonNull(player);
			String[] lines = {"", "", "", ""};
			String[] typed = rest.split("\\|", 4);
			System.arraycopy(typed, 0, lines, 0, typed.length);
			SignChangeEvent change = new SignChangeEvent(player, lines);
			pluginManager.callEvent(change);
			if (change.isCancelled()) {
				Arrays.fill(lines, "");
			}
			signs.add(lines);
			out.println("[sign " + signs.size() + "] " + String.join("|", lines));
			break;
		case "click":
			Objects.requireNonNull(player);
			String[] args = rest.split(" ");
			String[] sign = signs.get(Integer.parseInt(args[0]) - 1);
			// Every clicked block here is a sign; in Bukkit, getClickedBlock can be null or
			// another kind of block.
			Block block = () -> (Sign) index -> sign[index];
			Action action = args.length > 1 && args[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player, action, block));
			break;
		default:
			throw new IllegalArgumentException(words[0]);
		}
	}

	/** Starts with the plug-in jars named as arguments and reads commands from standard input. */
	public static void main(String[] args) throws Exception {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out, StandardCharsets.UTF_8), true);
		Server server = new Server(out, new File("."));
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}
