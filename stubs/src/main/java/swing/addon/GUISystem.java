package swing.addon;

import java.io.PrintStream;

/**
 *	Stand-in for the UI library's GUISystem: the stream for error messages.
 */
public class GUISystem {
	public static PrintStream	err	= System.err;
}
