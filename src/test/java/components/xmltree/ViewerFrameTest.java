/*
 * Opens the XML tree viewer on a small file and drives its Swing components directly. open calls
 * display and picks the visible frame by its title, then find walks its component hierarchy and
 * records the JTree and TreePanel in fields that fire later uses on the event thread. The test
 * needs a real display. It checks that no image-load message reaches System.err, that the tree
 * rows mirror the XML in preorder, and that the font actions change the renderer's font size
 * within fixed bounds.
 */
package components.xmltree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by find from the most recently opened frame; fire reads these fields, so open must run
     * first.
     */
    private JTree tree;
    private TreePanel panel;

    /**
     * Depth-first walk over the components; if several match, the last one visited is kept.
     */
    private void find(Component c) {
        if (c instanceof JTree) {
            this.tree = (JTree) c;
        } else if (c instanceof TreePanel) {
            this.panel = (TreePanel) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                this.find(k);
            }
        }
    }

    private Frame open(XMLTree t) {
        t.display();
        Frame shown = null;
        // The last showing frame with this title wins, so the previous viewer is disposed before
        // another is opened.
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && "XMLTree Viewer".equals(f.getTitle())) {
                shown = f;
            }
        }
        assertNotNull(shown);
        this.find(shown);
        return shown;
    }

    /**
     * Runs the named action from the panel's action map the given number of times on the event
     * dispatch thread, then returns the font size of the renderer component for the root row; a
     * one-element array carries the result out of the lambda.
     */
    private int fire(String action, int times) throws Exception {
        int[] size = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < times; i++) {
                this.panel.getActionMap().get(action).actionPerformed(null);
            }
            size[0] = this.tree.getCellRenderer()
                    .getTreeCellRendererComponent(this.tree,
                            this.tree.getModel().getRoot(), false, false,
                            false, 0, false)
                    .getFont().getSize();
        });
        return size[0];
    }

    @Test
    public void displayShowsRowsAndFontActionsStayInBounds()
            throws Exception {
        assertFalse(GraphicsEnvironment.isHeadless());
        File f = this.tmp.newFile("a.xml");
        Files.write(f.toPath(), "<a x=\"1\">\n <b>hi</b><c/>\n</a>"
                .getBytes("UTF-8"));
        // System.err is replaced by a buffer only while the first viewer opens, and the finally
        // block restores it even if opening fails.
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        Frame frame;
        try {
            frame = this.open(new XMLTree1(f.getPath()));
        } finally {
            System.setErr(err);
        }
        assertFalse(buf.toString().contains("Couldn't load images"));
        frame.dispose();
        frame = this.open(new XMLTree2(f.getPath()));
        List<String> rows = new ArrayList<>();
        Enumeration<?> e = ((DefaultMutableTreeNode) this.tree.getModel()
                .getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
            rows.add(e.nextElement().toString());
        }
        // Each tag row shows the tag name and its attributes, with x mapped to 1; the text hi gets
        // its own row, and whitespace-only text between tags does not appear.
        assertEquals(List.of("<a>, [x\u21921]", "<b>, []", "hi", "<c>, []"),
                rows);
        // The default is 14 and one increase gives 16; twenty more increases stop at 28, twenty
        // decreases from there stop at 6, and defaultFont returns to 14.
        assertEquals(14, this.fire("defaultFont", 0));
        assertEquals(16, this.fire("increaseFont", 1));
        assertEquals(28, this.fire("increaseFont", 20));
        assertEquals(6, this.fire("decreaseFont", 20));
        assertEquals(14, this.fire("defaultFont", 1));
        frame.dispose();
    }
}
