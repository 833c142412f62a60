// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.command;

/** A command from plugin.yml; the stand-in server sends the usage when the executor returns false. */
public class Command {

	private final String name;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String[] args) {
		if(!executor.onCommand(sender, this, name, args)) {
			sender.sendMessage(usage);
		}
	}
}
