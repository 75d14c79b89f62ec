/*
 * Joins the named files into one byte stream, opening each only when reading reaches it, and reads
 * System.in instead when no names are given. read() drives the work: with no stream open it takes
 * the next name, opens it and tells listeners CHANGE_STREAM or FILE_NOT_FOUND. At the end of each
 * file it closes it and moves on. The fields in, index and fileName are shared between read, close
 * and getFileName, and listeners are called on the reading thread.
 */
package jp.dalmeno.commons.xmlcli.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * コマンドラインで指定されたファイルを順に一つの入力として読み込む。
 * ファイルの指定がなければ標準入力を読み込む。
 */
public class ArgfInputStream extends InputStream implements Argf {

    /** 読み込むファイル名の配列。 */
    private String[] fileNames;

    /** 次に開くファイルのインデックス。 */
    private int index;

    /** 現在利用しているファイルの名前。 */
    private String fileName;

    /** 現在読み込んでいるストリーム。 */
    private InputStream in;

    /** {@link StreamChangeListener}のリスト。 */
    private List listeners = new ArrayList();

    /**
     * ファイル名の配列を指定して構築する。
     * @param fileNames ファイル名の配列。空ならば標準入力を読み込む。
     */
    public ArgfInputStream(String[] fileNames) {
        this.fileNames = fileNames;
        // With no names, stdin is installed at once, so read never reaches the open-next-file
        // branch. In file mode fileName stays null until the first read.
        if (fileNames.length == 0) {
            this.fileName = "-";
            this.in = System.in;
        }
    }

    /**
     * {@inheritDoc}
     * @return ファイル名。
     */
    public String getFileName() {
        // Holds the name most recently tried, including a missing file, and keeps the last name
        // after all files are read.
        return fileName;
    }

    /**
     * {@inheritDoc}
     * @return 標準入力モードならばtrue。
     */
    public boolean isStdin() {
        // Depends only on the array length, so the mode is fixed at construction.
        return fileNames.length == 0;
    }

    /**
     * {@inheritDoc}
     * @param listener StreamChangeListener。
     */
    public void addStreamChangeListener(StreamChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * {@inheritDoc}
     * @param listener StreamChangeListener。
     */
    public void removeStreamChangeListener(StreamChangeListener listener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice must be
        // removed twice.
        listeners.remove(listener);
    }

    /**
     * {@inheritDoc}
     * @return 読み込んだバイト。すべての入力の終わりならば-1。
     * @throws IOException 読み込みに失敗した。
     */
    public int read() throws IOException {
        for (;;) {
            if (in == null) {
                if (index >= fileNames.length) {
                    return -1;
                }
                // index advances before the open, so a missing file is skipped and never retried.
                fileName = fileNames[index++];
                try {
                    in = new FileInputStream(fileName);
                } catch (FileNotFoundException e) {
                    // fileName is already set to the missing name, and the loop goes on to the
                    // next name instead of failing.
                    fireEvent(StreamChangeEvent.FILE_NOT_FOUND);
                    continue;
                }
                // Fires after a successful open and before the first byte, so an empty file still
                // gets its event.
                fireEvent(StreamChangeEvent.CHANGE_STREAM);
            }
            int b = in.read();
            // In stdin mode -1 ends everything, since stdin is the only source. In file mode -1
            // only ends the current file.
            if (b >= 0 || isStdin()) {
                return b;
            }
            // close() sets in to null so the next pass opens the next file. For a.txt "A\n", a
            // missing file and b.txt "B", reads give "A\nB" and then -1.
            close();
        }
    }

    /**
     * {@inheritDoc}
     * @throws IOException クローズに失敗した。
     */
    public void close() throws IOException {
        // Does nothing in stdin mode, leaving System.in open. Because in becomes null, a later
        // read resumes with the next unopened file.
        if (!isStdin() && in != null) {
            in.close();
            in = null;
        }
    }

    /**
     * すべてのリスナーにイベントを通知する。
     * @param id イベント種別。
     */
    private void fireEvent(int id) {
        // One event object is shared by all listeners. CHANGE_STREAM goes to changeStream, and
        // every other id goes to fileNotFound.
        StreamChangeEvent e = new StreamChangeEvent(this, id);
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            StreamChangeListener listener = (StreamChangeListener) i.next();
            if (id == StreamChangeEvent.CHANGE_STREAM) {
                listener.changeStream(e);
            } else {
                listener.fileNotFound(e);
            }
        }
    }
}
