package jp.dalmeno.commons.xmlcli.io;

import java.util.EventObject;

/**
 * ストリームの変更などを通知するためのイベント。
 */
public class StreamChangeEvent extends EventObject {

    /** シリアルバージョンUID。 */
	private static final long serialVersionUID = 9087324234624356L;

    /** ストリーム変更イベントタイプ。 */
	public static final int CHANGE_STREAM = 1;

	/** ファイル不在イベントタイプ。 */
	public static final int FILE_NOT_FOUND = 2;
	
	/** 通知種別。 */
	private int id;

    /**
     * 指定されたオブジェクトからイベントを構築する。
     * @param source {@link Argf}オブジェクト。
     * @param id イベント種別。
     */
	public StreamChangeEvent(Object source, int id) {
		super(source);
		// Any int is stored unchecked; only CHANGE_STREAM and FILE_NOT_FOUND are defined.
		this.id = id;
	}
	
	/**
     * イベントタイプを取得する。
     * @return イベントタイプ。
     */
    public int getID() {
		return id;
	}

    /**
     * 現在利用しているファイルの名前を取得する。
     * @return ファイル名。
     */
	public String getFileName() {
		// The source must be an Argf, or this throws ClassCastException. The name is read when
		// this is called, not when the event was built.
		return ((Argf) this.getSource()).getFileName();
	}
}
