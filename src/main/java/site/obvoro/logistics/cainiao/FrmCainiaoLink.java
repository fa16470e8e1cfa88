/*
 * Page where a user views, saves and tests the corp's Cainiao LINK token. execute loads the token
 * through SvrCaiNiao.download and shows it in a form. On an opera=modify submit it saves through
 * SvrCaiNiao.modify, then redirects back to itself. test checks the stored token against the
 * Cainiao subscription query and redirects the same way. The outcome message crosses each redirect
 * in a MemoryBuffer entry named msg, keyed by user code and form name, and is shown once on the
 * next render, then cleared.
 */
package site.obvoro.logistics.cainiao;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.Utils;
import cn.cerc.mis.client.ServiceSign;
import cn.cerc.mis.core.IPage;
import cn.cerc.mis.core.RedirectPage;
import cn.cerc.mis.other.MemoryBuffer;
import cn.cerc.mis.security.MenuGroupEnum;
import cn.cerc.mis.security.Permission;
import cn.cerc.mis.security.Webform;
import cn.cerc.ui.fields.StringField;

import com.taobao.pac.sdk.cp.PacClient;
import com.taobao.pac.sdk.cp.SendSysParams;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_SUBSCRIPTION_QUERY.TmsWaybillSubscriptionQueryRequest;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_SUBSCRIPTION_QUERY.TmsWaybillSubscriptionQueryResponse;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import site.obvoro.common.core.BufferType;
import site.obvoro.common.ui.CustomForm;
import site.obvoro.common.ui.UICustomPage;
import site.obvoro.common.ui.parts.UIFooter;
import site.obvoro.common.ui.parts.UIFormVertical;
import site.obvoro.common.ui.parts.UIHeader;
import site.obvoro.common.ui.parts.UISheetHelp;
import site.obvoro.common.ui.parts.UISheetUrl;
import site.obvoro.common.ui.parts.UIToolbar;
import site.obvoro.logistics.LogisticsServicesConfig;
import site.obvoro.logistics.cainiao.config.CainiaoLinkConfig;

@Webform(module = "it", name = "菜鸟授权设置", group = MenuGroupEnum.基本设置)
@Permission("users")
@Component
@Scope("prototype")
public class FrmCainiaoLink extends CustomForm {

    @Override
    public IPage execute() throws Exception {
        UICustomPage jspPage = new UICustomPage(this);
        UIHeader header = jspPage.getHeader();
        header.addLeftMenu("TFrmLogistics", "物流公司维护");
        header.setPageTitle("菜鸟授权设置");

        UIToolbar toolbar = jspPage.getToolBar(this);
        UISheetHelp section1 = new UISheetHelp(toolbar);
        section1.addLine("1、打开菜鸟物流网址 https://cloud.cainiao.com/permission/index");
        section1.addLine("2、搜索应用->地藤管家，并授权地藤访问菜鸟");
        section1.addLine("3、复制菜鸟授权给地藤的token到当前页面并保存");
        UISheetUrl section2 = new UISheetUrl(toolbar);
        // This link invokes the test method below on this form.
        section2.addUrl().setName("有效测试").setSite("FrmCainiaoLink.test");

        // The buffer is scoped to this user and this form, so test and execute share the msg
        // entry.
        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(), "FrmCainiaoLink")) {
            // A failure here shows the message in place and skips building the form.
            ServiceSign svr1 = LogisticsServicesConfig.SvrCaiNiao.download.callLocal(this, new DataRow());
            if (svr1.isFail()) {
                jspPage.setMessage(svr1.dataOut().message());
                return jspPage;
            }

            // When the corp has no token row, this head is empty and the field renders blank.
            DataRow record = svr1.dataOut().head();
            UIFormVertical form = jspPage.createForm();
            form.setAction("FrmCainiaoLink");
            form.current().copyValues(record);
            new StringField(form, "token", "Token_");
            // Reading happens before the opera check, so on a submit form.current() carries the
            // posted Token_ into modify.
            form.readAll();

            UIFooter footer = jspPage.getFooter();
            // The button posts this form with opera=modify, which triggers the save branch below.
            footer.addButton("保存", String.format("javascript:submitForm('%s','modify')", form.getId()));

            String submit = getRequest().getParameter("opera");
            if ("modify".equals(submit)) {
                // An empty token fails the service's Token_ validation, and its message lands in
                // the buffer.
                ServiceSign svr2 = LogisticsServicesConfig.SvrCaiNiao.modify.callLocal(this, form.current());
                if (svr2.isFail()) {
                    buff.setValue("msg", svr2.dataOut().message());
                } else {
                    buff.setValue("msg", "保存成功");
                }
                // Redirecting after the save lets a browser refresh reload the page instead of
                // posting again, with the result shown from the buffer.
                return new RedirectPage(this, "FrmCainiaoLink");
            }

            // The message is cleared once displayed, so a later plain reload does not show it
            // again.
            String msg = jspPage.getValue(buff, "msg");
            if (!Utils.isEmpty(msg)) {
                jspPage.setMessage(msg);
                buff.setValue("msg", "");
            }
        }

        return jspPage;
    }

    public IPage test() {
        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(), "FrmCainiaoLink")) {
            // Every outcome in this method, including failures, is written to msg and redirects
            // back to execute to be displayed.
            ServiceSign svr1 = LogisticsServicesConfig.SvrCaiNiao.download.callLocal(this, new DataRow());
            if (svr1.isFail()) {
                buff.setValue("msg", svr1.dataOut().message());
                return new RedirectPage(this, "FrmCainiaoLink");
            }
            DataRow record = svr1.dataOut().head();
            String token = record.getString("Token_");
            // A blank or missing token is caught here, so no remote call is made without one.
            if (Utils.isEmpty(token)) {
                buff.setValue("msg", "当前帐套没有设置token");
                return new RedirectPage(this, "FrmCainiaoLink");
            }
            PacClient client = CainiaoLinkConfig.getClient();
            SendSysParams params = new SendSysParams();
            // The stored token is sent as the caller code, and the remote service accepts or
            // rejects it.
            params.setFromCode(token);

            // 调用网点订购查询接口，验证 token 是否有效
            TmsWaybillSubscriptionQueryRequest request = new TmsWaybillSubscriptionQueryRequest();
            // The request carries no fields, so success only shows that the token was accepted.
            TmsWaybillSubscriptionQueryResponse response = client.send(request, params);
            // On failure, the remote error text is shown as it arrives.
            if (response.isSuccess()) {
                buff.setValue("msg", "授权有效");
            } else {
                buff.setValue("msg", response.getErrorMsg());
            }
        }
        // Reached only on the remote-call path; the buffer is already closed with msg set.
        return new RedirectPage(this, "FrmCainiaoLink");
    }

    @Override
    public String _call(String funcId) throws Exception {
        // Delegates dispatch by function id, so test is reachable as FrmCainiaoLink.test.
        return super.callDefault(funcId);
    }
}
