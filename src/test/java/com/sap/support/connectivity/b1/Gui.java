package com.sap.support.connectivity.b1;

import static org.junit.Assert.fail;

import com.sap.support.connectivity.b1.util.Context;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/**
 * Finds and drives the windows of the program under test, as a user would.
 */
public final class Gui {

    /** Waits up to 20 seconds for the condition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }

    /** Waits for a showing window of the type, of the title when one is given. */
    public static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog) w).getTitle()))) {
                    found.add(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** @return the message of the option pane dialog of that title */
    public static String message(String title) throws InterruptedException {
        return String.valueOf(find(window(Dialog.class, title), JOptionPane.class, 0).getMessage());
    }

    /** @return the index-th component of the type below the container, depth first */
    public static <T extends Component> T find(Container container, Class<T> type, int index) {
        return all(container, type).get(index);
    }

    /** @return the components of the type below the container, depth first */
    public static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> all = new ArrayList<>();
        collect(container, type, all);
        return all;
    }

    private static <T extends Component> void collect(Container container, Class<T> type, List<T> all) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                all.add(type.cast(c));
            }
            if (c instanceof Container) {
                collect((Container) c, type, all);
            }
        }
    }

    /** Clicks the button that shows the GUIi18n text of the key. */
    public static void click(Container container, String key) {
        String text = Context.GUIi18n.getString(key);
        for (AbstractButton b : all(container, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                EventQueue.invokeLater(b::doClick);
                return;
            }
        }
        fail("no button " + text);
    }

    /** Closes the window with its close control and waits until it is gone. */
    public static void closeWindow(Window window) throws Exception {
        EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !window.isDisplayable());
        EventQueue.invokeAndWait(() -> { });
    }

    /** Closes every window. */
    public static void closeAll() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
