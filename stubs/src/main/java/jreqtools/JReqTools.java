package jreqtools;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *	Stand-in for the dialog library JReqTools: modal message dialogs.
 */
public class JReqTools {
	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(
			parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String message) {
		showError(null, message);
	}

	public static void showException(Component parent, Exception e) {
		showError(parent, e.toString());
	}

	public static void showException(Exception e) {
		showException(null, e);
	}

	public static void showMessage(String message) {
		JOptionPane.showMessageDialog(
			null, message, "Message", JOptionPane.INFORMATION_MESSAGE);
	}
}
