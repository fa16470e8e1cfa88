// Stand-in for the framework's IPage (not served by any registry): what a form method answers, written out by the web host.
package cn.cerc.mis.core;

public interface IPage {
    /** The page as HTML, or "redirect:" followed by the form url to go to. */
    String execute() throws Exception;
}
