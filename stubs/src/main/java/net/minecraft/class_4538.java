/* Stand-in for Minecraft 1.21.4's WorldView (class_4538). */
package net.minecraft;

public interface class_4538 {
    class_6880<class_1959> method_23753(class_2338 pos);
}
