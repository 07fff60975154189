package swing.addon;

import javax.swing.JLabel;

/**
 *	Stand-in for the UI library's Separator: a heading label.
 */
public class Separator extends JLabel {
	public Separator(String text) {
		super(text);
	}

	public void set(String text) {
		setText(text);
	}
}
