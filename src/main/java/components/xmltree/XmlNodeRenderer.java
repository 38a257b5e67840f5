/*
 * Renders each node of the tree as one reused label, with a tag or text icon, a font size the
 * panel's key actions can change, and a custom background behind the text when selected. The tree
 * calls getTreeCellRendererComponent before painting each cell, and that call sets the text, icon,
 * font and selected flag that paint then uses.
 */
package components.xmltree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * {@code XmlNodeRenderer} is a simple {@code JLabel} extension from which
 * {@code JTree} nodes taken from the XML document can be rendered
 * with their labelled icon and with an appropriate background color.
 */
@SuppressWarnings("serial") 
final class XmlNodeRenderer extends JLabel implements TreeCellRenderer {
	// Methods

	static {
		// The look and feel is read once, when the class loads, so it must be set before the first
		// renderer is created; under Nimbus the selected fill is fully transparent.
		if("Nimbus".equals(UIManager.getLookAndFeel().getName()))
			selectedBackground = new Color(0,0,0,0);
		else
			selectedBackground = Color.YELLOW;
		// If loading fails, the error is printed and the icons stay null, so cells are drawn
		// without icons.
		try {
			tagIcon  = new ImageIcon(XmlNodeRenderer.class.getResource("/data/tag_icon.gif"));
			textIcon = new ImageIcon(XmlNodeRenderer.class.getResource("/data/text_icon.gif"));
		}
		catch(Exception e) {
			System.err.println("Couldn't load images: "+e);
		}
	}

	private Font font;

	XmlNodeRenderer() {
		try {
			font = new Font("SansSerif",Font.PLAIN,fontSize);
		}
		catch(Exception e) {
			System.err.println("Problem creating default font: "+e);
		}

	}

	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		String stringValue =
			tree.convertValueToText(value,sel,expanded,leaf,row,hasFocus);

		setText(stringValue);
		setToolTipText(stringValue);
		if(value.toString().startsWith("<"))
	    	setIcon(tagIcon);
		else
			setIcon(textIcon);
		if (hasFocus)
			setForeground(UIManager.getColor("Tree.selectionForeground"));
		else
			setForeground(UIManager.getColor("Tree.defaultForeground"));
		// A new font is built only when the size has changed, e.g. after one increase from 14 the
		// next cell gets a 16-point font.
		if(font.getSize() != fontSize)
			font = new Font("SansSerif",Font.PLAIN,fontSize);
		setFont(font);
		selected = sel;
		return this;
	}

	/**
	  * Paints the value. The background is filled based on selected.
	  */
	@Override
	public final void paint(Graphics g) {
		Color	bColor;
		Icon	currentI = getIcon();

		if(selected)
			bColor = selectedBackground;
		else if(getParent() != null)
			bColor = getParent().getBackground();
		else
			bColor = getBackground();
		g.setColor(bColor);
		// The fill skips the icon area: with a 16-pixel icon and a 4-pixel gap, the offset is 20.
		if(currentI != null && getText() != null) {
			int offset = (currentI.getIconWidth() + getIconTextGap());
			if(getComponentOrientation().isLeftToRight())
				g.fillRect(offset,0,getWidth() - 1 - offset,getHeight() - 1);
			else
				g.fillRect(0,0,getWidth() - 1 - offset,getHeight() - 1);
		}
		else
			g.fillRect(0,0,getWidth() - 1,getHeight() - 1);
		super.paint(g);
	}

	/**
	 * Steps of 2 from 14 keep the size even and cap it at 28.
	 */
	public final void increaseFontSize() {
		if(fontSize < 28)
			fontSize += 2;
	}
	
	/**
	 * The size stops at 6, since decreasing stops once it is no longer above 6.
	 */
	public final void decreaseFontSize() {
		if(fontSize > 6)
			fontSize -= 2;
	}

	public final void resetFontSize() {
		fontSize = defaultFontSize;
	}
	


	// Properties

	private static ImageIcon	tagIcon;
	private static ImageIcon	textIcon;
	/**
	 * Color to use for the background when selected.
	 */
	private static Color		selectedBackground;
	/**
	 * Indicates if the item is currently selected.
	 */
	private boolean			selected;
	private int						fontSize = 14;
	private final int			defaultFontSize = 14;
}
