package jedi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 *	Drives the editor stand-in from the tests, as its user would.
 */
public class EditorDriver {
	/** starts the editor on the folder, as its main does. */
	public static Jedi.Editor start(File folder) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				Jedi.main(new String[] { folder.getPath() });
			} catch(Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return Jedi.getEditor();
	}

	/** closes the editor's window. */
	public static void close() throws Exception {
		Jedi.Editor	editor	= Jedi.getEditor();
		SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(
			new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
	}

	/** presses the button later, on the event thread, so a modal dialog can't stop the test. */
	public static void press(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** presses the item of the Plugins menu with that text. */
	public static void menu(String text) {
		press(button(Jedi.getEditor().getJMenuBar().getMenu(0).getPopupMenu(), text));
	}

	/** returns the first component below the container that meets the condition, or null. */
	public static Component find(Container in, Predicate<Component> condition) {
		for(Component c : in.getComponents()) {
			Component	found	= condition.test(c) ? c
				: c instanceof Container ? find((Container)c, condition) : null;
			if(found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T> T find(Container in, Class<T> type) {
		return type.cast(find(in, type::isInstance));
	}

	public static AbstractButton button(Container in, String text) {
		return (AbstractButton)find(in,
			c -> c instanceof AbstractButton && text.equals(((AbstractButton)c).getText()));
	}

	/** waits up to 20 seconds for a value that isn't null. */
	public static <T> T await(Supplier<T> value) throws InterruptedException {
		for(int i=0; i<400; ++i) {
			T	found	= value.get();
			if(found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("waited in vain");
	}

	/** waits for the frame with that title to show. */
	public static Frame frame(String title) throws InterruptedException {
		return await(() -> {
			for(Frame f : Frame.getFrames()) {
				if(f.isShowing() && f.getTitle().equals(title)) {
					return f;
				}
			}
			return null;
		});
	}

	/** waits for a message dialog, closes it and returns its message. */
	public static String dialog() throws Exception {
		JDialog	dialog	= await(() -> {
			for(Window w : Window.getWindows()) {
				if(w.isShowing() && w instanceof JDialog) {
					return (JDialog)w;
				}
			}
			return null;
		});
		String	message	= String.valueOf(find(dialog, JOptionPane.class).getMessage());

		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}
}
