/*
 * Robolectric tests of BubbleGrid on one 2-row, 3-column board parsed from TEXT. They check round
 * trips through text, Bundle and bytes, flood-fill grouping, column heights, and drawing through
 * BubbleBoardView and BubblePopRenderer subclasses that supply this grid.
 */
package sp.app.bubbleBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BubbleGridTest {
    /**
     * After its leading tokens, the text gives 2 rows and 3 columns, then the values with row 0
     * first: row 0 is 1 1 2 and row 1 is 0 1 3.
     */
    private static final String TEXT = "b7 1 2 3 1 1 2 0 1 3 ";

    private static BubbleGrid grid() throws Exception {
        BubbleGrid grid = new BubbleGrid();
        grid.parseBoard(TEXT);
        return grid;
    }

    @Test
    public void textBundleAndBytesRoundTrip() throws Exception {
        BubbleGrid grid = grid();
        assertEquals(2, grid.getRows());
        assertEquals(3, grid.getColumns());
        assertEquals(TEXT, grid.serialize());
        assertEquals("1 1 2\n0 1 3\n", grid.toString());

        // The score of player 0 is set to 4 so the Bundle round trip can be checked to carry
        // scores.
        grid.addScore(0, 4);
        BubbleGrid restored = new BubbleGrid();
        restored.restoreState(grid.saveState());
        assertEquals(TEXT, restored.serialize());
        assertEquals(4, restored.getScaledScore(0));

        // The board is written at offset 2 of a 12-byte buffer and read back from the same offset.
        // The text returns with an empty leading token, and the score returns as a single 0, so
        // the 4 is not carried by the bytes.
        byte[] bytes = new byte[12];
        grid.writeBytes(bytes, 2);
        BubbleGrid read = new BubbleGrid();
        read.readBytes(bytes, 2);
        assertEquals(" 1 2 3 1 1 2 0 1 3 ", read.serialize());
        assertArrayEquals(new int[] {0}, read.getScaledScores());
    }

    @Test
    public void findGroupFloodsSameValuedNeighbours() throws Exception {
        BubbleGrid grid = grid();
        Set<String> cells = new HashSet<>();
        // The cells are turned into "row,col" strings so the check does not depend on the order of
        // the collection.
        for (Object o : grid.findGroup(new GridCell(0, 0))) {
            cells.add(((GridCell) o).getRow() + "," + ((GridCell) o).getCol());
        }
        assertEquals(Set.of("0,0", "0,1", "1,1"), cells);
        // The lone 3 at (1, 2) and even the empty cell at (1, 0) each form a group of size 1.
        assertEquals(1, grid.findGroupAt(1, 2).size());
        assertEquals(1, grid.findGroupAt(1, 0).size());
    }

    @Test
    public void columnHeightCountsUpToTheHighestBubbleOfTheColumn() throws Exception {
        BubbleGrid grid = grid();
        // Column 0 has its only bubble at row 0, so its height is 1; column 2 is full, so its
        // height is 2.
        assertEquals(1, grid.getColumnHeight(0));
        assertEquals(2, grid.getColumnHeight(2));
    }

    @Test
    public void boardViewDrawsTheGridOfItsSubclass() throws Exception {
        BubbleGrid grid = grid();
        BubbleBoardView view = new BubbleBoardView(RuntimeEnvironment.getApplication(), null) {
            @Override
            protected BubbleGrid getBubbleGrid() {
                return grid;
            }
        };
        // 102 by 68 pixels gives 34-pixel cells for 3 columns and 2 rows, so a cell's centre lies
        // at 17, 51 or 85 pixels.
        view.layout(0, 0, 102, 68);
        Bitmap bitmap = Bitmap.createBitmap(102, 68, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Cell (0, 0), value 1 (red), is drawn bottom right; cell (1, 0) is empty.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), bitmap.getPixel(85, 51));
        // A value of 0 is a fully transparent pixel, so nothing is drawn for an empty cell.
        assertEquals(0, bitmap.getPixel(85, 17));
        // The top-left centre, (17, 17), is cell (1, 2), whose value 3 is drawn blue.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), bitmap.getPixel(17, 17));
    }

    @Test
    public void rendererDrawsColourBlindImagesWhenAsked() throws Exception {
        BubbleGrid grid = grid();
        Bitmap bitmap = Bitmap.createBitmap(102, 68, Bitmap.Config.ARGB_8888);
        // A stub holder whose canvases all draw into the bitmap, so each frame can be read back
        // pixel by pixel.
        SurfaceHolder holder = new SurfaceHolder() {
            public void addCallback(Callback callback) {}
            public void removeCallback(Callback callback) {}
            public boolean isCreating() { return false; }
            public void setType(int type) {}
            public void setFixedSize(int width, int height) {}
            public void setSizeFromLayout() {}
            public void setFormat(int format) {}
            public void setKeepScreenOn(boolean screenOn) {}
            public Canvas lockCanvas() { return new Canvas(bitmap); }
            public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
            public void unlockCanvasAndPost(Canvas canvas) {}
            public Rect getSurfaceFrame() { return null; }
            public Surface getSurface() { return null; }
        };
        // The initializer builds the background at construction, and run draws one frame on the
        // test thread.
        BubblePopRenderer renderer = new BubblePopRenderer(RuntimeEnvironment.getApplication(), holder) {
            {
                createBackground();
            }

            @Override
            protected BubbleGrid getGrid() {
                return grid;
            }

            @Override
            public void run() {
                drawFrame();
            }
        };
        // The size matches the bitmap, and the surface is marked ready before any frame is drawn.
        renderer.setSize(102, 68);
        renderer.setSurfaceReady(true);
        // Cell (0, 2), value 2, is a circle in the normal set and a square in the colour-blind set.
        int green = Color.rgb(0x43, 0xA0, 0x47);
        renderer.run();
        // The pixel (17, 51) is the centre of cell (0, 2) and is green in both sets. The pixel (4,
        // 38) lies in that cell's top-left corner, which only the square covers.
        assertEquals(green, bitmap.getPixel(17, 51));
        assertNotEquals(green, bitmap.getPixel(4, 38));
        renderer.setColourBlind(true);
        renderer.run();
        assertEquals(green, bitmap.getPixel(4, 38));
    }
}
