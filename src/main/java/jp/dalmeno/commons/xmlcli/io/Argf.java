package jp.dalmeno.commons.xmlcli.io;

/**
 * 現在処理中のファイル名を取得する機能をもつインターフェース。
 */
public interface Argf {

    /**
     * 現在利用しているファイルの名前を取得する。
     * @return ファイル名。
     */
	public String getFileName();

    /**
     * 標準入力モードかどうかを判断する。
     * @return 標準入力モードならばtrue。
     */
	public boolean isStdin();

	/**
	 * ストリーム変更イベントを受け取るリスナーを追加する。
	 * @param listener StreamChangeListener。
	 */
	public void addStreamChangeListener(StreamChangeListener listener);
    
    /**
     * ストリーム変更イベントを受け取るリスナーを削除する。
     * @param listener StreamChangeListener。
     */
    public void removeStreamChangeListener(StreamChangeListener listener);
}
