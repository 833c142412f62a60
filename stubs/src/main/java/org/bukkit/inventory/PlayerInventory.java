// Stand-in for the Bukkit 1.12 API: only what the plug-in and the stand-in server call (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, with a selected main-hand slot. */
public class PlayerInventory {

	public final ItemStack[] slots = new ItemStack[36];
	public int held;

	public ItemStack getItemInMainHand() {
		return slots[held] == null ? new ItemStack(Material.AIR) : slots[held];
	}

	public void setItemInMainHand(ItemStack stack) {
		slots[held] = stack.getType() == Material.AIR ? null : stack;
	}

	/**
	 * Unlike Bukkit, stacks here grow past the max stack size, and an item with no free slot is
	 * lost rather than returned as a leftover.
	 */
	public void addItem(ItemStack... stacks) {
		for(ItemStack stack : stacks) {
			int slot = find(stack);
			if(slot >= 0) {
				slots[slot].amount += stack.amount;
			} else if((slot = find(null)) >= 0) {
				slots[slot] = new ItemStack(stack);
			}
		}
	}

	public void removeItem(ItemStack... stacks) {
		for(ItemStack stack : stacks) {
			int left = stack.amount;
			for(int i = 0; i < slots.length && left > 0; i++) {
				if(stack.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].amount);
					left -= taken;
					slots[i].amount -= taken;
					if(slots[i].amount == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}

	private int find(ItemStack stack) {
		for(int i = 0; i < slots.length; i++) {
			if(stack == null ? slots[i] == null : stack.isSimilar(slots[i])) {
				return i;
			}
		}
		return -1;
	}
}
