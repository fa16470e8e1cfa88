/*
 * Builds the web pages for maintaining logistics company records: a filtered list, add and edit
 * forms, a delete action and a per-company dispatch-point settings form. Each page gathers request
 * or buffered values and calls a local logistics service (search, append, modify, delete, settings
 * download or save). It then renders the result, or returns early with the service's failure
 * message. Status messages pass between requests through per-user memory buffers: actions that
 * redirect write "msg" into the target page's buffer, and that page shows it once and clears it.
 * The company code is read with getValue against a page-specific buffer.
 */
package site.obvoro.logistics.forms;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Utils;
import cn.cerc.mis.client.ServiceSign;
import cn.cerc.mis.core.IPage;
import cn.cerc.mis.core.LastModified;
import cn.cerc.mis.core.RedirectPage;
import cn.cerc.mis.other.MemoryBuffer;
import cn.cerc.mis.security.MenuGroupEnum;
import cn.cerc.mis.security.Permission;
import cn.cerc.mis.security.Webform;
import cn.cerc.ui.core.UrlRecord;
import cn.cerc.ui.core.ViewDisplay;
import cn.cerc.ui.fields.BooleanField;
import cn.cerc.ui.fields.OperaField;
import cn.cerc.ui.fields.OptionField;
import cn.cerc.ui.fields.RadioField;
import cn.cerc.ui.fields.StringField;
import cn.cerc.ui.fields.TextAreaField;
import cn.cerc.ui.grid.DataGrid;
import cn.cerc.ui.ssr.block.SsrBlockStyleDefault;
import cn.cerc.ui.ssr.block.VuiBlock1101;
import cn.cerc.ui.ssr.block.VuiBlock2101;
import cn.cerc.ui.ssr.block.VuiBlock2201;
import cn.cerc.ui.ssr.block.VuiBlock310101;
import cn.cerc.ui.ssr.block.VuiChunk;
import cn.cerc.ui.ssr.form.SsrFormStyleDefault;
import cn.cerc.ui.ssr.form.VuiForm;
import cn.cerc.ui.vcl.UIUrl;

import org.springframework.context.annotation.Description;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import site.obvoro.common.core.BufferType;
import site.obvoro.common.ui.CustomForm;
import site.obvoro.common.ui.UICustomPage;
import site.obvoro.common.ui.UserField;
import site.obvoro.common.ui.page.JspPageDialog;
import site.obvoro.common.ui.parts.UIFooter;
import site.obvoro.common.ui.parts.UIFormVertical;
import site.obvoro.common.ui.parts.UIHeader;
import site.obvoro.common.ui.parts.UISheetHelp;
import site.obvoro.common.ui.parts.UISheetUrl;
import site.obvoro.common.ui.parts.UIToolbar;
import site.obvoro.common.ui.style.SsrChunkStyleCommon;
import site.obvoro.common.ui.style.SsrFormStyleExtends;
import site.obvoro.logistics.LogisticsServicesConfig;

/**
 * Prototype scope makes the container build a fresh form object for each lookup, so per-request
 * state on the form is not shared. Access is gated by the users permission.
 */
@LastModified(name = "张三", date = "2024-01-04")
@Webform(module = "it", name = "物流公司维护", group = MenuGroupEnum.日常操作)
@Description("设置本公司商品销售要用到的物流、快递网点联系方式")
@Permission("users")
@Component
@Scope("prototype")
public class TFrmLogistics extends CustomForm {

    /**
     * Renders the list page. Search inputs are bound to the "TFrmLogistics" buffer and passed to
     * the search service, and the rows come back as a phone card layout or a PC grid. Any message
     * left in the same buffer by append or delete is shown once at the end.
     */
    @Override
    public IPage execute() {
        UICustomPage jspPage = new UICustomPage(this);

        UIToolbar toolbar = jspPage.getToolBar(this);
        UISheetHelp section1 = new UISheetHelp(toolbar);
        section1.addLine("物流公司维护，系统内置的物流公司已带有打印报表，新增的物流公司无打印报表");
        // 链接
        UISheetUrl section2 = new UISheetUrl(toolbar);
        section2.addUrl().setName("菜鸟Link授权设置").setSite("FrmCainiaoLink");

        UIFooter footBar = jspPage.getFooter();
        footBar.addButton("增加", "TFrmLogistics.append");

        // Try-with-resources closes the buffer on every exit, including the early return when the
        // search service fails.
        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(), "TFrmLogistics")) {
            jspPage.addScriptCode(html -> html.print("clearNearHidden();"));

            VuiForm search = new VuiForm(jspPage.getContent());
            search.buffer(buff).action("TFrmLogistics").dataRow(new DataRow()).strict(false);

            SsrFormStyleDefault style = search.defaultStyle();

            // On phones the secondary filters start hidden. On PC they become selectable, and the
            // template id changes too, so the two layouts keep separate saved search
            // configurations.
            int display = ViewDisplay.默认隐藏.ordinal();
            search.templateId(this.getClass().getSimpleName() + "_execute_search");
            if (!isPhone()) {
                display = ViewDisplay.选择显示.ordinal();
                search.templateId(this.getClass().getSimpleName() + "_execute_search_pc");
            }

            // The name input is wrapped with a custom search button that is tied to the MaxRecord_
            // field, which caps how many rows the search returns.
            search.addBlock(new SsrFormStyleExtends()
                    .getCustomSearchButton(style.getString("公司名称", "Name_").autofocus(true), "MaxRecord_"));
            // Seeds the row cap at 500 before the request is read, so the service always receives
            // a limit even on the first, unsubmitted visit.
            search.dataRow().setValue("MaxRecord_", 500);

            search.addBlock(style.getString("公司编号", "FastCode_")).display(display);
            // Maps the Level_ filter values: empty means all, "0" means custom-added companies,
            // "1" means built-in ones.
            search.addBlock(style.getString("属性", "Level_").toMap("", "全部").toMap("0", "自定义").toMap("1", "系统内置"))
                    .display(display);
            search.loadConfig(this);

            // 读取表格数据
            search.readAll(getRequest(), "submit", "search");

            // The whole search row, including the filters, the row cap and any submitted values,
            // is the service input. On failure the page returns with only the message and no
            // result list.
            ServiceSign svr = LogisticsServicesConfig.TAppLogistics.Search_Logistics.callLocal(this, search.dataRow());
            if (svr.isFail()) {
                return jspPage.setMessage(svr.message());
            }

            // 显示查询结果
            DataSet dataOut = svr.dataOut();

            if (getClient().isPhone()) {
                // 手机画面
                VuiChunk chunk = new VuiChunk(jspPage.getContent());
                chunk.dataSet(dataOut);
                chunk.strict(false);
                SsrBlockStyleDefault chunkStyle = chunk.defaultStyle();
                SsrChunkStyleCommon chunkCommonStyle = new SsrChunkStyleCommon();

                // block1
                VuiBlock310101 block1 = new VuiBlock310101(chunk);
                block1.slot0(chunkStyle.getIt());
                block1.slot1(chunkStyle.getString2("公司名称", "Name_").hideTitle(true));
                // The URL supplier reads FastCode_ from dataOut's current record, so it yields the
                // edit link for whichever row the chunk is rendering at the time.
                block1.slot2(chunkStyle.getOpera(() -> {
                    var url = new UrlRecord();
                    url.setSite("TFrmLogistics.modify");
                    url.putParam("fastCode", dataOut.getString("FastCode_"));
                    return url.getUrl();
                }));

                VuiBlock2101 block2 = new VuiBlock2101(chunk);
                block2.slot0(chunkStyle.getRowString2("公司编号", "FastCode_"));
                block2.slot1(chunkStyle.getRowString2("电话号码", "Tel_"));

                VuiBlock2201 block3 = new VuiBlock2201(chunk);
                // Returns an empty cell when no updater code is stored. Otherwise it builds a link
                // to the UserInfo page that opens in a new tab, is keyed by the user code and is
                // labelled with UpdateName_.
                block3.slot0(chunkCommonStyle.getCustomString("更新人员", "UpdateUser_", () -> {
                    var userCode = dataOut.getString("UpdateUser_");
                    if (Utils.isEmpty(userCode))
                        return "";
                    var url = new UIUrl(null);
                    url.setSite("UserInfo");
                    url.putParam("code", userCode);
                    url.setTarget("_blank");
                    url.setText(dataOut.getString("UpdateName_"));
                    return url.toString();
                }));
                block3.slot1(chunkStyle.getString2("更新日期", "UpdateDate_"));

                VuiBlock2201 block4 = new VuiBlock2201(chunk);
                // Same link pattern as the updater cell, built from the creator code AppUser_ and
                // its display name AppName_.
                block4.slot0(chunkCommonStyle.getCustomString("建档人员", "AppUser_", () -> {
                    var userCode = dataOut.getString("AppUser_");
                    if (Utils.isEmpty(userCode))
                        return "";
                    var url = new UIUrl(null);
                    url.setSite("UserInfo");
                    url.putParam("code", userCode);
                    url.setTarget("_blank");
                    url.setText(dataOut.getString("AppName_"));
                    return url.toString();
                }));
                block4.slot1(chunkStyle.getString2("建档日期", "AppDate_"));

                VuiBlock1101 block5 = new VuiBlock1101(chunk);
                // Level_ is shown by list index, so 0 shows 自定义 and 1 shows 系统内置, matching the
                // filter mapping above.
                block5.slot0(chunkStyle.getRowNumber("属性", "Level_").toList(new String[]{"自定义", "系统内置"}));
            } else {
                // PC画面
                DataGrid grid = jspPage.createGrid(jspPage.getContent(), dataOut);
                new StringField(grid, "次序", "It_", 3);
                new StringField(grid, "公司编号", "FastCode_", 4);
                var fdName = new StringField(grid, "公司名称", "Name_", 6);
                fdName.setShortName("");
                new StringField(grid, "电话号码", "Tel_", 6);
                // Radio options are added in index order, giving the same 0 and 1 mapping for
                // Level_ as the phone layout.
                var fdLevel = new RadioField(grid, "属性", "Level_", 6);
                fdLevel.add(new String[]{"自定义", "系统内置"});

                new UserField(grid, "更新人员", "UpdateUser_", "UpdateName_");
                new StringField(grid, "更新日期", "UpdateDate_", 8);
                new UserField(grid, "建档人员", "AppUser_", "AppName_");
                new StringField(grid, "建档日期", "AppDate_", 8);

                // 添加最后一行自定义内容
                var line1 = grid.getLine(1);
                new StringField(line1, "", "blank");
                new StringField(line1, "备注", "Remark_", 2).setReadonly(true);
                // The span is taken from the master line's field count at this point, before the
                // operation column below is added.
                line1.getCell(1).setColSpan(grid.getMasterLine().getFields().size() + 1);
                var opera = new OperaField(grid);
                opera.setShortName("");
                // Each row's edit link targets the modify page and passes that record's FastCode_
                // as fastCode.
                opera.createUrl((record, url) -> {
                    url.setSite("TFrmLogistics.modify");
                    url.putParam("fastCode", record.getString("FastCode_"));
                });
                // Hides the remark line for records whose Remark_ is empty, so only rows with a
                // remark get the extra line.
                grid.setBeforeOutput(line -> line.setVisible(!"".equals(line.dataSet().getString("Remark_"))));
            }

            // Shows a message left by append or delete one time. Clearing it afterwards stops it
            // from reappearing on the next list view.
            var msg = jspPage.getValue(buff, "msg");
            if (!"".equals(msg)) {
                jspPage.setMessage(msg);
                buff.setValue("msg", "");
            }
        }

        return jspPage;
    }

    // 新增物流商
    public IPage append() {
        UICustomPage jspPage = new UICustomPage(this);

        UIHeader header = jspPage.getHeader();
        header.setPageTitle("新增物流公司");

        UIFormVertical search = new UIFormVertical(jspPage.getContent());
        search.setAction("TFrmLogistics.append");
        search.setId("append");

        UIFooter foot = jspPage.getFooter();
        // The save button submits the form by its id, so the id set above and the one used here
        // must stay the same.
        foot.addButton("保存", String.format("javascript:submitForm('%s')", search.getId()));

        // The placeholders only tell the user that code and name are required. The actual
        // enforcement happens in the Append service, whose failure message is displayed.
        StringField fdCode = new StringField(search, "公司编号", "FastCode_");
        fdCode.setPlaceholder("公司编号不允许为空！");
        fdCode.setAutofocus(true);

        StringField fdName = new StringField(search, "公司名称", "Name_");
        fdName.setPlaceholder("公司名称不允许为空！");
        new StringField(search, "电话号码", "Tel_");
        new StringField(search, "备注", "Remark_");
        new StringField(search, "次序", "It_").setPlaceholder("可不输入，系统会自动赋值");
        // Reads submitted values into the form. This must come after every field is declared so
        // search.current() at the service call contains them, and so they stay filled in when an
        // error is shown.
        search.readAll();

        UIToolbar toolbar = jspPage.getToolBar(this);
        UISheetHelp section1 = new UISheetHelp(toolbar);
        section1.addLine("登记物流公司");
        section1.addLine("公司编号不允许为空！");
        section1.addLine("公司名称不允许为空！");

        // A first visit carries no "opera" parameter, so the method only shows the empty form.
        var submit = getRequest().getParameter("opera");
        if (submit != null && !"".equals(submit)) {
            ServiceSign svr = LogisticsServicesConfig.TAppLogistics.Append.callLocal(this, search.current());
            if (svr.isFail())
                return jspPage.setMessage(svr.message());

            // 回传消息
            try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(), "TFrmLogistics")) {
                // The key and buffer name match what execute reads, so the list page shows this
                // message once after the redirect. The company name comes from the submitted field
                // value.
                buff.setValue("msg", String.format("物流公司【%s】保存成功！", fdName.getString()));

                return new RedirectPage(this, "TFrmLogistics");
            }
        }

        return jspPage;
    }

    // 修改物流商
    public IPage modify() {
        UICustomPage jspPage = new UICustomPage(this);

        UIHeader header = jspPage.getHeader();
        header.setPageTitle("修改物流公司");

        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(),
                "TFrmLogistics.modify")) {
            var fastCode = jspPage.getValue(buff, "fastCode");
            // Without a company code there is nothing to load, so only an error message is
            // rendered.
            if ("".equals(fastCode)) {
                jspPage.setMessage("公司代码不允许为空！");
                return jspPage;
            }

            UIFormVertical search = new UIFormVertical(jspPage.getContent());
            search.setAction("TFrmLogistics.modify");
            search.setId("modify");

            UIFooter foot = jspPage.getFooter();
            foot.addButton("保存", String.format("javascript:submitForm('%s')", search.getId()));

            ServiceSign svr = LogisticsServicesConfig.TAppLogistics.Search_Logistics.callLocal(this,
                    DataRow.of("FastCode_", fastCode));
            if (svr.isFail())
                return jspPage.setMessage(svr.message());

            DataSet dataOut = svr.dataOut();
            // The record is attached before the fields are created, so each field shows the stored
            // value unless the request supplies another.
            search.setRecord(dataOut.current());

            StringField fdCode = new StringField(search, "公司编号", "FastCode_");
            // The code is read-only because it is the key the Modify service uses to find the
            // record.
            fdCode.setReadonly(true);
            StringField fdName = new StringField(search, "公司名称", "Name_");
            fdName.setPlaceholder("公司名称不允许为空！");
            fdName.setAutofocus(true);

            new StringField(search, "电话号码", "Tel_");
            new StringField(search, "备注", "Remark_");
            new StringField(search, "次序", "It_");
            // Submitted values override the loaded record here, which is why the save call below
            // sends the edited data and not the stored data.
            search.readAll();

            UIToolbar toolbar = jspPage.getToolBar(this);
            UISheetHelp section1 = new UISheetHelp(toolbar);
            section1.addLine("物流公司修改");
            section1.addLine("公司编号不允许为空！");
            section1.addLine("公司名称不允许为空！");

            // 链接
            UISheetUrl section2 = new UISheetUrl(toolbar);
            // Both links pass the same fastCode, so the delete action and the settings page act on
            // the company being edited.
            var url = section2.addUrl();
            url.setName("删除");
            url.setSite("TFrmLogistics.delete");
            url.putParam("fastCode", fastCode);
            var url1 = section2.addUrl();
            url1.setName("设置网点信息");
            url1.setSite("TFrmLogistics.logistics");
            url1.putParam("fastCode", fastCode);

            var submit = getRequest().getParameter("opera");
            if (submit != null && !"".equals(submit)) {
                ServiceSign svr1 = LogisticsServicesConfig.TAppLogistics.Modify.callLocal(this, search.current());
                if (svr1.isFail())
                    return jspPage.setMessage(svr1.message());

                // 保存成功返回信息
                jspPage.setMessage("保存成功！");
            }

            // Shows and clears a message stored under this page's own buffer key, separate from
            // the list page's buffer.
            var msg = jspPage.getValue(buff, "msg");
            if (!"".equals(msg)) {
                jspPage.setMessage(msg);
                buff.setValue("msg", "");
            }
        }

        return jspPage;
    }

    // 删除物流公司
    public IPage delete() {
        JspPageDialog jspPage = new JspPageDialog(this);

        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(), "TFrmLogistics")) {
            var code = jspPage.getValue(buff, "fastCode");
            // With no code there is no redirect. A dialog page with the error is returned instead.
            if ("".equals(code)) {
                jspPage.setMessage("公司代码不允许为空！");
                return jspPage;
            }

            ServiceSign svr = LogisticsServicesConfig.TAppLogistics.Delete.callLocal(this,
                    DataRow.of("FastCode_", code));
            if (svr.isFail())
                buff.setValue("msg", svr.message());
            else
                buff.setValue("msg", String.format("公司代码 %s 删除成功！", code));
            return new RedirectPage(this, "TFrmLogistics");
        }
    }

    // 物流网点维护
    public IPage logistics() {
        UICustomPage jspPage = new UICustomPage(this);
        jspPage.addScriptFile("js/logistics.js");

        UIHeader header = jspPage.getHeader();
        // The left menu leads back to the company edit page.
        header.addLeftMenu("TFrmLogistics.modify", "物流公司维护");
        header.setPageTitle("设置网点信息");

        try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, getUserCode(),
                "TFrmLogistics.logistics")) {
            var fastCode = jspPage.getValue(buff, "fastCode");
            if ("".equals(fastCode)) {
                jspPage.setMessage("公司代码不允许为空！");
                return jspPage;
            }

            UIFormVertical form = new UIFormVertical(jspPage.getContent());
            form.setAction("TFrmLogistics.logistics");
            form.setId("modify");

            UIFooter foot = jspPage.getFooter();
            foot.addButton("保存", String.format("javascript:submitForm('%s')", form.getId()));

            // The settings service is keyed by FastCode_ alone, and its first returned row fills
            // the form.
            ServiceSign svr = LogisticsServicesConfig.TAppLogistics.logisticsDownload.callLocal(this,
                    DataRow.of("FastCode_", fastCode));
            if (svr.isFail())
                return jspPage.setMessage(svr.message());

            DataSet dataOut = svr.dataOut();
            DataRow record = dataOut.current();
            form.setRecord(record);

            StringField fdCode = new StringField(form, "公司编号", "FastCode");
            fdCode.setReadonly(true);
            StringField fdName = new StringField(form, "公司名称", "Name_");
            fdName.setReadonly(true);

            new StringField(form, "快递公司编码", "LogisticsCode_");
            new StringField(form, "网点客户代码", "CustomerName_");
            new StringField(form, "网点客户密码/秘钥", "CustomerPwd_");
            new StringField(form, "网点月结号/秘钥", "MonthCode_");

            new StringField(form, "所属网点", "SendSite_");
            new StringField(form, "发货公司名称", "Company_");
            new StringField(form, "发货人名称", "UserName_").setShowStar(true);
            new StringField(form, "发货人手机号", "Mobile_").setShowStar(true);

            StringField fdArea1 = new StringField(form, "发货省", "Area1_");
            // The star only marks a field as required in the form. Whether a value is accepted is
            // decided by the save service.
            fdArea1.setShowStar(true);
            StringField fdArea2 = new StringField(form, "发货市", "Area2_");
            fdArea2.setShowStar(true);
            StringField fdArea3 = new StringField(form, "发货县", "Area3_");
            // The county field is starred for every corporation except the one whose number equals
            // this literal.
            if (!"173015".equals(this.getCorpNo()))
                fdArea3.setShowStar(true);
            new StringField(form, "发货详细地址", "Address_").setShowStar(true);

            new TextAreaField(form, "标准打印模板", "TemplateUrl_").setShowStar(true);
            new TextAreaField(form, "商家自定模板", "CustomTemplateUrl_");
            new StringField(form, "发货备注", "Remark_");
            new BooleanField(form, "是否启用", "Status_");
            new BooleanField(form, "设为默认", "Default_");

            // 顺丰专用
            new StringField(form, "业务类型（顺丰专用）", "SFType_");
            new StringField(form, "保价费（顺丰专用）/元", "Insure_");
            new BooleanField(form, "包装服务（顺丰专用）", "Packaging_");
            new BooleanField(form, "超长超重服务（顺丰专用）", "Overweight_");
            new BooleanField(form, "保鲜服务（顺丰专用）", "KeepFresh_");

            // The printer selector is seeded only with the stored printer name when one exists, so
            // the saved choice still appears as a selected option. No other options are added
            // here.
            OptionField fdPrintName = new OptionField(form, "电子面单打印机", "PrintName_");
            var printName = record.getString("PrintName_");
            if (!Utils.isEmpty(printName))
                fdPrintName.put(printName, printName);

            OptionField invoicePrint = new OptionField(form, "发货单打印设备（必须是系统默认打印机）", "InvoicePrintName_");
            var invoicePrintName = record.getString("InvoicePrintName_");
            if (!Utils.isEmpty(invoicePrintName))
                invoicePrint.put(invoicePrintName, invoicePrintName);


            jspPage.add("form", form);

            // Runs after all fields exist, so posted values replace the loaded ones in
            // form.current() before the save call.
            form.readAll();

            UIToolbar toolbar = jspPage.getToolBar(this);
            UISheetHelp section1 = new UISheetHelp(toolbar);
            section1.setCaption("申请说明");
            section1.addLine("1、目前系统已全面支持接入菜鸟物流云");
            section1.addLine("2、可获取和打印常见的四通一达，德邦、顺丰的电子面单");
            section1.addLine("3、申请流程和配置可联系客服协助处理");

            UISheetHelp section2 = new UISheetHelp(toolbar);
            section2.setCaption("注意事项");
            section2.addLine("1、请先安装菜鸟客户端再获取支持的打印机列表");
            section2.addLine("2、发货备注可在电子面单上的显示");

            // 链接
            UISheetUrl section3 = new UISheetUrl(toolbar);
            section3.addUrl().setName("1、下载菜鸟打印组件").setSite("https://cdn-cloudprint.cainiao.com/waybill-print/client/CNPrintSetup.exe").setTarget("_blank");
            section3.addUrl().setName("2、自定义模板编辑器").setSite("http://cloudprint.cainiao.com/").setTarget("_blank");
            section3.addUrl().setName("3、顺丰快件产品类别表").setSite("https://open.sf-express.com/developSupport/734349?activeIndex=324604").setTarget("_blank");

            // A failed save returns with the message and keeps the entered values. A successful
            // save stores the message in this page's buffer and redirects, and the reload then
            // shows it once through the block below.
            var submit = getRequest().getParameter("opera");
            if (submit != null && !"".equals(submit)) {
                ServiceSign svr1 = LogisticsServicesConfig.TAppLogistics.logisticsModify.callLocal(this,
                        form.current());
                if (svr1.isFail())
                    return jspPage.setMessage(svr1.message());

                // 保存成功返回信息
                buff.setValue("msg", "保存成功！");
                // The redirect URL carries no fastCode parameter. The reloaded page therefore
                // relies on getValue resolving the code through the "TFrmLogistics.logistics"
                // buffer.
                return new RedirectPage(this, "TFrmLogistics.logistics");
            }

            var msg = jspPage.getValue(buff, "msg");
            if (!"".equals(msg)) {
                jspPage.setMessage(msg);
                buff.setValue("msg", "");
            }
        }

        return jspPage;
    }

    /**
     * Adds no function codes of its own and hands every funcCode to the parent's default handling.
     */
    @Override
    public String _call(String funcCode) throws Exception {
        return super.callDefault(funcCode);
    }
}
