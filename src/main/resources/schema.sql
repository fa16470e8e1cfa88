-- Tables of the logistics module, with the built-in carriers and a demo corp and user.
create table if not exists Logistics (
  UID_ bigint auto_increment primary key,
  Code_ varchar(30) not null unique,
  Name_ varchar(80) not null,
  Tel_ varchar(30) not null default '',
  Remark_ varchar(255) not null default '',
  Level_ int not null default 1
);

create table if not exists LogisticsUsed (
  UID_ bigint auto_increment primary key,
  CorpNo_ varchar(10) not null,
  FastCode_ varchar(30) not null,
  Name_ varchar(80) not null default '',
  Tel_ varchar(30) not null default '',
  It_ int not null default 0,
  Level_ int not null default 0,
  Remark_ varchar(255) not null default '',
  UpdateUser_ varchar(20) not null default '',
  UpdateDate_ datetime null,
  AppUser_ varchar(20) not null default '',
  AppDate_ datetime null,
  unique key (CorpNo_, FastCode_)
);

create table if not exists t_o2o_logistics (
  UID_ bigint auto_increment primary key,
  CorpNo_ varchar(10) not null,
  FastCode_ varchar(30) not null,
  LogisticsCode_ varchar(30) not null default '',
  CustomerName_ varchar(60) not null default '',
  CustomerPwd_ varchar(120) not null default '',
  MonthCode_ varchar(60) not null default '',
  SendSite_ varchar(80) not null default '',
  Company_ varchar(80) not null default '',
  UserName_ varchar(30) not null default '',
  Mobile_ varchar(30) not null default '',
  Area1_ varchar(30) not null default '',
  Area2_ varchar(30) not null default '',
  Area3_ varchar(30) not null default '',
  Address_ varchar(255) not null default '',
  TemplateUrl_ varchar(255) not null default '',
  CustomTemplateUrl_ varchar(255) not null default '',
  Remark_ varchar(255) not null default '',
  Status_ int not null default 0,
  Default_ int not null default 0,
  SFType_ varchar(10) not null default '',
  Insure_ varchar(20) not null default '',
  Packaging_ bit not null default 0,
  Overweight_ bit not null default 0,
  KeepFresh_ bit not null default 0,
  PrintName_ varchar(120) not null default '',
  InvoicePrintName_ varchar(120) not null default '',
  UpdateUser_ varchar(20) not null default '',
  UpdateDate_ datetime null,
  AppUser_ varchar(20) not null default '',
  AppDate_ datetime null,
  unique key (CorpNo_, FastCode_)
);

create table if not exists s_cainiao_token (
  UID_ bigint auto_increment primary key,
  CorpNo_ varchar(10) not null unique,
  Token_ varchar(255) not null default ''
);

create table if not exists link_shop_info (
  UID_ bigint auto_increment primary key,
  CorpNo_ varchar(10) not null,
  shop_code_ varchar(30) not null unique,
  shop_name_ varchar(80) not null default '',
  owner_id_ varchar(30) not null default '',
  access_token_ varchar(255) not null default '',
  taobao_user_id_ varchar(30) not null default ''
);

create table if not exists OurInfo (
  UID_ bigint auto_increment primary key,
  CorpNo_ varchar(10) not null unique,
  Name_ varchar(80) not null
);

create table if not exists Account (
  UID_ bigint auto_increment primary key,
  Code_ varchar(20) not null unique,
  CorpNo_ varchar(10) not null,
  Name_ varchar(30) not null
);

insert ignore into Logistics (Code_, Name_, Tel_, Remark_, Level_) values
  ('SF', '顺丰速运', '95338', '', 1),
  ('YTO', '圆通速递', '95554', '', 1),
  ('ZTO', '中通快递', '95311', '', 1),
  ('STO', '申通快递', '95543', '', 1),
  ('YUNDA', '韵达快递', '95546', '', 1),
  ('EMS', '中国邮政EMS', '11183', '', 1);

insert ignore into OurInfo (CorpNo_, Name_) values ('100001', '演示商贸有限公司');
insert ignore into Account (Code_, CorpNo_, Name_) values ('10000101', '100001', '演示管理员');
