// Stand-in for a Minecraft 1.12 server: it loads one plug-in from its plugin.yml, calls onEnable and plays
// the console's lines as player actions in one world of blocks (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	static final String USAGE = "lines: op NAME | give NAME MATERIAL [AMOUNT] | select NAME SLOT | inv NAME | set X Y Z MATERIAL [DATA]"
			+ " | block X Y Z | right NAME X Y Z | left NAME X Y Z | npc NAME NPCNAME | wait SECONDS | balance NAME"
			+ " | NAME /drugs ARGS | /drugs ARGS | stop";

	public final PrintStream out;
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final Economy economy = new Economy();
	public final Map<String, Material> types = new HashMap<String, Material>();
	public final Map<String, Byte> data = new HashMap<String, Byte>();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final File folder;
	private final CommandSender console;

	/** A server in folder, holding stand-in plugins of the given names (Citizens, Vault). */
	public Server(File folder, PrintStream out, String... plugins) {
		this.folder = folder;
		this.out = out;
		console = out::println;
		for(final String name : plugins) {
			// Each of these is only a name that getPlugin finds; unlike the real Citizens and
			// Vault, nothing is loaded or enabled for it.
			pluginManager.plugins.put(name, () -> name);
		}
		Bukkit.server = this;
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder plugins/NAME, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		for(Map.Entry<String, Map<String, Object>> cmd : cmds.entrySet()) {
			commands.put(cmd.getKey(), new Command(cmd.getKey(), String.valueOf(cmd.getValue().get("usage"))));
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		pluginManager.plugins.put(name, plugin);
		// Unlike Bukkit, no onLoad call or dependency check comes first; onEnable runs right after
		// the commands are registered.
		plugin.onEnable();
	}

	/** Plays one console line; false for stop. */
	public boolean run(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch(a[0]) {
			case "":
				break;
			case "op":
				player(a[1]).op = true;
				break;
			case "give":
				player(a[1]).getInventory().addItem(new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
				break;
			case "select":
				player(a[1]).getInventory().held = Integer.parseInt(a[2]);
				break;
			case "inv":
				ItemStack[] slots = player(a[1]).getInventory().slots;
				for(int i = 0; i < slots.length; i++) {
					if(slots[i] != null) {
						out.println(a[1] + " slot " + i + ": " + slots[i]);
					}
				}
				break;
			case "set":
				Material type = Material.valueOf(a[4]);
				block(a, 1).setType(type);
				block(a, 1).setData(a.length > 5 ? Byte.parseByte(a[5]) : 0);
				break;
			case "block":
				out.println(block(a, 1).getType() + " " + block(a, 1).getData());
				break;
			case "right":
			case "left":
				Action action = a[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
				pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), action, block(a, 2), EquipmentSlot.HAND));
				break;
			case "npc":
				pluginManager.callEvent(new NPCRightClickEvent(new NPC(a[2]), player(a[1])));
				break;
			case "wait":
				// Ticks run at once here, not 20 per real second as on a Minecraft server; wait 3
				// runs 60 ticks.
				scheduler.advance(Long.parseLong(a[1]) * 20);
				break;
			case "balance":
				out.println(a[1] + " saldo " + economy.getBalance(player(a[1])));
				break;
			case "stop":
				return false;
			default:
				int i = a[0].startsWith("/") ? 0 : 1;
				Command cmd = a[i].startsWith("/") ? commands.get(a[i].substring(1)) : null;
				if(cmd == null) {
					out.println(USAGE);
				} else {
					// Unlike Bukkit, no permission or alias given in plugin.yml is checked or
					// matched; the executor gets every call.
					cmd.execute(i == 0 ? console : player(a[0]), Arrays.copyOfRange(a, i + 1, a.length));
				}
			}
		} catch(IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println(USAGE);
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	private Player player(String name) {
		if(!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		return players.get(name);
	}

	private Block block(String[] a, int from) {
		return new Block(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	/** java -jar stubs/target/stubs-1.0.jar target/Drugs.jar, in the folder that gets plugins/; lines on standard input. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(new File("."), out, "Citizens", "Vault");
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line = in.readLine(); line != null && server.run(line); line = in.readLine()) {
		}
	}
}
