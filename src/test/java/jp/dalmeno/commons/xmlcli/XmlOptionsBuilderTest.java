/*
 * Tests XmlOptionsBuilder against the class-path resources test-options.xml and malformed.xml,
 * with bundles built in memory from properties text. One test parses a command line and compares
 * the formatted help. The other walks the failure paths: a missing resource, malformed XML, a
 * missing required option and a bundle that lacks a key.
 */
package jp.dalmeno.commons.xmlcli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;
import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * {@link XmlOptionsBuilder}のテスト。
 */
public class XmlOptionsBuilderTest {

    /**
     * 文字列からリソースバンドルを作る。
     * @param properties プロパティ形式の文字列。
     * @return リソースバンドル。
     * @throws IOException 読み込みに失敗した。
     */
    private static ResourceBundle bundle(String properties) throws IOException {
        // Properties streams are read as ISO-8859-1, so the text is encoded the same way.
        // Characters outside Latin-1 would need escapes.
        return new PropertyResourceBundle(new ByteArrayInputStream(properties.getBytes("ISO-8859-1")));
    }

    /**
     * ヘルプを文字列に出力する。
     * @param options オプション定義。
     * @return ヘルプ。
     */
    private static String help(Options options) {
        StringWriter help = new StringWriter();
        // Width 80, left pad 1 and description pad 3 produce lines such as " -f,--file <name>
        // input file".
        new HelpFormatter().printOptions(new PrintWriter(help), 80, options, 1, 3);
        return help.toString();
    }

    /**
     * 定義から構築したオプションでコマンドラインを解析し、ヘルプを出力する。
     * @throws Exception テスト失敗。
     */
    @Test
    public void parsesAndPrintsHelp() throws Exception {
        // The bundle supplies "input file" under the key "file", which appears as the -f
        // description in the help below.
        Options options = new XmlOptionsBuilder("test-options.xml", bundle("file=input file")).buildOptions();
        // PosixParser takes "x.txt" as the argument of -f, leaving only "rest" as a free argument.
        CommandLine line = new PosixParser().parse(options, new String[] {"-v", "-f", "x.txt", "rest"});
        assertTrue(line.hasOption("v"));
        assertEquals("x.txt", line.getOptionValue("f"));
        assertEquals("rest", line.getArgs()[0]);
        assertEquals(1, line.getArgs().length);
        assertEquals(2, options.getOptions().size());
        // Removing \r lets the expected text match where the line separator is CRLF.
        assertEquals(" -f,--file <name>   input file\n -v,--verbose       be verbose\n",
                help(options).replaceAll("\r", ""));
    }

    /**
     * 定義の不在・不正、必須オプションの不在、バンドルにないキーが例外になる。
     * @throws Exception テスト失敗。
     */
    @Test
    public void reportsErrors() throws Exception {
        try {
            // A null bundle is enough here, because both calls fail before any option is built.
            new XmlOptionsBuilder("none.xml", null).buildOptions();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().indexOf("none.xml") >= 0);
        }
        try {
            new XmlOptionsBuilder("malformed.xml", null).buildOptions();
            fail();
        } catch (SAXException e) {
        }
        // Building succeeds with an empty bundle, so missing keys only show up later, when help is
        // formatted.
        Options options = new XmlOptionsBuilder("test-options.xml", bundle("")).buildOptions();
        try {
            // Giving only -v must fail, so the definition marks some option other than v as
            // required.
            new PosixParser().parse(options, new String[] {"-v"});
            fail();
        } catch (MissingOptionException e) {
        }
        try {
            // With no keys in the bundle, formatting help throws MissingResourceException.
            help(options);
            fail();
        } catch (MissingResourceException e) {
        }
    }
}
