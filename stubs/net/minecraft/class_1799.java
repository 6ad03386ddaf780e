// Stand-in for the game's ItemStack.
package net.minecraft;

public class class_1799 {
	private final class_1792 field_8038;

	public class_1799(class_1792 item) {
		this.field_8038 = item;
	}

	public int method_7914() {
		return field_8038.method_7882();
	}
}
