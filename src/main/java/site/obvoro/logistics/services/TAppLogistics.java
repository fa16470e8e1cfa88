/*
 * Maintains the list of logistics companies for the current account set (CorpNo_) and their
 * shipping settings. Each service reads request fields from dataIn().head() and works on three
 * tables: LogisticsUsed for the account's own entries, Logistics for master rows that are queried
 * without an account filter, and t_o2o_logistics for per-company settings. Results go to
 * dataOut(). Rows are matched by CorpNo_ plus FastCode_ throughout, and master rows link to them
 * through Code_. The writing services that open a Transaction commit only at the end, so an early
 * fail() return skips the commit.
 */
package site.obvoro.logistics.services;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Datetime;
import cn.cerc.db.core.IHandle;
import cn.cerc.db.mysql.BuildQuery;
import cn.cerc.db.mysql.MysqlQuery;
import cn.cerc.db.mysql.Transaction;
import cn.cerc.mis.ado.EntityOne;
import cn.cerc.mis.core.CustomService;
import cn.cerc.mis.core.DataValidate;
import cn.cerc.mis.core.DataValidateException;

import org.springframework.context.annotation.Description;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import site.obvoro.common.cache.UserList;
import site.obvoro.common.core.WorkingException;
import site.obvoro.common.core.entity.Logisticsused;

/**
 * Prototype scope makes Spring create a new instance each time this bean is requested.
 */
@Component
@Scope("prototype")
public class TAppLogistics extends CustomService {

    // 添加物流公司
    public boolean Append() {
        // Every step below shares one transaction, and the fail() returns leave before
        // tx.commit(), so rejected input commits nothing.
        try (Transaction tx = new Transaction(this)) {
            DataRow headIn = this.dataIn().head();
            String tel = headIn.getString("Tel_");
            String remark = headIn.getString("Remark_");

            // Code and name are rejected only when they equal the empty string; this is an
            // equality test, not a hasValue check.
            String logisticsCode = headIn.getString("FastCode_");
            if ("".equals(logisticsCode))
                return this.fail("公司编号不允许为空！");

            // 名称为必填项目
            String logisticsName = headIn.getString("Name_");
            if ("".equals(logisticsName))
                return this.fail("公司名称不允许为空！");

            // 判断公司编号、名称是否已经存在
            MysqlQuery cdsTmp = new MysqlQuery(this);
            // Loads every LogisticsUsed row of the account so duplicates can be found in memory
            // with locate, and the same dataset then receives the new row.
            cdsTmp.add("select * from %s where CorpNo_='%s' ", "LogisticsUsed",
                    this.getCorpNo());
            cdsTmp.open();
            if (!cdsTmp.eof()) {
                // The code is checked before the name, so input that duplicates both reports only
                // the code clash.
                if (cdsTmp.locate("FastCode_", logisticsCode))
                    return this.fail(String.format("物流公司编号 %s 已经存在！", logisticsCode));

                if (cdsTmp.locate("Name_", logisticsName))
                    return this.fail(String.format("物流公司名称 %s 已经存在！", logisticsName));
            }

            cdsTmp.append();
            cdsTmp.setValue("CorpNo_", this.getCorpNo());
            cdsTmp.setValue("FastCode_", logisticsCode);
            cdsTmp.setValue("Name_", logisticsName);
            cdsTmp.setValue("Tel_", tel);

            // A caller-supplied It_ (the sort key used by the searches) wins; otherwise getMaxIt
            // gives one past the account's highest, e.g. existing values 1, 2 and 5 give 6.
            if (headIn.hasValue("It_")) {
                cdsTmp.setValue("It_", headIn.getInt("It_"));
            } else {
                cdsTmp.setValue("It_", getMaxIt());
            }

            cdsTmp.setValue("Remark_", remark);
            // Rows added here get Level_ 0 while appendDefault copies get Level_ 1, and
            // Search_Logistics can filter on this value.
            cdsTmp.setValue("Level_", 0);

            // 操作日志
            cdsTmp.setValue("UpdateUser_", this.getUserCode());
            cdsTmp.setValue("UpdateDate_", new Datetime());
            cdsTmp.setValue("AppUser_", this.getUserCode());
            cdsTmp.setValue("AppDate_", new Datetime());

            cdsTmp.post();

            tx.commit();
        }
        return true;
    }

    /**
     * Copies the Logistics rows into an account's LogisticsUsed list, but only when that account
     * has no rows yet, so repeated calls add nothing. It takes the handle and head row as
     * parameters instead of reading dataIn(), and the annotation names CorpNo_ for validation.
     */
    @Description("添加默认物流公司")
    @DataValidate(value = "CorpNo_", name = "帐套")
    public boolean appendDefault(IHandle handle, DataRow headIn) {
        String corpNo = headIn.getString("CorpNo_");

        try (Transaction tx = new Transaction(handle)) {
            BuildQuery f2 = new BuildQuery(handle);
            f2.byField("CorpNo_", corpNo);
            f2.add("select * from %s ", "LogisticsUsed");
            MysqlQuery ds2 = f2.open();
            // When the account already has any row, nothing is appended and the transaction
            // commits unchanged.
            if (ds2.eof()) {
                MysqlQuery ds = new MysqlQuery(handle);
                ds.add("select * from %s ", "Logistics");
                ds.open();
                while (ds.fetch()) {
                    ds2.append();
                    ds2.setValue("CorpNo_", corpNo);
                    ds2.setValue("FastCode_", ds.getString("Code_"));
                    // It_ is the source row's position in the Logistics result, so copied entries
                    // keep the order in which the master rows were read.
                    ds2.setValue("It_", ds.recNo());
                    ds2.setValue("Name_", ds.getString("Name_"));
                    ds2.setValue("Tel_", ds.getString("Tel_"));
                    ds2.setValue("Level_", 1);
                    ds2.setValue("Remark_", ds.getString("Remark_"));
                    // Audit users are built from the account number plus "01", e.g. account 1001
                    // gives 100101, instead of from the caller's user code.
                    ds2.setValue("UpdateUser_", corpNo + "01");
                    ds2.setValue("UpdateDate_", new Datetime());
                    ds2.setValue("AppUser_", corpNo + "01");
                    ds2.setValue("AppDate_", new Datetime());
                    ds2.post();
                }
            }
            tx.commit();
        }
        return true;
    }

    /**
     * Returns one more than the highest It_ among this account's LogisticsUsed rows, read from the
     * single row the max() query yields.
     */
    private int getMaxIt() {
        MysqlQuery ds = new MysqlQuery(this);
        ds.add("select max(It_) as It_ from %s", "LogisticsUsed");
        ds.add("where CorpNo_='%s'", this.getCorpNo());
        ds.open();
        return ds.getInt("It_") + 1;
    }

    // 修改物流公司
    public boolean Modify() {
        // Same pattern as Append: validation failures return before the commit.
        try (Transaction tx = new Transaction(this)) {
            DataRow headIn = this.dataIn().head();

            String Tel = headIn.getString("Tel_");
            String Remark = headIn.getString("Remark_");

            // 物流公司编号为必填项目
            String logisticsCode = headIn.getString("FastCode_");
            if ("".equals(logisticsCode))
                return this.fail("公司编号不允许为空！");

            // 名称为必填项目
            String logisticsName = headIn.getString("Name_");
            if ("".equals(logisticsName))
                return this.fail("公司名称不允许为空！");

            // 判断公司编码是否存在
            BuildQuery f = new BuildQuery(this);
            f.byField("CorpNo_", this.getCorpNo());
            f.byField("FastCode_", logisticsCode);
            f.add("select * from %s ", "LogisticsUsed");
            MysqlQuery cdsTmp = f.open();
            if (cdsTmp.eof())
                return this.fail(String.format("公司编码 %s 不存在！", logisticsCode));

            cdsTmp.edit();
            // Name_ and Tel_ are written only when present and different from the stored value,
            // while Remark_ and It_ are written whenever present. Omitted fields keep their stored
            // values.
            if (headIn.hasValue("Name_"))
                if (!cdsTmp.getString("Name_").equals(headIn.getString("Name_")))
                    cdsTmp.setValue("Name_", headIn.getString("Name_"));
            if (headIn.hasValue("Tel_"))
                if (!cdsTmp.getString("Tel_").equals(headIn.getString("Tel_")))
                    cdsTmp.setValue("Tel_", Tel);
            if (headIn.hasValue("Remark_"))
                cdsTmp.setValue("Remark_", Remark);
            if (headIn.hasValue("It_"))
                cdsTmp.setValue("It_", headIn.getInt("It_"));

            // 操作日志
            cdsTmp.setValue("UpdateUser_", this.getUserCode());
            cdsTmp.setValue("UpdateDate_", new Datetime());

            cdsTmp.post();

            tx.commit();
        }
        return true;
    }

    // 删除物流公司
    public boolean Delete() {
        // An empty or unknown FastCode_ is not rejected: both lookups find nothing and the service
        // still returns true.
        try (Transaction tx = new Transaction(this)) {
            DataRow headIn = this.dataIn().head();

            String logisticsCode = headIn.getString("FastCode_");// 物流编码，主键

            // The settings row in t_o2o_logistics is removed before the LogisticsUsed row, both in
            // the one transaction committed at the end. Each delete() removes the current row of
            // its result.
            BuildQuery f1 = new BuildQuery(this);
            f1.byField("CorpNo_", this.getCorpNo());
            f1.byField("FastCode_", logisticsCode);
            f1.add("select * from %s ", "t_o2o_logistics");
            MysqlQuery logistics = f1.open();
            if (!logistics.eof()) {
                logistics.delete();
            }

            BuildQuery f2 = new BuildQuery(this);
            f2.byField("CorpNo_", this.getCorpNo());
            f2.byField("FastCode_", logisticsCode);
            f2.add("select * from %s ", "LogisticsUsed");
            MysqlQuery cdsTmp = f2.open();
            if (!cdsTmp.eof())
                cdsTmp.delete();

            tx.commit();
        }
        return true;
    }

    // 综合查询物流记录
    public boolean Search_Logistics() {
        DataRow headIn = this.dataIn().head();

        // The account filter is always applied. Optional filters narrow the result further: a
        // byLink name match, exact code, exact level, and a byLink free-text match over name, tel,
        // code and remark. MaxRecord_ caps the row count.
        BuildQuery f = new BuildQuery(this);
        f.byField("CorpNo_", this.getCorpNo());
        if (headIn.hasValue("Name_")) {
            f.byLink(new String[]{"Name_"}, headIn.getString("Name_"));
        }
        if (headIn.hasValue("FastCode_"))
            f.byField("FastCode_", headIn.getString("FastCode_"));
        if (headIn.hasValue("Level_"))
            f.byField("Level_", headIn.getInt("Level_"));
        if (headIn.hasValue("MaxRecord_")) {
            f.setMaximum(headIn.getInt("MaxRecord_"));
        }
        if (headIn.hasValue("SearchText_")) {
            f.byLink(new String[]{"Name_", "Tel_", "FastCode_", "Remark_"},
                    headIn.getString("SearchText_"));
        }

        f.add("select * from %s ", "LogisticsUsed");
        // FastCode_ breaks ties between equal It_ values so the order stays stable.
        f.setOrderText("order by It_,FastCode_");
        MysqlQuery cdsTmp = f.open();

        // An empty result, whether caused by the filters or by an empty list, returns fail with a
        // setup hint instead of an empty dataset.
        if (cdsTmp.eof())
            return this.fail("您当前还未设有任何物流公司，请您先在【系统设置->物流公司维护】中设置好相应物流公司！");

        DataSet dataOut = this.dataOut();
        dataOut.appendDataSet(cdsTmp);
        // After the rows are copied, each output row gains UpdateName_ and AppName_, resolved from
        // the stored user codes through UserList.
        while (dataOut.fetch()) {
            String updateUser = dataOut.getString("UpdateUser_");
            dataOut.setValue("UpdateName_", UserList.getName(updateUser));
            String appUser = dataOut.getString("AppUser_");
            dataOut.setValue("AppName_", UserList.getName(appUser));
        }
        return true;
    }

    // 根据物流公司名称获取相应的物流信息
    public boolean searchLogisticsForCheck() throws WorkingException {
        DataRow head = this.dataIn().head();
        String logisticsName = head.getString("Name_");
        // The only condition given is an exact Name_ match. isEmptyThrow turns no match into a
        // WorkingException rather than a fail() return.
        EntityOne<Logisticsused> entityOne = EntityOne.open(this, Logisticsused.class,
                        where -> where.eq("Name_", logisticsName))
                .isEmptyThrow(() -> new WorkingException("暂无相关物流公司"));
        dataOut().appendDataSet(entityOne.dataSet());
        return true;
    }

    // 返回物流公司列表及其是否为默认物流公司
    public boolean SearchDialogLogistics() {
        DataRow headIn = this.dataIn().head();

        BuildQuery f = new BuildQuery(this);
        f.byField("lu.CorpNo_", this.getCorpNo());
        if (headIn.hasValue("SearchText_")) {
            f.byLink(new String[]{"lu.Name_", "lu.Tel_", "lu.FastCode_", "lu.Remark_"},
                    headIn.getString("SearchText_"));
        }

        // The left join keeps companies that have no settings row, and ifnull makes their Default_
        // 0, so every output row carries 0 or the stored flag.
        f.add("select lu.*,ifnull(ol.Default_,0) as Default_ from %s lu", "LogisticsUsed");
        f.add("left join %s ol on ol.CorpNo_ = lu.CorpNo_ and ol.FastCode_ = lu.FastCode_", "t_o2o_logistics");
        f.setOrderText("order by lu.It_,lu.FastCode_");
        MysqlQuery cdsTmp = f.open();

        if (cdsTmp.eof())
            return this.fail("您当前还未设有任何物流公司，请您先在【系统设置->物流公司维护】中设置好相应物流公司！");

        DataSet dataOut = this.dataOut();
        dataOut.appendDataSet(cdsTmp);
        return true;
    }

    // 从物流公司总表查找尚未加入本帐套的物流公司
    public boolean Search_Logistics1() {
        boolean Result = false;

        BuildQuery f = new BuildQuery(this);
        // The not exists subquery keeps only master Logistics rows whose Code_ is not yet a
        // FastCode_ in this account's LogisticsUsed, which are the companies that can still be
        // added.
        f.byParam(String.format("not exists(select * from %s where CorpNo_='%s' and l.Code_=FastCode_)",
                "LogisticsUsed", this.getCorpNo()));

        f.add("select * from %s l", "Logistics");
        MysqlQuery cdsTmp = f.open();
        // When every master company is already in the account's list, the service fails with a
        // "does not exist" message.
        if (!cdsTmp.eof()) {
            this.dataOut().appendDataSet(cdsTmp);
            Result = true;
        } else
            return this.fail("该物流公司不存在，请确认！");

        return Result;
    }

    // 查询我的物流公司，若为空则从物流公司总表自动加入
    public boolean Search_MyLogistics() {
        // Checks the filtered output, so a search matching nothing also triggers seeding from all
        // Level_ 1 master companies. appendToMyLogistics skips codes already present, and the
        // detail query then runs again.
        this.Search_MyLogistics_Detail();
        if (dataOut().eof()) {
            BuildQuery f = new BuildQuery(this);
            f.byParam("Level_=1 ");
            f.add("select * from %s ", "Logistics");
            f.open();

            // 将表里物流公司自动添加到我的物流公司列表
            f.dataSet().first();
            while (!f.dataSet().eof()) {
                this.appendToMyLogistics(f.dataSet().getString("Code_"));
                f.dataSet().next();
            }

            this.Search_MyLogistics_Detail();
        }

        return true;
    }

    // 删除我的物流公司
    public boolean Delete_MyLogistics() {
        // Unlike Delete, this rejects an empty code and removes only the LogisticsUsed row,
        // leaving any t_o2o_logistics row in place.
        String fastCode = this.dataIn().head().getString("FastCode_");
        if ("".equals(fastCode))
            return this.fail("错误的调用方式，物流公司不允许为空！");

        BuildQuery f = new BuildQuery(this);
        f.byField("CorpNo_", this.getCorpNo());
        f.byField("FastCode_", fastCode);
        f.add("select * from %s ", "LogisticsUsed");
        f.open();

        if (!f.dataSet().eof()) {
            f.dataSet().delete();
            return true;
        } else
            return this.fail("该物流公司不存在，不允许删除操作，请确认！");
    }

    // 将传入的物流公司添加到我的物流公司列表
    public boolean Add_MyLogistics() {
        // Walks every input row, not just the head, and each Code_ must exist in Logistics. Rows
        // before a failing one have already been added, because no transaction surrounds the loop.
        this.dataIn().first();
        while (!this.dataIn().eof()) {
            String Code = this.dataIn().getString("Code_");
            if ("".equals(Code))
                return this.fail("错误调用方式：物流公司不允许为空！");

            BuildQuery f = new BuildQuery(this);
            f.byField("Code_", Code);
            f.add("select * from %s ", "Logistics");
            f.open();

            if (!f.dataSet().eof()) {
                this.appendToMyLogistics(Code);
            } else
                return this.fail("很遗憾，物流公司总表不存在该记录，请确认！");

            this.dataIn().next();
        }
        return true;
    }

    // 添加到我的物流公司列表
    private void appendToMyLogistics(String ACode) {
        // Loads only the columns it fills, and locate skips a code already in the account's list,
        // so a repeated call adds nothing.
        BuildQuery f = new BuildQuery(this);
        f.byField("CorpNo_", this.getCorpNo());
        f.add("select CorpNo_,FastCode_,It_,AppDate_,AppUser_ from %s ", "LogisticsUsed");
        f.open();

        if (!f.dataSet().locate("FastCode_", ACode)) {
            f.dataSet().append();
            f.dataSet().setValue("CorpNo_", this.getCorpNo());
            f.dataSet().setValue("FastCode_", ACode);
            // The sort value comes from the loaded set's size, which places the new entry after
            // the rows already loaded.
            f.dataSet().setValue("It_", f.dataSet().size() + 1);
            f.dataSet().setValue("AppDate_", new Datetime());
            f.dataSet().setValue("AppUser_", this.getUserCode());
            f.dataSet().post();
        }
    }

    /**
     * The inner join returns only entries whose FastCode_ matches a master Code_, and name, tel
     * and remark come from the master row. Rows are appended to dataOut, so Search_MyLogistics
     * calls this a second time only after the first call produced nothing.
     */
    private void Search_MyLogistics_Detail() {
        DataRow headIn = this.dataIn().head();

        BuildQuery f = new BuildQuery(this);
        if (headIn.hasValue("Name_"))
            f.byField("l.Name_", headIn.getString("Name_"));
        // The input key is Code_, but it filters on LogisticsUsed.FastCode_.
        if (headIn.hasValue("Code_"))
            f.byField("FastCode_", headIn.getString("Code_"));

        if (headIn.hasValue("SearchText_")) {
            f.byLink(new String[]{"l.Name_", "l.Tel_", "l.Code_", "l.Remark_"},
                    headIn.getString("SearchText_"));
        }
        if (headIn.hasValue("MaxRecord_")) {
            f.setMaximum(headIn.getInt("MaxRecord_"));
        }

        f.byField("lu.CorpNo_", this.getCorpNo());
        f.add("select l.Code_,l.Name_,l.Remark_,l.Tel_,lu.It_ from %s lu ", "LogisticsUsed");
        f.add("inner join %s l on lu.FastCode_=l.Code_", "Logistics");
        f.setOrderText("order by It_");
        f.open();

        this.dataOut().appendDataSet(f.dataSet());
    }

    /**
     * Changes only the sort value It_ of one LogisticsUsed entry, with no audit columns touched
     * and no transaction.
     */
    public boolean Modify_MyLogistics_It() {
        int It = this.dataIn().head().getInt("It_");
        String Code = this.dataIn().head().getString("Code_");
        if ("".equals(Code))
            return this.fail("错误的调用方式：物流公司不允许为空！");
        BuildQuery f = new BuildQuery(this);
        f.byField("CorpNo_", this.getCorpNo());
        f.byField("FastCode_", Code);
        f.add("select * from %s ", "LogisticsUsed");
        f.open();
        if (f.dataSet().eof())
            return this.fail("传入的物流公司不存在，请确认！");
        else {
            f.dataSet().edit();
            f.dataSet().setValue("It_", It);
            f.dataSet().post();
        }

        return true;
    }

    /**
     * Returns one company's settings. LogisticsUsed supplies the name and the code under the alias
     * FastCode, and the left join adds t_o2o_logistics columns, which stay empty when nothing is
     * saved yet. logisticsModify expects the same FastCode key back.
     */
    public boolean logisticsDownload() {
        DataRow headIn = this.dataIn().head();

        BuildQuery f = new BuildQuery(this);
        f.byField("lu.CorpNo_", this.getCorpNo());
        f.byField("lu.FastCode_", headIn.getString("FastCode_"));

        f.add("select lu.FastCode_ as FastCode,lu.Name_,ol.* from %s lu", "LogisticsUsed");
        f.add("left join %s ol on lu.CorpNo_=ol.CorpNo_ and lu.FastCode_=ol.FastCode_", "t_o2o_logistics");
        f.setOrderText("order by FastCode_");
        MysqlQuery cdsTmp = f.open();

        if (cdsTmp.eof())
            return this.fail("您当前还未设有任何物流公司，请您先在【系统设置->物流公司维护】中设置好相应物流公司！");

        DataSet dataOut = this.dataOut();
        dataOut.appendDataSet(cdsTmp);
        return true;
    }

    public boolean logisticsModify() throws DataValidateException {

        try (Transaction tx = new Transaction(this)) {
            DataRow headIn = this.dataIn().head();

            // A missing FastCode returns fail(), while the other required fields raise
            // DataValidateException through stopRun when its condition is true.
            if (!headIn.hasValue("FastCode"))
                return this.fail("公司编号不允许为空！");

            DataValidateException.stopRun("快递公司编码不允许为空！", !headIn.hasValue("LogisticsCode_"));
            DataValidateException.stopRun("发货人名称不允许为空！", !headIn.hasValue("UserName_"));
            DataValidateException.stopRun("发货人手机号不允许为空！", !headIn.hasValue("Mobile_"));
            DataValidateException.stopRun("发货详细地址不允许为空！", !headIn.hasValue("Address_"));
            String area1 = headIn.getString("Area1_").trim();
            // Areas are trimmed and also rejected when they equal the placeholder texts "请选择" or
            // "(无)", so an unchosen dropdown counts as empty.
            DataValidateException.stopRun("省份信息不允许为空！", "".equals(area1) || "请选择".equals(area1) || "(无)".equals(area1));
            String area2 = headIn.getString("Area2_").trim();
            DataValidateException.stopRun("城市信息不允许为空！", "".equals(area2) || "请选择".equals(area2) || "(无)".equals(area2));
            String area3 = headIn.getString("Area3_").trim();
            // The county check is skipped for one fixed account number only.
            if (!"173015".equals(this.getCorpNo())) {
                DataValidateException.stopRun("县区信息不允许为空！", "".equals(area3) || "请选择".equals(area3) || "(无)".equals(area3));
            }
            DataValidateException.stopRun("电子面单打印模板不允许为空！", !headIn.hasValue("TemplateUrl_"));
            String standardTemplateUrl = headIn.getString("TemplateUrl_");
            String customTemplateUrl = headIn.getString("CustomTemplateUrl_");
            String fastCode = headIn.getString("FastCode");


            int isDefault = headIn.getInt("Default_");
            // Only the first row found with Default_ 1 for this account is reset to 0 before this
            // company's row stores the new flag.
            if (isDefault == 1) {
                MysqlQuery cdsTmp1 = new MysqlQuery(this);
                cdsTmp1.add("select * from %s", "t_o2o_logistics");
                cdsTmp1.add("where CorpNo_='%s' and Default_=1", getCorpNo(), fastCode);
                cdsTmp1.open();
                if (!cdsTmp1.eof()) {
                    cdsTmp1.edit();
                    cdsTmp1.setValue("Default_", 0);
                    cdsTmp1.post();
                }
            }

            BuildQuery f0 = new BuildQuery(this);
            f0.byField("CorpNo_", getCorpNo());
            f0.byField("FastCode_", fastCode);
            f0.add("select * from %s", "t_o2o_logistics");
            MysqlQuery cdsTmp0 = f0.open();

            // Upsert by account set and FastCode_: a new row gets creation audit fields, while an
            // existing row keeps them and is edited in place.
            if (cdsTmp0.eof()) {
                cdsTmp0.append();
                cdsTmp0.setValue("CorpNo_", getCorpNo());
                cdsTmp0.setValue("AppUser_", getUserCode());
                cdsTmp0.setValue("AppDate_", new Datetime());
            } else {
                cdsTmp0.edit();
            }
            // Every settings column is written from the request on both paths, so the caller must
            // send the full set of values, not only the changed ones.
            cdsTmp0.setValue("FastCode_", fastCode);
            cdsTmp0.setValue("LogisticsCode_", headIn.getString("LogisticsCode_"));
            cdsTmp0.setValue("CustomerName_", headIn.getString("CustomerName_"));
            cdsTmp0.setValue("CustomerPwd_", headIn.getString("CustomerPwd_"));
            cdsTmp0.setValue("MonthCode_", headIn.getString("MonthCode_"));
            cdsTmp0.setValue("SendSite_", headIn.getString("SendSite_"));
            cdsTmp0.setValue("Company_", headIn.getString("Company_"));
            cdsTmp0.setValue("UserName_", headIn.getString("UserName_"));
            cdsTmp0.setValue("Mobile_", headIn.getString("Mobile_"));
            cdsTmp0.setValue("Area1_", area1);
            cdsTmp0.setValue("Area2_", area2);
            cdsTmp0.setValue("Area3_", area3);
            cdsTmp0.setValue("Address_", headIn.getString("Address_"));
            cdsTmp0.setValue("TemplateUrl_", standardTemplateUrl);
            cdsTmp0.setValue("CustomTemplateUrl_", customTemplateUrl);
            cdsTmp0.setValue("Remark_", headIn.getString("Remark_"));
            cdsTmp0.setValue("Status_", headIn.getInt("Status_"));
            cdsTmp0.setValue("Default_", headIn.getInt("Default_"));
            cdsTmp0.setValue("SFType_", headIn.getString("SFType_"));
            cdsTmp0.setValue("Insure_", headIn.getString("Insure_"));
            cdsTmp0.setValue("Packaging_", headIn.getBoolean("Packaging_"));
            cdsTmp0.setValue("Overweight_", headIn.getBoolean("Overweight_"));
            cdsTmp0.setValue("KeepFresh_", headIn.getBoolean("KeepFresh_"));
            cdsTmp0.setValue("PrintName_", headIn.getString("PrintName_"));
            cdsTmp0.setValue("InvoicePrintName_", headIn.getString("InvoicePrintName_"));

            // 操作日志
            cdsTmp0.setValue("UpdateUser_", this.getUserCode());
            cdsTmp0.setValue("UpdateDate_", new Datetime());

            cdsTmp0.post();

            tx.commit();
        }
        return true;
    }
}
