package swing.addon;

import javax.swing.JTextArea;

/**
 *	Stand-in for the UI library's TextArea: a JTextArea.
 */
public class TextArea extends JTextArea {
	public TextArea() {
		super(5, 40);
	}
}
