// Stand-in for the framework's MenuGroupEnum (not served by any registry): the menu groups forms are listed under.
package cn.cerc.mis.security;

public enum MenuGroupEnum {
    日常操作,
    基本设置
}
