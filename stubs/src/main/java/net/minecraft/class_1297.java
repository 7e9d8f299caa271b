// Stand-in for Minecraft's Entity (class_1297): position, eye height, look direction, box, UUID, facing.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    protected class_243 pos = new class_243(0, 0, 0);
    protected class_243 look = new class_243(0, 0, -1);
    protected class_2350 facing = class_2350.field_11043;
    protected double width = 0.6;
    protected double height = 1.8;

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public void lookAt(class_243 target) {
        look = target.method_1020(method_5836(1.0F)).method_1029();
    }

    public class_243 method_19538() {
        return pos;
    }

    /**
     * This method and method_5828 ignore tickDelta and return stored values, unlike Minecraft,
     * which interpolates between the last and current tick.
     */
    public class_243 method_5836(float tickDelta) {
        return pos.method_1019(new class_243(0, height * 0.9, 0));
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2350 method_5735() {
        return facing;
    }
}
