/*
 * Reads an XML option definition from the class path and turns each option element into a
 * commons-cli Option, collecting them in a new Options object. The constructor only stores the
 * resource name and the bundle. All loading and parsing happen on each buildOptions call, so a
 * missing or malformed resource fails there, not at construction. Each built option is handed to
 * ResourceOption together with the same bundle.
 */
package jp.dalmeno.commons.xmlcli;

import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * クラスパス上のXMLオプション定義ファイルから{@link org.apache.commons.cli.Options}を構築する。
 */
public class XmlOptionsBuilder implements OptionsBuilder {

    /** 定義名(オプション定義ファイルのリソース名)。 */
    private String definitionName;

    /** 説明文値取得に利用する{@link java.util.ResourceBundle}オブジェクト。 */
    private ResourceBundle bundle;

    /**
     * 定義名とリソースバンドルを指定して構築する。
     * @param definitionName オプション定義ファイルのリソース名。
     * @param bundle {@link java.util.ResourceBundle}オブジェクト。
     */
    public XmlOptionsBuilder(String definitionName, ResourceBundle bundle) {
        this.definitionName = definitionName;
        this.bundle = bundle;
    }

    /**
     * {@inheritDoc}
     * @return 定義名。
     */
    public String getDefinitionName() {
        return definitionName;
    }

    /**
     * {@inheritDoc}
     * @return オプション定義。
     * @throws IOException オプション定義ファイルの取得/読み込みに失敗した。
     * @throws SAXException オプション定義ファイルの処理に失敗した。
     * @throws DOMException オプション定義をDOMからロードするのに失敗した。
     */
    public Options buildOptions() throws IOException, SAXException, DOMException {
        // The name is looked up through the class loader, so it is a class-path path and not
        // relative to this package. A null stream means there is no such resource; the name goes
        // into the message, which the test checks.
        InputStream in = getClass().getClassLoader().getResourceAsStream(definitionName);
        if (in == null) {
            throw new IOException("option definition not found: " + definitionName);
        }
        Element root;
        try {
            // A parser configuration failure is rethrown as SAXException so callers see only the
            // declared exception types. The finally block closes the stream whether parsing
            // succeeds or throws.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            in.close();
        }
        Options options = new Options();
        // getElementsByTagName matches option elements at any depth below the root, in document
        // order, so options are added in the order the file lists them.
        NodeList nodes = root.getElementsByTagName("option");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // getAttribute returns an empty string, not null, when opt or description is absent.
            Option option = new Option(element.getAttribute("opt"), element.getAttribute("description"));
            if (element.hasAttribute("longOpt")) {
                option.setLongOpt(element.getAttribute("longOpt"));
            }
            if (element.hasAttribute("args")) {
                // A value that is not a decimal integer throws NumberFormatException out of
                // buildOptions.
                option.setArgs(Integer.parseInt(element.getAttribute("args")));
            }
            if (element.hasAttribute("argName")) {
                option.setArgName(element.getAttribute("argName"));
            }
            // Only the exact string "true" makes an option required. An absent attribute gives "",
            // and "TRUE" or "yes" also give false.
            option.setRequired("true".equals(element.getAttribute("required")));
            options.addOption(new ResourceOption(bundle, option));
        }
        return options;
    }
}
