// Stand-in for Minecraft's AbstractDecorationEntity (class_1530): hangs on a wall, facing out of it.
package net.minecraft;

public abstract class class_1530 extends class_1297 {
    protected class_1530(class_2350 facing) {
        this.facing = facing;
    }
}
