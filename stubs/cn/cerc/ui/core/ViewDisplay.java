// Stand-in for the framework's ViewDisplay (not served by any registry): how a search block is shown.
package cn.cerc.ui.core;

public enum ViewDisplay {
    默认隐藏,
    选择显示
}
