package swing.addon;

import javax.swing.JFrame;

/**
 *	Stand-in for the UI library's Frame: a plain JFrame.
 */
public class Frame extends JFrame {
	public Frame(String title) {
		super(title);
	}
}
