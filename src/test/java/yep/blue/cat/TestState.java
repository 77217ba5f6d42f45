package yep.blue.cat;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/** Test support: clears static state that survives between tests in one JVM. */
public final class TestState {
    private TestState() {
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to EventBus.getDefault();
     * a fresh default bus keeps them from answering this test's events.
     */
    public static void resetEventBus() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
