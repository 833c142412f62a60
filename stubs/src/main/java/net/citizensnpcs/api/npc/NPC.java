// Stand-in for the Citizens API: only what the plug-in and the stand-in server call (see README).
package net.citizensnpcs.api.npc;

public class NPC {

	private final String name;

	public NPC(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
