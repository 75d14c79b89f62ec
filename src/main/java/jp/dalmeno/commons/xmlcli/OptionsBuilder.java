package jp.dalmeno.commons.xmlcli;

import java.io.IOException;

import org.apache.commons.cli.Options;
import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * Optionクラスのオブジェクトを組み立てるための共通インターフェース。
 */
public interface OptionsBuilder {
    /**
     * 定義名を取得する。
     * @return 定義名。
     */
    public String getDefinitionName();
    
    /**
     * Optionsオブジェクトを構築して返す。
     * @return オプション定義。
     * @throws IOException オプション定義ファイルの取得/読み込みに失敗した。
     * @throws SAXException オプション定義ファイルの処理に失敗した。
     * @throws DOMException オプション定義をDOMからロードするのに失敗した。
     */
    public Options buildOptions() throws IOException, SAXException, DOMException;
}
