/*
 * Tests ArabicSupportRTL under Robolectric: laying text into a view with and without its own
 * right-to-left rearranging, reading data streams as UTF-16 lines, and opening asset streams by
 * name. The layout test turns each output line back around and checks its wrapping against the
 * view's paint.
 */
package com.zalbeNor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextPaint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArabicSupportRTLTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Java's "UTF-16" charset writes a byte-order mark before the text, so the reader has to
     * decode these bytes as UTF-16 to get the text back.
     */
    private static ArrayList<InputStream> utf16(String... files) throws Exception {
        ArrayList<InputStream> streams = new ArrayList<>();
        for (String file : files) streams.add(new ByteArrayInputStream(file.getBytes("UTF-16")));
        return streams;
    }

    @Test
    public void loadDataKeepsTheTextOnThisDeviceAndReArrangeReversesEachLine() {
        String text = "Lorem ipsum dolor sit amet consectetur adipiscing elit sed do eiusmod tempor incididunt";
        TextView view = new TextView(activity);
        // The one-argument constructor leaves the text as given on this SDK; passing true forces
        // the rearranging.
        assertTrue(new ArabicSupportRTL(activity).LoadData(view, text));
        assertEquals(text, view.getText().toString());

        assertTrue(new ArabicSupportRTL(activity, true).LoadData(view, text));
        String[] lines = view.getText().toString().trim().split("\n");
        assertTrue(lines.length > 1);
        // Limit is display width less 30 px. Each reversed-back line must fit, and the first word
        // of each line must not have fitted on the one before, so wrapping is greedy; with limit
        // 450 and a previous line of 400, a 60 px word gives 460 > 450. Widths add words only,
        // without spaces.
        int limit = activity.getWindowManager().getDefaultDisplay().getWidth() - 30;
        TextPaint paint = view.getPaint();
        ArrayList<String> words = new ArrayList<>();
        int previous = 0;
        for (String reversed : lines) {
            String[] line = new StringBuilder(reversed).reverse().toString().split(" ");
            int width = 0;
            for (String word : line) width += (int) paint.measureText(word);
            assertTrue(width <= limit);
            assertTrue(words.isEmpty() || previous + (int) paint.measureText(line[0]) > limit);
            previous = width;
            words.addAll(Arrays.asList(line));
        }
        assertEquals(text, String.join(" ", words));
    }

    @Test
    public void dataFilesAreReadAsTrimmedUtf16LinesEachFileEndingInANewline() throws Exception {
        ArabicSupportRTL rtl = new ArabicSupportRTL(activity);
        // Lines are trimmed, empty ones dropped, and each kept line is followed by a blank line: "
        // a\n\nb  \n" and "c" give "a\n\nb\n\nc\n\n".
        assertEquals("a\n\nb\n\nc\n\n", rtl.getAllData(utf16("  a\n\nb  \n", "c")));
        assertArrayEquals(new String[]{"a", "b", "c"}, rtl.getAyahs(utf16("  a\n\nb  \n", "c")));
        assertEquals(Arrays.asList("a", "b", "c"), rtl.getAyahsArrayList(utf16("  a\n\nb  \n", "c")));
        assertEquals("", rtl.getAllData(new ArrayList<InputStream>()));
        // A null list gives null, not an empty array.
        assertNull(rtl.getAyahs(null));
    }

    @Test
    public void assetStreamsAreOpenedForTheNamesThatExistAndSkippedForTheOthers() throws Exception {
        ArrayList<InputStream> streams = new ArabicSupportRTL(activity)
                .getInputStreamsFromAssest(new String[]{"missing.txt", "ABC/1.jpg"});
        assertEquals(1, streams.size());
        // missing.txt is skipped without an exception; 0xFF is the first byte of a JPEG, so the
        // one stream left is the image's.
        assertEquals(0xFF, streams.get(0).read());
    }
}
