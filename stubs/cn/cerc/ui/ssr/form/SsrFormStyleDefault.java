// Stand-in for the framework's SsrFormStyleDefault (not served by any registry): the usual blocks of a search form.
package cn.cerc.ui.ssr.form;

public class SsrFormStyleDefault {

    public SsrFormString getString(String title, String field) {
        return new SsrFormString(title, field);
    }
}
