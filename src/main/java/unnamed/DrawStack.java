/*
 * A static stack of DrawContext shared by all callers and created on the first push; getCurrent
 * peeks, and pop on an empty stack throws EmptyStackException.
 */
package unnamed;

import java.util.Stack;

public class DrawStack {
	private static Stack stack;

	/**
	 * push must have been called at least once before this or pop.
	 */
	public static DrawContext getCurrent() {
		return (DrawContext) stack.peek();
	}

	public static void push(DrawContext renderer) {
		if (stack == null) {
			stack = new Stack();
		}
		stack.push(renderer);
	}

	public static void pop() {
		stack.pop();
	}
}
