/*
 * Checks the TextWizard plug-in inside the editor, started on a temporary folder. The shipped data
 * file is copied to where the plug-in looks for it, and snippets are chosen from the popup that a
 * right-click on the plug-in's tool bar button opens. Data.entries is static, so it is emptied
 * before each test.
 */
package jedi.plugins.textwizard;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static jedi.EditorDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jedi.Jedi;
import swing.addon.GUISystem;
import swing.addon.ToolBarButton;

public class TextWizardTest {
	static final String	SHIPPED	= "textwizard/TextWizard.jar.data";
	/**
	 * The editor gives the plug-in the installation path home/plugins/TextWizard.jar, and the data
	 * file sits beside it with .data added.
	 */
	static final File	DATA	= new File(Jedi.getHomeDirectory(), "plugins/TextWizard.jar.data");

	@Rule
	public TemporaryFolder	temp	= new TemporaryFolder();

	/** Each test stands for a new start of the editor, which reads the data file into an empty list. */
	@Before
	public void clearEntries() {
		Data.entries.clear();
	}

	@After
	public void closeEditor() throws Exception {
		close();
	}

	/** right-clicks TextWizard's button below the container and returns the items of the popup it shows. */
	static List<JMenuItem> rightClick(Container in) throws Exception {
		JButton	button	= find(in, ToolBarButton.class);
		List<JMenuItem>	items	= new ArrayList<>();

		// A right-button click dispatched on the event thread; once invokeAndWait returns, the
		// popup it opened is the first element of the menu manager's selected path.
		SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(
			button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
		for(Component c : ((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents()) {
			items.add((JMenuItem)c);
		}
		return items;
	}

	@Test
	public void theChosenSnippetGoesInAtTheCaretIndentedLikeItsLine() throws Exception {
		Files.createDirectories(DATA.getParentFile().toPath());
		Files.copy(Paths.get(SHIPPED), DATA.toPath(), REPLACE_EXISTING);
		start(temp.getRoot());
		JTextArea	text	= find(Jedi.getEditor(), JTextArea.class);
		SwingUtilities.invokeAndWait(() -> {
			text.setText("class A {\n\t\tfoo");
			// "class A {\n\t\t" is 12 characters, so this selects foo. The expected text keeps foo
			// and appends the snippet at the caret, 15, with each later line indented by the
			// line's two tabs.
			text.select(12, 15);
			text.requestFocusInWindow();
		});
		// The focus request is handled later, so wait until the text area owns the focus before
		// the right-click.
		await(() -> text.isFocusOwner() ? text : null);

		List<JMenuItem>	items	= rightClick(Jedi.getEditor());
		List<String>	names	= new ArrayList<>();
		items.forEach(item -> names.add(item.getText()));
		assertEquals(List.of("main method", "for loop", "try catch"), names);

		press(items.get(0));
		await(() -> text.getText().length() > 15 ? text : null);
		assertEquals("class A {\n\t\tfoo" + "public static void main(String[] args) {\n"
			+ "\t\t\tSystem.out.println(\"\");\n\t\t}\n\t\t", text.getText());
	}

	@Test
	public void itsPluginsMenuItemPointsToTheButton() throws Exception {
		start(temp.getRoot());
		menu("Inserts text components into the actual text editor.");
		assertEquals("Please use the button in your toolbar!", dialog());
	}

	@Test
	public void withoutDataFileTheMenuIsEmptyAndTheEditorGoesOn() throws Exception {
		ByteArrayOutputStream	err	= new ByteArrayOutputStream();
		GUISystem.err = new PrintStream(err, true);
		Files.deleteIfExists(DATA.toPath());
		start(temp.getRoot());

		// The plug-in reports the missing file on GUISystem.err, naming its full path, and leaves
		// its popup empty.
		assertEquals("The plugin 'TextWizard' can't find its data file " + DATA + "\n", err.toString());
		assertEquals(0, rightClick(Jedi.getEditor()).size());
		assertTrue(Jedi.getEditor().isShowing());
	}
}
