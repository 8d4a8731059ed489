package unnamed;

import java.util.Stack;

public class Navigator {
	private static Stack stack;

	/**
	 * push must have been called at least once before this or pop.
	 */
	public static MapRenderer getCurrent() {
		return (MapRenderer) stack.peek();
	}

	public static void push(MapRenderer renderer) {
		if (stack == null) {
			stack = new Stack();
		}
		stack.push(renderer);
	}

	public static void pop() {
		stack.pop();
	}
}
