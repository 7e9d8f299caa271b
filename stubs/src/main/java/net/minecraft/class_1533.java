// Stand-in for Minecraft's ItemFrameEntity (class_1533): a thin 12/16-block box against the wall it faces away from.
package net.minecraft;

public class class_1533 extends class_1530 {
    public class_1533(class_2350 facing) {
        super(facing);
    }

    @Override
    public class_238 method_5829() {
        class_243 half = new class_243(
                facing.method_10148() != 0 ? 0.03125 : 0.375,
                facing.method_10164() != 0 ? 0.03125 : 0.375,
                facing.method_10165() != 0 ? 0.03125 : 0.375);
        class_243 min = pos.method_1020(half);
        class_243 max = pos.method_1019(half);
        return new class_238(min.field_1352, min.field_1351, min.field_1350, max.field_1352, max.field_1351, max.field_1350);
    }
}
