package components.xmltree;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Encapsulates all functionality required to display a {@code JTree}
 * built from the tree structure derived from an {@code XMLTree}.
 * <pre>
 * convention: none
 * </pre>
 * 
 * @see XmlNodeRenderer
 */
@SuppressWarnings("serial")             // suppress warnings about missing serialVersionUID
final class TreePanel extends JPanel {
	// Methods

	/**
	 * Initializes the panel with a {@code JTree} built from the given
	 * {@code XMLTree}.
	 * 
	 * @param t
	 *            {@code XMLTree} from which {@code JTree} will be constructed
	 * @updates this
	 */
    public TreePanel(XMLTree t) {
        // One row holding one scroll pane, so the tree fills the whole panel.
        super(new GridLayout(1,0));

        DefaultMutableTreeNode top =
            new DefaultMutableTreeNode();
        populateNode(top,t);

		//Create a tree that allows one selection at a time.
		JTree tree = new JTree(top);
        tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode
                (TreeSelectionModel.SINGLE_TREE_SELECTION);

        XmlNodeRenderer renderer = new XmlNodeRenderer();
		tree.setCellRenderer(renderer);
        
		//Create the scroll pane and add the tree to it.
		JScrollPane treeView = new JScrollPane(tree);

		//Add the scroll pane to this panel.
		add(treeView);
		
		// Active whenever the window has focus, not only when this panel does.
		InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Ctrl with either the = key or the + key enlarges the font.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), "increaseFont");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK), "increaseFont");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK), "decreaseFont");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK), "defaultFont");
		ActionMap actionMap = this.getActionMap();
		actionMap.put("increaseFont", new IncreaseFontAction(this,renderer));
		actionMap.put("decreaseFont", new DecreaseFontAction(this,renderer));
		actionMap.put("defaultFont", new ResetFontAction(this,renderer));
    }

    /**
     * Sets up this node in the tree.
     *
     * @param n  {@code DefaultMutableTreeNode} for the current node
     * @adds Node {@code n} as child of {@code this} in the tree.
     */
	private void populateNode(DefaultMutableTreeNode n, XMLTree t) {
		StringBuilder label = new StringBuilder();
		if(t.isTag()) {
			boolean firstRun = true;
			// A tag reads like "<book>, [id→7, lang→en]"; with no attributes it is "<book>, []".
			label.append("<"+t.label()+">, [");
			for(String attribute : t.attributeNames()) {
				if(!firstRun)
					label.append(", ");
				else
					firstRun = false;
				label.append(attribute+"→"+t.attributeValue(attribute));
			}
			label.append("]");
			// The builder itself is the user object; the tree shows its toString.
			n.setUserObject(label);

			int count = t.numberOfChildren();
			for(int i = 0; i < count; i++) {
				DefaultMutableTreeNode node =
					new DefaultMutableTreeNode();
				// Recursion depth follows the nesting depth of the XML; children are added in
				// index order.
				populateNode(node,t.child(i));
				if(!n.getUserObject().toString().equals("")) //Only attach children to a node with a non-empty label
					n.add(node);
			}
		}
		else {
			// Text nodes show their text as is, without brackets or attributes.
			label.append(t.label());
			n.setUserObject(label);
		}
	}

	/**
	 * Each action holds the same renderer the tree uses, so changing its size changes every row.
	 */
	private static final class DecreaseFontAction extends AbstractAction {
		private JPanel panel;
		private XmlNodeRenderer renderer;
		public DecreaseFontAction(JPanel panel, XmlNodeRenderer renderer) {
			this.panel = panel;
			this.renderer = renderer;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			renderer.decreaseFontSize();
			// Reinstalls the UI of the panel and its tree so rows are measured again with the new
			// font size.
			SwingUtilities.updateComponentTreeUI(panel);
		}
	}
	
	private static final class IncreaseFontAction extends AbstractAction {
		private JPanel panel;
		private XmlNodeRenderer renderer;
		public IncreaseFontAction(JPanel panel, XmlNodeRenderer renderer) {
			this.panel = panel;
			this.renderer = renderer;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			renderer.increaseFontSize();
			SwingUtilities.updateComponentTreeUI(panel);
		}
	}
	
	private static final class ResetFontAction extends AbstractAction {
		private JPanel panel;
		private XmlNodeRenderer renderer;
		public ResetFontAction(JPanel panel, XmlNodeRenderer renderer) {
			this.panel = panel;
			this.renderer = renderer;
		}
		
		@Override
		public final void actionPerformed(ActionEvent e) {
			renderer.resetFontSize();
			SwingUtilities.updateComponentTreeUI(panel);
		}
	}

}
