package jp.dalmeno.commons.xmlcli;

import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.cli.Option;

/**
 * リソースバンドルからオプションの説明文を取得して表示する機能を追加するように
 * Commons CLIの{@link org.apache.commons.cli.Option}をラップする。 
 */
class ResourceOption extends Option {
    
    /** ラップ対象{@link org.apache.commons.cli.Option}オブジェクト。 */
    private Option option;

    /** 説明文値取得に利用する{@link java.util.ResourceBundle}オブジェクト。 */
    private ResourceBundle bundle;
    
    /**
     * Commons CLIの{@link org.apache.commons.cli.Option}オブジェクトを指定して{@link jp.dalmeno.commons.xmlcli.ResourceOption}を構築する。
     * @param bundle {@link java.util.ResourceBundle}オブジェクト。
     * @param option Commons CLIの{@link org.apache.commons.cli.Option}オブジェクト。
     */
    public ResourceOption(ResourceBundle bundle, Option option) {
        // The superclass gets copies of opt, hasArgs and description only to satisfy Option's
        // constructor; the overridden accessors below read the wrapped option instead.
        super(option.getOpt(), option.hasArgs(), option.getDescription());
        this.option = option;
        this.bundle = bundle;
    }
    
    /**
     * {@inheritDoc}
     * @param obj 比較するオブジェクト。
     * @return 一致ならばtrue。
     */
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped options are; the hash comes from the wrapped
        // option too, so the two stay consistent.
        return obj instanceof ResourceOption && option.equals(((ResourceOption) obj).option);
    }



    /**
     * {@inheritDoc}
     * @return 引数名。
     */
    public String getArgName() {
        return option.getArgName();
    }



    /**
     * {@inheritDoc}
     * @return 引数の数。
     */
    public int getArgs() {
        return option.getArgs();
    }



    /**
     * {@inheritDoc}
     * @return オプション説明文字列。
     */
    public String getDescription() {
        // The wrapped option must have a non-null description. Surrounding whitespace is dropped
        // before the "$(" check, so " $(key) " also qualifies.
        String description = option.getDescription().trim();
        if (description.startsWith("$(") && description.endsWith(")")) {
            // Strips the leading "$(" and trailing ")": "$(help.verbose)" yields key
            // "help.verbose", and "$()" yields an empty key.
            String key = description.substring(2, description.length() - 1);
            // A missing key throws MissingResourceException instead of falling back to the literal
            // text. The bundle is read only for "$(...)" descriptions, so it may be null when none
            // use that form.
            String value = bundle.getString(key);
            if (value != null) {
                description = value;
            }
        }
        // Plain descriptions come back trimmed but otherwise unchanged.
        return description;
    }



    /**
     * {@inheritDoc}
     * @return オプションID。
     */
    public int getId() {
        return option.getId();
    }



    /**
     * {@inheritDoc}
     * @return オプション長表現。
     */
    public String getLongOpt() {
        return option.getLongOpt();
    }



    /**
     * {@inheritDoc}
     * @return オプション短表現。
     */
    public String getOpt() {
        return option.getOpt();
    }


    /**
     * {@inheritDoc}
     * @return 型。
     */
    public Object getType() {
        return option.getType();
    }


    /**
     * {@inheritDoc}
     * @return 指定されたオプション値。
     */
    public String getValue() {
        return option.getValue();
    }


    /**
     * {@inheritDoc}
     * @param index インデックス。
     * @return 指定されたインデックスのオプション値。
     * @throws IndexOutOfBoundsException インデックスが範囲外。
     */
    public String getValue(int index) throws IndexOutOfBoundsException {
        return option.getValue(index);
    }


    /**
     * {@inheritDoc}
     * @param defaultValue デフォルト値。
     * @return 指定されたオプション指定値。
     */
    public String getValue(String defaultValue) {
        return option.getValue(defaultValue);
    }



    /**
     * {@inheritDoc}
     * @return 指定されたオプション値の配列表現。
     */
    public String[] getValues() {
        return option.getValues();
    }



    /**
     * {@inheritDoc}
     * @return 値区切り文字。
     */
    public char getValueSeparator() {
        return option.getValueSeparator();
    }



    /**
     * {@inheritDoc}
     * @return 指定されたオプション値のリスト表現。
     */
    public List getValuesList() {
        return option.getValuesList();
    }



    /**
     * {@inheritDoc}
     * @return 引数が必須ならばtrue。
     */
    public boolean hasArg() {
        return option.hasArg();
    }



    /**
     * {@inheritDoc}
     * @return 引数名をもつならばtrue。 
     */
    public boolean hasArgName() {
        return option.hasArgName();
    }



    /**
     * {@inheritDoc}
     * @return 引数をもつならばtrue。
     */
    public boolean hasArgs() {
        return option.hasArgs();
    }



    /**
     * {@inheritDoc}
     * @return ハッシュ値。
     */
    public int hashCode() {
        return option.hashCode();
    }



    /**
     * {@inheritDoc}
     * @return 長オプションをもつならばtrue。
     */
    public boolean hasLongOpt() {
        return option.hasLongOpt();
    }



    /**
     * {@inheritDoc}
     * @return オプション引数が必須でなければtrue。
     */
    public boolean hasOptionalArg() {
        return option.hasOptionalArg();
    }



    /**
     * {@inheritDoc}
     * @return 必須ならばtrue。
     */
    public boolean isRequired() {
        return option.isRequired();
    }



    /**
     * {@inheritDoc}
     * @param argName 引数名。
     */
    public void setArgName(String argName) {
        // Setters change the wrapped option, so a change shows both through this wrapper and
        // through the original object.
        option.setArgName(argName);
    }



    /**
     * {@inheritDoc}
     * @param num 引数の数
     */
    public void setArgs(int num) {
        option.setArgs(num);
    }



    /**
     * {@inheritDoc}
     * @param longOpt 長表現。
     */
    public void setLongOpt(String longOpt) {
        option.setLongOpt(longOpt);
    }



    /**
     * {@inheritDoc}
     * @param optionalArg オプション引数が必須でなければtrue。
     */
    public void setOptionalArg(boolean optionalArg) {
        option.setOptionalArg(optionalArg);
    }



    /**
     * {@inheritDoc}
     * @param required 必須指定時true。
     */
    public void setRequired(boolean required) {
        option.setRequired(required);
    }



    /**
     * {@inheritDoc}
     * @param type 型。
     */
    public void setType(Object type) {
        option.setType(type);
    }



    /**
     * {@inheritDoc}
     * @param sep 値区切り文字。
     */
    public void setValueSeparator(char sep) {
        option.setValueSeparator(sep);
    }


    /**
     * {@inheritDoc}
     * @return 表現。
     */
    public String toString() {
        return option.toString();
    }
}
