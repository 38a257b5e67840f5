package components.xmltree;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Encapsulates all functionality required to display an {@code XMLTree}
 * in a browsable tree structure according to its multiple relationships.
 * <pre>
 * convention: none
 * </pre>
 * 
 * @see XMLTree
 */
@SuppressWarnings("serial") 
final class ViewerFrame extends JFrame {
	// Methods

	private static void applyLookAndFeel() {
		// Nimbus is used when installed; if it is absent or fails to load, the platform look and
		// feel is tried instead.
		boolean nimbus = false;
		try {
			for(LookAndFeelInfo info: UIManager.getInstalledLookAndFeels()) {
				if("Nimbus".equals(info.getName())) {
					UIManager.setLookAndFeel(info.getClassName());
					nimbus = true;
					break;
				}
			}
		}
		catch(ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			System.err.println("Couldn't use Nimbus look and feel.");
		}
		if(!nimbus) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch(ClassNotFoundException e) {
				System.err.println("Couldn't use system look and feel.");
			}
			catch(InstantiationException e) {
				System.err.println("Couldn't use system look and feel.");
			}
			catch(IllegalAccessException e) {
				System.err.println("Couldn't use system look and feel.");
			}
			catch(UnsupportedLookAndFeelException e) {
				System.err.println("Couldn't use system look and feel.");
			}
		}
	}

	/**
	 * Initializes the viewer with the XMLtree to be viewed.
	 * @param t
	 *            representing the XMLTree being browsed.
	 * @updates this
	 */
	public ViewerFrame(XMLTree t) {
		super("XMLTree Viewer");
		// Must run before TreePanel is built: components take their UI delegates when created, and
		// the renderer reads the look and feel name once.
		applyLookAndFeel();

		//Create and set up the window.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		//Add content to the window.
		add(new TreePanel(t));

		//Size the window.
		setPreferredSize(new Dimension(1024, 768));
		// Sizes the frame to the 1024x768 preferred size set above.
		pack();
	}
}
