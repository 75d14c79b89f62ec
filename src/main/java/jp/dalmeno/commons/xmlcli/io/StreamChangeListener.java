package jp.dalmeno.commons.xmlcli.io;

import java.util.EventListener;

/**
 * ストリーム変更イベントを通知するためのリスナー。
 */
public interface StreamChangeListener extends EventListener {
    /**
     * ストリームの変更を通知する。
     * @param e StreamChangeEvent。
     */
    public void changeStream(StreamChangeEvent e);

    /**
     * ファイル不在を通知する。
     * @param e StreamChangeEvent。
     */
    public void fileNotFound(StreamChangeEvent e);
}
