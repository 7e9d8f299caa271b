// Stand-in for Minecraft's ClickableWidget (class_339): a labelled widget.
package net.minecraft;

/**
 * Keeps only the label, without bounds.
 */
public abstract class class_339 implements class_364 {
    private final class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }
}
