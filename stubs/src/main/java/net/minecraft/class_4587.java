/* Stand-in for Minecraft 1.21.4's MatrixStack (class_4587): translation and scale only. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    /** translate x, translate y, scale x, scale y */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[] {0, 0, 1, 1});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * The z argument is ignored here and in method_22905, unlike the real MatrixStack, which keeps
     * a full 4x4 matrix.
     */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] *= x;
        top[3] *= y;
    }

    public float x(float x) {
        return stack.peek()[0] + stack.peek()[2] * x;
    }

    public float y(float y) {
        return stack.peek()[1] + stack.peek()[3] * y;
    }
}
