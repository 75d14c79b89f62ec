/*
 * Tests ArgfInputStream with real temporary files. The test class is its own listener and records
 * each event as its id plus the base file name in one buffer. One test reads two files around a
 * missing one and checks the joined content and the event order. The other checks that a removed
 * listener hears nothing and that an empty name list reads from a replaced System.in.
 */
package jp.dalmeno.commons.xmlcli.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * {@link ArgfInputStream}のテスト。
 */
public class ArgfInputStreamTest implements StreamChangeListener {

    /** 一時フォルダ。 */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 受け取ったイベントの記録。 */
    private StringBuffer events = new StringBuffer();

    /**
     * {@inheritDoc}
     * @param e StreamChangeEvent。
     */
    public void changeStream(StreamChangeEvent e) {
        // Only the base name is kept because temporary paths differ on every run, so events look
        // like "1a.txt ".
        events.append(e.getID()).append(new File(e.getFileName()).getName()).append(' ');
    }

    /**
     * {@inheritDoc}
     * @param e StreamChangeEvent。
     */
    public void fileNotFound(StreamChangeEvent e) {
        // Missing-file events are recorded the same way and differ from opens only by id.
        changeStream(e);
    }

    /**
     * 内容を書いた一時ファイルを作る。
     * @param name ファイル名。
     * @param content 内容。
     * @return ファイルのパス。
     * @throws Exception 作成に失敗した。
     */
    private String file(String name, String content) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // The contents are ASCII, so the default charset gives the same bytes anywhere.
        out.write(content.getBytes());
        out.close();
        return file.getPath();
    }

    /**
     * ストリームを終わりまで読み込む。
     * @param in ストリーム。
     * @return 内容。
     * @throws Exception 読み込みに失敗した。
     */
    private static String readAll(InputStream in) throws Exception {
        StringBuffer text = new StringBuffer();
        for (int b; (b = in.read()) != -1;) {
            // Casting each byte to char is exact for the ASCII contents used here.
            text.append((char) b);
        }
        return text.toString();
    }

    /**
     * ファイルを順に読み込み、変更と不在を通知する。
     * @throws Exception テスト失敗。
     */
    @Test
    public void readsFilesInTurn() throws Exception {
        // This path sits under the temporary root but is never created, so opening it fails.
        String missing = new File(folder.getRoot(), "missing.txt").getPath();
        ArgfInputStream in = new ArgfInputStream(new String[] {file("a.txt", "A\n"), missing, file("b.txt", "B")});
        in.addStreamChangeListener(this);
        assertEquals("A\nB", readAll(in));
        // The expected string has id 1 for each opened file and 2 for the missing one, and each
        // appears in name order.
        assertEquals("1a.txt 2missing.txt 1b.txt ", events.toString());
        in.close();
    }

    /**
     * 削除したリスナーには通知されず、ファイル指定がなければ標準入力を読み込む。
     * @throws Exception テスト失敗。
     */
    @Test
    public void removedListenerAndStdin() throws Exception {
        ArgfInputStream in = new ArgfInputStream(new String[] {file("a.txt", "A")});
        in.addStreamChangeListener(this);
        // The listener is removed before any read, so reading must record no events.
        in.removeStreamChangeListener(this);
        assertEquals("A", readAll(in));
        assertEquals("", events.toString());
        InputStream stdin = System.in;
        try {
            // System.in is replaced before construction because the constructor captures it. The
            // finally block restores it so other tests see the real stdin.
            System.setIn(new ByteArrayInputStream("in".getBytes()));
            in = new ArgfInputStream(new String[0]);
            assertEquals("in", readAll(in));
            assertTrue(in.isStdin());
            // In stdin mode the name is "-" even though no file was opened.
            assertEquals("-", in.getFileName());
        } finally {
            System.setIn(stdin);
        }
    }
}
