/*
 * Sample cat command that builds its options from cat-options.xml and the "cat" bundle, then
 * parses the arguments. It copies bytes from the named files, or from stdin, to stdout or to the
 * file given by -o, and can number lines. A parse error or -h prints help and returns without
 * reading any input.
 */
package jp.dalmeno.commons.xmlcli.example;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;

import jp.dalmeno.commons.xmlcli.XmlOptionsBuilder;
import jp.dalmeno.commons.xmlcli.io.ArgfInputStream;
import jp.dalmeno.commons.xmlcli.io.StreamChangeEvent;
import jp.dalmeno.commons.xmlcli.io.StreamChangeListener;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

/**
 * 指定されたファイルを連結して出力するcatコマンドのサンプル。
 */
public class Cat {

    /**
     * コマンドラインを解析し、ファイルまたは標準入力の内容を出力する。
     * @param args コマンドライン引数。
     * @throws Exception 処理に失敗した。
     */
    public static void main(String[] args) throws Exception {
        // getBundle uses the default locale and throws MissingResourceException if no "cat" bundle
        // exists.
        Options options = new XmlOptionsBuilder("cat-options.xml", ResourceBundle.getBundle("cat")).buildOptions();
        CommandLine commandLine;
        try {
            commandLine = new PosixParser().parse(options, args);
        } catch (ParseException e) {
            // The parser's message goes to stderr before the usage text.
            System.err.println(e.getMessage());
            new HelpFormatter().printHelp("cat", options);
            return;
        }
        if (commandLine.hasOption("h")) {
            new HelpFormatter().printHelp("cat", options);
            return;
        }
        PrintStream out = System.out;
        if (commandLine.hasOption("o")) {
            // FileOutputStream creates the file or truncates an existing one.
            out = new PrintStream(new FileOutputStream(commandLine.getOptionValue("o")));
        }
        ArgfInputStream in = new ArgfInputStream(commandLine.getArgs());
        // File headers always go to System.out, so with -o they stay out of the output file.
        // Missing files are reported on stderr and skipped.
        in.addStreamChangeListener(new StreamChangeListener() {
            public void changeStream(StreamChangeEvent e) {
                System.out.println("==> " + e.getFileName() + " <==");
            }
            public void fileNotFound(StreamChangeEvent e) {
                System.err.println("cat: " + e.getFileName() + ": not found");
            }
        });
        boolean number = commandLine.hasOption("n");
        int line = 0;
        // last starts as '\n' so the first byte gets number 1. "a\nb" prints "1\ta\n2\tb", and a
        // final newline adds no number because no byte follows it.
        int last = '\n';
        for (int b; (b = in.read()) != -1; last = b) {
            if (number && last == '\n') {
                out.print(++line + "\t");
            }
            out.write(b);
        }
        // In stdin mode in.close() does nothing. flush pushes out any bytes the PrintStream still
        // holds.
        in.close();
        out.flush();
    }
}
